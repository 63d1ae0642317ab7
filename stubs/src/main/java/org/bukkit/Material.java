// Stand-in for Bukkit's Material (stubs/, see README): the 1.12 ids and stack sizes of the few
// materials the plugin and its tests use.
package org.bukkit;

public enum Material {
    AIR(0, 0), STONE(1, 64), WORKBENCH(58, 64), STAINED_GLASS_PANE(160, 64), BARRIER(166, 64),
    DIAMOND(264, 64), IRON_INGOT(265, 64), GOLD_INGOT(266, 64), DIAMOND_SWORD(276, 1), STICK(280, 64),
    BOOK(340, 64), ENDER_PEARL(368, 16);

    private final int id;
    private final int maxStack;

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    @Deprecated
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
