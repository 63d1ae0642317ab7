// Stand-in for Bukkit's InventoryCloseEvent (stubs/, see README).
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * No HandlerList, which Bukkit's InventoryCloseEvent declares.
 */
@RequiredArgsConstructor
public class InventoryCloseEvent extends Event {
    @Getter
    private final InventoryView view;

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public HumanEntity getPlayer() {
        return view.getPlayer();
    }
}
