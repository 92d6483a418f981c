// Stand-in for the Minecraft server (Spigot 1.8.8): it loads one plug-in, then takes the lines that README.md shows.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public static class Sender implements CommandSender {

        private final String name;
        public final List<String> received = new ArrayList<>();

        public Sender(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            received.add(message);
            System.out.println("[" + name + "] " + message);
        }

        public String getName() {
            return name;
        }
    }

    public final Sender console = new Sender("CONSOLE");
    public final JavaPlugin plugin;
    private final Map<String, Map<String, Object>> commands;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();

    // Loads and enables the plug-in whose plugin.yml the loader holds.
    public Server(ClassLoader loader, File folder) throws ReflectiveOperationException {
        // Bukkit's own setServer throws once a server is set; this stub just replaces it, so each
        // test can build a new server.
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<CraftPlayer> getOnlinePlayers() {
        return players.values();
    }

    public CraftPlayer join(String name, String... permissions) {
        CraftPlayer player = new CraftPlayer(name, Arrays.asList(permissions));
        players.put(name, player);
        return player;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        String label = words[0];
        // Aliases and the permission field of plugin.yml are ignored here, while Bukkit checks a
        // command's permission before calling onCommand.
        Map<String, Object> command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
        }
    }

    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        Server server = new Server(loader, new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("join")) {
                String[] names = words[1].split(" ");
                server.join(names[0], Arrays.copyOfRange(names, 1, names.length));
            } else if (words[0].startsWith("/")) {
                server.dispatch(server.console, line.trim());
            } else if (words.length == 2 && server.players.containsKey(words[0])) {
                server.dispatch(server.players.get(words[0]), words[1]);
            }
        }
        server.plugin.onDisable();
    }
}
