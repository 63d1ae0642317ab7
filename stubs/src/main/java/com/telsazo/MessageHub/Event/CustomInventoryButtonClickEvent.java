// Stand-in for MessageHub's CustomInventoryButtonClickEvent (stubs/, see README).
package com.telsazo.MessageHub.Event;

import com.google.gson.JsonObject;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

@Getter
@AllArgsConstructor
public class CustomInventoryButtonClickEvent extends Event {
    private final Player player;
    private final int inventoryId;
    private final int buttonId;
    private final Inventory topInventory;
    private final JsonObject extendData;
}
