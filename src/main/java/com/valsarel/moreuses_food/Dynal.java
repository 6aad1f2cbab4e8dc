/*
 * Makes a player who eats the item named at bettervision.item carry a light: a LIGHT block is
 * placed at their feet and moved to their current position once a second while the action bar
 * counts down. The type each lit spot held is remembered in block[0] and its location in pos[0],
 * so the spot can be put back when the light moves or the timer ends. Each player's last accepted
 * use is stored in cd, and another bite within bettervision.duration milliseconds is ignored.
 */
package com.valsarel.moreuses_food;

import static com.valsarel.moreuses_food.MoreUses_Food.getPl;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.scheduler.BukkitTask;

public class Dynal implements Listener {
    private final HashMap<UUID, Long> cd;

    public Dynal() {
        this.cd = new HashMap<>();
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        Material m = e.getItem().getType();
        String f = getPl().getConfig().getString("bettervision.item");
        assert f != null;
        String fo = f.toUpperCase();
        Material food = Material.getMaterial(fo);
        // Kept in a one-element array so the timer lambda can update it; it marks where the light
        // block currently stands.
        Location[] pos = {p.getLocation()};
        int dur = getPl().getConfig().getInt("bettervision.duration");

        if (m == food) {
            if (cd.containsKey(p.getUniqueId()) && System.currentTimeMillis() - cd.get(p.getUniqueId()) <= dur) {
                return;
            } else {
                cd.put(p.getUniqueId(), System.currentTimeMillis());
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.GOLD + "Woah!! Why are you glowing?!");
                int lim = (dur - 1000) / 1000;
                // Read before LIGHT replaces it, so it is the type to restore when the light moves
                // away.
                final Material[] block = {p.getLocation().getBlock().getType()};
                pos[0].getBlock().setType(Material.LIGHT);

                final int[] i = {0};

                final BukkitTask[] tsk = {null};
                tsk[0] = Bukkit.getScheduler().runTaskTimer(getPl(), () -> {
                            i[0]++;
                            if (i[0] >= lim) {
                                // Final step: the last lit spot gets back its remembered type.
                                // With lim 1 or less this happens on the first run, right after
                                // placing.
                                pos[0].getBlock().setType(block[0]);
                                tsk[0].cancel();
                            } else {
                                // Restore the previous block and move the light block to the player's position
                                for (int a = 0; a <= 2; a++) {
                                    // A remembered LIGHT, as when the player's spot already held a
                                    // light block, is cleared to AIR instead of being put back.
                                    if (block[0] == Material.LIGHT)
                                        pos[0].getBlock().setType(Material.AIR);
                                    else
                                        pos[0].getBlock().setType(block[0]);
                                    block[0] = p.getLocation().getBlock().getType();
                                    p.getLocation().getBlock().setType(Material.LIGHT);
                                    pos[0] = p.getLocation();
                                }
                                int tl = lim - i[0];
                                String ab = ChatColor.GOLD + "You will be glowing for " + tl + " more secs.";
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ab));
                            }
                        }
                        , 0,20L
                );
            }
        }
    }
}
