// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Blocks by "x y z"; a place that none was set at holds AIR. */
public class World {
    private final Server server;
    private final Map<String, Material> blocks = new TreeMap<>();

    World(Server server) {
        this.server = server;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, x + " " + y + " " + z);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        // Every online player sees it here; Bukkit reaches only players nearby.
        for (Player player : server.getOnlinePlayers()) {
            server.print(player.getName(), new TextComponent("sees " + count + " " + particle + " at " + location));
        }
    }

    @Override
    public String toString() {
        return "blocks " + blocks;
    }
}
