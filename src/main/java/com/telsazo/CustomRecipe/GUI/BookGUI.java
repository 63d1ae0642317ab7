/*
 * Builds two chest views of the global recipe list: a paged index of recipe results and a detail
 * view of one recipe's grid. openBook shows up to 45 results per page. It also records, per player
 * name, the page number and that page's recipes in slot order in two static maps, so a slot
 * position can be matched to a recipe by list index. openDetail surrounds a nine-slot grid, a
 * result slot and a back button with glass-pane filler.
 */
package com.telsazo.CustomRecipe.GUI;

import com.telsazo.CustomRecipe.Data.ItemData;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.Utils.ItemMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BookGUI {
    /**
     * 玩家名<->页信息
     */
    public static Map<String, Integer> indexMap = new HashMap<>();
    /**
     * 玩家名<->显示配方
     */
    public static Map<String, List<RecipeItem>> selMap = new HashMap<>();
    
    /**
     * 打开指定索引页
     */
    public static void openBook(Player p, int index) {
        Inventory inv = Bukkit.createInventory(null, 54, "§b§l高级合成指南");
        // Rejects a page whose first index is past the list. With 100 recipes, page 2 starts at 90
        // and shows ten results, while page 3 starts at 135 and only sends the message.
        if (index * 45 >= RecipeItem.recipeSet.size()) {
            p.sendMessage("§c[系统]§a没有可显示的内容");
            return;
        }
        List<RecipeItem> list = new ArrayList<>();
        int count = 0;
        // count tracks the slot, so results fill slots 0 to 44 in order and list receives the
        // recipes in that same order.
        for (int i = index * 45; i < (index + 1) * 45 && i < RecipeItem.recipeSet.size(); i++) {
            RecipeItem ri = RecipeItem.recipeSet.get(i);
            ItemStack item = ri.getResult().toItemStack().clone();
            List<String> lore = new ArrayList<>();
            if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
                lore = item.getItemMeta().getLore();
            }
            lore.add("§b⊙§a点击查看合成配方...");
            ItemMeta meta = item.getItemMeta();
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(count, item);
            list.add(ri);
            count++;
        }
        // Slots 45 and 53, the bottom-left and bottom-right corners of the six-row view, hold the
        // page buttons.
        ItemStack previous = ItemMaker.create(Material.STAINED_GLASS_PANE, (short)9, "§b上一页", new String[] {"-"});
        ItemStack next = ItemMaker.create(Material.STAINED_GLASS_PANE, (short)13, "§b下一页", new String[] {"-"});
        inv.setItem(45, previous);
        inv.setItem(53, next);
        // Both maps are overwritten on each successful open, so they reflect the page last shown
        // to that player.
        selMap.put(p.getName(), list);
        indexMap.put(p.getName(), index);
        p.openInventory(inv);
    }
    
    public static void openDetail(Player p, RecipeItem ri) {
        Inventory inv = Bukkit.createInventory(null, 27, "§c§l合成配方详情");
        ItemStack frame = ItemMaker.create(Material.STAINED_GLASS_PANE, (short)9, "-", new String[] {"-"});
        ItemStack book = ItemMaker.create(166, 0, "§a返回", "-");
        inv.setItem(0, frame);
        inv.setItem(4, frame);
        inv.setItem(5, frame);
        inv.setItem(6, frame);
        inv.setItem(7, frame);
        inv.setItem(8, frame);
        inv.setItem(9, frame);
        inv.setItem(13, frame);
        inv.setItem(14, frame);
        inv.setItem(16, frame);
        inv.setItem(17, book);
        inv.setItem(18, frame);
        inv.setItem(22, frame);
        inv.setItem(23, frame);
        inv.setItem(24, frame);
        inv.setItem(25, frame);
        inv.setItem(26, frame);
        // Filler and back button are placed first; with a null recipe the method returns here
        // without opening the view.
        if (ri == null) return;
        int[] slots = new int[] {1, 2, 3, 10, 11, 12, 19, 20, 21};
        ItemData[] ids = ri.getRecipes();
        // Recipe entries 0 to 8 go row by row into the three-by-three grid. The i <= 8 bound keeps
        // a longer array within slots, and null entries leave their slot empty.
        for (int i = 0; i < ids.length && i <= 8; i++) {
            if (ids[i] != null) {
                inv.setItem(slots[i], ids[i].toItemStack().clone());
            }
        }
        ItemStack item = ri.getResult().toItemStack().clone();
        List<String> lore = new ArrayList<>();
        if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
            lore = item.getItemMeta().getLore();
        }
        // Chance is shown as a fraction of 10000, so a value of 2500 reads 2500/10000.
        lore.add("§b⊙§a该配方几率为§e§l" + ri.getChance() + "/10000");
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        inv.setItem(15, item);
        p.openInventory(inv);
    }
}
