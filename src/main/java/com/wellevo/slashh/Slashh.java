/*
 * Mod entry point. The constructor registers the particle types on the mod event bus, registers
 * the common and client configs, and sets up the settings screen only on the client. Network
 * registration is deferred to the common setup event.
 */
package com.wellevo.slashh;

import com.wellevo.slashh.client.SlashSettingsScreen;
import com.wellevo.slashh.network.SlashNetwork;
import com.wellevo.slashh.particle.ModParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Slashh.MODID)
public class Slashh {
    public static final String MODID = "slashh";

    public Slashh() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // The deferred register has to be attached to the mod bus during construction so the
        // particle types are registered before the registries freeze.
        ModParticles.PARTICLE_TYPES.register(modEventBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SlashConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SlashClientConfig.SPEC);

        // The settings screen is client-only.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> SlashSettingsScreen::register);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Common setup handlers run in parallel across mods, so enqueueWork defers the network
        // registration to run on the main thread afterwards.
        event.enqueueWork(SlashNetwork::register);
    }
}
