/*
 * Handles button presses, clicks and closing for custom container 11; each handler returns at once
 * for any other id. Button 1 reads the first nine slots of the top inventory as the grid and looks
 * up a matching recipe. It then checks vitality, money and level in that order, replying to the
 * client with the first unmet need, or else with a startRecipe message carrying the craft time.
 * Closing hands slots 0 to 10 back to the player, and clicking slot 10 moves its item into the
 * player's inventory. invMap is shared static state holding, per player name, the inventory of the
 * craft started last.
 */
package com.telsazo.CustomRecipe.Listeners;

import com.google.gson.JsonObject;
import com.telsazo.CustomRecipe.Config.Settings;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.RecipeMain;
import com.telsazo.CustomRecipe.Utils.Money;
import com.telsazo.MessageHub.Event.CustomInventoryButtonClickEvent;
import com.telsazo.MessageHub.Event.CustomInventoryClickEvent;
import com.telsazo.MessageHub.Event.CustomInventoryCloseEvent;
import com.telsazo.PlayerExp.API.ExpAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CustomContainerListeners implements Listener {
    /**
     * 玩家名<->显示界面
     */
    public static Map<String, Inventory> invMap = new HashMap<>();
	
    
    @EventHandler
    public void click(CustomInventoryButtonClickEvent e) {
        if (e.getInventoryId() != 11) {
            return;
        }
        int bid = e.getButtonId();
        Inventory inv = e.getTopInventory();
        Player p = e.getPlayer();
        if (bid == 1) {
            JsonObject data = e.getExtendData();
            boolean result = data.get("result").getAsBoolean();
            List<ItemStack> list = new ArrayList<>();
            // Empty and air slots become null so the list keeps all nine positions and the grid
            // shape stays intact for getRecipe.
            for (int i = 0; i < 9; i++) {
                if (inv.getItem(i) == null || inv.getItem(i).getType() == Material.AIR) {
                    list.add(null);
                    continue;
                }
                list.add(inv.getItem(i));
            }
            RecipeItem ri = RecipeItem.getRecipe(list);
            if (ri == null) {
                JsonObject job = new JsonObject();
                job.addProperty("noRecipe", "");
                // The client's result flag only decides whether the no-recipe reply is sent; the
                // method returns either way.
                if (result) {
                    RecipeMain.clientHandler.send(p, job);
                }
                return;
            }
            int need = ri.getNeedVitality();
            // Vitality is checked only when the PlayerExp plugin is enabled; otherwise the needed
            // amount is not checked.
            if (Bukkit.getPluginManager().isPluginEnabled("PlayerExp")) {
                ExpAPI api = new ExpAPI();
                if (api.getVitality(p) < need) {
                    JsonObject job = new JsonObject();
                    job.addProperty("noVitality", need);
                    RecipeMain.clientHandler.send(p, job);
                    return;
                }
            }
            if (ri.getNeedMoney() > 0) {
                int money = ri.getNeedMoney();
                if (!Money.haveMoney(p, money)) {
                    JsonObject job = new JsonObject();
                    job.addProperty("noMoney", money);
                    RecipeMain.clientHandler.send(p, job);
                    return;
                }
            }
            if (ri.getNeedLevel() > 0) {
                int level = ri.getNeedLevel();
                if (p.getLevel() < level) {
                    JsonObject job = new JsonObject();
                    job.addProperty("noLevel", level);
                    RecipeMain.clientHandler.send(p, job);
                    return;
                }
            }
            // Craft time has a floor of 5 ticks. Holders of the VIP permission then lose the
            // configured fraction, with a floor of 20. With 100 ticks and a reduce of 0.3, max
            // becomes 100 - 30 = 70.
            int max = ri.getNeedTimeTick();
            if (max <= 5) {
                max = 5;
            }
            if (p.hasPermission(Settings.I.vipPEX)) {
                max = max - (int)(max * Settings.I.vipCooldownReduce);
                if (max < 20) {
                    max = 20;
                }
            }
            JsonObject job = new JsonObject();
            job.addProperty("name", ri.getName());
            job.addProperty("maxTick", max);
            JsonObject send = new JsonObject();
            send.add("startRecipe", job);
            RecipeMain.clientHandler.send(p, send);
            // Stored only after the start message is sent, so a failed check leaves any earlier
            // entry for the player in place.
            invMap.put(p.getName(), inv);
        }
    }
    
    @EventHandler
    public void close(CustomInventoryCloseEvent e) {
    	if (e.getInventoryId() != 11) {
            return;
        }
    	Inventory inv = e.getRawEvent().getInventory();
    	Player p = e.getPlayer();
    	// On close, slots 0-10 (grid plus the slots after it, including the result at 10) are
    	// handed back to the player; what does not fit is dropped at the player's feet.
    	for (int i = 0; i < 11; i++) {
    	    if (inv.getItem(i) != null && inv.getItem(i).getType() != Material.AIR) {
    	        for (ItemStack left : p.getInventory().addItem(inv.getItem(i)).values()) {
    	            p.getWorld().dropItemNaturally(p.getLocation(), left);
    	        }
    	    }
    	}
    }
    
    @EventHandler
    public void click(CustomInventoryClickEvent e) {
    	if (e.getInventoryId() != 11) {
            return;
        }
		Inventory inv = e.getRawEvent().getInventory();
		final Player p = e.getPlayer();
		final int  slot = e.getRawEvent().getRawSlot();
		// slot 10 holds the crafted result
		if (slot == 10 && inv.getItem(10) != null && inv.getItem(10).getType() != Material.AIR) {
		    // A full inventory stops the take and sends invFull, leaving the item in slot 10.
		    if (isInvFull(p)) {
		        JsonObject job = new JsonObject();
                job.addProperty("invFull", "");
                RecipeMain.clientHandler.send(p, job);
                return;
		    }
		    ItemStack item = inv.getItem(10).clone();
            // The slot is cleared before the copy is added, so the item leaves the container
            // exactly once.
            inv.setItem(10, null);
            p.getInventory().addItem(item);
            p.sendMessage("§c[系统]§a已取出合成物品");
		}
    }
    
    private boolean isInvFull(Player p) {
        PlayerInventory inventory = p.getInventory();
        // Only null or air slots count as free; a partly filled stack that could still take the
        // item does not.
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) == null || inventory.getItem(i).getType() == Material.AIR) {
                return false;
            }
        }
        return true;
    }
    
}
