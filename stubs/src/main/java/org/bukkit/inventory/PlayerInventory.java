// Stand-in for Bukkit's PlayerInventory (stubs/, see README).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
}
