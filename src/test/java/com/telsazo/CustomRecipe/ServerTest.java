package com.telsazo.CustomRecipe;

import com.telsazo.CustomRecipe.Commands.OnCommands;
import com.telsazo.CustomRecipe.Data.RecipeItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.function.Supplier;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import stubserver.Main;
import stubserver.StubEconomy;
import stubserver.StubPlayer;
import stubserver.StubServer;

/**
 * The stand-in server as the start builds it, with this plugin enabled from plugin.yml on the
 * table customrecipe_test (dropped first), once for all test classes.
 */
public abstract class ServerTest {
    protected static final int[] GRID = {1, 2, 3, 10, 11, 12, 19, 20, 21};
    protected static final StubServer server = StubServer.SERVER;
    protected static final StubEconomy economy = new StubEconomy();
    protected static StubPlayer op;
    protected static StubPlayer user;

    @BeforeAll
    static void boot() throws Exception {
        if (op != null) {
            return;
        }
        StubServer.folder = new File("target/server");
        File config = new File(StubServer.folder, "plugins/CustomRecipe/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "MySQL_Table: customrecipe_test\n".getBytes(StandardCharsets.UTF_8));
        try (Connection c = db()) {
            c.createStatement().execute("DROP TABLE IF EXISTS customrecipe_test");
        }
        Main.boot(economy, new File("target/classes"));
        op = server.join("Op", true);
        user = server.join("Player", false);
    }

    @BeforeEach
    void reset() {
        RecipeItem.recipeSet.clear();
        OnCommands.selMap.clear();
        for (StubPlayer p : new StubPlayer[] {op, user}) {
            p.closeInventory();
            p.setSneaking(false);
            p.setLevel(0);
            p.permissions.clear();
            for (int i = 0; i < 36; i++) {
                p.getInventory().setItem(i, null);
            }
            p.messages.clear();
            p.client.clear();
        }
    }

    protected static Connection db() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/customrecipe", "customrecipe", "customrecipe");
    }

    protected static String last(StubPlayer p) {
        return p.messages.get(p.messages.size() - 1);
    }

    protected static Inventory top(StubPlayer p) {
        return p.getOpenInventory().getTopInventory();
    }

    /** Waits up to two seconds for a task run later to give its result. */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 40 && value.get() == null; i++) {
            Thread.sleep(50);
        }
        return value.get();
    }

    /** A stack put down on a slot of the open window as a player does it: on the cursor, then a click. */
    protected static void place(StubPlayer p, int slot, ItemStack item) {
        p.setItemOnCursor(item);
        p.click(slot);
    }

    /** A recipe made as an operator makes it: /hc create holding the result, the grid filled, the editor closed. */
    protected static RecipeItem make(String name, ItemStack result, ItemStack... grid) {
        op.getInventory().setItem(0, result);
        server.dispatch(op, "hc create " + name);
        for (int i = 0; i < grid.length; i++) {
            top(op).setItem(GRID[i], grid[i]);
        }
        op.closeInventory();
        op.getInventory().setItem(0, null);
        return RecipeItem.getRecipe(name);
    }
}
