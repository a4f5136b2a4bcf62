/* Stand-in for the Bukkit API: the materials that the plugin, its config and the example use. */
package org.bukkit;

public enum Material {
    /**
     * Bukkit's enum has many more.
     */
    AIR, STONE, GRASS, DIRT, LONG_GRASS, LEAVES, SAPLING, APPLE, GRAVEL, FLINT, ENDER_CHEST, GLOWSTONE, MELON_BLOCK, WOOL,
    COAL_ORE, COAL, IRON_ORE, IRON_INGOT, GOLD_ORE, GOLD_INGOT, DIAMOND_ORE, DIAMOND, EMERALD_ORE, EMERALD,
    LAPIS_ORE, INK_SACK, DIAMOND_PICKAXE
}
