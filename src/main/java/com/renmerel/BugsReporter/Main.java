/*
 * Registers five permission nodes while enabled and handles four player commands that share one
 * bug store: the plugin's config.yml, keyed by lowercased player name. /bug joins its arguments
 * into a timestamped report and saves it only when that player has none stored, then alerts online
 * holders of bug.admin.notify by chat, action bar and sound. /buglist prints every top-level
 * entry, /bugdel removes one by name, and /bugsreporter prints plugin info and the sender's
 * rights. A LangManager is built for each command, so lang.yml is reread every time.
 */
package com.renmerel.BugsReporter;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
    // Sends the message to the player's action bar (chat packet position 2)
    public static void sendActionBar(Player player, String message) {
        // The cast to the CraftBukkit 1.8 player class is what gives access to the raw network
        // connection.
        CraftPlayer cp = (CraftPlayer) player;       
        // The message becomes the text field of a JSON chat component, which the server's
        // serializer parses.
        final IChatBaseComponent cbc = ChatSerializer.a("{\"text\": \"" + message + "\"}");
        final PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte) 2);
        cp.getHandle().playerConnection.sendPacket(ppoc);
    }
    
    /**
     * These same objects are registered in onEnable and removed in onDisable.
     */
    public Permission infoPermission = new Permission("bug.admin.info");
    public Permission reportPermission = new Permission("bug.report");
    public Permission checkPermission = new Permission("bug.admin.check");
    public Permission deletePermission = new Permission("bug.admin.delete");
    public Permission notifyPermission = new Permission("bug.admin.notify");
	
    @Override
    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        pm.addPermission(infoPermission);
        pm.addPermission(reportPermission);
        pm.addPermission(checkPermission);
        pm.addPermission(deletePermission);
        pm.addPermission(notifyPermission);
    }
 
    @Override
    public void onDisable() {
	PluginManager pm = getServer().getPluginManager();
        pm.removePermission(infoPermission);
        pm.removePermission(reportPermission);
        pm.removePermission(checkPermission);
        pm.removePermission(deletePermission);
        pm.removePermission(notifyPermission);    
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Constructing this rereads lang.yml from disk, so edits to it apply to the next command.
        LangManager lang = new LangManager(this, this);
        FileConfiguration cfg = this.getConfig();
        // Null for the console; each branch tests sender instanceof Player before calling anything
        // on it.
        Player buger = sender instanceof Player ? (Player) sender : null;
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date data = new Date();
        // The outer test demands bug.report as well as the inner bug.admin.info, so a player
        // without bug.report skips this block, matches no later command name and gets false.
        if ((cmd.getName().equalsIgnoreCase("bugsreporter")) && (sender instanceof Player) && (buger.hasPermission("bug.report"))){
        if (!buger.hasPermission("bug.admin.info")){
            buger.sendMessage(ChatColor.DARK_RED + "[BUG] " + ChatColor.WHITE + "Permission 'bug.admin.info' is required!");
            return true;
        }
        if(buger.hasPermission("bug.admin.info")){
            buger.sendMessage(ChatColor.YELLOW + "-" + ChatColor.GOLD + "=" + ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.BOLD + " BugsReporter " + ChatColor.DARK_GRAY + "]" + ChatColor.GOLD + "=" + ChatColor.YELLOW + "-");
            buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Author: " + ChatColor.RESET + "Marlo Venn");
            buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Spigot Version Support: " + ChatColor.RESET + "1.8 - 1.9");
            buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Version: " + ChatColor.RESET + "1.0.0 - 04/04/2016");
        
        // Each capability line reports whether the sender holds that one permission.
        if (buger.hasPermission("bug.report")) {
        buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Can Report: " + ChatColor.RESET + "true");
        } else {
        buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Can Report: " + ChatColor.RESET + "false");
        } 
        if (buger.hasPermission("bug.admin.check")){
        buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Can See Bugs: " + ChatColor.RESET + "true"); 
        } else {
        buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Can See Bugs: " + ChatColor.RESET + "false"); 
        }
        if (buger.hasPermission("bug.admin.delete")) {
        buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Can Delete Bugs: " + ChatColor.RESET + "true");
        } else {
        buger.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Can Delete Bugs: " + ChatColor.RESET + "false");
        }
        return true;
        }
        }
        if ((cmd.getName().equalsIgnoreCase("bug")) && (sender instanceof Player) && (buger.hasPermission("bug.report"))){
         if (!buger.hasPermission("bug.report")){
             buger.sendMessage(ChatColor.DARK_RED + "[BUG] " + ChatColor.WHITE + "Permission 'bug.report' is required!");
             return true;
         }
         if(buger.hasPermission("bug.report")){
         // Worked example: args ["door","is","stuck"] give the report "door is stuck " with a
         // trailing space.
         if (args.length >= 1){
         String report = "";
             for (String s : args) {
                 report += s + " ";
             }
         // One report per player: the key is the lowercased name, so "Steve" and "steve" share a
         // slot, and a second report is refused until /bugdel clears it.
         if (!cfg.contains(buger.getName().toLowerCase())){
             // Stored value is "year/month/day hours:minutes:seconds - report text".
             cfg.set(buger.getName().toLowerCase(), dataformat.format(data) + " - " + report);
             buger.sendMessage(lang.getMessage("reported-bug-message") + report);
             // Writes the change to config.yml at once, so the report survives a restart.
             this.saveConfig();
             // Every online player with bug.admin.notify gets a chat line, an action-bar line and
             // a click sound.
             for (Player moderator : Bukkit.getServer().getOnlinePlayers()){
                 if (moderator.hasPermission("bug.admin.notify")){
                 moderator.sendMessage(lang.getMessage("bug-reported-notify-message") + buger.getName());
                 sendActionBar(moderator, buger.getName() + " " + lang.getMessage("reported-bug-actionbar-message"));
                 moderator.playSound(moderator.getLocation(), Sound.CLICK, 10, 50);
                 }
             }
             return true;
         } else {
         buger.sendMessage(lang.getMessage("player-reported-bug-message-part1"));
         buger.sendMessage(lang.getMessage("player-reported-bug-message-part2"));
         return true;
         }
         }
         // Only reached with no arguments, since both paths for one or more arguments return
         // first.
         if (args.length <= 0){
             buger.sendMessage(lang.getMessage("please-describe-the-problem"));
         }
         return true;
         }
          
        }
        
        // The header is sent before the permission check, so a refused player also sees it.
        if ((cmd.getName().equalsIgnoreCase("buglist")) && (sender instanceof Player)){
            buger.sendMessage(ChatColor.YELLOW + "-" + ChatColor.GOLD + "=" + ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.BOLD + " Bugs " + ChatColor.DARK_GRAY + "]" + ChatColor.GOLD + "=" + ChatColor.YELLOW + "-");
         if (!buger.hasPermission("bug.admin.check")){
             buger.sendMessage(ChatColor.DARK_RED + "[BUG] " + ChatColor.WHITE + "Permission 'bug.admin.check' is required!");
             return true;
          }
          if(buger.hasPermission("bug.admin.check")){
         // Only top-level keys are listed; each is printed as "name: timestamp - text".
         for (String reportedbug : cfg.getKeys(false)){
             buger.sendMessage(reportedbug + ": " + cfg.getString(reportedbug));
         }
         // The footer appears only when at least one entry exists; otherwise the no-bugs message
         // replaces it.
         if (!cfg.getKeys(false).isEmpty()){
         buger.sendMessage(ChatColor.YELLOW + "-" + ChatColor.GOLD + "=" + ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + ChatColor.BOLD + "End Bugs " + ChatColor.DARK_GRAY + "]" + ChatColor.GOLD + "=" + ChatColor.YELLOW + "-");
         } else {
         buger.sendMessage(lang.getMessage("no-bugs-message"));
         }
         return true;
          }
         }
         
         if ((cmd.getName().equalsIgnoreCase("bugdel")) && (sender instanceof Player)){
             if (!buger.hasPermission("bug.admin.delete")){
                 buger.sendMessage(ChatColor.DARK_RED + "[BUG] " + ChatColor.WHITE + "Permission 'bug.admin.delete' is required!");
                 return true;
             }
             // Exactly one argument is expected, the reporter's name, lowercased to match how /bug
             // stored it.
             if((args.length == 1) && (buger.hasPermission("bug.admin.delete"))){
                 if (cfg.contains(args[0].toLowerCase())){
                     // Setting a key to null removes it from the configuration.
                     cfg.set(args[0].toLowerCase(), null);
                     this.saveConfig();
                     buger.sendMessage(ChatColor.GREEN + "[BUG] " + ChatColor.WHITE + "The bug report was deleted!");
                 } else {
                 buger.sendMessage(ChatColor.RED + "[BUG] " + ChatColor.WHITE + "Player/Report not found!");
                 }
             } else {
             // Zero arguments or more than one land here.
             buger.sendMessage(lang.getMessage("wrong-syntax-message"));
             }
             return true;
         }
         
    // Returning false makes Bukkit send the command's usage text from plugin.yml, if one is
    // defined.
    return false;
    }
}
