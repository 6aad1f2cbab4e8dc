/*
 * Gives a player who eats the item named at miningpower.item Haste for about miningpower.duration
 * milliseconds, with a once-a-second action-bar countdown of the seconds left. The cd map holds
 * each player's last accepted eating time, and a bite within the duration is ignored.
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
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class MinePower implements Listener {
    private final HashMap<UUID, Long> cd;

    public MinePower() {
        this.cd = new HashMap<>();
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        Material m = e.getItem().getType();
        String f = getPl().getConfig().getString("miningpower.item");
        assert f != null;
        String fo = f.toUpperCase();
        Material food = Material.getMaterial(fo);
        int dur = getPl().getConfig().getInt("miningpower.duration");
        int lim = (dur - 1000) / 1000;
        // Whole seconds become ticks at 20 per second: dur 10000 gives lim 9 and delay 180 ticks.
        double del = lim / .05;
        int delay = (int) del;

        if (m == food) {
            // A bite within dur milliseconds of the stored time does nothing and leaves the stored
            // time unchanged.
            if (cd.containsKey(p.getUniqueId()) && System.currentTimeMillis() - cd.get(p.getUniqueId()) <= dur) {
                return;
            } else {
                cd.put(p.getUniqueId(), System.currentTimeMillis());
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.GOLD + "Now you are a mining machine!!");
                // Amplifier 2 means Haste III. The three-argument constructor leaves the ambient
                // and particle settings at their defaults.
                p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, delay, 2));

                final int[] i = {0};
                final BukkitTask[] tsk = {null};
                tsk[0] = Bukkit.getScheduler().runTaskTimer(getPl(), () -> {
                            i[0]++;
                            if (i[0] >= lim) {
                                tsk[0].cancel();
                            } else {
                                int tl = lim - i[0];
                                String ab = ChatColor.GOLD + "Mining Power for " + tl + " more secs.";
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ab));
                            }

                        }
                        , 0, 20L
                );
            }
        }
    }
}
