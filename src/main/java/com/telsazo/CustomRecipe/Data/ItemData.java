/*
 * Wraps one recipe slot or result as either an RPG item id or a plain ItemStack template, with the
 * amount kept apart from the template. The stack constructor asks the RPG API whether the stack is
 * an RPG item and otherwise keeps a one-count copy. The JSON constructor reads back what toJson
 * writes: "type", then "id" or "item", then "amount". toClientJson builds a display stack for
 * clients, and toItemStack rebuilds a real stack at the stored amount, looking up RPG ids through
 * the RPG manager on every call.
 */
package com.telsazo.CustomRecipe.Data;

import com.google.gson.JsonObject;
import com.telsazo.CustomRecipe.Utils.ItemUtil;
import com.telsazo.MessageHub.MessageHub;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
* ---------------------------------
* <p>功能说明:合成配方物品封装类
* ---------------------------------
* @see    com.telsazo.CustomRecipe.Data.RecipeItem
* ---------------------------------
**/

@Data
public class ItemData {
	/**
	 * Meaningful only when isRpg is true; for RPG entries item stays null, so the two fields are
	 * never both set by the constructors.
	 */
	private int rpgID;
	/**
	 * Kept apart from the template so two slots with the same item but different counts still hold
	 * equal templates; Lombok's generated equals still compares this field too.
	 */
	private int amount;
	private ItemStack item;
	private boolean isRpg;
	/**
	 * ------------------
	 * <p>功能:初始化物品封装类
	 * @param item 物品对象
	 * ------------------
	 */
	
	public ItemData(ItemStack item) {
		RPGItem rItem = RPGMain.api.getRPGItem(item);
		if(rItem != null) {
			rpgID =  rItem.getId();
			isRpg = true;
		}else {
			// Cloned so later changes to the caller's stack cannot alter the stored template, then
			// set to count 1 so the template carries no amount.
			this.item = item.clone();
			this.item.setAmount(1);
			isRpg = false;
		}
		// Read from the original argument, so RPG entries also keep the stack's count, e.g. a
		// stack of 4 gives amount 4 in both branches.
		amount=item.getAmount();
	}
	
	/**
	 * ------------------
	 * <p>功能:初始化物品封装类
	 * @param job json对象
	 * ------------------
	 */
	
	public ItemData(JsonObject job) {
		this.isRpg = job.get("type").getAsBoolean();
		if(this.isRpg) {
			this.rpgID = job.get("id").getAsInt();
		}else {
			// Decodes the string that ItemUtil.getString produced in toJson.
			this.item = ItemUtil.DEFAULT.getItemStack(job.get("item").getAsString());
		}
		amount=job.get("amount").getAsInt();
	}
	
	/**
	 * ------------------
	 * <p>功能:物品封装类转为json对象
	 * @return json对象
	 * ------------------
	 */
	
	public JsonObject toJson() {
		JsonObject job = new JsonObject();
		job.addProperty("type", isRpg);
		if(isRpg)job.addProperty("id", getRpgID());
		else job.addProperty("item", ItemUtil.DEFAULT.getString(item));
		job.addProperty("amount", amount);
		return job;
	}
	
	/**
	 * ------------------
	 * <p>功能:物品封装类转为客户端的json对象
	 * @return json对象
	 * ------------------
	 */
	
	public JsonObject toClientJson() {
		JsonObject job = new JsonObject();
		job.addProperty("type", isRpg);
		if(isRpg) {
			RPGItem ritem = RPGMain.api.rpgManager.getRPGItem(rpgID);
			// An RPG id that no longer resolves is sent without an item.
			if(ritem == null)return job;
			// An RPG item is shown as a placeholder built from its material, its colour-converted
			// display name and a lore line saying random attributes appear after crafting, not as
			// a rolled item.
			ItemStack item = new ItemStack(Material.getMaterial(ritem.getItemType()));
			ItemMeta meta = item.getItemMeta();
			// Turns '&' colour codes into the '§' section sign the client renders.
			meta.setDisplayName(ritem.getDisplayName().replaceAll("&", "§"));
			List<String> lore = new ArrayList<>();
			lore.add("§8随机属性,合成后可见");
			meta.setLore(lore);
			item.setItemMeta(meta);
			item.setAmount(amount);
			job.add("item", MessageHub.itemStackToJson(item));
		}else {
			ItemStack item = this.item.clone();
			item.setAmount(getAmount());
			job.add("item", MessageHub.itemStackToJson(item));
		}
		return job;
	}
	/**
	 * ------------------
	 * <p>功能:物品封装类转为物品对象
	 * @return 物品对象
	 * ------------------
	 */
	
	public ItemStack toItemStack() {
		ItemStack item;
		if(isRpg()) {
			RPGItem ritem = RPGMain.api.rpgManager.getRPGItem(rpgID);
			// An unresolvable RPG id yields null, so callers must check before using the stack.
			if(ritem == null)return null;
			item = ritem.getNewItem().clone();
		}else{
			item=this.item.clone();
		}
		item.setAmount(amount);
		return item;
	}
}
