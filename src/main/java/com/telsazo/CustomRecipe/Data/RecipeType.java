/*
 * Five recipe categories in declaration order, weapon first and other last; each constant keeps
 * the display name it was built with, and getName returns it.
 */
package com.telsazo.CustomRecipe.Data;

/**
* ---------------------------------
* <p>功能说明:合成配方类型, 客户端使用枚举名, 指令使用显示名
* ---------------------------------
**/
public enum RecipeType {
	weapon("武器"),
	armor("防具"),
	material("材料"),
	consumable("消耗品"),
	other("其他");
	
	private final String name;
	
	RecipeType(String name) {
		this.name = name;
	}
	
	/**
	 * ------------------
	 * <p>功能:获取显示名
	 * @return 显示名
	 * ------------------
	 */
	public String getName() {
		return name;
	}
}
