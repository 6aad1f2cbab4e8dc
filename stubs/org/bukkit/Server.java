// Stand-in for the Minecraft server that hosts the plugin (see README.md): one world, its players,
// ticks and commands, and the plugin that plugin.yml names. Not the real server or API.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World(this);
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console", TextComponent.fromLegacyText(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    /** A server that runs in folder and prints what reaches its players to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from the class path, creates the class that its main names and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands.keySet());
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        players.put(name, player);
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public World getWorld() {
        return world;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** One server tick: every player goes a tick longer without rest, then the due tasks run. */
    public void tick() {
        for (Player player : players.values()) {
            player.setStatistic(Statistic.TIME_SINCE_REST, player.getStatistic(Statistic.TIME_SINCE_REST) + 1);
        }
        scheduler.tick();
    }

    /** Hands a typed command line to the executor of the plugin's command of that name. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        // Only this plugin's commands are known here; Bukkit also finds its own built-in commands.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Prints what reaches who: a chat line, an action bar or a particle. */
    public void print(String who, BaseComponent... text) {
        out.println(who + ": " + BaseComponent.toPlainText(text));
    }
}
