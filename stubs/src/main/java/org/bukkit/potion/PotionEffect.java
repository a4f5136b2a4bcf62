/* Stand-in for the Bukkit API: a potion effect; the stand-in server keeps no time, so only its type counts. */
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;

    /**
     * Bukkit keeps the duration and amplifier; this drops them.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
