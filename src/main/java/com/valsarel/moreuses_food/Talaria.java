/*
 * Gives a player who eats the item named at talaria.item Speed for about talaria.duration
 * milliseconds, with particles and a once-a-second action-bar countdown. The cd map holds each
 * player's last accepted eating time, and another bite within the duration is ignored.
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

public class Talaria implements Listener {
    private final HashMap<UUID, Long> cd;

    public Talaria() {
        this.cd = new HashMap<>();
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        Material m = e.getItem().getType();
        String f = getPl().getConfig().getString("talaria.item");
        assert f != null;
        String fo = f.toUpperCase();
        Material food = Material.getMaterial(fo);
        int dur = getPl().getConfig().getInt("talaria.duration");
        int lim = (dur - 1000) / 1000;
        double del = lim / .05;
        // Seconds become ticks at 20 per second. For example, dur 5000 gives lim 4, del 80.0 and
        // delay 80 ticks, which is 4 s of Speed.
        int delay = (int) del;

        if (m == food) {
            if (cd.containsKey(p.getUniqueId()) && System.currentTimeMillis() - cd.get(p.getUniqueId()) <= dur) {
                return;
            } else {
                cd.put(p.getUniqueId(), System.currentTimeMillis());
                // The consumed material's enum name is appended directly, so APPLE gives
                // "Apple!APPLE".
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.GOLD + "Apple!" + m);
                // Amplifier 0 is Speed level I, shown as ambient with particles.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, delay, 0, true, true));
                p.getWorld().spawnParticle(Particle.TOWN_AURA, p.getLocation(), 70);
                final int[] i = {0};
                final BukkitTask[] tsk = {null};
                tsk[0] = Bukkit.getScheduler().runTaskTimer(getPl(), () -> {
                            i[0]++;
                            if (i[0] >= lim) {
                                tsk[0].cancel();
                            } else {
                                int tl = lim - i[0];
                                String ab = ChatColor.GOLD + "Faster than Newton's neurones for " + tl + " more secs.";
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ab));
                            }
                        }
                        , 0,20L
                );
            }
        }
    }
}
