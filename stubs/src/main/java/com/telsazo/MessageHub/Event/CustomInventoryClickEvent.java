// Stand-in for MessageHub's CustomInventoryClickEvent (stubs/, see README).
package com.telsazo.MessageHub.Event;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;

@Getter
@AllArgsConstructor
public class CustomInventoryClickEvent extends Event {
    private final Player player;
    private final int inventoryId;
    private final InventoryClickEvent rawEvent;
}
