// Stand-in of Minecraft 1.20.1's TagKey (the game is not available here), written from the mod's calls. Its
// entries come from data/<ns>/tags/<registry>s/<path>.json on the class path, as a data pack would give them.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /** Read once, as the game reads tags on a data load rather than on every lookup. */
    private static final Map<TagKey<?>, Set<ResourceLocation>> LOADED = new HashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Host: every id in the tag, through nested "#ns:name" tags; all files of that name are merged. */
    public Set<ResourceLocation> values() {
        Set<ResourceLocation> ids = LOADED.get(this);
        if (ids == null) LOADED.put(this, ids = read());
        return ids;
    }

    private Set<ResourceLocation> read() {
        String file = "data/" + location.namespace() + "/tags/" + registry.location().m_135815_() + "s/"
                + location.m_135815_() + ".json";
        Set<ResourceLocation> ids = new HashSet<>();
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement entry : GsonHelper.m_13859_(reader).getAsJsonArray("values")) {
                        String id = entry.getAsString();
                        if (id.startsWith("#")) ids.addAll(new TagKey<>(registry, new ResourceLocation(id.substring(1))).values());
                        else ids.add(new ResourceLocation(id));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
