// Stand-in for Bukkit's InventoryHolder (stubs/, see README).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
