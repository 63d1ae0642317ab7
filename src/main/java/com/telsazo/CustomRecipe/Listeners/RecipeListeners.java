/*
 * Opens the advanced crafting GUI when a player sneaks and right-clicks a crafting table.
 */
package com.telsazo.CustomRecipe.Listeners;

import com.telsazo.CustomRecipe.GUI.RecipeGUI;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * 工作台监听事件
 * shift + 右键工作台 -> 打开高级合成界面
 */
public class RecipeListeners implements Listener {

	@EventHandler
	public void recipe(PlayerInteractEvent e) {
		if(!e.hasBlock()) {
			return;
		}
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// 右键工作台
			Player p = e.getPlayer();
			Block b = e.getClickedBlock();
			if(b.getType() != Material.WORKBENCH) {
				return;
			}
			
			// The hint is sent on every right-click of a crafting table, including the sneaking
			// one that opens the GUI.
			p.sendMessage("§c[系统]§ashift键+右键工作台可以打开高级合成界面!");
			
			if(!p.isSneaking()) {
				return;
			}
			// Cancelling stops the normal crafting window from opening alongside the custom one.
			e.setCancelled(true);
			
			p.openInventory(RecipeGUI.getRecipeGUI());
			
		}
	}
	
}
