// Stand-in for the Minecraft server's console (see README.md): it loads the plugin on the stand-in
// server and reads one command a line from standard input. Not the real server.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        JavaPlugin plugin = server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                run(server, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("Cannot do '" + line.trim() + "': " + e.getMessage());
            }
        }
        // Disables just this plugin; the real server also saves worlds.
        plugin.onDisable();
    }

    private static void run(Server server, String[] w) throws InterruptedException {
        switch (w[0]) {
            case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
            case "eat" -> server.getPluginManager().callEvent(
                    new PlayerItemConsumeEvent(player(server, w[1]), new ItemStack(Material.valueOf(w[2]), 1)));
            case "hurt" -> {
                EntityDamageEvent event = new EntityDamageEvent(player(server, w[1]), EntityDamageEvent.DamageCause.valueOf(w[2]));
                server.getPluginManager().callEvent(event);
                System.out.println(w[1] + (event.isCancelled() ? ": the damage is cancelled" : ": takes the damage"));
            }
            case "move" -> player(server, w[1]).teleport(new Location(server.getWorld(),
                    Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            case "wear" -> player(server, w[1]).getInventory().setBoots(new ItemStack(Material.valueOf(w[2]), 1));
            case "show" -> System.out.println(player(server, w[1]) + "\n" + server.getWorld());
            case "wait" -> {
                // Ticks advance only during wait, unlike the real server, which ticks 20 times a
                // second.
                for (long ticks = Math.round(Double.parseDouble(w[1]) * 20); ticks > 0; ticks--) {
                    Thread.sleep(50);
                    server.tick();
                }
            }
            case "cmd" -> server.dispatchCommand(w[1].equals("console") ? server.getConsoleSender() : player(server, w[1]),
                    String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
            default -> System.out.println("Unknown line; the commands are join, eat, hurt, move, wear, show, wait, cmd and stop.");
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }
}
