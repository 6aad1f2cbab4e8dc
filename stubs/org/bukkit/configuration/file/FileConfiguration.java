// Stand-in for the Bukkit/Spigot API on a stand-in server (see README.md), not the real one.
package org.bukkit.configuration.file;

import java.util.Map;

/** The values read from a YAML file, by dotted path; a path that the file lacks is taken from the defaults. */
public class FileConfiguration {
    private final Object values;
    private final Object defaults;

    public FileConfiguration(Object values, Object defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        // A non-number in the file gives 0 here; Bukkit gives the default's number.
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object node, String path) {
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }

    public Options options() {
        return new Options();
    }

    public static class Options {
        /** Whether saving would copy the defaults into the file; this stand-in never sets it. */
        public boolean copyDefaults() {
            return false;
        }
    }
}
