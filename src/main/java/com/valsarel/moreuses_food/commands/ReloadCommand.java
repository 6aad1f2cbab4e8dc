/*
 * Lets a sender with the muf.admin permission make the plugin reread its config file, and sends
 * anyone else a denial message.
 */
package com.valsarel.moreuses_food.commands;

import com.valsarel.moreuses_food.MoreUses_Food;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {

    /**
     * Returns true on both branches, so Bukkit never shows the command's usage text, even when
     * permission is denied.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender.hasPermission("muf.admin")) {
            MoreUses_Food.getPl().reloadConfig();
            sender.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF]" + ChatColor.GRAY + " - " + ChatColor.AQUA + "MUF config file has been Reloaded");
        } else {
            sender.sendMessage(ChatColor.LIGHT_PURPLE + "[MUF]" + ChatColor.GRAY + " - " + ChatColor.RED + "You don't have permission to run this command!.");
        } return true;
    }
}
