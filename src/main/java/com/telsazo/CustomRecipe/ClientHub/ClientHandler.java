/*
 * Handles JSON messages from a client-side crafting screen over a MessageHub subchannel and
 * answers each one through RecipeMain.clientHandler. One message may carry any of three keys, each
 * checked in turn. recipeFinish runs a craft attempt on the player's open custom container.
 * getList returns the recipes of one RecipeType with their display items, and getRecipeDetail
 * returns one recipe's client JSON. A craft attempt reads grid slots 0 to 8 and matches them to a
 * recipe, checks vitality, money, level and room in result slot 10, then charges the player and
 * rolls the chance. The player's container is looked up in the static
 * CustomContainerListeners.invMap, keyed by player name.
 */
package com.telsazo.CustomRecipe.ClientHub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsazo.CustomRecipe.Config.Settings;
import com.telsazo.CustomRecipe.Data.ItemData;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.Data.RecipeType;
import com.telsazo.CustomRecipe.Listeners.CustomContainerListeners;
import com.telsazo.CustomRecipe.RecipeMain;
import com.telsazo.CustomRecipe.Utils.Money;
import com.telsazo.MessageHub.Message.AbstractClientMessageHandler;
import com.telsazo.MessageHub.MessageHub;
import com.telsazo.PlayerExp.API.ExpAPI;
import com.telsazo.RPGPlan.Data.Quality.QualityData;
import com.telsazo.RPGPlan.Data.RPGItem;
import com.telsazo.RPGPlan.RPGMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class ClientHandler extends AbstractClientMessageHandler {
    /**
     * Constructs a client message handler for the given plugin and subchannel.
     *
     * @param plugin     the plugin that owns the subchannel
     * @param subChannel the subchannel
     */
    public ClientHandler(Plugin plugin, String subChannel) {
        super(plugin, subChannel);
    }

    @Override
    public void handler(Player player, JsonObject json) {
        // The craft goes ahead only when the player's top open inventory is the exact Inventory
        // instance stored for them in invMap, compared by reference; any other open container is
        // ignored without a reply.
        if(json.has("recipeFinish")) {//client finished the recipe, check that the items are valid
            if(player.getOpenInventory() == null) {
                return;
            }
            if(!CustomContainerListeners.invMap.containsKey(player.getName())) {
                return;
            }
            Inventory inv= CustomContainerListeners.invMap.get(player.getName());
            if(player.getOpenInventory().getTopInventory() != inv) {
                return;
            }
            // Any false result makes the client reset, after whatever failure key recipeResult
            // already sent; the result-slot refusals send nothing else, so the reset is their only
            // reply.
            if(!recipeResult(inv,player)) {
                JsonObject job=new JsonObject();
                job.addProperty("reset","");
                RecipeMain.clientHandler.send(player,job);
            }
        }
        if(json.has("getList")) {
            // valueOf needs the exact constant name of a RecipeType, and any other string throws
            // IllegalArgumentException.
            RecipeType type=RecipeType.valueOf(json.get("getList").getAsString());
            List<RecipeItem> list=RecipeItem.getRecipes(type);
            JsonArray array=new JsonArray();
            for(RecipeItem ri:list) {
                JsonObject job=new JsonObject();
                job.addProperty("id",ri.getId());
                job.addProperty("name",ri.getName());
                ItemData result=ri.getResult();
                // An RPG result is shown as a plain stack of the RPG item's material and display
                // name with a fixed lore line and the recipe's amount, rather than a fully built
                // RPG item.
                if(result.isRpg()) {
                    int rid=result.getRpgID();
                    RPGItem ritem=RPGMain.api.rpgManager.getRPGItem(rid);
                    if(ritem == null) {//the rpg item no longer exists, so this recipe can't be crafted
                        continue;
                    }
                    ItemStack item=new ItemStack(ritem.getItemType());
                    ItemMeta meta=item.getItemMeta();
                    meta.setDisplayName(ritem.getDisplayName());
                    List<String> lore=new ArrayList<>(); lore.add("§8随机属性,合成后可见");
                    meta.setLore(lore);
                    item.setItemMeta(meta);item.setAmount(result.getAmount());
                    job.add("item", MessageHub.itemStackToJson(item));
                }else {
                    job.add("item",MessageHub.itemStackToJson(result.getItem()));
                }
                array.add(job);
            }
            JsonObject send=new JsonObject();
            send.add("recipeList",array);
            // The requested type is echoed beside the list.
            send.addProperty("type",type.toString());
            RecipeMain.clientHandler.send(player,send);
        }
        if(json.has("getRecipeDetail")) {//when client click the recipe icon
            int id=json.get("getRecipeDetail").getAsInt();
            RecipeItem ri=RecipeItem.getRecipe(id);
            if(ri == null) {
                return;
            }
            JsonObject send=new JsonObject();
            send.add("recipeDetail",ri.toClientJson());
            RecipeMain.clientHandler.send(player,send);
        }
    }


    /**
     * Returns true once the player has been charged and the chance rolled, whether the roll
     * succeeds or fails. Returns false when a check stops the attempt or costItem returns false.
     */
    private boolean recipeResult(Inventory inv,Player player){
        List<ItemStack> list=new ArrayList<>();
        // Empty and AIR slots become null, so the list always has nine entries in slot order.
        // RecipeItem.getRecipe and costItem receive this list unchanged.
        for(int i=0;i < 9;i++) {
            if(inv.getItem(i) == null ||inv.getItem(i).getType() == Material.AIR) {
                list.add(null);
            }
            else {
                list.add(inv.getItem(i));
            }
        }
        RecipeItem ri=RecipeItem.getRecipe(list);
        if(ri == null) {//wrong item combination
            JsonObject job=new JsonObject();
            job.addProperty("fail","");
            RecipeMain.clientHandler.send(player,job);
            return false;
        }
        //check the money and level and vitality
        //vitality
        int need=ri.getNeedVitality();
        // Vitality is checked, and later deducted, only while the PlayerExp plugin is enabled;
        // otherwise getNeedVitality has no effect.
        if(Bukkit.getPluginManager().isPluginEnabled("PlayerExp")) {
            ExpAPI api=new ExpAPI();
            if(api.getVitality(player) < need) {
                JsonObject job=new JsonObject();
                job.addProperty("noVitality",ri.getNeedVitality());
                RecipeMain.clientHandler.send(player,job);
                return false;
            }
        }
        //money
        if(ri.getNeedMoney() > 0) {
            int money=ri.getNeedMoney();
            if(!Money.haveMoney(player,money)) {
                JsonObject job=new JsonObject();
                job.addProperty("noMoney",money);
                RecipeMain.clientHandler.send(player,job);
                return false;
            }
        }
        //level
        if(ri.getNeedLevel() > 0) {
            int level=ri.getNeedLevel();
            if(player.getLevel() < level) {
                JsonObject job=new JsonObject();
                job.addProperty("noLevel",level);
                RecipeMain.clientHandler.send(player,job);
                return false;
            }
        }
        //if can get more
        if(inv.getItem(10) != null && inv.getItem(10).getType() != Material.AIR) {//check the result slot
            if(ri.getResult().isRpg()) {
                return false;//can't put something in the result slot
            }
            ItemStack item=inv.getItem(10).clone();
            ItemStack iresult=ri.getResult().toItemStack().clone();
            if(item.getAmount() + ri.getResult().getAmount() > item.getMaxStackSize()) {
                return false;
            }
            // The clone takes the result's amount so that equals compares only type and meta, not
            // stack size.
            item.setAmount(iresult.getAmount());
            if(!item.equals(iresult)) {//check if can put more result item in this result slot
                return false;
            }
        }
        // Vitality and money are taken only once every check has passed.
        if(Bukkit.getPluginManager().isPluginEnabled("PlayerExp")) {
            ExpAPI api=new ExpAPI();
            api.setVitality(player,api.getVitality(player) - need);
        }
        if(ri.getNeedMoney() > 0) {
            Money.takeMoney(player,ri.getNeedMoney());
        }
        if(ri.costItem(list)) {
            // Chance is out of 10000 because of nextInt(10000) < chance: 2500 means 25%, and 10000
            // or more always succeeds. The VIP bonus is a fraction of the base, so 2500 with
            // vipAddChance 0.2 becomes 2500 + 500 = 3000.
            int chance=ri.getChance();
            if(player.hasPermission(Settings.I.vipPEX)) {//vip chance
                chance+=(int)(chance*Settings.I.vipAddChance);
            }
            Random rand=new Random();
            if(rand.nextInt(10000) < chance) {
                ItemStack item=ri.getResult().toItemStack();
                // An occupied slot 10 grows by getResult().getAmount(), while an empty slot
                // receives the freshly built toItemStack() item.
                if(inv.getItem(10) != null && inv.getItem(10).getType() != Material.AIR) {
                    inv.getItem(10).setAmount(inv.getItem(10).getAmount() + ri.getResult().getAmount());
                }else {
                    inv.setItem(10,item);
                }
                JsonObject job=new JsonObject();
                job.addProperty("chanceSuccess","");
                RecipeMain.clientHandler.send(player,job);
                if(ri.getBoradCast() != null && !ri.getBoradCast().isEmpty()) {
                    String borad=ri.getBoradCast();
                    // <player> and <recipe> in the broadcast template become the player's name and
                    // the recipe name.
                    borad=borad.replaceAll("<player>",player.getName()).replaceAll("<recipe>",ri.getName());
                    Bukkit.broadcastMessage(borad);
                }
                // The quality check reads the item built by toItemStack even when the slot was
                // stacked instead, and fires only for RPG results whose quality order reaches
                // rpgItemQualityBoradCast.
                if(ri.getResult().isRpg() && QualityData.getItemQuality(item).getOrder() >= Settings.I.
                        rpgItemQualityBoradCast) {
                    Bukkit.broadcastMessage("§c[系统]§a天空泛起微弱的白光,一件神器§b§l"+item.getItemMeta().getDisplayName()+"§a品质:§d§l"+
                            QualityData.getItemQuality(item).getText()+"§a诞生了!");
                }
                return true;
            }else {//probability failed
                JsonObject job=new JsonObject();
                job.addProperty("chanceFail","");
                RecipeMain.clientHandler.send(player,job);
                // A failed roll still returns true, so the client gets chanceFail but no reset,
                // and the vitality and money already taken stay taken.
                return true;
            }

        }else {
            JsonObject job=new JsonObject();
            job.addProperty("fail","");
            RecipeMain.clientHandler.send(player,job);
            return false;
        }
    }

    /**
     * Returns the item with the customItem NBT key removed. A null item comes back as null, and an
     * item without any tag comes back as the same reference rather than a copy.
     */
    public ItemStack getClearedTempNbt(ItemStack item){
        if(item == null)
            return item;
        // asNMSCopy works on a copy, so removing the key never alters the passed stack, and
        // asBukkitCopy builds the stack that is returned.
        net.minecraft.server.v1_12_R1.ItemStack i = CraftItemStack.asNMSCopy(item);
        if (!i.hasTag())
            return item;
        NBTTagCompound nbtc = i.getTag();
        if (nbtc.hasKey("customItem")) {
            nbtc.remove("customItem");
        }
        i.setTag(nbtc);
        return CraftItemStack.asBukkitCopy(i);
    }


}
