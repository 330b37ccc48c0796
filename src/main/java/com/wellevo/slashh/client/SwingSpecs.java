/*
 * Collects per-animation slash geometry for the client and answers lookups by animation name.
 * reload scans every resource under bc_particle whose path ends in particle_settings.json, turns
 * each entry of its "values" object into a list of Spec through parse, and publishes the finished
 * map in one assignment. specs looks a name up in that map and, only when the name has no entry at
 * all, falls back to guess, which derives an arc from words in the name. guess builds its results
 * through arc and has.
 */
package com.wellevo.slashh.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Slash particle entries per animation, read from the particle_settings.json files under bc_particle.
 * Only the geometry fields are used (roll/pitch arc, x/y/z offset), and only "stab" and "slash..."
 * particle types are kept. Animations with no entry fall back to a guessed arc.
 */
public final class SwingSpecs {
    /**
     * tilt comes from roll_set and pitch from pitch_addition; x, y and z are the offset fields,
     * each 0 when absent.
     */
    public record Spec(boolean stab, double tilt, double pitch, double x, double y, double z) {}

    private static final Logger LOGGER = LogUtils.getLogger();

    // Built fully on reload, then replaced as a whole.
    private static Map<String, List<Spec>> table = Map.of();

    private SwingSpecs() {}

    /**
     * A file that throws is logged and skipped, but entries it added to built before failing are
     * kept. A key present in several files ends up with the list from whichever file is read last.
     */
    public static void reload(ResourceManager manager) {
        Map<String, List<Spec>> built = new HashMap<>();
        manager.m_214159_("bc_particle", path -> path.m_135815_().endsWith("particle_settings.json"))
                .forEach((id, resource) -> {
                    try (Reader reader = resource.m_215508_()) {
                        JsonObject values = GsonHelper.m_13930_(GsonHelper.m_13859_(reader), "values");
                        for (String key : values.keySet()) {
                            // Singles are plain objects, combos are arrays of objects.
                            JsonElement element = values.get(key);
                            // A single object is wrapped in a one-element array so that both
                            // shapes go through the same loop.
                            JsonArray list = new JsonArray();
                            if (element.isJsonArray()) {
                                list = element.getAsJsonArray();
                            } else {
                                list.add(element);
                            }
                            List<Spec> specs = new ArrayList<>();
                            for (JsonElement item : list) {
                                Spec spec = parse(item.getAsJsonObject());
                                if (spec != null) specs.add(spec);
                            }
                            // A key is stored even when every item was rejected, so specs then
                            // returns an empty list rather than falling back to guess.
                            built.put(key, List.copyOf(specs));
                        }
                    } catch (Exception e) {
                        LOGGER.error("Failed to read slash settings {}", id, e);
                    }
                });
        // Readers see either the old map or the complete new one, never a half-built map.
        table = built;
    }

    @Nullable
    static Spec parse(JsonObject item) {
        // An entry without particle_type reads as "none" and is rejected. Any type starting with
        // "slash" becomes a non-stab Spec.
        String type = GsonHelper.m_13851_(item, "particle_type", "none");
        if (!type.equals("stab") && !type.startsWith("slash")) return null;
        return new Spec(
                type.equals("stab"),
                GsonHelper.m_13820_(item, "roll_set", 0.0f),
                GsonHelper.m_13820_(item, "pitch_addition", 0.0f),
                GsonHelper.m_13820_(item, "x_addition", 0.0f),
                GsonHelper.m_13820_(item, "y_addition", 0.0f),
                GsonHelper.m_13820_(item, "z_addition", 0.0f));
    }

    public static List<Spec> specs(String animation) {
        List<Spec> known = table.get(animation);
        if (known != null) return known;
        Spec guessed = guess(animation);
        return guessed == null ? List.of() : List.of(guessed);
    }

    /**
     * Name-based guess for the arc of an animation we have no particle settings for. Mirrored
     * swings (left/lr) flip the arc.
     */
    @Nullable
    static Spec guess(String animation) {
        // The namespace is cut at the first colon; with no colon, indexOf gives -1 and
        // substring(0) keeps the whole name, e.g. "mod:sword_slash_left" becomes
        // "sword_slash_left".
        String id = animation.toLowerCase(Locale.ROOT);
        id = id.substring(id.indexOf(':') + 1);
        // words only serves the mirror test, so "left" counts only as a whole token between _, .
        // or / separators.
        List<String> words = List.of(id.split("[_./]"));
        // The checks run in order and the first match wins, so a name containing both "spin" and
        // "slam" gets 180. "uncross" is tested before "cross" because it contains it.
        if (has(id, "throw", "kick", "pong", "gun")) return null;
        if (has(id, "stab", "thrust", "pierce", "punch")) return new Spec(true, 0, 0, 0, -0.1, 0);
        if (has(id, "spin", "whirl", "rotate")) return arc(180);
        if (has(id, "slam")) return arc(-86);
        if (has(id, "uppercut", "upward", "heavy_up")) return arc(75);
        boolean mirrored = words.contains("left") || words.contains("lr");
        // For example "slash_vertical_left" has the token "left" and contains "vert", giving -100;
        // "slash_vertical_right" gives -80.
        if (has(id, "vert", "updown")) return arc(mirrored ? -100 : -80);
        if (has(id, "uncross")) return arc(-60);
        if (has(id, "cross")) return arc(-120);
        return arc(mirrored ? 180 : 0);
    }

    /**
     * A non-stab Spec with the given tilt, no pitch and the same -0.1 y offset that the stab guess
     * uses.
     */
    public static Spec arc(double tilt) {
        return new Spec(false, tilt, 0, 0, -0.1, 0);
    }

    /**
     * Plain substring search over the whole id, so "spinning" matches "spin".
     */
    private static boolean has(String id, String... needles) {
        for (String needle : needles)
            if (id.contains(needle)) return true;
        return false;
    }
}
