// Stand-in of Minecraft 1.20.1's GsonHelper (the game is not available here), written from the mod's calls.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static JsonObject m_13859_(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static JsonObject m_13930_(JsonObject obj, String key) {
        if (!obj.has(key) || !obj.get(key).isJsonObject()) throw new JsonSyntaxException("Missing " + key + ", expected an object");
        return obj.getAsJsonObject(key);
    }

    public static String m_13851_(JsonObject obj, String key, String def) {
        return obj.has(key) ? obj.get(key).getAsString() : def;
    }

    /**
     * The game throws JsonSyntaxException on a non-number value; this takes whatever Gson's
     * getAsFloat accepts.
     */
    public static float m_13820_(JsonObject obj, String key, float def) {
        return obj.has(key) ? obj.get(key).getAsFloat() : def;
    }
}
