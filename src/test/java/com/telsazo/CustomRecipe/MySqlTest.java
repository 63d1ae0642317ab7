/*
 * Saves recipes to the test table with /hc savemysql, deletes them, loads them back with /hc
 * loadmysql and compares. Table rows are counted over JDBC to see what each save left behind.
 */
package com.telsazo.CustomRecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.RPGPlan.RPGMain;

import java.sql.Connection;
import java.sql.ResultSet;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** /hc savemysql and /hc loadmysql against MariaDB. */
class MySqlTest extends ServerTest {
    private static final ItemStack IRON = new ItemStack(Material.IRON_INGOT, 3);
    private static final ItemStack STICKS = new ItemStack(Material.STICK, 2);

    private static int rows() throws Exception {
        // Counts the rows in customrecipe_test over a fresh connection.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM customrecipe_test")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /** Every field comes back, and a loaded recipe still matches its grid on the table. */
    @Test
    void recipesSurviveSaveAndLoad() throws Exception {
        // The grid fills slots 1, 3 and 11, with empty cells at 2 and 10, to check that gaps
        // survive the round trip.
        RecipeItem sword = make("sword", new ItemStack(Material.DIAMOND_SWORD), IRON, null, STICKS, null, new ItemStack(Material.DIAMOND));
        for (String setting : new String[] {"chance 2500", "level 30", "money 100", "time 200", "hl 7", "draw",
                "boradcast &a<player>合成了<recipe>", "type 武器"}) {
            server.dispatch(op, "hc " + setting);
        }
        RecipeItem holy = make("holy", RPGMain.api.rpgManager.getRPGItem(1).getNewItem(), new ItemStack(Material.GOLD_INGOT, 4));
        // The console may save and load.
        server.dispatch(server.console, "hc savemysql");
        server.dispatch(op, "hc del sword");
        server.dispatch(op, "hc del holy");
        server.dispatch(server.console, "hc loadmysql");
        // Each loaded recipe equals the one made before the delete.
        assertEquals(sword, RecipeItem.getRecipe("sword"));
        assertEquals(holy, RecipeItem.getRecipe("holy"));
        assertTrue(RecipeItem.getRecipe("holy").getResult().isRpg());

        user.setSneaking(true);
        // A sneaking right-click on a workbench opens the table, and the same three stacks on
        // slots 1, 3 and 11 must make the loaded sword appear in slot 15.
        server.callEvent(new PlayerInteractEvent(user, Action.RIGHT_CLICK_BLOCK, () -> Material.WORKBENCH));
        place(user, 1, IRON);
        place(user, 3, STICKS);
        place(user, 11, new ItemStack(Material.DIAMOND));
        assertEquals(Material.DIAMOND_SWORD, await(() -> top(user).getItem(15)).getType());
    }

    @Test
    void aNonOpPlayerCannotSaveOrLoad() throws Exception {
        make("sword", new ItemStack(Material.DIAMOND_SWORD), IRON);
        server.dispatch(server.console, "hc savemysql");
        server.dispatch(op, "hc del sword");
        server.dispatch(user, "hc loadmysql");
        // The non-op's load does nothing, so the deleted recipe stays gone.
        assertNull(RecipeItem.getRecipe("sword"));
        server.dispatch(user, "hc savemysql");
        // The non-op's save leaves only the single row from the console's save.
        assertEquals(1, rows());
        assertTrue(user.messages.isEmpty());
    }

    /** A save that fails partway leaves the table as it was, and says so. */
    @Test
    void aFailedSaveKeepsTheTable() throws Exception {
        make("sword", new ItemStack(Material.DIAMOND_SWORD), IRON);
        make("sticks", STICKS, IRON);
        server.dispatch(op, "hc savemysql");
        // A broadcast of 256 copies of one character on the selected sticks recipe makes the
        // second save fail.
        server.dispatch(op, "hc boradcast " + new String(new char[256]).replace('\0', '好'));
        server.dispatch(op, "hc savemysql");
        assertEquals("§c[系统]§a保存数据库失败!", last(op));
        // The two rows from the first save are still there.
        assertEquals(2, rows());
    }
}
