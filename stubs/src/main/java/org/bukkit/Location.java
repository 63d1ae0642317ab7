// Stand-in for Bukkit's Location (stubs/, see README).
package org.bukkit;

import lombok.Getter;

/**
 * Immutable, unlike Bukkit's mutable Location.
 */
@Getter
public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
