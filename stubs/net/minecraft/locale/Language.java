// Stand-in of Minecraft 1.20.1's Language (the game is not available here): en_us, from every
// assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.GsonHelper;

public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    /** The text for the key, or the key itself when no file has it. */
    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            for (Resource file : new ClassPathResourceManager().m_214159_("lang", id -> id.m_135815_().equals("lang/en_us.json")).values()) {
                try (Reader reader = file.m_215508_()) {
                    GsonHelper.m_13859_(reader).entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return table.getOrDefault(key, key);
    }
}
