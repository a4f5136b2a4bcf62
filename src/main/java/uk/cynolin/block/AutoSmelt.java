/*
 * Turns ore broken by a survival player into its product, placed straight in the inventory, when
 * UseAutoSmelt is on. For each of six ores the handler clears the block's drops, gives the product
 * through InventoryCheck.giveItem, sets the block to AIR and then calls
 * InventoryCheck.inventoryCheck to warn on a full inventory. FortuneAutoSmelt decides whether the
 * count scales with the tool's Fortune level, but lapis scales with Fortune even when that setting
 * is off. Any other block type is left untouched by this handler.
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

/**
 * Reads its settings from the plugin's config on every break rather than caching them.
 */
public class AutoSmelt implements Listener {

    private Main main;

    public AutoSmelt(Main pl) {
        this.main = pl;
    }


    /**
     * MONITOR runs after the lower priorities, and ignoreCancelled skips breaks already cancelled,
     * so no item is given for a break that will not happen.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onSmeltOre(BlockBreakEvent e) {
        Player player = e.getPlayer();
        Block block = e.getBlock();

        // Only survival players are handled; in any other game mode the method does nothing.
        if (player.getGameMode() == GameMode.SURVIVAL) {
            // When UseAutoSmelt is false no ore is touched, whatever FortuneAutoSmelt says.
            if (main.getConfig().getBoolean("UseAutoSmelt")) {
                // FortuneAutoSmelt on means a Fortune tool scales the count of every ore; when it
                // is off only the lapis branch at the end still scales.
                if (main.getConfig().getBoolean("FortuneAutoSmelt")) {
                    // LOOT_BONUS_BLOCKS is the Fortune enchantment; a tool without it takes the
                    // later branch, which gives one item per ore.
                    if (player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
                        // Iron and gold ore give ingots, as if smelted, while emerald, diamond,
                        // coal and lapis ore give their usual mined item.
                        if (block.getType().equals(Material.EMERALD_ORE)) {
                            int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                            int multiplier = main.getConfig().getInt("FortuneMultiplier");
                            e.getBlock().getDrops().clear();
                            Random rand = new Random();
                            // The count runs from 1 to fortune times multiplier: with Fortune 3
                            // and a FortuneMultiplier of 2, nextInt(6) returns 0 to 5, so 1 to 6
                            // emeralds are given. A multiplier of zero or less makes the bound
                            // non-positive, so nextInt throws IllegalArgumentException before any
                            // item is given.
                            int i = rand.nextInt(fortune * multiplier) + 1;
                            ItemStack drops = new ItemStack(Material.EMERALD, i);
                            // giveItem drops at the player's feet whatever does not fit;
                            // inventoryCheck then warns.
                            InventoryCheck.giveItem(player, drops);
                            // Setting the block to AIR after giving the item means a listener that
                            // handles this same break later sees AIR instead of the ore.
                            e.getBlock().setType(Material.AIR);
                            // Called after the item is placed, so the warning reflects whether
                            // that item used up the last empty slot; the boolean it returns is not
                            // used here.
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.DIAMOND_ORE)) {
                            // Same steps as the emerald branch with DIAMOND; every ore branch
                            // keeps the order clear drops, give item, set AIR, check inventory.
                            int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                            int multiplier = main.getConfig().getInt("FortuneMultiplier");
                            e.getBlock().getDrops().clear();
                            Random rand = new Random();
                            int i = rand.nextInt(fortune * multiplier) + 1;
                            ItemStack drops = new ItemStack(Material.DIAMOND, i);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.GOLD_ORE)) {
                            int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                            int multiplier = main.getConfig().getInt("FortuneMultiplier");
                            e.getBlock().getDrops().clear();
                            Random rand = new Random();
                            int i = rand.nextInt(fortune * multiplier) + 1;
                            ItemStack drops = new ItemStack(Material.GOLD_INGOT, i);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.IRON_ORE)) {
                            int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                            int multiplier = main.getConfig().getInt("FortuneMultiplier");
                            e.getBlock().getDrops().clear();
                            Random rand = new Random();
                            int i = rand.nextInt(fortune * multiplier) + 1;
                            ItemStack drops = new ItemStack(Material.IRON_INGOT, i);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.COAL_ORE)) {
                            int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                            int multiplier = main.getConfig().getInt("FortuneMultiplier");
                            e.getBlock().getDrops().clear();
                            Random rand = new Random();
                            int i = rand.nextInt(fortune * multiplier) + 1;
                            ItemStack drops = new ItemStack(Material.COAL, i);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.LAPIS_ORE)) {
                            int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                            int multiplier = main.getConfig().getInt("FortuneMultiplier");
                            e.getBlock().getDrops().clear();
                            Random rand = new Random();
                            int i = rand.nextInt(fortune * multiplier) + 1;
                            // Lapis is given as INK_SACK with data value 4, not as a material of
                            // its own.
                            ItemStack drops = new ItemStack(Material.INK_SACK, i, (short) 4);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        }
                    } else {
                        // The tool has no Fortune here, so each ore gives exactly one item; only
                        // lapis goes through the random count.
                        if (block.getType().equals(Material.EMERALD_ORE)) {
                            e.getBlock().getDrops().clear();
                            ItemStack drops = new ItemStack(Material.EMERALD);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.DIAMOND_ORE)) {
                            e.getBlock().getDrops().clear();
                            ItemStack drops = new ItemStack(Material.DIAMOND);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.GOLD_ORE)) {
                            e.getBlock().getDrops().clear();
                            ItemStack drops = new ItemStack(Material.GOLD_INGOT);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.IRON_ORE)) {
                            e.getBlock().getDrops().clear();
                            ItemStack drops = new ItemStack(Material.IRON_INGOT);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.COAL_ORE)) {
                            e.getBlock().getDrops().clear();
                            ItemStack drops = new ItemStack(Material.COAL);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        } else if (block.getType().equals(Material.LAPIS_ORE)) {
                            // In this branch the tool lacks Fortune, so fortune is 0, the guarded
                            // bound is 1 and nextInt(1) always returns 0, making the count exactly
                            // one.
                            int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                            int multiplier = main.getConfig().getInt("FortuneMultiplier");
                            e.getBlock().getDrops().clear();
                            Random rand = new Random();
                            // without fortune the bound would be 0, so drop at least one
                            int i = rand.nextInt(Math.max(fortune * multiplier, 1)) + 1;
                            ItemStack drops = new ItemStack(Material.INK_SACK, i, (short) 4);
                            InventoryCheck.giveItem(player, drops);
                            e.getBlock().setType(Material.AIR);
                            InventoryCheck.inventoryCheck(player);
                        }
                    }
                } else {
                    // FortuneAutoSmelt is off: each ore gives one item regardless of the tool,
                    // except lapis, which still uses the Fortune level.
                    if (block.getType().equals(Material.EMERALD_ORE)) {
                        e.getBlock().getDrops().clear();
                        ItemStack drops = new ItemStack(Material.EMERALD);
                        InventoryCheck.giveItem(player, drops);
                        e.getBlock().setType(Material.AIR);
                        InventoryCheck.inventoryCheck(player);
                    } else if (block.getType().equals(Material.DIAMOND_ORE)) {
                        e.getBlock().getDrops().clear();
                        ItemStack drops = new ItemStack(Material.DIAMOND);
                        InventoryCheck.giveItem(player, drops);
                        e.getBlock().setType(Material.AIR);
                        InventoryCheck.inventoryCheck(player);
                    } else if (block.getType().equals(Material.GOLD_ORE)) {
                        e.getBlock().getDrops().clear();
                        ItemStack drops = new ItemStack(Material.GOLD_INGOT);
                        InventoryCheck.giveItem(player, drops);
                        e.getBlock().setType(Material.AIR);
                        InventoryCheck.inventoryCheck(player);
                    } else if (block.getType().equals(Material.IRON_ORE)) {
                        e.getBlock().getDrops().clear();
                        ItemStack drops = new ItemStack(Material.IRON_INGOT);
                        InventoryCheck.giveItem(player, drops);
                        e.getBlock().setType(Material.AIR);
                        InventoryCheck.inventoryCheck(player);
                    } else if (block.getType().equals(Material.COAL_ORE)) {
                        e.getBlock().getDrops().clear();
                        ItemStack drops = new ItemStack(Material.COAL);
                        InventoryCheck.giveItem(player, drops);
                        e.getBlock().setType(Material.AIR);
                        InventoryCheck.inventoryCheck(player);
                    } else if (block.getType().equals(Material.LAPIS_ORE)) {
                        // With Fortune 2 and multiplier 3 the bound is 6, giving 1 to 6 lapis
                        // lazuli; without Fortune it is 1.
                        int fortune = player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                        // Math.max below also keeps the bound at 1 or more when FortuneMultiplier
                        // is zero or negative, so this branch cannot make nextInt throw.
                        int multiplier = main.getConfig().getInt("FortuneMultiplier");
                        e.getBlock().getDrops().clear();
                        Random rand = new Random();
                        // without fortune the bound would be 0, so drop at least one
                        int i = rand.nextInt(Math.max(fortune * multiplier, 1)) + 1;
                        ItemStack drops = new ItemStack(Material.INK_SACK, i, (short) 4);
                        InventoryCheck.giveItem(player, drops);
                        e.getBlock().setType(Material.AIR);
                        InventoryCheck.inventoryCheck(player);
                    }
                }
            }
        }
    }

}
