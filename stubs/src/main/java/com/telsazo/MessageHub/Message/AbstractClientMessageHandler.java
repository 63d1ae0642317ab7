// Stand-in for MessageHub's client message handler (stubs/, see README).
package com.telsazo.MessageHub.Message;

import com.google.gson.JsonObject;
import com.telsazo.MessageHub.MessageHub;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import stubserver.StubPlayer;

public abstract class AbstractClientMessageHandler {
    protected final Plugin plugin;
    protected final String subChannel;

    public AbstractClientMessageHandler(Plugin plugin, String subChannel) {
        this.plugin = plugin;
        this.subChannel = subChannel;
    }

    public abstract void handler(Player player, JsonObject json);

    /** Client messages on the subchannel reach handler() only once this has run. */
    public void regsiter() {
        MessageHub.handlers.put(subChannel, this);
    }

    /** Delivers to the player's client, which the stand-in player keeps. */
    public void send(Player player, JsonObject json) {
        ((StubPlayer) player).toClient(json);
    }
}
