/* Stand-in for the Bukkit API: a stack of one material and data value, with its enchantments. */
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

    private final Material type;
    private int amount;
    private final short durability;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The data value, such as 4 for lapis lazuli among the ink sacks. */
    public short getDurability() {
        return durability;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return enchantments.containsKey(enchantment);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /** Whether the two stack together: the same material and data value, whatever the amounts. */
    public boolean isSimilar(ItemStack other) {
        // Unlike Bukkit, enchantments are not compared, and a null argument throws instead of
        // giving false.
        return type == other.type && durability == other.durability;
    }

    @Override
    public String toString() {
        return amount + " x " + type + (durability == 0 ? "" : ":" + durability);
    }
}
