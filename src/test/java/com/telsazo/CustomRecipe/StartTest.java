/*
 * Checks what enabling the plugin left behind at startup. That covers its enabled state, the /hc
 * executor, the economy it found and its listeners. It also covers the config.yml it rewrote and
 * the database table it created.
 */
package com.telsazo.CustomRecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.CustomRecipe.Commands.OnCommands;
import com.telsazo.CustomRecipe.Config.Settings;
import com.telsazo.CustomRecipe.Listeners.CustomContainerListeners;
import com.telsazo.CustomRecipe.Listeners.InventoryListeners;
import com.telsazo.CustomRecipe.Listeners.RecipeListeners;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class StartTest extends ServerTest {

    /** config.yml keeps the key it had and gains every other, the economy is found, /hc is bound, the listeners are registered and the table is created. */
    @Test
    void enableSetsUpThePlugin() throws Exception {
        assertTrue(server.isPluginEnabled("CustomRecipe"));
        assertTrue(server.getCommand("hc").getExecutor() instanceof OnCommands);
        // RecipeMain.vault is the same economy object the test server was booted with.
        assertSame(economy, RecipeMain.vault);
        // Only this plugin's listeners are kept, in registration order.
        assertEquals(Arrays.asList(InventoryListeners.class, CustomContainerListeners.class, RecipeListeners.class),
                server.listeners.stream().map(Object::getClass).filter(c -> c.getName().startsWith("com.telsazo.CustomRecipe"))
                        .collect(Collectors.toList()));
        Map<?, ?> config;
        try (Reader in = new FileReader("target/server/plugins/CustomRecipe/config.yml")) {
            config = (Map<?, ?>) new Yaml().load(in);
        }
        // The file started with only MySQL_Table; after enable it holds one key per public
        // instance field of Settings.
        assertEquals(Arrays.stream(Settings.class.getFields()).filter(f -> !Modifier.isStatic(f.getModifiers()))
                .map(Field::getName).collect(Collectors.toSet()), config.keySet());
        // The key that was already written keeps its value, and the others take their defaults.
        assertEquals("customrecipe_test", config.get("MySQL_Table"));
        assertEquals("localhost", config.get("MySQL_IP"));
        // ServerTest dropped the table before startup, so finding it shows that enable created it.
        try (Connection c = db(); ResultSet tables = c.getMetaData().getTables(null, null, "customrecipe_test", null)) {
            assertTrue(tables.next());
        }
    }
}
