// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GRAY('7'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
