// Stand-in for Bukkit's Player (stubs/, see README).
package org.bukkit.entity;

public interface Player extends HumanEntity {
    boolean isSneaking();

    int getLevel();
}
