// Stand-in for the RPGPlan plugin (stubs/, see README): `api` is set when the server enables it.
package com.telsazo.RPGPlan;

import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.Data.RPGManager;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class RPGMain extends JavaPlugin {
    public static RPGMain api;
    public final RPGManager rpgManager = new RPGManager();

    @Override
    public void onEnable() {
        api = this;
    }

    /** The RPG item a stack was made from (its first lore line names it), or null. */
    public RPGItem getRPGItem(ItemStack item) {
        List<String> lore = item.getItemMeta().getLore();
        if (lore == null || !lore.get(0).startsWith(RPGItem.TAG)) {
            return null;
        }
        return rpgManager.getRPGItem(Integer.parseInt(lore.get(0).substring(RPGItem.TAG.length())));
    }
}
