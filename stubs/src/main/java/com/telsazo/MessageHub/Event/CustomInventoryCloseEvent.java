// Stand-in for MessageHub's CustomInventoryCloseEvent (stubs/, see README).
package com.telsazo.MessageHub.Event;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryCloseEvent;

@Getter
@AllArgsConstructor
public class CustomInventoryCloseEvent extends Event {
    private final Player player;
    private final int inventoryId;
    private final InventoryCloseEvent rawEvent;
}
