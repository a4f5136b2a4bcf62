/* Stand-in for the Bukkit API: the sounds that the plugin's config names. */
package org.bukkit;

public enum Sound {
    NOTE_PLING
}
