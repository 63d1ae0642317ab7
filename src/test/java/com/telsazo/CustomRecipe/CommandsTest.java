/*
 * Runs /hc as the operator, the console and the non-op player, then checks the chat lines sent
 * back and the recipes left in RecipeItem.recipeSet. Recipes come from make in ServerTest, which
 * leaves the new recipe selected. Setting commands that follow therefore apply to it until sel
 * picks another.
 */
package com.telsazo.CustomRecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.CustomRecipe.Data.ItemData;
import com.telsazo.CustomRecipe.Data.RecipeItem;
import com.telsazo.CustomRecipe.Data.RecipeType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The /hc commands, as an operator types them. */
class CommandsTest extends ServerTest {
    private static final ItemStack SWORD = new ItemStack(Material.DIAMOND_SWORD);
    private static final ItemStack IRON = new ItemStack(Material.IRON_INGOT, 3);
    private static final ItemStack STICK = new ItemStack(Material.STICK);

    private static void hc(String args) {
        server.dispatch(op, "hc " + args);
    }

    @Test
    void usageListsEveryRecipeType() {
        server.dispatch(op, "hc");
        // With no arguments the usage is sent, starting with the create line.
        assertEquals("§a/hc create [名字]      §e§l将手上的物品创建一个指定几率合成", op.messages.get(0));
        for (RecipeType type : RecipeType.values()) {
            // Each display name appears as a line of its own.
            assertTrue(op.messages.contains("§a" + type.getName()));
        }
    }

    /** Only the grid takes items; closing saves it in slot order. */
    @Test
    void createOpensTheEditorAndClosingSavesTheGrid() {
        // create takes the result from the hand, here inventory slot 0.
        op.getInventory().setItem(0, SWORD);
        hc("create sword");
        assertEquals("§c设置你的合成配方,关闭后保存", top(op).getTitle());
        assertEquals(SWORD, top(op).getItem(15));
        // The result slot 15 and the non-grid slot 4 refuse clicks; only the nine grid slots take
        // items.
        assertTrue(op.click(15).isCancelled());
        assertTrue(op.click(4).isCancelled());
        place(op, 3, IRON);
        place(op, 19, STICK);
        assertEquals(IRON, top(op).getItem(3));
        op.closeInventory();
        assertEquals("§c[系统]§a配方§b§lDIAMOND_SWORD§a已经成功设置合成配方,几率为§e§l0/10000", last(op));
        // Slot 3 is grid index 2 and slot 19 is index 6; each cell keeps a one-item stack with its
        // count apart, so the three iron read as amount 3 and a single IRON_INGOT.
        ItemData[] grid = RecipeItem.getRecipe("sword").getRecipes();
        assertEquals(3, grid[2].getAmount());
        assertEquals(new ItemStack(Material.IRON_INGOT), grid[2].getItem());
        assertEquals(new ItemStack(Material.STICK), grid[6].getItem());
        // The seven untouched cells are null.
        assertEquals(7, Arrays.stream(grid).filter(d -> d == null).count());
        assertEquals(SWORD, RecipeItem.getRecipe("sword").getResult().getItem());
    }

    @Test
    void createRefusesAnEmptyHandAnExistingNameAndNoName() {
        hc("create sword");
        // An empty hand is refused.
        assertEquals("§c[系统]§a请将你要生成的合成结果物品放在手上输入此命令", last(op));
        make("sword", SWORD, IRON);
        op.getInventory().setItem(0, STICK);
        hc("create sword");
        assertEquals("§c[系统]§a该配方名称已经存在!", last(op));
        hc("create");
        assertEquals("§a/hc create [名字]      §e§l将手上的物品创建一个指定几率合成", last(op));
        // None of the three refusals opened an editor or added a recipe.
        assertNull(top(op));
        assertEquals(1, RecipeItem.recipeSet.size());
    }

    @Test
    void settingsChangeTheSelectedRecipe() {
        hc("chance 10");
        assertEquals("§c[系统]§a请先选择合成配方", last(op));
        make("a", SWORD, IRON);
        make("b", STICK, IRON);
        hc("sel nothing");
        assertEquals("§c[系统]§a该配方不存在!", last(op));
        hc("sel a");
        assertEquals("§c[系统]§a选择合成配方成功", last(op));
        RecipeItem ri = RecipeItem.getRecipe("a");
        for (String setting : new String[] {"chance 2500", "level 30", "money 100", "time 5", "hl 7", "draw",
                "boradcast &a<player>合成了<recipe>", "type 武器"}) {
            hc(setting);
        }
        assertEquals(2500, ri.getChance());
        assertEquals(30, ri.getNeedLevel());
        assertEquals(100, ri.getNeedMoney());
        // time 5 is stored as 20, while time 200 below is kept, so the command raises values under
        // 20.
        assertEquals(20, ri.getNeedTimeTick());
        assertEquals(7, ri.getNeedVitality());
        assertTrue(ri.isNeedDraw());
        // The & colour codes are turned into §.
        assertEquals("§a<player>合成了<recipe>", ri.getBoradCast());
        assertEquals(RecipeType.weapon, ri.getType());
        hc("time 200");
        // draw toggles, so a second call turns it off.
        hc("draw");
        // An unknown type name falls back to other.
        hc("type 无此类型");
        assertEquals(200, ri.getNeedTimeTick());
        assertFalse(ri.isNeedDraw());
        assertEquals(RecipeType.other, ri.getType());
        // Recipe b was not selected, so it is untouched.
        assertEquals(0, RecipeItem.getRecipe("b").getChance());
    }

    @Test
    void changeReopensTheEditorWithTheGridAndSavesTheNewOne() {
        make("sword", SWORD, IRON);
        hc("change");
        // Slot 1 is the first grid slot, filled from grid cell 0.
        assertEquals(IRON, top(op).getItem(1));
        top(op).setItem(1, null);
        top(op).setItem(21, STICK);
        op.closeInventory();
        ItemData[] grid = RecipeItem.getRecipe("sword").getRecipes();
        assertNull(grid[0]);
        // Slot 21 is the last grid slot, index 8.
        assertEquals(new ItemStack(Material.STICK), grid[8].getItem());
        // The edit replaced the grid of the same recipe instead of adding a new recipe.
        assertEquals(1, RecipeItem.recipeSet.size());
    }

    @Test
    void listAndDelete() {
        make("sword", SWORD, IRON);
        hc("money 5");
        // The list line shows the type's display name, chance, money, level, draw and time.
        hc("list");
        assertEquals("§8[§d其他§8] §8[§csword§8]----§a几率:§b§l0/10000 §a金币:§b§l5 §a需要等级:§b§l0 §a需要图纸:§b§lfalse §a需要时间:§b§l0tick",
                last(op));
        hc("del nothing");
        assertEquals("§c[系统]§a该配方不存在!", last(op));
        hc("del sword");
        assertEquals("§c[系统]§a删除配方§b§lsword§a成功", last(op));
        assertTrue(RecipeItem.recipeSet.isEmpty());
    }

    /** The console is refused player commands; a non-op is ignored but may open the client window. */
    @Test
    void consoleAndNonOpPlayers() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The console's reply goes to standard output, so System.out is swapped for a buffer and
        // restored in finally.
        System.setOut(new PrintStream(printed, true));
        try {
            server.dispatch(server.console, "hc list");
        } finally {
            System.setOut(out);
        }
        assertEquals("只能以玩家身份执行.", printed.toString().trim());
        server.dispatch(user, "hc");
        server.dispatch(user, "hc sel sword");
        // The non-op gets no reply to either command.
        assertTrue(user.messages.isEmpty());
        server.dispatch(user, "hc open");
        // open is allowed and shows the client window's title.
        assertEquals("§a高级合成台", top(user).getTitle());
    }
}
