// Stand-in for the PlayerExp plugin (stubs/, see README): the server enables it by this name.
package com.telsazo.PlayerExp;

import org.bukkit.plugin.java.JavaPlugin;

public class PlayerExp extends JavaPlugin {
}
