/* Stand-in for the Bukkit API: anything that lives in a world. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final World world;

    public Entity(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world);
    }
}
