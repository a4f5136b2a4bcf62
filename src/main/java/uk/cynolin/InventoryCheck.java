package uk.cynolin;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Reports a full inventory to the player; the static main field is set by the constructor, so an
 * instance must be made before inventoryCheck is first called.
 */
public class InventoryCheck {

    static Main main;

    public InventoryCheck(Main pl) {
        main = pl;
    }

    public static boolean inventoryCheck(final Player player) {
        boolean isFull = true;

        // Only a null slot counts as room, so a partly filled stack of the same item still reads
        // as full.
        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null) {
                isFull = false;
                break;
            }
        }

        if (isFull) {
            player.sendMessage(main.getConfig().getString("FullInventoryMessage").replaceAll("&", "§"));
            if (main.getConfig().getBoolean("FullInventorySound")) {
                // Sound.valueOf throws if the configured name is not a Sound constant; volume and
                // pitch are read as whole numbers.
                player.playSound(player.getLocation(), Sound.valueOf(main.getConfig().getString("FullInventory.Sound")), main.getConfig().getInt("FullInventory.Volume"), main.getConfig().getInt("FullInventory.Pitch"));
            }
        }

        return isFull;
    }

    /** Adds the item to the player's inventory and drops at their feet whatever does not fit. */
    public static void giveItem(final Player player, ItemStack item) {
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            // A block another listener has already taken gives AIR, which cannot be dropped.
            if (left.getType() != Material.AIR) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
        }
    }
}
