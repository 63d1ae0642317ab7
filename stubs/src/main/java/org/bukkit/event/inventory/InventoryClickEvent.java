// Stand-in for Bukkit's InventoryClickEvent (stubs/, see README).
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    /**
     * Raw slot only; Bukkit's event also gives getSlot, getClick and getClickedInventory.
     */
    private final int rawSlot;
    private final InventoryAction action;
    @Setter
    private boolean cancelled;

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }
}
