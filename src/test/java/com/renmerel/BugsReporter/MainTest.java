/*
 * Drives the plug-in end to end through the stub server. Each test builds a fresh server over a
 * temporary folder, which loads and enables the plug-in, and joins a moderator holding all five
 * permissions. Replies are checked against the bundled lang.yml, and saved reports are read back
 * from config.yml on disk.
 */
package com.renmerel.BugsReporter;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.permissions.Permission;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @TempDir
    File dir;
    Server server;
    CraftPlayer mod;

    @BeforeEach
    void start() throws Exception {
        server = new Server(getClass().getClassLoader(), dir);
        mod = server.join("Mod", "bug.report", "bug.admin.info", "bug.admin.check", "bug.admin.delete", "bug.admin.notify");
    }

    static String lang(String key) {
        // Uses the lang.yml bundled in the plug-in, not the copy in the data folder, and turns &
        // codes into § codes, so '&bNone' gives '§bNone'.
        return ChatColor.translateAlternateColorCodes('&', YamlConfiguration.loadConfiguration(Main.class.getResourceAsStream("/lang.yml")).getString(key));
    }

    static String denied(String permission) {
        return "§4[BUG] §fPermission '" + permission + "' is required!";
    }

    List<String> run(Server.Sender sender, String line) {
        // Clearing first leaves only the replies to this one command in the returned list.
        sender.received.clear();
        server.dispatch(sender, line);
        return sender.received;
    }

    String report(String name) {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/BugsReporter/config.yml")).getString(name);
    }

    @Test
    void enableRegistersThePermissionsAndDisableRemovesThem() {
        for (String name : asList("bug.admin.info", "bug.report", "bug.admin.check", "bug.admin.delete", "bug.admin.notify")) {
            // The stub manager throws on a duplicate name, so each throw proves onEnable
            // registered that permission.
            assertThrows(IllegalArgumentException.class, () -> server.getPluginManager().addPermission(new Permission(name)));
        }
        // Re-enabling would throw if onDisable had left any of the permissions registered.
        server.plugin.onDisable();
        server.plugin.onEnable();
    }

    @Test
    void bugFilesOneReportPerPlayerAndNotifiesModerators() {
        CraftPlayer alex = server.join("Alex", "bug.report");
        assertEquals(asList(lang("reported-bug-message") + "lag spike "), run(alex, "/bug lag spike"));
        String filed = report("alex");
        // The stored value is a timestamp, then ' - ', then each word followed by a space, hence
        // the trailing space.
        assertTrue(filed.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d - lag spike "));
        assertEquals(asList(lang("player-reported-bug-message-part1"), lang("player-reported-bug-message-part2")), run(alex, "/bug again"));
        assertEquals(filed, report("alex"));
        // The moderator's inbox was never cleared since joining, so these three lines came from
        // the first report only.
        assertEquals(asList(lang("bug-reported-notify-message") + "Alex", "[action bar] Alex " + lang("reported-bug-actionbar-message"), "[sound] CLICK"), mod.received);
        assertEquals(asList(lang("please-describe-the-problem")), run(mod, "/bug"));
    }

    @Test
    void buglistListsEachReport() throws Exception {
        assertEquals(lang("no-bugs-message"), run(mod, "/buglist").get(1));
        run(server.join("Alex", "bug.report"), "/bug lag");
        // A new server and plug-in over the same folder, so the listing must come from the saved
        // config.yml.
        start();
        List<String> lines = run(mod, "/buglist");
        assertEquals("alex: " + report("alex"), lines.get(1));
        assertEquals(3, lines.size());
        assertEquals(denied("bug.admin.check"), run(server.join("Alex", "bug.report"), "/buglist").get(1));
    }

    @Test
    void bugdelDeletesAReportWhateverTheCase() {
        CraftPlayer alex = server.join("Alex", "bug.report");
        run(alex, "/bug lag");
        // ALEX removes the key alex, so the lookup ignores case.
        assertEquals(asList("§a[BUG] §fThe bug report was deleted!"), run(mod, "/bugdel ALEX"));
        assertNull(report("alex"));
        assertEquals(asList("§c[BUG] §fPlayer/Report not found!"), run(mod, "/bugdel alex"));
        assertEquals(asList(lang("wrong-syntax-message")), run(mod, "/bugdel"));
        assertEquals(asList(lang("wrong-syntax-message")), run(mod, "/bugdel alex steve"));
        assertEquals(asList(denied("bug.admin.delete")), run(alex, "/bugdel alex"));
    }

    @Test
    void bugsreporterShowsTheInfoAndWhatThePlayerMayDo() {
        List<String> lines = run(server.join("Ann", "bug.report", "bug.admin.info", "bug.admin.delete"), "/bugsreporter");
        // The three flags follow Ann's permissions: she has bug.report and bug.admin.delete but
        // not bug.admin.check.
        assertEquals(asList("§6§lAuthor: §rMarlo Venn", "§6§lSpigot Version Support: §r1.8 - 1.9", "§6§lVersion: §r1.0.0 - 04/04/2016",
                "§6§lCan Report: §rtrue", "§6§lCan See Bugs: §rfalse", "§6§lCan Delete Bugs: §rtrue"), lines.subList(1, 7));
        assertEquals(asList(denied("bug.admin.info")), run(server.join("Alex", "bug.report"), "/bugsreporter"));
    }

    @Test
    void langIsSavedOnFirstUseAndReadOnEachCommand() throws Exception {
        Path file = dir.toPath().resolve("plugins/BugsReporter/lang.yml");
        assertFalse(Files.exists(file));
        run(mod, "/buglist");
        assertTrue(Files.exists(file));
        // The first command saved lang.yml; this edit shows in the next reply, so the file is read
        // again for each command.
        Files.write(file, "no-bugs-message: '&bNone'\n".getBytes());
        assertEquals("§bNone", run(mod, "/buglist").get(1));
        assertEquals("§c[missing caption]", new LangManager((Main) server.plugin, server.plugin).getMessage("unknown"));
    }

    @Test
    void consoleAndPlayersWithoutBugReportGetTheUsage() {
        // onCommand returned false here, so the stub server replies with the usage from
        // plugin.yml, its <command> replaced by the label.
        assertEquals(asList("/bug <description>"), run(server.console, "/bug lag"));
        // Without bug.report, even bug.admin.info does not open /bugsreporter; the player gets the
        // usage instead.
        assertEquals(asList("/bugsreporter"), run(server.join("Alex", "bug.admin.info"), "/bugsreporter"));
    }
}
