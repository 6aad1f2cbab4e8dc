/*
 * Gives a player who eats the item named at lucky.item Luck and Jump Boost for about the
 * configured time, with a burst of particles and a once-a-second action-bar countdown. The cd map
 * holds each player's last accepted eating time, and another bite within lucky.duration
 * milliseconds is ignored.
 */
package com.valsarel.moreuses_food;

import static com.valsarel.moreuses_food.MoreUses_Food.getPl;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class GetLucky implements Listener {
    private final HashMap<UUID, Long> cd;

    public GetLucky() {
        this.cd = new HashMap<>();
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        Material m = e.getItem().getType();
        String f = getPl().getConfig().getString("lucky.item");
        assert f != null;
        String fo = f.toUpperCase();
        Material food = Material.getMaterial(fo);
        int dur = getPl().getConfig().getInt("lucky.duration");
        int lim = (dur - 1000) / 1000;
        // Dividing by .05 converts whole seconds to ticks at 20 per second. For example, dur 10000
        // gives lim 9 and delay 180 ticks, so the effects last 9 s. Any dur below 2000 gives a
        // delay of 0 or less.
        double del = lim / .05;
        int delay = (int) del;

        if (m == food) {
            if (cd.containsKey(p.getUniqueId()) && System.currentTimeMillis() - cd.get(p.getUniqueId()) <= dur) {
                return;
            } else {
                cd.put(p.getUniqueId(), System.currentTimeMillis());
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.GOLD + "Hey!! You are sooooo Lucky!");
                // Amplifier 2 is Luck level III, and Jump Boost uses amplifier 0, level I. Both
                // effects are ambient with particles shown.
                p.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, delay, 2, true, true));
                p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, delay, 0, true, true));
                p.getWorld().spawnParticle(Particle.TOWN_AURA, p.getLocation(), 70);

                final int[] i = {0};
                final BukkitTask[] tsk = {null};
                tsk[0] = Bukkit.getScheduler().runTaskTimer(getPl(), () -> {
                            i[0]++;
                            if (i[0] >= lim) {
                                tsk[0].cancel();
                            } else {
                                int tl = lim - i[0];
                                String ab = ChatColor.GOLD + "Rabbit Luck for " + tl + " secs.";
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ab));
                            }
                        }
                        , 0,20L
                );
            }
        }
    }
}
