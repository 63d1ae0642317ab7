// Stand-in for the MessageHub plugin (stubs/, see README): a client's custom inventory opens as a
// server-side window whose clicks and closing fire the custom events; what the client mod sends
// (a button, a message) comes in through pressButton and receive.
package com.telsazo.MessageHub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsazo.MessageHub.Event.CustomInventoryButtonClickEvent;
import com.telsazo.MessageHub.Event.CustomInventoryClickEvent;
import com.telsazo.MessageHub.Event.CustomInventoryCloseEvent;
import com.telsazo.MessageHub.Message.AbstractClientMessageHandler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageHub extends JavaPlugin implements Listener {
    /** Subchannel -> the handler that regsiter() registered for it. */
    public static final Map<String, AbstractClientMessageHandler> handlers = new HashMap<>();
    /** Player name -> id of the custom inventory that player has open. */
    private static final Map<String, Integer> openIds = new HashMap<>();

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    public static void openClientCustomInventory(Player player, int id, String title, JsonObject data, ItemStack[] items) {
        player.openInventory(Bukkit.createInventory(null, 27, title));
        openIds.put(player.getName(), id);
    }

    public static JsonObject itemStackToJson(ItemStack item) {
        JsonObject job = new JsonObject();
        job.addProperty("type", item.getType().name());
        job.addProperty("amount", item.getAmount());
        job.addProperty("damage", item.getDurability());
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) {
            job.addProperty("name", meta.getDisplayName());
        }
        if (meta.hasLore()) {
            JsonArray lore = new JsonArray();
            for (String line : meta.getLore()) {
                lore.add(line);
            }
            job.add("lore", lore);
        }
        return job;
    }

    /** The client sends a message on a subchannel: only a registered handler receives it. */
    public static void receive(Player player, String subChannel, JsonObject json) {
        AbstractClientMessageHandler handler = handlers.get(subChannel);
        if (handler != null) {
            handler.handler(player, json);
        }
    }

    /** The client presses a button of the custom inventory it has open. */
    public static void pressButton(Player player, int buttonId, JsonObject extendData) {
        Integer id = openIds.get(player.getName());
        if (id != null) {
            Bukkit.getPluginManager().callEvent(new CustomInventoryButtonClickEvent(player, id, buttonId,
                    player.getOpenInventory().getTopInventory(), extendData));
        }
    }

    @EventHandler
    public void click(InventoryClickEvent e) {
        Integer id = openIds.get(e.getWhoClicked().getName());
        if (id != null) {
            Bukkit.getPluginManager().callEvent(new CustomInventoryClickEvent((Player) e.getWhoClicked(), id, e));
        }
    }

    @EventHandler
    public void close(InventoryCloseEvent e) {
        Integer id = openIds.remove(e.getPlayer().getName());
        if (id != null) {
            Bukkit.getPluginManager().callEvent(new CustomInventoryCloseEvent((Player) e.getPlayer(), id, e));
        }
    }
}
