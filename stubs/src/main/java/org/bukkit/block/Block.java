// Stand-in for Bukkit's Block (stubs/, see README).
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
