/*
 * Checks that the host's client load sets up every part of the mod the way a game start would. The
 * four particle types are registered under their expected paths, and each has a sprite set on the
 * client. Both config files exist, the config screen factory is present, and one hit sent through
 * the game's hurt path yields a slash packet. This shows that the network channel and the combat
 * listener are both wired up.
 */
package com.wellevo.slashh.client;

import static com.wellevo.slashh.Host.DIR;
import static com.wellevo.slashh.Host.hit;
import static com.wellevo.slashh.Host.player;
import static com.wellevo.slashh.Host.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellevo.slashh.Host;
import com.wellevo.slashh.SlashClientConfig;
import com.wellevo.slashh.SlashConfig;
import com.wellevo.slashh.particle.ModParticles;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void hostLoadsTheModAsTheGameWould() {
        assertNotNull(Host.CLIENT);
        // Each particle type is mapped to the path of its registry key, and the result is compared
        // in order, so both the names and the order of the four must match.
        assertEquals(List.of("slash", "slash_crit", "wound", "droplet"), List.of(ModParticles.SLASH, ModParticles.SLASH_CRIT,
                ModParticles.WOUND, ModParticles.DROPLET).stream().map(type -> ForgeRegistries.PARTICLE_TYPES.getKey(type.get()))
                .map(ResourceLocation::m_135815_).toList());
        // The sprite sets are filled in when the client registers its particle providers; a null
        // here would mean that step never ran.
        assertTrue(List.of(SlashClientEvents.slash, SlashClientEvents.crit, SlashClientEvents.wound, SlashClientEvents.droplet)
                .stream().allMatch(set -> set != null));
        assertTrue(Files.exists(DIR.resolve("config/slashh-common.toml")));
        assertTrue(Files.exists(DIR.resolve("config/slashh-client.toml")));
        assertFalse(SlashClientConfig.classic); // a fresh install draws the smooth cut
        // Six slash effects per tick is the value this install starts with.
        assertEquals(6, SlashConfig.maxEffectsPerTick);
        assertTrue(ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).isPresent());
        assertNotNull(hit(player("iron_sword"), zombie(), 6)); // the channel is registered and the hurt path heard
    }
}
