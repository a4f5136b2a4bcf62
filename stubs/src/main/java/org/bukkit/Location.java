/* Stand-in for the Bukkit API: a place in a world, only handed on here. */
package org.bukkit;

public class Location {

    /**
     * The world is not stored, unlike Bukkit's Location.
     */
    public Location(World world) {
    }
}
