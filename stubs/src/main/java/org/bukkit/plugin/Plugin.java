// Stand-in for Bukkit's Plugin (stubs/, see README).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    String getName();

    File getDataFolder();
}
