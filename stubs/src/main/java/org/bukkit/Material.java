// Stand-in for the Bukkit API (see README): only the members SatellitePlugin calls.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import standin.StandInBlock;

public enum Material {
    AIR, IRON_BLOCK, BARRIER, LIME_STAINED_GLASS_PANE, BLACK_STAINED_GLASS_PANE, EMERALD, BOOK, ARROW,
    DIAMOND, IRON_INGOT, GOLD_INGOT, NETHERITE_SCRAP, BLAZE_ROD, ENDER_PEARL, GHAST_TEAR,
    SHULKER_SHELL, EXPERIENCE_BOTTLE, ENCHANTED_GOLDEN_APPLE, NETHER_STAR, HEART_OF_THE_SEA,
    TOTEM_OF_UNDYING, ANCIENT_DEBRIS, ECHO_SHARD, DISC_FRAGMENT_5;

    public BlockData createBlockData() {
        return new StandInBlock(this, null);
    }
}
