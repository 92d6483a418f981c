// Stand-in for the Minecraft server (Spigot 1.8.8).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    // A missing file gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return loadConfiguration(in);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream in) {
        YamlConfiguration config = new YamlConfiguration();
        // Invalid YAML throws here, while Bukkit logs the error and returns an empty
        // configuration.
        Map<?, ?> values = new Yaml().load(in);
        if (values != null) {
            values.forEach((key, value) -> config.set(String.valueOf(key), value));
        }
        return config;
    }
}
