// The stand-in server's player (stubs/, see README): prints and keeps what it is sent, in chat and
// to its client; opening or closing a window fires the close event of the one open; click() acts
// on a slot as a player's click does.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stays at the world's spawn and keeps each chat line and client message it gets, with far less
 * behaviour than a real player.
 */
@Getter
public class StubPlayer implements Player {
    private final String name;
    @Setter
    private boolean op;
    @Setter
    private boolean sneaking;
    @Setter
    private int level;
    @Setter
    private ItemStack itemOnCursor;
    private final StubInventory inventory = new StubInventory(36, "Player");
    private Inventory open;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<JsonObject> client = new CopyOnWriteArrayList<>();

    public StubPlayer(String name) {
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    public void toClient(JsonObject json) {
        System.out.println("[" + name + " client] " + json);
        client.add(json);
    }

    /** Players stand at the world's spawn. */
    @Override
    public Location getLocation() {
        return new Location(getWorld(), 0, 64, 0);
    }

    @Override
    public World getWorld() {
        return StubServer.SERVER.world;
    }

    /** An op has every permission. */
    @Override
    public boolean hasPermission(String permission) {
        // Bukkit gives an op only permissions whose default is op or true, not ones defaulting to
        // false; here an op passes every check.
        return op || permissions.contains(permission);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        System.out.println("[" + name + " window] " + inventory.getTitle());
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        InventoryView view = getOpenInventory();
        if (open != null) {
            open = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }

    @Override
    public InventoryView getOpenInventory() {
        Inventory top = open;
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public HumanEntity getPlayer() {
                return StubPlayer.this;
            }
        };
    }

    /** A click on a raw slot of the open window: it puts the cursor down or picks the slot up. */
    public InventoryClickEvent click(int rawSlot) {
        Inventory top = open;
        Inventory inv = rawSlot < top.getSize() ? top : inventory;
        int slot = rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
        ItemStack at = inv.getItem(slot);
        // Only three actions arise: a cursor onto an empty slot, an empty cursor onto a full one,
        // or nothing; Bukkit also swaps, splits and merges stacks.
        InventoryAction action = itemOnCursor != null && at == null ? InventoryAction.PLACE_ALL
                : itemOnCursor == null && at != null ? InventoryAction.PICKUP_ALL : InventoryAction.NOTHING;
        InventoryClickEvent e = new InventoryClickEvent(getOpenInventory(), rawSlot, action);
        Bukkit.getPluginManager().callEvent(e);
        if (e.isCancelled() || open != top) {
            return e;
        }
        at = inv.getItem(slot);
        if (action == InventoryAction.PLACE_ALL && at == null) {
            inv.setItem(slot, itemOnCursor);
            itemOnCursor = null;
        } else if (action == InventoryAction.PICKUP_ALL && at != null) {
            itemOnCursor = at.clone();
            inv.setItem(slot, null);
        }
        return e;
    }
}
