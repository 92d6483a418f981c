// Stand-in for the Minecraft server (Spigot 1.8.8).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Top-level keys only.
public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public boolean contains(String path) {
        return getString(path) != null;
    }

    public String getString(String path) {
        Object value = values.get(path);
        if (value == null && defaults != null) {
            return defaults.getString(path);
        }
        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, out);
        } catch (IOException e) {
            // Bukkit's save declares IOException; this one wraps it in UncheckedIOException
            // instead.
            throw new UncheckedIOException(e);
        }
    }
}
