/* Stand-in for the Bukkit API: a player's 36 inventory slots. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    /** The slots, with null for an empty one. */
    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Tops up stacks of the same item to 64, then fills empty slots; returns what does not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            if (item.getType() == Material.AIR) {
                continue;
            }
            int left = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < slots.length && left > 0; i++) {
                    if (pass == 1 && slots[i] == null) {
                        slots[i] = new ItemStack(item.getType(), 0, item.getDurability());
                    }
                    if (slots[i] != null && slots[i].isSimilar(item)) {
                        // Every material stacks to 64 here; Bukkit uses each material's own
                        // maximum.
                        int put = Math.min(left, 64 - slots[i].getAmount());
                        slots[i].setAmount(slots[i].getAmount() + put);
                        left -= put;
                    }
                }
            }
            if (left > 0) {
                leftover.put(n, new ItemStack(item.getType(), left, item.getDurability()));
            }
        }
        return leftover;
    }
}
