// Stand-in for Bukkit's static entry point (stubs/, see README): it hands on to the stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import stubserver.StubInventory;
import stubserver.StubPlayer;
import stubserver.StubServer;

public final class Bukkit {
    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return StubServer.SERVER;
    }

    public static ServicesManager getServicesManager() {
        return StubServer.SERVER;
    }

    public static BukkitScheduler getScheduler() {
        return StubServer.SERVER;
    }

    /**
     * This stub drops the owner and checks no size; Bukkit keeps the owner as holder and needs a
     * multiple of 9.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StubInventory(size, title);
    }

    public static int broadcastMessage(String message) {
        for (StubPlayer p : StubServer.SERVER.players) {
            p.sendMessage(message);
        }
        StubServer.SERVER.console.sendMessage(message);
        return StubServer.SERVER.players.size();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return StubServer.SERVER.dispatch(sender, commandLine);
    }
}
