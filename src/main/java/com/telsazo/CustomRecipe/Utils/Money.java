/*
 * Checks, withdraws and deposits a player's money through RecipeMain.vault, addressing the account
 * by player name.
 */
package com.telsazo.CustomRecipe.Utils;

import com.telsazo.CustomRecipe.RecipeMain;

import org.bukkit.entity.Player;

public class Money {
	public static boolean haveMoney(Player p, double money){
		// Equal amounts pass: a balance of 100 covers a cost of 100.
		if(money <= RecipeMain.vault.getBalance(p.getName())){
			return true;
		}else return false;
	}
	
	public static void takeMoney(Player p, double money){
		RecipeMain.vault.withdrawPlayer(p.getName(),money);
	}
	
	public static void giveMoney(Player p, double money){
		RecipeMain.vault.depositPlayer(p.getName(),money);
	}
}
