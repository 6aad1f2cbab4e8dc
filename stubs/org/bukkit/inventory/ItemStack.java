// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        meta = stack.getItemMeta();
        enchantments.putAll(stack.enchantments);
    }

    public Material getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta; setItemMeta stores the change. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        // Skips Bukkit's checks, which throw IllegalArgumentException for a level out of range or
        // an item the enchantment cannot go on.
        addUnsafeEnchantment(enchantment, level);
    }

    public int removeEnchantment(Enchantment enchantment) {
        Integer level = enchantments.remove(enchantment);
        return level == null ? 0 : level;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return enchantments.containsKey(enchantment);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && type == stack.type && amount == stack.amount
                && meta.equals(stack.meta) && enchantments.equals(stack.enchantments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta, enchantments);
    }

    @Override
    public String toString() {
        return type + " x" + amount + " " + meta + " " + enchantments;
    }
}
