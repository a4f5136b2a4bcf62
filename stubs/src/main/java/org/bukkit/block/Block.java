/* Stand-in for the Bukkit API: a block in a world. */
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

    private final World world;
    private Material type;
    private byte data;

    public Block(World world, Material type) {
        this.world = world;
        this.type = type;
    }

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public void setData(byte data) {
        this.data = data;
    }

    /** What the block would drop: one of itself with its data value, in a new collection that may be cleared. */
    public Collection<ItemStack> getDrops() {
        // Always itself, unlike Bukkit's natural drops.
        return new ArrayList<>(Collections.singletonList(new ItemStack(type, 1, data)));
    }
}
