// Stand-in for the Minecraft server (Spigot 1.8.8).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

// Holds exactly the permissions it was given.
public class CraftPlayer extends Server.Sender implements Player {

    private final Set<String> permissions;
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, Collection<String> permissions) {
        super(name);
        this.permissions = new HashSet<>(permissions);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Sends a chat line naming the sound instead of playing it, ignoring location, volume and
        // pitch.
        sendMessage("[sound] " + sound);
    }
}
