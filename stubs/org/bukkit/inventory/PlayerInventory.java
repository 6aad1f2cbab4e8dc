// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.inventory;

/** The player's worn boots: getBoots() is the worn item itself, or null when none. */
public class PlayerInventory {
    private ItemStack boots;

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    /** Takes every stack equal to item out. */
    public void remove(ItemStack item) {
        if (item.equals(boots)) boots = null;
    }
}
