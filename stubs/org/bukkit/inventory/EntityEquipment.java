// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
    private final PlayerInventory inventory;

    public EntityEquipment(PlayerInventory inventory) {
        this.inventory = inventory;
    }

    /** The worn boots, or an AIR stack when none. */
    public ItemStack getBoots() {
        ItemStack boots = inventory.getBoots();
        return boots != null ? boots : new ItemStack(Material.AIR, 1);
    }
}
