/*
 * Gives survival players the broken block itself, placed straight in their inventory, when
 * UseFortuneBlocks is on, their world is named in FortuneWorlds and the block's material name is
 * in FortuneBlocks. With a Fortune tool the count is random from 1 to the Fortune level times
 * FortuneMultiplier; otherwise it is one. Like the ore handler, it clears drops, gives the item,
 * sets the block to AIR and then checks the inventory.
 */
package uk.cynolin.block;

import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

import uk.cynolin.InventoryCheck;
import uk.cynolin.Main;

public class BlockFortune implements Listener {

    private Main main;

    public BlockFortune(Main pl) {
        this.main = pl;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockFortune(BlockBreakEvent e) {
        Player player = e.getPlayer();
        // Read once, before setType(AIR) below, so the given stack keeps the broken block's
        // material.
        Material blockname = e.getBlock().getType();

        if (!main.getConfig().getBoolean("UseFortuneBlocks")) {
            return;
        }

        if (player.getGameMode() != GameMode.SURVIVAL) {
            return;
        }

        if (!main.getConfig().getList("FortuneWorlds").contains(player.getWorld().getName())) {
            return;
        }

        // Compares against the enum name exactly and case-sensitively, such as DIAMOND_ORE.
        if (main.getConfig().getStringList("FortuneBlocks").contains(blockname.name())) {
            if (player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
                int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                int multiplier = main.getConfig().getInt("FortuneMultiplier");
                e.getBlock().getDrops().clear();
                Random rand = new Random();
                int i = rand.nextInt(fortune * multiplier) + 1;
                ItemStack drops = new ItemStack(blockname, i);
                InventoryCheck.giveItem(player, drops);
                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);
            } else {
                e.getBlock().getDrops().clear();
                ItemStack drops = new ItemStack(blockname);
                InventoryCheck.giveItem(player, drops);
                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);
            }
        }
    }
}
