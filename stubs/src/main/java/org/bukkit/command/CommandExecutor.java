// Stand-in for Bukkit's CommandExecutor (stubs/, see README).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
