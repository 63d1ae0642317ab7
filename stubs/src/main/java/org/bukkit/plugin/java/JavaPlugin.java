// Stand-in for Bukkit's JavaPlugin (stubs/, see README): name, folder and commands come from the
// stand-in server that loaded the plugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import stubserver.StubServer;

public abstract class JavaPlugin implements Plugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final String getName() {
        return StubServer.SERVER.nameOf(this);
    }

    @Override
    public final File getDataFolder() {
        return new File(StubServer.folder, "plugins/" + getName());
    }

    public PluginCommand getCommand(String name) {
        return StubServer.SERVER.getCommand(name);
    }
}
