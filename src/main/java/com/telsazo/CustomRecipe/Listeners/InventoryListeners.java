/*
 * Drives four chest GUIs, each recognised only by its exact title: a recipe editor, the advanced
 * crafting table, a paged guide book and a recipe detail view. In the editor and the table, raw
 * slots 1-3, 10-12 and 19-21 form a 3x3 grid that stays editable, while the other top slots are
 * cancelled. On the table, each click schedules a preview of the matching result in slot 15, and
 * clicking slot 15 rolls the recipe's chance, clears the grid and may give the result. Closing the
 * table hands the grid back, and closing the editor writes the grid into the player's pending
 * recipe in OnCommands.riMap and registers it.
 */
package com.telsazo.CustomRecipe.Listeners;

import com.telsazo.CustomRecipe.Commands.OnCommands;
import com.telsazo.CustomRecipe.Data.ItemData;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.GUI.BookGUI;
import com.telsazo.CustomRecipe.RecipeMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * GUI 事件相关
 */
public class InventoryListeners implements Listener {

	/**
	 * One shared random source for every craft roll.
	 */
	private Random rd = new Random();
	
	@EventHandler
	public void editorClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		// Only players with a pending recipe in riMap are editing, so all other clicks pass
		// through.
		if(!OnCommands.riMap.containsKey(p.getName())) {
			return;
		}
		if(!inv.getTitle().equals("§c设置你的合成配方,关闭后保存")) {
			return; 
		}
		int slot = e.getRawSlot();
		// Raw slots from 27 up are outside the 3x3 layout and are not cancelled, which leaves the
		// player's own inventory usable.
		if(slot >= 27) {
			return;
		}
		if(slot == 1 || slot == 2 || slot == 3
				|| slot == 10 || slot == 11 || slot == 12
				|| slot == 19 || slot == 20 || slot == 21) {
			return;
		}
		e.setCancelled(true);
	}
	
	@EventHandler
	public void tableClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		if(!inv.getTitle().equals("§c§l高级合成台")) {
			return;
		}
		int slot = e.getRawSlot();
		// A negative raw slot means the click landed outside the window.
		if(slot >= 27 || slot < 0) {
			return;
		}
		if(slot == 17) {
			e.setCancelled(true);
			BookGUI.openBook(p, 0);
			return;
		}
		// Grid slots pass through and every other top slot is cancelled, so slot 15 and the
		// decoration slots cannot be taken.
		if(slot == 1 || slot == 2 || slot == 3
				|| slot == 10 || slot == 11 || slot == 12
				|| slot == 19 || slot == 20 || slot == 21) {
		}else {
			e.setCancelled(true);
		}
		if(slot == 15) {
			InventoryAction action = e.getAction();
			if(action == InventoryAction.DROP_ALL_CURSOR 
				||action == InventoryAction.DROP_ALL_SLOT
				||action == InventoryAction.DROP_ONE_CURSOR
				||action == InventoryAction.DROP_ONE_SLOT ) {
			}else {
				e.setCancelled(true);
			}
			// The recipe is looked up again from the grid as it is now, not taken from the preview
			// item.
			RecipeItem ri = RecipeItem.getRecipe(getItemDatas(inv));
			if(ri == null) {
				return;
			}
			ItemData result = ri.getResult();
			if(result == null) {
				return;
			}
			// 判断合成是否成功,随机一个数看看
			if(isFullInv(p)) {
				p.sendMessage("§c[系统]§a背包已满,无法合成,请先清理背包后再试");
				return;
			}
			// Chance is out of 10000 and clamped to 1..10000. The roll is 0..9999 and succeeds
			// when it is < chance, so 5000 succeeds on rolls 0..4999.
			int chance = ri.getChance();
			if(chance <= 0) {
				chance = 1;
			}
			if(chance >= 10000) {
				chance = 10000;
			}
			// The grid is cleared before the roll, so its stacks are used up on failure as well as
			// on success.
			clearGUI(inv);
			if(rd.nextInt(10000) < chance) {
				// 成功
				p.sendMessage("§c[系统]§a恭喜你,合成成功!");
				p.getInventory().addItem(result.toItemStack());
			}else {
				// 失败
				p.sendMessage("§c[系统]§a很遗憾,合成失败...");
			}
			return;
		}
		
		// This runs 10 ticks later, on the server thread, so the grid already shows the items this
		// click moves. If no recipe matches, slot 15 is cleared.
		Bukkit.getScheduler().runTaskLater(RecipeMain.instance, new Runnable() {
			@Override
			public void run() {
				RecipeItem ri = RecipeItem.getRecipe(getItemDatas(inv));
				if(ri == null) {
					inv.setItem(15, new ItemStack(Material.AIR));
					return;
				}
				ItemData id = ri.getResult();
				if(id == null) {
					inv.setItem(15, new ItemStack(Material.AIR));
					return;
				}
				// The preview is a clone that gets two extra lore lines, and any existing first
				// lore line has its colours stripped and is recoloured green.
				ItemStack item = id.toItemStack().clone();
				List<String> lore = new ArrayList<String>();
				if(item.hasItemMeta() && item.getItemMeta().hasLore()) {
					lore = item.getItemMeta().getLore();
					String line1 = "§a" + ChatColor.stripColor(item.getItemMeta().getLore().get(0));
					lore.set(0, line1);
				}
				lore.add("§8=============================");
				lore.add("§c§l点击开始合成该物品,有一定几率成功...");
				ItemMeta meta = item.getItemMeta();
				meta.setLore(lore);
				item.setItemMeta(meta);
				inv.setItem(15, item);
			}
		}, 10L);
		
	}
	
	@EventHandler
	public void bookClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		if(!inv.getTitle().equals("§b§l高级合成指南")) {
			return;
		}
		int slot = e.getRawSlot();
		e.setCancelled(true);
		// Every click is cancelled first, so the book can never be altered, even from the player's
		// own inventory.
		if(slot >= 54 || slot < 0) {
			return;
		}
		if(slot == 45) {
			// 点击上一页
			int index = BookGUI.indexMap.get(p.getName());
			if(index == 0) {
				p.sendMessage("§c[系统]§a已经是第一页了");
				return;
			}
			BookGUI.openBook(p, index - 1);
			return;
		}
		
		if(slot == 53) {
			// 点击下一页
			int index = BookGUI.indexMap.get(p.getName());
			BookGUI.openBook(p, index + 1);
			return;
		}
		
		// The raw slot indexes straight into the recipes shown on this page, so slot 3 opens
		// selList.get(3), and a slot past the list end does nothing.
		List<RecipeItem> selList = BookGUI.selMap.get(p.getName());
		if(slot >= selList.size()) {
			return;
		}
		RecipeItem ri = selList.get(slot);
		BookGUI.openDetail(p, ri);
		
	}
	
	@EventHandler
	public void detailClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		if(!inv.getTitle().equals("§c§l合成配方详情")) {
			return;
		}
		int slot = e.getRawSlot();
		e.setCancelled(true);
		if(slot >= 27 || slot < 0) {
			return;
		}
		if(slot == 17) {
			// 点击返回
			int index = BookGUI.indexMap.get(p.getName());
			BookGUI.openBook(p, index);
		}
		
	}
	
	@EventHandler
	public void tableClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		Inventory inv = e.getInventory();
		if(!inv.getTitle().equals("§c§l高级合成台")) {
			return;
		}
		// 把9个放入的物品还回去
		int[] slots = {1,2,3,10,11,12,19,20,21};
		for(int i = 0; i < slots.length; i ++) {
			if(inv.getItem(slots[i]) != null) {
				// 背包放不下的物品掉落在玩家脚下
				for(ItemStack left : p.getInventory().addItem(inv.getItem(slots[i])).values()) {
					p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
			}
		}
	}
	
	/**
	 * Walks the slots in ascending order and advances count each time i reaches the next grid
	 * slot, so all nine grid slots are emptied and then slot 15 is emptied too.
	 */
	private void clearGUI(Inventory inv) {
		int[] slots = {1,2,3,10,11,12,19,20,21};
		int count = 0;
		// The count <= 8 guard stops the loop after the ninth match, so slots[count] never goes
		// past the array.
		for(int i = 0; i < inv.getSize() && count <= 8; i ++) {
			if(i == slots[count]) {
				inv.setItem(i, null);
				count ++;
			}
		}
		inv.setItem(15, null);
	}
	
	/**
	 * 游戏背包是否已满
	 * @param p
	 * @return
	 */
	private boolean isFullInv(Player p) {
		PlayerInventory inventory = p.getInventory();
		for(int i = 0; i < inventory.getSize(); i ++) {
			if(inventory.getItem(i) == null) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 获取高级合成台的物品列表
	 * @param inv
	 * @return
	 */
	public static ItemData[] getItemDatas(Inventory inv) {
		// Returns nine entries in grid order from top left to bottom right, with null for empty
		// slots, so an item only in slot 11 lands in ids[4].
		ItemData[] ids = new ItemData[9];
		int[] slots = {1,2,3,10,11,12,19,20,21};
		int count = 0;
		for(int i = 0; i < inv.getSize() && count <= 8; i ++) {
			if(i == slots[count]) {
				// 查找是否有,有的话添加到 ids
				if(inv.getItem(i) == null) {
					ids[count] = null;
				}else {
					ids[count] = new ItemData(inv.getItem(i));
				}
				count ++;
			}
		}
		return ids;
	}
	
	
	@EventHandler
	public void editorClose(InventoryCloseEvent e) {
		
		Player p = (Player) e.getPlayer();
		Inventory inv = e.getInventory();
		
		if(!OnCommands.riMap.containsKey(p.getName())) {
			return;
		}
		if(!inv.getTitle().equals("§c设置你的合成配方,关闭后保存")) {
			return; 
		}
		
		// Collects the nine grid stacks in slot order, nulls included, so the list has nine
		// entries whenever the inventory has at least 22 slots.
		List<ItemStack> list = new ArrayList<ItemStack>();
		
		for(int i = 0; i < inv.getSize(); i ++) {
			if(i >= 1 && i <= 3) {
				list.add(inv.getItem(i));
			}
			if(i >= 10 && i <= 12) {
				list.add(inv.getItem(i));
			}
			if(i >= 19 && i <= 21) {
				list.add(inv.getItem(i));
			}
		}
		if(list.size() != 9) {
			p.sendMessage("§c[系统]§a保存配方失败,配方列表数量错误");
			return;
		}
		RecipeItem ri = OnCommands.riMap.get(p.getName());
		ri.setRecipe(list);
		ri.register();
		// The result's name falls back to the material's enum name when it has no display name.
		ItemStack result = ri.getResult().toItemStack();
		String name = result.getType().name();
		if(result.hasItemMeta() && result.getItemMeta().hasDisplayName()) {
			name = result.getItemMeta().getDisplayName();
		}
		// Shows the stored chance out of 10000, before the 1..10000 clamp that is applied at craft
		// time.
		p.sendMessage("§c[系统]§a配方§b§l" + name + "§a已经成功设置合成配方,几率为§e§l" + ri.getChance() + "/10000");
	}

}
