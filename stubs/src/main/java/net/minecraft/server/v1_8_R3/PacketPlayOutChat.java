// Stand-in for the Minecraft server (Spigot 1.8.8).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {

    final IChatBaseComponent component;
    final byte position;

    /**
     * Stores only; unlike the real packet, it has no network read or write.
     */
    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.component = component;
        this.position = position;
    }
}
