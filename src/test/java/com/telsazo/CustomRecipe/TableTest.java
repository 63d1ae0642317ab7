/*
 * Plays a player at the advanced crafting table opened from a workbench. The tests cover opening
 * and hints, the result shown when the grid matches, and the chance roll on clicking it. They also
 * cover returning or dropping the grid on closing, and the guide book's pages and recipe details.
 * Grid slots follow ServerTest.GRID, slot 15 holds the result, and slots 17, 45 and 53 act as
 * buttons.
 */
package com.telsazo.CustomRecipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.RPGPlan.RPGMain;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The advanced crafting table, as a player uses it. */
class TableTest extends ServerTest {
    private static final ItemStack SWORD = new ItemStack(Material.DIAMOND_SWORD);
    private static final ItemStack DIAMONDS = new ItemStack(Material.DIAMOND, 2);

    private static PlayerInteractEvent rightClick(Material block, boolean sneaking) {
        user.setSneaking(sneaking);
        Block clicked = () -> block;
        PlayerInteractEvent e = new PlayerInteractEvent(user, Action.RIGHT_CLICK_BLOCK, clicked);
        server.callEvent(e);
        // Sneaking is turned off again so later clicks are not made while sneaking.
        user.setSneaking(false);
        return e;
    }

    /** A recipe of two diamonds for a sword at this chance, and the table open with the diamonds in it. */
    private static Inventory ready(int chance) {
        make("sword", SWORD, DIAMONDS);
        // Chances are out of 10000; the tests use 10000 for a success and 0 for a failure.
        server.dispatch(op, "hc chance " + chance);
        rightClick(Material.WORKBENCH, true);
        // Slot 1 is the first grid slot, matching the recipe's first cell.
        place(user, 1, DIAMONDS);
        return top(user);
    }

    @Test
    void rightClickOnAWorkbenchHintsAndShiftOpensTheTable() {
        // A stone block is left alone and gets no hint.
        assertFalse(rightClick(Material.STONE, true).isCancelled());
        assertTrue(user.messages.isEmpty());
        assertFalse(rightClick(Material.WORKBENCH, false).isCancelled());
        assertEquals("§c[系统]§ashift键+右键工作台可以打开高级合成界面!", last(user));
        assertNull(top(user));
        assertTrue(rightClick(Material.WORKBENCH, true).isCancelled());
        assertEquals("§c§l高级合成台", top(user).getTitle());
    }

    /** Only a grid that matches shows the result, with the hint lore, about 10 ticks later. */
    @Test
    void aMatchingGridShowsTheResult() throws Exception {
        // Diamonds go in the first grid cell and the stick in the fourth, slot 10.
        make("sword", SWORD, DIAMONDS, null, null, new ItemStack(Material.STICK));
        rightClick(Material.WORKBENCH, true);
        Inventory table = top(user);
        place(user, 1, DIAMONDS);
        // 700 ms is longer than a delay of about 10 ticks, 500 ms at 20 ticks a second, so a
        // result still missing shows that the half-filled grid does not match.
        Thread.sleep(700);
        assertNull(table.getItem(15));
        place(user, 10, new ItemStack(Material.STICK));
        ItemStack shown = await(() -> table.getItem(15));
        assertEquals(Material.DIAMOND_SWORD, shown.getType());
        assertEquals(Arrays.asList("§8=============================", "§c§l点击开始合成该物品,有一定几率成功..."),
                shown.getItemMeta().getLore());
    }

    @Test
    void aSuccessfulRollUsesTheGridAndGivesTheResult() {
        Inventory table = ready(10000);
        // The click is cancelled, so the result cannot be picked up as an ordinary item.
        assertTrue(user.click(15).isCancelled());
        assertEquals("§c[系统]§a恭喜你,合成成功!", last(user));
        // The roll consumed the grid, and the sword went to the player's slot 0.
        assertNull(table.getItem(1));
        assertEquals(SWORD, user.getInventory().getItem(0));
    }

    @Test
    void aFailedRollUsesTheGridAndGivesNothing() {
        Inventory table = ready(0);
        user.click(15);
        assertEquals("§c[系统]§a很遗憾,合成失败...", last(user));
        assertNull(table.getItem(1));
        assertNull(user.getInventory().getItem(0));
    }

    /** A full inventory is refused, and the grid it cannot take back is dropped on closing. */
    @Test
    void aFullInventoryIsRefused() {
        Inventory table = ready(10000);
        for (int i = 0; i < 36; i++) {
            user.getInventory().setItem(i, new ItemStack(Material.STONE));
        }
        user.click(15);
        assertEquals("§c[系统]§a背包已满,无法合成,请先清理背包后再试", last(user));
        // The grid is kept when the result cannot be given.
        assertEquals(DIAMONDS, table.getItem(1));
        server.world.dropped.clear();
        user.closeInventory();
        // The full inventory cannot take the diamonds back, so closing drops them.
        assertEquals(DIAMONDS, server.world.dropped.get(0).getItemStack());
    }

    @Test
    void closingHandsTheGridBack() {
        ready(10000);
        place(user, 21, new ItemStack(Material.STICK));
        user.closeInventory();
        assertEquals(DIAMONDS, user.getInventory().getItem(0));
        // Closing returns each grid stack, the diamonds and the extra stick alike.
        assertEquals(new ItemStack(Material.STICK), user.getInventory().getItem(1));
    }

    /** 45 results a page, both ends refused, a result's detail and back. */
    @Test
    void theGuideBookPagesAndShowsDetails() {
        // 45 stone recipes plus the sword make two pages: the stones fill page one and the sword
        // stands alone on page two.
        for (int i = 1; i <= 45; i++) {
            make("stone" + i, new ItemStack(Material.STONE), new ItemStack(Material.STICK, i));
        }
        ready(2500);
        user.click(17);
        assertEquals("§b§l高级合成指南", top(user).getTitle());
        // Slot 45 goes to the previous page and is refused on the first page.
        user.click(45);
        assertEquals("§c[系统]§a已经是第一页了", last(user));
        user.click(53);
        assertEquals(SWORD.getType(), top(user).getItem(0).getType());
        assertEquals("§b⊙§a点击查看合成配方...", top(user).getItem(0).getItemMeta().getLore().get(0));
        assertNull(top(user).getItem(1));
        // Slot 53 goes to the next page and is refused past the last.
        user.click(53);
        assertEquals("§c[系统]§a没有可显示的内容", last(user));
        // Clicking a result opens its detail, with the grid in its slots and the chance in the
        // lore of slot 15.
        user.click(0);
        assertEquals("§c§l合成配方详情", top(user).getTitle());
        assertEquals(DIAMONDS, top(user).getItem(1));
        assertEquals(Arrays.asList("§b⊙§a该配方几率为§e§l2500/10000"), top(user).getItem(15).getItemMeta().getLore());
        // Slot 17 goes back to the page the detail came from, page two.
        user.click(17);
        assertEquals(SWORD.getType(), top(user).getItem(0).getType());
        user.click(45);
        assertEquals(Material.STONE, top(user).getItem(0).getType());
    }

    /** An RPG result is crafted as a new RPG item. */
    @Test
    void anRpgResultGivesANewRpgItem() {
        make("holy", RPGMain.api.rpgManager.getRPGItem(1).getNewItem(), new ItemStack(Material.GOLD_INGOT));
        server.dispatch(op, "hc chance 10000");
        rightClick(Material.WORKBENCH, true);
        place(user, 1, new ItemStack(Material.GOLD_INGOT));
        user.click(15);
        ItemStack crafted = user.getInventory().getItem(0);
        // The crafted item is known to the RPG plugin and carries its display name.
        assertNotNull(RPGMain.api.getRPGItem(crafted));
        assertEquals("§6圣剑", crafted.getItemMeta().getDisplayName());
    }
}
