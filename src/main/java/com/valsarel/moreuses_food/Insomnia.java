/*
 * Resets a player's time-since-rest statistic and sends a chat message when they eat the item
 * named at insomnia.item. Unlike the other consume listeners, it has no cooldown and no duration.
 */
package com.valsarel.moreuses_food;

import static com.valsarel.moreuses_food.MoreUses_Food.getPl;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class Insomnia implements Listener {

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e){
        Player p = e.getPlayer();
        Material m = e.getItem().getType();
        String f = getPl().getConfig().getString("insomnia.item");
        assert f != null;
        String fo = f.toUpperCase();
        Material food = Material.getMaterial(fo);

        if (m == food) {
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF] - " + ChatColor.YELLOW + "You have rested enough, Phantoms will keep their distance");
            // TIME_SINCE_REST is the statistic Minecraft uses to decide phantom spawns, so zero
            // restarts that count.
            p.setStatistic(Statistic.TIME_SINCE_REST, 0);
        }
    }
}
