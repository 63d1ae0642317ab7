// Stand-in for PlayerExp's ExpAPI (stubs/, see README): vitality by player, 0 until it is set.
package com.telsazo.PlayerExp.API;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class ExpAPI {
    private static final Map<String, Integer> vitality = new ConcurrentHashMap<>();

    public int getVitality(Player player) {
        return vitality.getOrDefault(player.getName(), 0);
    }

    public void setVitality(Player player, int value) {
        vitality.put(player.getName(), value);
    }
}
