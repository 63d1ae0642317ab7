// Stand-in for RPGPlan's RPGItem (stubs/, see README): each new stack gets a randomly rolled
// quality, written in its lore beside the item's id.
package com.telsazo.RPGPlan.Data;

import com.telsazo.RPGPlan.Data.Quality.QualityData;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
@AllArgsConstructor
public class RPGItem {
    public static final String TAG = "§8RPG#";
    private final int id;
    private final int itemType;
    /** With "&" colour codes, as RPGPlan's files hold it. */
    private final String displayName;

    public ItemStack getNewItem() {
        ItemStack item = new ItemStack(itemType);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName.replace('&', '§'));
        meta.setLore(Arrays.asList(TAG + id, QualityData.roll().getText()));
        item.setItemMeta(meta);
        return item;
    }
}
