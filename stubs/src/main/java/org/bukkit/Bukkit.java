// Stand-in for the Minecraft server (Spigot 1.8.8).
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }
}
