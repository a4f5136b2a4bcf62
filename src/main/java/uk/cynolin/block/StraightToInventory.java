/*
 * Puts what a survival player breaks straight into their inventory when UseAutoInventory is on and
 * the block's world is not in AutoInventoryBlackListWorlds. Without Silk Touch, grass, leaves,
 * gravel, tall grass and ender chests get their own results and every other block is given as
 * itself through asItem; with Silk Touch every block goes through asItem. Each path clears the
 * drops, gives through InventoryCheck.giveItem, sets the block to AIR and calls inventoryCheck.
 */
package uk.cynolin.block;

import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

import uk.cynolin.InventoryCheck;
import uk.cynolin.Main;

public class StraightToInventory implements Listener {

Main main;

    public StraightToInventory(Main pl) {
        this.main = pl;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        Player player = e.getPlayer();
        Block block = e.getBlock();

        if (!(player.getGameMode() == GameMode.SURVIVAL)) {
            return;
        }

        if (!main.getConfig().getBoolean("UseAutoInventory")) {
            return;
        }

        if (main.getConfig().getList("AutoInventoryBlackListWorlds").contains(block.getWorld().getName())) {
            return;
        }

        // With Silk Touch the special cases are skipped, so grass and leaves come back as
        // themselves.
        if (!player.getItemInHand().containsEnchantment(Enchantment.SILK_TOUCH)) {
            if (block.getType().equals(Material.GRASS)) {
                e.getBlock().getDrops().clear();
                ItemStack drops = new ItemStack(Material.DIRT);
                InventoryCheck.giveItem(player, drops);
                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);
            } else if (block.getType().equals(Material.LEAVES)) {
                e.getBlock().getDrops().clear();
                Random rand = new Random();
                Random rand1 = new Random();
                // The two rolls are independent: 10 comes up one time in ten for a sapling and 20
                // one time in twenty for an apple, so a leaf block can give both, one or nothing.
                int saplingRoll = rand.nextInt(10) + 1;
                int appleRoll = rand1.nextInt(20) + 1;
                if (saplingRoll == 10) {
                    ItemStack is = new ItemStack(Material.SAPLING);
                    InventoryCheck.giveItem(player, is);
                    e.getBlock().setType(Material.AIR);
                    InventoryCheck.inventoryCheck(player);
                }
                if (appleRoll == 20) {
                    ItemStack is = new ItemStack(Material.APPLE);
                    InventoryCheck.giveItem(player, is);
                    e.getBlock().setType(Material.AIR);
                    InventoryCheck.inventoryCheck(player);
                }

                // Runs whether or not a roll hit, so the leaves are removed even when nothing is
                // given.
                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);

            } else if (block.getType().equals(Material.GRAVEL)) {
                e.getBlock().getDrops().clear();
                Random rand = new Random();
                // One break in ten, when i is 10, gives flint instead of gravel.
                int i = rand.nextInt(10) + 1;
                if (i == 10) {
                    ItemStack is = new ItemStack(Material.FLINT);
                    InventoryCheck.giveItem(player, is);
                    e.getBlock().setType(Material.AIR);
                    InventoryCheck.inventoryCheck(player);
                } else {
                    ItemStack drops = new ItemStack(Material.GRAVEL);
                    InventoryCheck.giveItem(player, drops);
                }

                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);

            } else if (block.getType().equals(Material.LONG_GRASS)) {
                // Tall grass gives nothing; it is only removed.
                e.getBlock().getDrops().clear();
                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);
            } else if (block.getType().equals(Material.ENDER_CHEST)) {
                e.getBlock().getDrops().clear();
                ItemStack is = new ItemStack(Material.ENDER_CHEST);
                InventoryCheck.giveItem(player, is);
                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);
            } else {
                e.getBlock().getDrops().clear();
                // This branch gives the block's own material, so for a block whose usual drop is
                // another item, such as diamond ore dropping a diamond, the player gets the block
                // itself.
                ItemStack is = asItem(block);
                InventoryCheck.giveItem(player, is);
                e.getBlock().setType(Material.AIR);
                InventoryCheck.inventoryCheck(player);
            }
        } else {
            e.getBlock().getDrops().clear();
            ItemStack is = asItem(block);
            InventoryCheck.giveItem(player, is);
            e.getBlock().setType(Material.AIR);
            InventoryCheck.inventoryCheck(player);
        }
    }

    /** One of the block as an item, with the data value of its own drop, such as a wool colour. */
    private static ItemStack asItem(Block block) {
        // Keeps the data value of the last drop whose material matches the block; when none
        // matches, as when a block drops a different item, it stays 0.
        short data = 0;
        for (ItemStack drop : block.getDrops()) {
            if (drop.getType() == block.getType()) {
                data = drop.getDurability();
            }
        }
        return new ItemStack(block.getType(), 1, data);
    }
}
