/*
 * Client-only mod-bus registrations: a resource reload listener that passes the resource manager
 * to SwingSpecs.reload, and sprite sets for four particle types. Each sprite set is stored in a
 * package-visible static field when its registration callback runs. Every provider returned here
 * yields null, so these particle types never produce a particle through the particle engine.
 */
package com.wellevo.slashh.client;

import com.wellevo.slashh.Slashh;
import com.wellevo.slashh.particle.ModParticles;

import net.minecraft.client.particle.SpriteSet;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Slashh.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SlashClientEvents {
    private SlashClientEvents() {
    }

    @SubscribeEvent
    public static void registerReloadListeners(final RegisterClientReloadListenersEvent event) {
        // The cast selects ResourceManagerReloadListener, so the lambda receives the resource
        // manager on each resource reload.
        event.registerReloadListener((ResourceManagerReloadListener) (mgr) -> SwingSpecs.reload(mgr));
    }

    /**
     * Each field is null until its registration callback below has run.
     */
    static SpriteSet slash, crit, droplet, wound;

    // Only the sprite sets are kept; the providers create no particles.
    @SubscribeEvent
    public static void registerParticleProviders(final RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.SLASH.get(), set -> {
            slash = set;
            return (t, l, x, y, z, vx, vy, vz) -> null;
        });

        event.registerSpriteSet(ModParticles.SLASH_CRIT.get(), set -> {
            crit = set;
            return (t, l, x, y, z, vx, vy, vz) -> null;
        });

        event.registerSpriteSet(ModParticles.WOUND.get(), set -> {
            wound = set;
            return (t, l, x, y, z, vx, vy, vz) -> null;
        });

        event.registerSpriteSet(ModParticles.DROPLET.get(), set -> {
            droplet = set;
            return (t, l, x, y, z, vx, vy, vz) -> null;
        });
    }
}
