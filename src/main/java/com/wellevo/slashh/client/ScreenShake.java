/*
 * Tracks a single trauma value between 0 and 1 that drives camera shake. Hits raise it through
 * add, each client tick lowers it by a fixed step, and each camera frame turns it into small
 * pitch, yaw and roll offsets. onTick saves the previous trauma before decaying it, so onCamera
 * can interpolate between the two values by partial tick. The tick counter plus the partial tick
 * feeds three sine waves with different frequencies and phases, scaled by trauma squared and the
 * configured shake multiplier.
 */
package com.wellevo.slashh.client;

import com.wellevo.slashh.SlashClientConfig;
import com.wellevo.slashh.Slashh;

import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Camera shake driven by a trauma value that decays every client tick.
 *
 * Pitch, yaw and roll all hang off one time phase.
 */
@Mod.EventBusSubscriber(modid = Slashh.MODID, value = Dist.CLIENT)
public final class ScreenShake {
    private ScreenShake() {
    }

    /**
     * Peak rotation in degrees at full trauma, before the config multiplier.
     */
    private static final float MAX_DEGREES = 2.2F;

    private static float trauma;
    private static float prevTrauma;
    private static int ticks;

    public static void add(final float amount) {
        if (SlashClientConfig.shake <= 0F)
            return;
        // Trauma is clamped at 1, so repeated hits in quick succession saturate the shake instead
        // of growing it without limit.
        trauma = Math.min(1F, trauma + amount);
    }

    @SubscribeEvent
    public static void onTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        prevTrauma = trauma;
        // Trauma drops by 0.12 per tick, so full trauma falls to 0.04 after 8 ticks and reaches 0
        // on the 9th.
        trauma = Math.max(0F, trauma - 0.12F);
        ticks++;
    }

    @SubscribeEvent
    public static void onCamera(final ViewportEvent.ComputeCameraAngles event) {
        final float t = Mth.m_14179_((float) event.getPartialTick(), prevTrauma, trauma);
        if (t <= 0F)
            return;
        // Squaring trauma makes the shake fade quickly; for example, at trauma 0.5 and shake 0.5
        // the amount is 0.25 * 2.2 * 0.5 = 0.275 degrees.
        final float amount = t * t * MAX_DEGREES * SlashClientConfig.shake;
        final float time = (ticks + (float) event.getPartialTick()) * 1.7F;
        event.setPitch(event.getPitch() + amount * Mth.m_14031_(time * 3.1F));
        event.setYaw(event.getYaw() + amount * 0.7F * Mth.m_14031_(time * 2.3F + 1.3F));
        event.setRoll(event.getRoll() + amount * 0.8F * Mth.m_14031_(time * 3.7F + 2.1F));
    }
}
