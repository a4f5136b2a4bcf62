/* Stand-in for the Bukkit API: the potion effects that the plugin gives. */
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION
}
