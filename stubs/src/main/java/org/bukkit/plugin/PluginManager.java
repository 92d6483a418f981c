// Stand-in for the Minecraft server (Spigot 1.8.8).
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.permissions.Permission;

public class PluginManager {

    private final Set<String> permissions = new HashSet<>();

    public void addPermission(Permission permission) {
        // Case-sensitive here, unlike Bukkit, which lowercases permission names.
        if (!permissions.add(permission.getName())) {
            throw new IllegalArgumentException(permission.getName() + " is already registered");
        }
    }

    public void removePermission(Permission permission) {
        permissions.remove(permission.getName());
    }
}
