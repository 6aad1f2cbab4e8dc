// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private File configFile;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Done by the server when it loads the plugin: its folder, and the commands of its plugin.yml. */
    public final void init(Server server, File folder, Set<String> commandNames) {
        this.server = server;
        configFile = new File(folder, "config.yml");
        commandNames.forEach(name -> commands.put(name, new PluginCommand()));
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        try {
            Object values = configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null;
            // Without a bundled config.yml this throws; Bukkit's reloadConfig then just has no
            // defaults.
            config = new FileConfiguration(values, new Yaml().load(new String(bundledConfig())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the config.yml bundled with the plugin, only where the plugin's folder has none. */
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        try {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.write(configFile.toPath(), bundledConfig());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private byte[] bundledConfig() throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            return in.readAllBytes();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
