/*
 * Builds one-item display stacks for menus from a material and data value, with a name and lore
 * lines; the int overload looks the material up by numeric ID.
 */
package com.telsazo.CustomRecipe.Utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemMaker {
	/**
	 * 创建一个带名字和描述的物品, 数量为1
	 */
	public static ItemStack create(Material type, short data, String name, String... lore){
		ItemStack item = new ItemStack(type, 1, data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		// getItemMeta hands out a copy, so the edited meta must be set back on the stack.
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * 按物品ID创建, 例如166为屏障
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack create(int id, int data, String name, String... lore){
		return create(Material.getMaterial(id), (short) data, name, lore);
	}
}
