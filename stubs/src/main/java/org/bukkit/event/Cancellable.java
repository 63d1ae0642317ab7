// Stand-in for Bukkit's Cancellable (stubs/, see README).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
