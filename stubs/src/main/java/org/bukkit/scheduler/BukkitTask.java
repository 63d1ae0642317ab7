// Stand-in for Bukkit's BukkitTask (stubs/, see README).
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
