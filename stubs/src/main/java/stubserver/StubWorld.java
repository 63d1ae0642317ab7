// The stand-in server's world (stubs/, see README): it prints and keeps the stacks dropped in it.
package stubserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StubWorld implements World {
    public final List<Item> dropped = new CopyOnWriteArrayList<>();

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        ItemStack stack = item.clone();
        System.out.println("[world] dropped at " + location.getX() + " " + location.getY() + " " + location.getZ() + ": " + stack);
        Item lying = () -> stack;
        dropped.add(lying);
        return lying;
    }
}
