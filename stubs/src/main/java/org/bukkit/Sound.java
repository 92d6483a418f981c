// Stand-in for the Minecraft server (Spigot 1.8.8).
package org.bukkit;

public enum Sound {
    CLICK
}
