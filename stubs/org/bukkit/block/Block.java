// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.block;

import java.util.Map;

import org.bukkit.Material;

/** The block at one place of a world: reading and setting it reads and changes the world. */
public class Block {
    private final Map<String, Material> blocks;
    private final String place;

    public Block(Map<String, Material> blocks, String place) {
        this.blocks = blocks;
        this.place = place;
    }

    public Material getType() {
        return blocks.getOrDefault(place, Material.AIR);
    }

    public void setType(Material type) {
        if (type == Material.AIR) blocks.remove(place);
        else blocks.put(place, type);
    }
}
