/*
 * Holds the server-wide settings: a master switch, a per-tick effect cap, the combo reset window
 * and the finisher interval. The Forge spec values are private, so other code can read only the
 * public volatile copies. onLoad refreshes those copies on each load or reload of this config, and
 * until then they keep their declared defaults.
 */
package com.wellevo.slashh;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Common config. Values are copied into the volatile fields whenever the
 * config loads or reloads.
 */
@Mod.EventBusSubscriber(modid = Slashh.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SlashConfig {
    private SlashConfig() {
    }

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Master switch. Off means the server sends no slashes at all. Players tune what they see in the client config",
                    "or the settings screen in the mod list.")
            .define("enabled", true);
    private static final ForgeConfigSpec.IntValue MAX_EFFECTS_PER_TICK = BUILDER
            .comment("Most slashes one attacker sends per tick, and most a client draws per tick. A sweep through 30 mobs",
                    "still costs at most this many.")
            .defineInRange("maxEffectsPerTick", 6, 1, 128);
    private static final ForgeConfigSpec.IntValue COMBO_RESET_TICKS = BUILDER
            .comment("Ticks between hits before a combo resets. Consecutive hits alternate direction and build to a finisher.")
            .defineInRange("comboResetTicks", 30, 5, 200);
    private static final ForgeConfigSpec.IntValue FINISHER_EVERY = BUILDER
            .comment("Every Nth hit of a combo is a finisher, a crossed X-cut. 0 turns finishers off for everyone.")
            .defineInRange("finisherEvery", 3, 0, 20);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These defaults repeat the spec defaults, so code that reads before the first load behaves
     * the same as with a default config.
     */
    public static volatile boolean enabled = true;
    public static volatile int maxEffectsPerTick = 6;
    public static volatile int comboResetTicks = 30;
    public static volatile int finisherEvery = 3;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // The client config fires its own events on the same mod bus, and this check makes them
        // return early here.
        if (event.getConfig().getSpec() != SPEC)
            return;
        enabled = ENABLED.get();
        maxEffectsPerTick = MAX_EFFECTS_PER_TICK.get();
        comboResetTicks = COMBO_RESET_TICKS.get();
        finisherEvery = FINISHER_EVERY.get();
    }
}
