// Stand-in for the Minecraft server (Spigot 1.8.8).
package net.minecraft.server.v1_8_R3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;

public class IChatBaseComponent {

    final String text;

    IChatBaseComponent(String text) {
        this.text = text;
    }

    public static class ChatSerializer {

        // Strict: invalid JSON throws.
        public static IChatBaseComponent a(String json) {
            try {
                // Keeps only the text, where the real parser also reads styles.
                return new IChatBaseComponent(new Gson().getAdapter(JsonElement.class).fromJson(json).getAsJsonObject().get("text").getAsString());
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
