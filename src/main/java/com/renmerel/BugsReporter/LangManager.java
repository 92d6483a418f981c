/*
 * Serves chat messages read from lang.yml in the plugin's data folder, with the lang.yml bundled
 * in the plugin jar as defaults, and turns '&' color codes into chat colors. The constructor loads
 * the file first and copies the bundled file out only afterwards, and only when none exists on
 * disk.
 */
package com.renmerel.BugsReporter;

import java.io.File;
import java.io.InputStream;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class LangManager {

    private Plugin plugin = null;
    private File langFile = null;
    private FileConfiguration config = null;

    public LangManager(Main aThis, Plugin plugin) {
        this.plugin = plugin;
        this.langFile = new File(this.plugin.getDataFolder(), "lang.yml");
        // On first run the disk file is still missing here, so every lookup is answered by the
        // bundled defaults that reload attaches.
        this.reload();
        this.saveDefault();
    }

    public void reload(){
        this.config = YamlConfiguration.loadConfiguration(langFile);
        InputStream defaultStream = this.plugin.getResource("lang.yml");
        if (defaultStream != null) {
            YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(defaultStream);
            config.setDefaults(defaultConfig);
        }
    }

    public void saveDefault(){
        if (!(langFile.exists())) {
            this.plugin.saveResource("lang.yml", false);
        }
    }

    public String getMessage(String key){
        return getMessage(key, false);
    }

    public String getMessage(String key, boolean prefix){
        String value = config.getString(key);
        // A key absent from both the disk file and the defaults logs a warning and yields a red
        // placeholder, so callers never get null.
        if (value == null) {
            plugin.getLogger().warning("Missing caption: " + key);
            value = "&c[missing caption]";
        }
        return ChatColor.translateAlternateColorCodes('&', value);
    }
}
