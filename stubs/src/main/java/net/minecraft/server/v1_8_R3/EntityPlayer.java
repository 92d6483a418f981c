// Stand-in for the Minecraft server (Spigot 1.8.8).
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer {

    public final PlayerConnection playerConnection;

    public EntityPlayer(CraftPlayer player) {
        playerConnection = new PlayerConnection(player);
    }

    public static class PlayerConnection {

        private final CraftPlayer player;

        PlayerConnection(CraftPlayer player) {
            this.player = player;
        }

        // Position 2 is the action bar; the others are chat.
        public void sendPacket(PacketPlayOutChat packet) {
            player.sendMessage((packet.position == 2 ? "[action bar] " : "") + packet.component.text);
        }
    }
}
