// Stand-in for Bukkit's PluginCommand (stubs/, see README): a command from plugin.yml, run by its
// executor.
package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    @Getter
    private final Plugin plugin;
    @Getter
    @Setter
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.plugin = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return executor != null && executor.onCommand(sender, this, commandLabel, args);
    }
}
