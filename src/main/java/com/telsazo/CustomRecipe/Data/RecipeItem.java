package com.telsazo.CustomRecipe.Data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsazo.CustomRecipe.Config.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Data;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
* ---------------------------------
* <p>功能说明:合成配方封装类
* ---------------------------------
* @see    com.telsazo.CustomRecipe.Data.ItemData
* ---------------------------------
**/
@Data
public class RecipeItem {
	/**
	 * Shared by all instances; lookups walk it in insertion order, so when several recipes match,
	 * the first registered one wins.
	 */
	public static List<RecipeItem> recipeSet = new ArrayList<>();
	private int id;
	private String name;
	/**
	 * Index i is grid slot i; null means the slot must be empty.
	 */
	private ItemData[] recipes = new ItemData[9];
	private int chance;
	private ItemData result;
	private int needLevel;
	private boolean needDraw;
	private String boradCast;
	private int needMoney;
	private RecipeType type;
	private int needTimeTick;
	private int needVitality;
	
	
	
	/**
	 * ------------------
	 * <p>功能:初始化数据对象
	 * @param name 名字
	 * @param result 公式结果
	 * ------------------
	 */
	public RecipeItem(String name,ItemData result) {
		// The lowest id not present in recipeSet at construction time; it is not reserved until
		// register adds this recipe.
		this.id=getNextId();
		this.name = name;
		this.chance = 0;
		this.result = result;
		this.needLevel = 0;
		this.needDraw = false;
		this.boradCast = null;
		this.needMoney = 0;
		this.type = RecipeType.other;
		this.needTimeTick = 0;
		this.needVitality = Settings.I.needVitality;
	}
	
	/**
	 * ------------------
	 * <p>功能:初始化数据对象
	 * @param id id
	 * @param name 名字
	 * @param recipes 公式材料
	 * @param chance 成功概率
	 * @param result 公式结果
	 * @param needLevel 需求等级
	 * @param needDraw 需要卷轴
	 * @param boradCast 广播
	 * @param needMoney 需求金钱
	 * @param type 公式类型
	 * ------------------
	 */
	
	public RecipeItem(int id,String name,JsonArray recipes,int chance,ItemData result,int needLevel,int needDraw,String boradCast,int needMoney,RecipeType type,int needTimeTick,int needVitality) {
		this.id=id;
		this.name = name;
		setRecipe(recipes);
		this.chance = chance;
		this.result = result;
		this.needLevel = needLevel;
		// Stored as an int elsewhere; any nonzero value means true.
		this.needDraw = needDraw!=0;
		this.boradCast = boradCast;
		this.needMoney = needMoney;
		this.type = type;
		this.needTimeTick =needTimeTick;
		this.needVitality = needVitality;
	}
	
	/**
	 * ------------------
	 * <p>功能:判断公式配方是否和传入的配方相同
	 * @param list 配方列表
	 * @return 是否相同
	 * ------------------
	 */
	
	public boolean isApply(List<ItemStack> list) {
		// Empty slots must be passed as null: an AIR stack against a null pattern slot does not
		// count. A pattern slot whose RPG id no longer resolves never matches. Example: pattern
		// needs 3 iron; a stack of 5 counts, a stack of 2 does not.
		if(list.size()!=9)return false;
		int count = 0;
		for(int i = 0 ; i < list.size();i++) {
			if(list.get(i)==null) {
				if(recipes[i]==null)count++;
			}else {
				ItemStack ii = list.get(i).clone();
				if(recipes[i]!=null&&recipes[i].toItemStack()!=null) {
					ItemStack ri = recipes[i].toItemStack().clone();
					// Copies the pattern's count onto the clone so equals compares type and meta
					// only; the amount is checked separately.
					ii.setAmount(ri.getAmount());
					if(ii.equals(ri)&&list.get(i).getAmount()>=recipes[i].getAmount())count++;
				}
			}
		}
		if(count==9)return true;
		return false;
	}
	/**
	 * ------------------
	 * <p>功能:扣除配方
	 * @param list 配方列表
	 * @return 是否成功
	 * ------------------
	 */
	
	public boolean costItem(List<ItemStack> list) {
		// Amounts are not rechecked: a stack smaller than required is set to 0 and still counted,
		// so isApply is expected to pass first. Stacks are changed as the loop runs, even if a
		// later slot makes the result false.
		if(list.size()!=9)return false;
		int count = 0;
		for(int i = 0 ; i < list.size();i++) {
			if(list.get(i)==null) {
				if(recipes[i]==null)count++;
			}else {
				ItemStack ii = list.get(i).clone();
				if(recipes[i]!=null&&recipes[i].toItemStack()!=null) {
					ItemStack ri = recipes[i].toItemStack().clone();
					ii.setAmount(ri.getAmount());
					if(ii.equals(ri)){
						// Example: a stack of 5 with 3 required becomes 2; with 5 required it
						// becomes 0.
						if(list.get(i).getAmount()>recipes[i].getAmount())list.get(i).setAmount(list.get(i).getAmount()-recipes[i].getAmount());
						else list.get(i).setAmount(0);
						count++;
					}
				}
			}
		}
		if(count==9)return true;
		return false;
	}
	
	/**
	 * ------------------
	 * <p>功能:转换为客户端的json对象
	 * @return json对象
	 * ------------------
	 */
	
	public JsonObject toClientJson() {
		JsonObject job = new JsonObject();
		job.addProperty("id", id);
		job.addProperty("name", name);
		JsonArray ra = new JsonArray();
		for(int i = 0 ; i < recipes.length;i++) {
			ItemData itd = recipes[i];
			if(itd != null) {
				ra.add(itd.toClientJson());
			}else {
				// "NULL" marks an empty slot, the same marker getRecipesJson and setRecipe use.
				ra.add("NULL");
			}
		}
		job.add("recipes", ra);
		job.addProperty("chance", chance);
		job.add("result", result.toClientJson());
		job.addProperty("needLevel", needLevel);
		job.addProperty("needDraw", needDraw);
		job.addProperty("boradCast", boradCast);
		job.addProperty("needMoney", needMoney);
		job.addProperty("type", type.getName());
		job.addProperty("needTime", needTimeTick);
		return job;
	}
	
	/**
	 * ------------------
	 * <p>功能:获取下个id
	 * @return id
	 * ------------------
	 */
	
	private int getNextId() {
		// Linear scan from 0; with ids 0, 1 and 3 registered it returns 2.
		for(int i=0;i<Integer.MAX_VALUE;i++) {
			if(getRecipe(i)==null)return i;
		}
		return -1;
	}
	
	/**
	 * ------------------
	 * <p>功能:设置需求时间tick
	 * @param tick 需求时间
	 * ------------------
	 */
	
	public void setNeedTimeTick(int tick) {
		// Enforces a minimum of 20 ticks, e.g. 5 becomes 20 and 40 stays 40. Both constructors
		// assign the field directly and bypass this clamp.
		if(tick<=20)tick=20;
		needTimeTick=tick;
	}
	
	
	
	/**
	 * ------------------
	 * <p>功能:获取需求材料的json数据
	 * @return json数据
	 * ------------------
	 */
	
	public JsonArray getRecipesJson() {
		JsonArray array = new JsonArray();
		for(int i = 0 ; i < recipes.length;i++) {
			ItemData itd = recipes[i];
			if(itd==null) {
				array.add("NULL");
			}else {
				// Each slot is the toJson object serialized to a string, not a nested object;
				// setRecipe(JsonArray) parses it back.
				array.add(itd.toJson().toString());
			}
		}
		return array;
	}
	/**
	 * ------------------
	 * <p>功能:设置配方
	 * @param array 数组
	 * ------------------
	 */
	
	public void setRecipe(JsonArray array) {
		// Reads at most nine entries; slots beyond the array's size keep their previous contents.
		// Every element other than "NULL" must parse as a JSON object.
		for(int i = 0 ; i < 9&&i < array.size();i++) {
			String raw = array.get(i).getAsString();
			if(raw.equalsIgnoreCase("NULL")) {
				recipes[i]=null;
			}else {
				JsonObject job = new JsonParser().parse(raw).getAsJsonObject();
				recipes[i]=new ItemData(job);
			}
		}
	}
	
	/**
	 * ------------------
	 * <p>功能:判断配方是否为空
	 * @return 是否为空
	 * ------------------
	 */
	
	public boolean isNullRecipe() {
		// True only when all nine slots are null.
		int count=0;
		for(int i = 0 ; i <recipes.length;i++) {
			if(recipes[i]==null)count++;
		}
		if(count==recipes.length)return true;
		return false;
	}
	
	/**
	 * ------------------
	 * <p>功能:配方设置
	 * @param list 物品列表
	 * ------------------
	 */
	
	public void setRecipe(List<ItemStack> list) {
		// Both null and AIR clear a slot; slots beyond the list's size are left as they were.
		for(int i = 0 ; i <list.size()&&i<=8;i++) {
			if(list.get(i)==null) {
				recipes[i]=null;
			}else {
				if(list.get(i).getType()==Material.AIR)recipes[i]=null;
				else recipes[i] = new ItemData(list.get(i));
			}
		}
	}
	
	/**
	 * ------------------
	 * <p>功能:注册
	 * ------------------
	 */
	
	public void register() {
		// Drops every entry sharing this name or id before appending, so afterwards no other
		// recipe has either.
		Iterator<RecipeItem> it = recipeSet.iterator();
		while(it.hasNext()) {
			RecipeItem ri =it.next();
			if(ri.getName().equals(this.name)||ri.getId()==this.id)it.remove();
		}
		recipeSet.add(this);
	}
	
	/**
	 * ------------------
	 * <p>功能:是否有公式
	 * @param name 名字
	 * @return 是否有
	 * ------------------
	 */
	public static boolean hasRecipe(String name) {
		for(RecipeItem ri : recipeSet) {
			if(ri.getName().equals(name))return true;
		}
		return false;
	}
	/**
	 * ------------------
	 * <p>功能:获取公式
	 * @param name 名字
	 * @return 公式对象
	 * ------------------
	 */
	public static RecipeItem getRecipe(String name) {
		for(RecipeItem ri : recipeSet) {
			if(ri.getName().equals(name))return ri;
		}
		return null;
	}
	/**
	 * ------------------
	 * <p>功能:获取公式
	 * @param id id
	 * @return 公式对象
	 * ------------------
	 */
	public static RecipeItem getRecipe(int id) {
		for(RecipeItem ri : recipeSet) {
			if(ri.getId()==id)return ri;
		}
		return null;
	}
	
	/**
	 * ------------------
	 * <p>功能:移除公式
	 * @param name 名字
	 * ------------------
	 */
	public static void removeRecipe(String name) {
		// Stops at the first match; register already removes duplicate names.
		Iterator<RecipeItem> it = recipeSet.iterator();
		while(it.hasNext()) {
			RecipeItem ri =it.next();
			if(ri.getName().equals(name)) {
				it.remove();
				break;
			}
		}
	}
	
	/**
	 * ------------------
	 * <p>功能:获取公式的客户端json
	 * @param type 公式类型
	 * @return json数组
	 * ------------------
	 */
	
	public static JsonArray getRecipeClientJson(RecipeType type) {
		JsonArray array = new JsonArray();
		for(RecipeItem ri : recipeSet) {
			if(ri.getType()==type)array.add(ri.toClientJson());
		}
		return array;
	}
	
	/**
	 * ------------------
	 * <p>功能:根据物品匹配公式,记住此方法不会判断物品数量是否足够
	 * @param items 物品数据数组
	 * @return 匹配的公式
	 * ------------------
	 */
	
	public static RecipeItem getRecipe(ItemData[] items) {
		// Slots are compared with the Lombok equals of ItemData, which includes amount, so counts
		// must match exactly; items needs at least as many entries as the pattern.
		for(RecipeItem ri : recipeSet) {
			int count=0;
			for(int i = 0 ; i < ri.getRecipes().length;i++) {
				if(ri.getRecipes()[i]==null&&items[i]==null)count++;
				else if(ri.getRecipes()[i]!=null&&items[i]!=null&&ri.getRecipes()[i].equals(items[i]))count++;
			}
			if(count==9)return ri;
		}
		return null;
	}
	
	/**
	 * ------------------
	 * <p>功能:根据物品匹配公式
	 * @param list 物品列表
	 * @return 匹配的公式
	 * ------------------
	 */
	
	public static RecipeItem getRecipe(List<ItemStack> list) {
		// Returns the first registered recipe whose isApply accepts the grid, or null.
		for(RecipeItem ri : recipeSet) {
			if(ri.isApply(list))return ri;
		}
		return null;
	}
	
	/**
	 * ------------------
	 * <p>功能:根据公式类型匹配
	 * @param type 公式类型
	 * @return 匹配的公式列表
	 * ------------------
	 */
	
	public static List<RecipeItem> getRecipes(RecipeType type){
		List<RecipeItem> list = new ArrayList<>();
		for(RecipeItem ri : recipeSet) {
			if(ri.getType()==type)list.add(ri);
		}
		return list;
	}
}
