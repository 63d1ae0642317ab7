/*
 * Plugin entry point that wires the recipe system together on enable and shares its parts through
 * static fields, such as clientHandler, which ClientHandler uses to reply. onEnable loads Settings
 * before the database and client handler start. It checks the SQL table before loading from it,
 * then registers the hc command and three event listeners.
 */
package com.telsazo.CustomRecipe;

import com.telsazo.CustomRecipe.ClientHub.ClientHandler;
import com.telsazo.CustomRecipe.Commands.OnCommands;
import com.telsazo.CustomRecipe.Config.ConfigurationLoader;
import com.telsazo.CustomRecipe.Config.Settings;
import com.telsazo.CustomRecipe.Listeners.CustomContainerListeners;
import com.telsazo.CustomRecipe.Listeners.InventoryListeners;
import com.telsazo.CustomRecipe.Listeners.RecipeListeners;
import com.telsazo.CustomRecipe.Nbt.NbtHandler;
import com.telsazo.CustomRecipe.SQL.SQLQuery;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class RecipeMain extends JavaPlugin {
    public static RecipeMain instance;
    public static Economy vault;
    public static NbtHandler nbtHandler;
    public static ClientHandler clientHandler;

    @Override
    public void onEnable() {
        instance = this;
        nbtHandler = new NbtHandler();
        ConfigurationLoader.loadYamlConfiguration(this, Settings.class, true);
        setupEconomy();
        SQLQuery.checkTable();
        SQLQuery.load();
        clientHandler = new ClientHandler(this, "CustomRecipe");
        clientHandler.regsiter();
        getCommand("hc").setExecutor(new OnCommands());
        Bukkit.getPluginManager().registerEvents(new InventoryListeners(), this);
        Bukkit.getPluginManager().registerEvents(new CustomContainerListeners(), this);
        Bukkit.getPluginManager().registerEvents(new RecipeListeners(), this);
    }

    @Override
    public void onDisable() {
    }

    /**
     * vault stays null when no Vault Economy service is registered. onEnable ignores the returned
     * flag, so the plugin still enables without an economy.
     */
    private boolean setupEconomy(){
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServicesManager().getRegistration(Economy.class);
        if(economyProvider != null){
            vault = economyProvider.getProvider();
        }
        return (vault != null);
    }
}
