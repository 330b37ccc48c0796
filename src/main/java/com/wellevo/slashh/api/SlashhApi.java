package com.wellevo.slashh.api;

import com.wellevo.slashh.event.CombatEventHandler;

import net.minecraft.world.entity.LivingEntity;

/** Server-side API for addon mods. */
public final class SlashhApi {
    private SlashhApi() {
    }

    /**
     * Tints a mob or player. No-op on the client.
     *
     * @param spray also throw a blood spray
     */
    public static void tint(LivingEntity target, int rgb, boolean spray) {
        if (target.m_9236_().m_5776_())
            return;
        // Only the server path reaches here. Client calls return above with no effect.
        CombatEventHandler.tint(target, rgb, spray);
    }
}
