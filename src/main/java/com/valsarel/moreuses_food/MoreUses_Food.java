/*
 * Registers the seven food listeners when the plugin is enabled, writes the default config if none
 * exists, and binds the rlmuf command to ReloadCommand. It also stores itself in the static pl,
 * which every listener reads through getPl to reach the config and the scheduler.
 */
package com.valsarel.moreuses_food;

import com.valsarel.moreuses_food.commands.ReloadCommand;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public final class MoreUses_Food extends JavaPlugin {

    private static MoreUses_Food pl;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new Insomnia(), this);
        getServer().getPluginManager().registerEvents(new Dynal(), this);
        getServer().getPluginManager().registerEvents(new GetLucky(), this);
        getServer().getPluginManager().registerEvents(new MinePower(), this);
        getServer().getPluginManager().registerEvents(new Talaria(), this);
        getServer().getPluginManager().registerEvents(new AvoidThornsDamage(), this);
        getServer().getPluginManager().registerEvents(new GillyWeed(), this);
        this.getConfig().options().copyDefaults();
        saveDefaultConfig();
        pl = this;
        // getCommand returns null when rlmuf is not declared in plugin.yml, so requireNonNull
        // makes enabling fail with a NullPointerException instead.
        Objects.requireNonNull(this.getCommand("rlmuf")).setExecutor(new ReloadCommand());
    }

    @Override
    public void onDisable() {
    }

    public static MoreUses_Food getPl() {
        return pl;
    }
}
