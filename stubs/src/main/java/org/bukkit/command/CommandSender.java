// Stand-in for Bukkit's CommandSender (stubs/, see README), with the Permissible members it uses.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String name);
}
