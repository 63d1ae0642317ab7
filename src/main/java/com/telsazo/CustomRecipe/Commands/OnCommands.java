/*
 * Handles the custom recipe command. Console or operators can save or load the SQL store, any
 * player can open the crafting interface, and operators create, select, delete, list and edit
 * recipes. Per-player state is kept in two static maps keyed by player name: selMap holds the
 * recipe that later editing subcommands change, and riMap holds the recipe bound to the ingredient
 * inventory just opened. Editing subcommands work only after a create or sel has filled selMap for
 * that player.
 */
package com.telsazo.CustomRecipe.Commands;

import com.telsazo.CustomRecipe.Data.ItemData;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.Data.RecipeType;
import com.telsazo.CustomRecipe.GUI.RecipeGUI;
import com.telsazo.CustomRecipe.SQL.SQLQuery;
import com.telsazo.MessageHub.MessageHub;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class OnCommands implements CommandExecutor {
	/**
	 * Filled by create and change right before the recipe inventory opens, so it maps a player to
	 * the recipe whose ingredients they are placing; this class never removes entries.
	 */
	public static Map<String,RecipeItem> riMap=new HashMap<String,RecipeItem>();
	/**
	 * Set by create and sel and kept across commands; each editing subcommand reads the player's
	 * entry from here.
	 */
	public static Map<String,RecipeItem> selMap=new HashMap<String,RecipeItem>();
	public boolean onCommand(CommandSender sender, Command command,String label, String[] args){
		int paramCount = args.length;
		boolean isPlayer = sender instanceof Player; 
		
		// Checked before the player-only gate so the console can save or load; a player must be an
		// operator, while the console always passes.
		if(args.length==1){
			if(args[0].equalsIgnoreCase("savemysql")||args[0].equalsIgnoreCase("loadmysql")){
				if(isPlayer){
					if(!((Player) sender).isOp()) return true;
				}
				if(args[0].equalsIgnoreCase("savemysql")){
					// A false result from save reports failure; load returns nothing checked here,
					// so its success message is always sent.
					if(!SQLQuery.save()){
						sender.sendMessage("§c[系统]§a保存数据库失败!");
						return true;
					}
					sender.sendMessage("§c[系统]§a保存数据库成功!");
					return true;
				}else if(args[0].equalsIgnoreCase("loadmysql")){
					SQLQuery.load();
					sender.sendMessage("§c[系统]§a载入数据库成功!");
					return true;
				}
			}
		}
		// Every command below needs a player as sender.
		if(!(sender instanceof Player)){
			System.out.println("只能以玩家身份执行.");
			return true;
		}
		Player p = (Player)sender;
		if(args.length==1){
			// open and info skip the operator check and match case-sensitively, unlike the other
			// subcommands; info returns without doing anything.
			if(args[0].equals("open")){
				MessageHub.openClientCustomInventory(p,11,"§a高级合成台",null,null);
				return true;
			}else if(args[0].equals("info")){
				return true;
			}
		}
		// Non-operators get no reply for anything else.
		if(!p.isOp()) return true;
		if (isPlayer) {
			// Any argument count outside 1 to 3 shows the help, for example a bare /hc with zero
			// arguments.
			if (paramCount != 1 && paramCount != 2 && paramCount != 3) {
				if (isPlayer) {
					p.sendMessage("§a/hc create [名字]      §e§l将手上的物品创建一个指定几率合成");
					p.sendMessage("§a/hc sel [名字]              §e§l选择一个已有配方");
					p.sendMessage("§a/hc change                 §e§l重设配方需要的物品和返回值");
					p.sendMessage("§a/hc chance [几率]         §e§l设置一个已有配方的合成几率");
					p.sendMessage("§a最大几率10000");
					p.sendMessage("§a/hc level [等级]         §e§l设置一个已有配方的的需要等级");
					p.sendMessage("§a/hc draw                 §e§l设置一个已有配方的是否需要图纸");
					p.sendMessage("§a/hc boradcast [内容]     §e§l设置一个已有配方的成功后的广播内容");
					p.sendMessage("§a<player>为玩家变量<recipe>为配方名");
					p.sendMessage("§a/hc money [金币]         §e§l设置一个已有配方的成功后扣除的金币");
					p.sendMessage("§a/hc type [金币]          §e§l设置一个已有配方的成功后扣除的金币");
					p.sendMessage("§a类型列表");
					for(RecipeType rt:RecipeType.values()){
						p.sendMessage("§a"+rt.getName());
					}
					p.sendMessage("§a/hc time [tick]          §e§l设置一个已有配方的合成所需时间");
					p.sendMessage("§a/hc hl [活力值]          §e§l设置一个已有配方的合成所需活力");
					p.sendMessage("§a/hc del [名字]                §e§l删除指定编号的合成配方");
					p.sendMessage("§a/hc list                      §e§l删除指定编号的合成配方");
					p.sendMessage("§a/hc savemysql               §e§l保存至数据库内容");
					p.sendMessage("§a/hc loadmysql               §e§l载入数据库内容");
					return true;
				}else{
					System.out.println("只能以玩家身份执行.");
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("create")){
				//hc create [名字]
				if(args.length!=2){
					p.sendMessage("§a/hc create [名字]      §e§l将手上的物品创建一个指定几率合成");
					return true;
				}
				if(p.getInventory().getItemInMainHand()==null||p.getInventory().getItemInMainHand().getType()==Material.AIR){
					p.sendMessage("§c[系统]§a请将你要生成的合成结果物品放在手上输入此命令");
					return true;
				}
				// Cloned so that later changes to the held stack do not alter the recipe result.
				ItemStack item = p.getInventory().getItemInMainHand().clone();
				ItemData itd = new ItemData(item);
				String name = args[1];
				// Duplicate names are rejected before any recipe object is built.
				if(RecipeItem.hasRecipe(name)){
					p.sendMessage("§c[系统]§a该配方名称已经存在!");
					return true;
				}
				RecipeItem ri = new RecipeItem(name,itd);
				// Passing null marks a fresh recipe; change passes the existing recipe instead.
				Inventory inv = RecipeGUI.getCreateGUI(null,ri.getResult());
		        if(inv==null){
					p.sendMessage("§c[系统]§a内部错误 !");
					return true;
		        }
		        riMap.put(p.getName(), ri);
		        // The new recipe is also selected, so editing subcommands apply to it right away
		        // without a sel.
		        selMap.put(p.getName(), ri);
		        p.sendMessage("§c[系统]§a请放入合成配方的物品");
		        
				p.openInventory(inv);
				return true;
			}else if(args[0].equalsIgnoreCase("del")){
				//hc del [名字]
				if(args.length!=2){
					p.sendMessage("§a/hc del [名字]                §e§l删除指定编号的合成配方");
					return true;
				}
				String name = args[1];
				if(!RecipeItem.hasRecipe(name)){
					p.sendMessage("§c[系统]§a该配方不存在!");
					return true;
				}
				RecipeItem.removeRecipe(name);
				p.sendMessage("§c[系统]§a删除配方§b§l"+name+"§a成功");
				return true;
			}else if(args[0].equals("list")){
				//hc list
				for(RecipeItem ri : RecipeItem.recipeSet){
					// Chance is shown on a scale out of 10000.
					p.sendMessage("§8[§d"+ri.getType().getName()+"§8] §8[§c"+ri.getName()+"§8]----§a几率:§b§l"+ri.getChance()+
							"/10000 §a金币:§b§l"+ri.getNeedMoney()+" §a需要等级:§b§l"+ri.getNeedLevel()+" §a需要图纸:§b§l"+ri.isNeedDraw()+
							" §a需要时间:§b§l"+ri.getNeedTimeTick()+"tick");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("sel")){
				//hc sel [名字]
				if(args.length!=2){
					p.sendMessage("§a/hc sel [名字]              §e§l选择一个已有配方");
					return true;
				}
				String name = args[1];
				if(!RecipeItem.hasRecipe(name)){
					p.sendMessage("§c[系统]§a该配方不存在!");
					return true;
				}
				RecipeItem ri = RecipeItem.getRecipe(name);
				selMap.put(p.getName(), ri);
				p.sendMessage("§c[系统]§a选择合成配方成功");
				return true;
			}
			// Any first argument not handled above lands here, so it needs a selection first.
			if(!selMap.containsKey(p.getName())){
				p.sendMessage("§c[系统]§a请先选择合成配方");
				return true;
			}
			RecipeItem ri = selMap.get(p.getName());
			// The checks below are separate ifs, but the subcommand names differ, so at most one
			// of them matches.
			if(args[0].equalsIgnoreCase("change")){
				//hc change
		        Inventory inv = RecipeGUI.getCreateGUI(ri,ri.getResult());
		        if(inv==null){
					p.sendMessage("§c[系统]§a内部错误 !");
					return true;
		        }
		        riMap.put(p.getName(), ri);
		        p.sendMessage("§c[系统]§a请放入合成配方的物品");
				p.openInventory(inv);
			}
			if(args[0].equalsIgnoreCase("chance")){
				//hc chance [几率]
				int chance=Integer.parseInt(args[1]);
				ri.setChance(chance);
				p.sendMessage("§c[系统]§a设置配方合成几率成功");
			}
			if(args[0].equalsIgnoreCase("level")){
				//hc level [等级]
				int level=Integer.parseInt(args[1]);
				ri.setNeedLevel(level);
				p.sendMessage("§c[系统]§a设置配方需要的玩家级别成功");
			}
			if(args[0].equalsIgnoreCase("draw")){
				//hc draw 
				if(ri.isNeedDraw()){
					ri.setNeedDraw(false);
					p.sendMessage("§c[系统]§a设置配方为不需要图纸");
				}else{
					ri.setNeedDraw(true);
					p.sendMessage("§c[系统]§a设置配方为需要图纸");
				}
			}
			if(args[0].equalsIgnoreCase("boradcast")){
				//hc boradcast [内容]
				String borad=args[1];
				// Turns & colour codes into section signs, for example "&aDone" becomes "§aDone";
				// only args[1] is used, so the text is a single word.
				borad = borad.replaceAll("&", "§");
				ri.setBoradCast(borad);
				p.sendMessage("§c[系统]§a设置配方合成成功后广播内容成功");
			}
			if(args[0].equalsIgnoreCase("money")){
				//hc money [金币]
				int money=Integer.parseInt(args[1]);
				ri.setNeedMoney(money);
				p.sendMessage("§c[系统]§a设置配方合需要的金币成功");
			}
			if(args[0].equalsIgnoreCase("type")){
				//hc type [类型]
				String name=args[1];
				// Falls back to other when no type name matches, ignoring case.
				RecipeType rt = RecipeType.other;
				for(RecipeType r:RecipeType.values()){
					if(r.getName().equalsIgnoreCase(name)){
						rt=r;
					}
				}
				ri.setType(rt);
				p.sendMessage("§c[系统]§a设置配方合类型成功");
			}
			if(args[0].equalsIgnoreCase("time")){
				//hc time [tick]
				int time=Integer.parseInt(args[1]);
				ri.setNeedTimeTick(time);
				p.sendMessage("§c[系统]§a设置配方合成所需时间成功");
			}
			if(args[0].equalsIgnoreCase("hl")){
				//hc hl [活力值]
				int hl=Integer.parseInt(args[1]);
				ri.setNeedVitality(hl);
				p.sendMessage("§c[系统]§a设置配方合成所需活力成功");
			}
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
}
