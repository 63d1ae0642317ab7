// Stand-in for Bukkit's Listener (stubs/, see README).
package org.bukkit.event;

public interface Listener {
}
