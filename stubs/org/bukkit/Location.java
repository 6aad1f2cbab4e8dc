// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit;

import org.bukkit.block.Block;

/** A place in a world; it never changes, so a moving player takes a new one. */
public class Location {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
