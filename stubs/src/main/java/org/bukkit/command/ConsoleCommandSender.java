// Stand-in for Bukkit's ConsoleCommandSender (stubs/, see README).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
