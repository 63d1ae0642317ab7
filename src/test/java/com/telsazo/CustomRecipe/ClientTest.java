/*
 * Drives the client crafting window for the non-op player through the button press and channel
 * messages a client would send, then checks the JSON strings sent back. It also checks the window
 * slots, vitality, balance and broadcasts. Slot 0 of the window is the grid the tests fill, and
 * slot 10 is the result. Every test starts from ready, which makes the recipe and applies /hc
 * settings to it as the operator. ready then opens the window and leaves the player with 100
 * vitality and no money.
 */
package com.telsazo.CustomRecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.telsazo.CustomRecipe.Config.Settings;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.MessageHub.MessageHub;
import com.telsazo.PlayerExp.API.ExpAPI;
import com.telsazo.PlayerExp.PlayerExp;
import com.telsazo.RPGPlan.RPGMain;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The client crafting window (custom inventory 11), with what the client receives. */
class ClientTest extends ServerTest {
    private static final ItemStack IRON = new ItemStack(Material.IRON_INGOT, 3);
    /**
     * Eight ender pearls; with a stack limit of 16, two crafts fill slot 10 and a third would
     * overflow.
     */
    private static final ItemStack PEARLS = new ItemStack(Material.ENDER_PEARL, 8);
    private final ExpAPI exp = new ExpAPI();

    /** A recipe of three iron for the result, and the window open with the iron in it, 100 vitality and no money. */
    private static RecipeItem ready(ItemStack result, String... settings) {
        RecipeItem ri = make("pearls", result, IRON);
        for (String setting : settings) {
            // Each setting goes to the recipe that make has just created, which stays selected for
            // the operator.
            server.dispatch(op, "hc " + setting);
        }
        server.dispatch(user, "hc open");
        top(user).setItem(0, IRON);
        new ExpAPI().setVitality(user, 100);
        economy.withdrawPlayer(user.getName(), economy.getBalance(user.getName()));
        return ri;
    }

    /** What the client receives while the action runs. */
    private static List<String> sent(Runnable action) {
        // Only messages added during the action are returned, so earlier traffic to the client
        // stays out of the assertions.
        int before = user.client.size();
        action.run();
        return user.client.subList(before, user.client.size()).stream().map(Object::toString).collect(Collectors.toList());
    }

    private static List<String> button(boolean result) {
        JsonObject extend = new JsonObject();
        extend.addProperty("result", result);
        // Button 1 is the start button; its extend object carries the result flag.
        return sent(() -> MessageHub.pressButton(user, 1, extend));
    }

    private static List<String> message(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return sent(() -> MessageHub.receive(user, "CustomRecipe", json));
    }

    /** The craft time has a floor of 5; a VIP's is cut, to no less than 20. */
    @Test
    void buttonOneStartsTheCraft() {
        ready(PEARLS);
        // With the default time of 0, the tick count is raised to the floor of 5.
        assertEquals(Arrays.asList("{\"startRecipe\":{\"name\":\"pearls\",\"maxTick\":5}}"), button(true));
        server.dispatch(op, "hc time 200");
        user.permissions.add(Settings.I.vipPEX);
        // VIP cuts the time by vipCooldownReduce, 0.3: 200 × 0.7 = 140.
        assertEquals(Arrays.asList("{\"startRecipe\":{\"name\":\"pearls\",\"maxTick\":140}}"), button(true));
        server.dispatch(op, "hc time 21");
        // 21 × 0.7 = 14.7 is below the VIP floor, so 20 is sent.
        assertEquals(Arrays.asList("{\"startRecipe\":{\"name\":\"pearls\",\"maxTick\":20}}"), button(true));
    }

    @Test
    void aGridWithoutRecipeIsReportedOnlyWhenAsked() {
        ready(PEARLS);
        // A stick replaces the iron, so the grid no longer matches the recipe.
        top(user).setItem(0, new ItemStack(Material.STICK));
        assertEquals(Collections.emptyList(), button(false));
        assertEquals(Arrays.asList("{\"noRecipe\":\"\"}"), button(true));
    }

    /** Vitality counts only while PlayerExp is enabled. */
    @Test
    void vitalityMoneyAndLevelAreCheckedInTurn() {
        ready(PEARLS, "hl 101", "money 100", "level 10");
        assertEquals(Arrays.asList("{\"noVitality\":101}"), button(true));
        // With PlayerExp disabled, the vitality check is skipped and money is checked next; the
        // finally block re-enables it so later tests have vitality again.
        server.disable("PlayerExp");
        try {
            assertEquals(Arrays.asList("{\"noMoney\":100}"), button(true));
        } finally {
            server.enable("PlayerExp", new PlayerExp());
        }
        exp.setVitality(user, 101);
        economy.depositPlayer(user.getName(), 100);
        // Vitality 101 meets the 101 required and the balance of 100 meets the 100 required, so
        // level is the only check left.
        assertEquals(Arrays.asList("{\"noLevel\":10}"), button(true));
        user.setLevel(10);
        assertTrue(button(true).get(0).startsWith("{\"startRecipe\""));
    }

    /** Costs taken, inputs used, the result put and then stacked, the broadcast; a stack that would overflow is refused. */
    @Test
    void finishingCraftsIntoSlotTen() {
        ready(PEARLS, "hl 30", "money 40", "chance 10000", "boradcast &a<player>合成了<recipe>");
        economy.depositPlayer(user.getName(), 200);
        assertEquals(Collections.emptyList(), message("recipeFinish", ""));
        button(true);
        assertEquals(Arrays.asList("{\"chanceSuccess\":\"\"}"), message("recipeFinish", ""));
        // 100 vitality minus 30 leaves 70; 200 money minus 40 leaves 160.
        assertEquals(70, exp.getVitality(user));
        assertEquals(160, economy.getBalance(user.getName()));
        assertNull(top(user).getItem(0));
        assertEquals(PEARLS, top(user).getItem(10));
        // The & codes become §, and the placeholders take the player's and the recipe's names.
        assertEquals("§aPlayer合成了pearls", last(op));
        top(user).setItem(0, IRON);
        // A second finish, without pressing the button again, stacks another 8 pearls onto slot
        // 10.
        message("recipeFinish", "");
        assertEquals(16, top(user).getItem(10).getAmount());
        top(user).setItem(0, IRON);
        // A third craft would make 24, over the limit of 16, so it is refused and the iron stays
        // in the grid.
        assertEquals(Arrays.asList("{\"reset\":\"\"}"), message("recipeFinish", ""));
        assertEquals(IRON, top(user).getItem(0));
    }

    /** A finish refused for money, level or a taken result slot takes neither vitality nor money. */
    @Test
    void aRefusedFinishTakesNothing() {
        ready(PEARLS, "hl 30", "money 40", "level 10");
        user.setLevel(10);
        economy.depositPlayer(user.getName(), 40);
        button(true);
        economy.withdrawPlayer(user.getName(), 40);
        // The money is taken away after the start, so the finish is refused and the window is
        // reset.
        assertEquals(Arrays.asList("{\"noMoney\":40}", "{\"reset\":\"\"}"), message("recipeFinish", ""));
        economy.depositPlayer(user.getName(), 40);
        user.setLevel(0);
        assertEquals(Arrays.asList("{\"noLevel\":10}", "{\"reset\":\"\"}"), message("recipeFinish", ""));
        user.setLevel(10);
        // A stone in the result slot blocks the finish.
        top(user).setItem(10, new ItemStack(Material.STONE));
        message("recipeFinish", "");
        // None of the three refusals took any of the 100 vitality or the 40 money.
        assertEquals(100, exp.getVitality(user));
        assertEquals(40, economy.getBalance(user.getName()));
    }

    @Test
    void aFailedRollOrAChangedWindowIsReported() {
        // With chance -1 the roll fails, yet the grid is still used up and no result is placed.
        ready(PEARLS, "chance -1");
        button(true);
        assertEquals(Arrays.asList("{\"chanceFail\":\"\"}"), message("recipeFinish", ""));
        assertNull(top(user).getItem(0));
        assertNull(top(user).getItem(10));
        // With the grid now empty, the finish fails and the window resets.
        assertEquals(Arrays.asList("{\"fail\":\"\"}", "{\"reset\":\"\"}"), message("recipeFinish", ""));
        top(user).setItem(0, IRON);
        top(user).setItem(10, new ItemStack(Material.STONE));
        assertEquals(Arrays.asList("{\"reset\":\"\"}"), message("recipeFinish", ""));
    }

    /** An RPG result is broadcast when its rolled quality reaches the configured order. */
    @Test
    void anRpgResultOfHighQualityIsBroadcast() {
        ready(RPGMain.api.rpgManager.getRPGItem(1).getNewItem(), "chance 10000");
        button(true);
        // The threshold is read from Settings.I when the craft finishes, so changing it here takes
        // effect; 4 is put back afterwards for the other tests.
        Settings.I.rpgItemQualityBoradCast = 6;
        message("recipeFinish", "");
        assertEquals(1, RPGMain.api.getRPGItem(top(user).getItem(10)).getId());
        assertTrue(op.messages.stream().noneMatch(m -> m.contains("诞生了")));
        top(user).setItem(10, null);
        top(user).setItem(0, IRON);
        Settings.I.rpgItemQualityBoradCast = 1;
        message("recipeFinish", "");
        Settings.I.rpgItemQualityBoradCast = 4;
        assertTrue(last(op).startsWith("§c[系统]§a天空泛起微弱的白光,一件神器§b§l§6圣剑§a品质:"));
    }

    /** A recipe whose RPG item is gone is left out of the list, and its detail has no item. */
    @Test
    void listsByTypeAndDetails() {
        RecipeItem pearls = make("pearls", PEARLS, IRON);
        // The holy recipe is made last, so the type command applies to it.
        make("holy", RPGMain.api.rpgManager.getRPGItem(1).getNewItem(), IRON);
        server.dispatch(op, "hc type 武器");
        assertEquals(Arrays.asList("{\"recipeList\":[{\"id\":1,\"name\":\"holy\",\"item\":{\"type\":\"DIAMOND_SWORD\",\"amount\":1,"
                + "\"damage\":0,\"name\":\"&6圣剑\",\"lore\":[\"§8随机属性,合成后可见\"]}}],\"type\":\"weapon\"}"), message("getList", "weapon"));
        String detail = message("getRecipeDetail", String.valueOf(pearls.getId())).get(0);
        assertTrue(detail.startsWith("{\"recipeDetail\":{\"id\":0,\"name\":\"pearls\",\"recipes\":[{\"type\":false,\"item\":{\"type\":\"IRON_INGOT\",\"amount\":3,"), detail);
        // An unknown id gets no reply.
        assertEquals(Collections.emptyList(), message("getRecipeDetail", "99"));
        RPGMain rpg = RPGMain.api;
        // With a new RPGMain in place of the old one, the holy recipe drops out of the list and
        // its detail keeps only the RPG flag; the finally block restores the old instance.
        server.enable("RPGPlan", new RPGMain());
        try {
            assertEquals(Arrays.asList("{\"recipeList\":[],\"type\":\"weapon\"}"), message("getList", "weapon"));
            assertTrue(message("getRecipeDetail", "1").get(0).contains("\"result\":{\"type\":true},"));
        } finally {
            server.enable("RPGPlan", rpg);
        }
    }

    @Test
    void theResultGoesToThePlayerAndClosingHandsTheWindowBack() {
        ready(PEARLS);
        top(user).setItem(10, PEARLS);
        user.click(10);
        // Clicking the result slot moves the pearls into the player's inventory, here slot 0.
        assertEquals(PEARLS, user.getInventory().getItem(0));
        assertEquals("§c[系统]§a已取出合成物品", last(user));
        top(user).setItem(10, PEARLS);
        top(user).setItem(11, new ItemStack(Material.STONE));
        // Closing returns the grid and the result, with the pearls merging to 16 in slot 0, but
        // the stone in slot 11 is not handed back.
        user.closeInventory();
        assertEquals(IRON, user.getInventory().getItem(1));
        assertEquals(16, user.getInventory().getItem(0).getAmount());
        assertNull(user.getInventory().getItem(2));
    }

    /** What a full inventory cannot take is dropped when the window closes. */
    @Test
    void aFullInventoryCannotTakeTheResult() {
        ready(PEARLS);
        for (int i = 0; i < 36; i++) {
            user.getInventory().setItem(i, new ItemStack(Material.STONE));
        }
        top(user).setItem(10, PEARLS);
        assertEquals(Arrays.asList("{\"invFull\":\"\"}"), sent(() -> user.click(10)));
        server.world.dropped.clear();
        user.closeInventory();
        // The grid's iron cannot be returned to the full inventory, so it is dropped instead.
        assertEquals(IRON, server.world.dropped.get(0).getItemStack());
    }
}
