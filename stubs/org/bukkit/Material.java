// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit;

public enum Material {
    AIR, LIGHT, LEATHER_BOOTS, SWEET_BERRIES, GLOW_BERRIES, COOKED_RABBIT, BAKED_POTATO, APPLE, DRIED_KELP,
    HONEY_BOTTLE, BREAD;

    /** The material of that exact name, or null where there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
