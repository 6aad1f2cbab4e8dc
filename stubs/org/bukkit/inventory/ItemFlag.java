// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
