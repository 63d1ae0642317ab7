// The stand-in server's inventory (stubs/, see README), for windows and players alike: getItem
// returns the stored stack itself, or null where the slot is empty or holds nothing.
package stubserver;

import java.util.HashMap;

import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StubInventory implements PlayerInventory {
    private final ItemStack[] items;
    @Getter
    private final String title;

    public StubInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getAmount() <= 0 || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    /** Fills similar stacks first, then empty slots; what does not fit is handed back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            ItemStack rest = add[n].clone();
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < items.length && rest.getAmount() > 0; i++) {
                    ItemStack at = getItem(i);
                    if (pass == 0 ? at == null || !at.isSimilar(rest) : at != null) {
                        continue;
                    }
                    int has = at == null ? 0 : at.getAmount();
                    int move = Math.min(rest.getAmount(), rest.getMaxStackSize() - has);
                    if (at == null) {
                        items[i] = at = rest.clone();
                    }
                    at.setAmount(has + move);
                    rest.setAmount(rest.getAmount() - move);
                }
            }
            if (rest.getAmount() > 0) {
                left.put(n, rest);
            }
        }
        return left;
    }

    /** The hotbar's first slot is the main hand. */
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
