/* Stand-in for the Bukkit API: a world, known by its name, that keeps the items dropped in it. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // Only recorded; Bukkit spawns an item entity.
        droppedItems.add(item);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }
}
