/*
 * Grants a player timed immunity to contact and thorns damage when they eat the item named at
 * foxylize.item in the plugin config. The consume handler records the eating time per player in cd
 * and starts a once-a-second action-bar countdown. The damage handler reads the same map and
 * cancels CONTACT or THORNS damage while fewer than foxylize.duration milliseconds have passed.
 * The countdown only displays time, so protection ends by the stored timestamp and not when the
 * task stops.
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
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.scheduler.BukkitTask;

public class AvoidThornsDamage implements Listener {
    /**
     * Maps a player's UUID to the System.currentTimeMillis() of their last accepted consumption
     * and is shared by both handlers. An entry is overwritten, not removed, when the player eats
     * again after it lapses.
     */
    private final HashMap<UUID, Long> cd;

    public AvoidThornsDamage() {
        this.cd = new HashMap<>();
    }

    Boolean flagATD = true;

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        Material m = e.getItem().getType();
        String f = getPl().getConfig().getString("foxylize.item");
        assert f != null;
        String fo = f.toUpperCase();
        // The configured name is upper-cased and looked up as a Material. If it names none, food
        // is null, no consumed item can match, and the handler does nothing.
        Material food = Material.getMaterial(fo);
        int dur = getPl().getConfig().getInt("foxylize.duration");

        if (m == food) {
            flagATD = false;
            // A bite within dur milliseconds of the stored time is ignored: there is no message
            // and no new timer, and the stored time stays, so the protection window is not
            // extended.
            if (cd.containsKey(p.getUniqueId()) && System.currentTimeMillis() - cd.get(p.getUniqueId()) <= dur) {
                return;
            } else {
                cd.put(p.getUniqueId(), System.currentTimeMillis());
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.GOLD + "Wow! you look like a Fox");
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.GOLD + "You are now protected from spikes and thorns!");
                final int[] i = {0};
                // This is the whole seconds of countdown, one second short of dur. For example,
                // dur 10000 gives lim 9. For any dur below 2000, lim is 0 or less, and the
                // countdown ends at its first step.
                int lim = (dur - 1000) / 1000;
                // This runs every 20 ticks, starting at once, so there is one countdown step per
                // second. The task cancels itself through tsk.
                final BukkitTask[] tsk = {null};
                tsk[0] = Bukkit.getScheduler().runTaskTimer(getPl(), () -> {
                            i[0]++;
                            // With lim 9, runs 1 to 8 show 8 down to 1, and run 9, eight seconds
                            // after eating, cancels the task.
                            if (i[0] >= lim) {
                                tsk[0].cancel();
                            } else {
                                int tl = lim - i[0];
                                String ab = "" + ChatColor.GOLD + tl + " secs. of thorns protection";
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ab));
                            }

                        }
                        , 0,20L
                );
            }
        }
    }

    @EventHandler
    public void onPlayerDamaged(EntityDamageEvent event) {
        if (event.getEntity().getType() == EntityType.PLAYER) {
            Player pyr = (Player) event.getEntity();
            long dur = getPl().getConfig().getInt("foxylize.duration");
            // The duration is read again here, so a config reload changes the window of players
            // already protected. For dur 10000, cover lasts until 10000 ms after eating, which is
            // past the point where the countdown stops.
            if (cd.containsKey(pyr.getUniqueId()) && dur - (System.currentTimeMillis() - cd.get(pyr.getUniqueId())) > 0) {
                if (event.getCause() == EntityDamageEvent.DamageCause.CONTACT || event.getCause() == EntityDamageEvent.DamageCause.THORNS) event.setCancelled(true);
            }
        }
    }
}
