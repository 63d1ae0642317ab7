// Stand-in for Bukkit's PlayerInteractEvent (stubs/, see README).
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

@Getter
@RequiredArgsConstructor
public class PlayerInteractEvent extends Event implements Cancellable {
    private final Player player;
    private final Action action;
    private final Block clickedBlock;
    /**
     * Starts false; Bukkit reports a blockless event as already cancelled.
     */
    @Setter
    private boolean cancelled;

    public boolean hasBlock() {
        return clickedBlock != null;
    }
}
