/*
 * Defines the client-side display options for slashes as a Forge config spec and copies each value
 * into a plain volatile field. Every option is defined in order on one shared builder, and SPEC is
 * built last. bake copies all values into the fields whenever the mod event bus reports a load or
 * reload of this spec. Other code then reads the fields instead of querying the config each time.
 */
package com.wellevo.slashh;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = Slashh.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SlashClientConfig {
    private SlashClientConfig() {
    }

    /**
     * Every define call below adds to this one builder, so SPEC must stay the last field built
     * from it; an option defined after build() would not be part of the spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue SHOW = BUILDER
            .comment("Draw slashes at all.")
            .define("show", true);
    public static final ForgeConfigSpec.BooleanValue CLASSIC = BUILDER
            .comment("Use the old pixel cut instead of the smooth one.")
            .define("classicCuts", false);
    public static final ForgeConfigSpec.DoubleValue SIZE = BUILDER
            .comment("Slash size.")
            .defineInRange("size", 1.0, 0.4, 2.5);
    public static final ForgeConfigSpec.DoubleValue OPACITY = BUILDER
            .comment("Slash opacity.")
            .defineInRange("opacity", 1.0, 0.1, 1.0);
    public static final ForgeConfigSpec.BooleanValue OTHERS = BUILDER
            .comment("Draw other players' slashes.")
            .define("others", true);
    public static final ForgeConfigSpec.BooleanValue COLOURS = BUILDER
            .comment("Colour slashes by the damage type of the hit.")
            .define("typeColours", true);
    public static final ForgeConfigSpec.BooleanValue FINISHERS = BUILDER
            .comment("Draw combo finishers as an X-cut.")
            .define("finishers", true);
    public static final ForgeConfigSpec.BooleanValue SWEEPS = BUILDER
            .comment("Draw wide arcs on the extra targets of a sweep.")
            .define("sweeps", true);
    public static final ForgeConfigSpec.BooleanValue SPRAY = BUILDER
            .comment("Blood spray on blood hits.")
            .define("spray", true);
    /**
     * A value of 0 turns shake off because ScreenShake.add returns early when the baked value is
     * at or below zero.
     */
    public static final ForgeConfigSpec.DoubleValue SHAKE = BUILDER
            .comment("Camera shake on your own crits and finishers. 0 is off.")
            .defineInRange("shake", 0.5, 0.0, 2.0);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These defaults match the spec defaults, so code that reads before the first bake sees the
     * same values the config would give. The fields are volatile so that values written by bake on
     * one thread are visible to readers on another.
     */
    public static volatile boolean show = true;
    public static volatile boolean classic = false;
    public static volatile float size = 1F;
    public static volatile float opacity = 1F;
    public static volatile boolean others = true;
    public static volatile boolean colours = true;
    public static volatile boolean finishers = true;
    public static volatile boolean sweeps = true;
    public static volatile boolean spray = true;
    public static volatile float shake = 0.5F;

    /**
     * The doubles are narrowed to float. Each field is assigned separately, so a reader that runs
     * between two assignments can see a mix of old and new values.
     */
    public static void bake() {
        show = SHOW.get();
        classic = CLASSIC.get();
        size = SIZE.get().floatValue();
        opacity = OPACITY.get().floatValue();
        others = OTHERS.get();
        colours = COLOURS.get();
        finishers = FINISHERS.get();
        sweeps = SWEEPS.get();
        spray = SPRAY.get();
        shake = SHAKE.get().floatValue();
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Both the loading and the reloading subtypes of ModConfigEvent reach this listener; the
        // spec check skips events for this mod's common config.
        if (event.getConfig().getSpec() == SPEC)
            bake();
    }
}
