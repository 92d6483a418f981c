// Stand-in for the Minecraft server (Spigot 1.8.8).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

public interface Plugin {

    File getDataFolder();

    InputStream getResource(String name);

    void saveResource(String name, boolean replace);

    Logger getLogger();
}
