// Stand-in for RPGPlan's qualities (stubs/, see README): five orders, read back from an item's lore.
package com.telsazo.RPGPlan.Data.Quality;

import java.util.List;
import java.util.Random;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.inventory.ItemStack;

@Getter
@AllArgsConstructor
public class QualityData {
    private static final QualityData[] QUALITIES = {new QualityData(1, "§f普通"), new QualityData(2, "§a优秀"),
            new QualityData(3, "§9稀有"), new QualityData(4, "§5史诗"), new QualityData(5, "§6传说")};
    private static final Random RANDOM = new Random();
    private final int order;
    private final String text;

    public static QualityData roll() {
        return QUALITIES[RANDOM.nextInt(QUALITIES.length)];
    }

    public static QualityData getItemQuality(ItemStack item) {
        List<String> lore = item.getItemMeta().getLore();
        for (QualityData quality : QUALITIES) {
            if (lore != null && lore.contains(quality.text)) {
                return quality;
            }
        }
        return null;
    }
}
