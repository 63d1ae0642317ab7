/*
 * Builds the 27-slot chest views for editing a recipe and for the crafting table. Both share one
 * layout: glass-pane filler around a three-by-three grid at slots 1-3, 10-12 and 19-21 plus slot
 * 15. The editor uses a different pane colour and puts the result at 15, while the table puts a
 * guide book at 17.
 */
package com.telsazo.CustomRecipe.GUI;

import com.telsazo.CustomRecipe.Data.ItemData;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.Utils.ItemMaker;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RecipeGUI {
    
    /**
     * 获取配方编辑GUI
     */
    public static Inventory getCreateGUI(RecipeItem ri, ItemData result) {
        Inventory inv = Bukkit.createInventory(null, 27, "§c设置你的合成配方,关闭后保存");
        ItemStack frame = ItemMaker.create(Material.STAINED_GLASS_PANE, (short)14, "-", new String[] {"-"});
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
        inv.setItem(17, frame);
        inv.setItem(18, frame);
        inv.setItem(22, frame);
        inv.setItem(23, frame);
        inv.setItem(24, frame);
        inv.setItem(25, frame);
        inv.setItem(26, frame);
        // A null recipe leaves the grid empty; otherwise entries 0 to 8 fill it row by row,
        // skipping null entries.
        if (ri != null) {
            int[] slots = new int[] {1, 2, 3, 10, 11, 12, 19, 20, 21};
            ItemData[] ids = ri.getRecipes();
            for (int i = 0; i < ids.length && i <= 8; i++) {
                if (ids[i] != null) {
                    inv.setItem(slots[i], ids[i].toItemStack().clone());
                }
            }
        }
        ItemStack item = null;
        // RPG results are rebuilt from their ID through the RPGPlan manager. An unknown ID makes
        // the method return null instead of an inventory, so callers must handle null.
        if (result.isRpg()) {
            RPGItem ritem = RPGMain.api.rpgManager.getRPGItem(result.getRpgID());
            if (ritem == null) return null;
            item = ritem.getNewItem();
        } else {
            item = result.getItem();
        }
        // Slot 15 is the same result slot the detail view uses, so both views line up with the
        // grid on the left.
        inv.setItem(15, item);
        return inv;
    }
    
    /**
     * Slots 1-3, 10-12, 19-21 and 15 are left unset, and slot 17 holds the guide book.
     */
    public static Inventory getRecipeGUI() {
        Inventory inv = Bukkit.createInventory(null, 27, "§c§l高级合成台");
        ItemStack frame = ItemMaker.create(Material.STAINED_GLASS_PANE, (short)9, "-", new String[] {"-"});
        ItemStack book = ItemMaker.create(Material.BOOK, (short)0, "§a合成指南", new String[] {"§b§l点击打开合成指南"});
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
        return inv;
    }

}
