/*
 * Loads the mod for a dedicated server into a fresh temp directory and checks that no client-side
 * piece appears. The loader returns null instead of a client, only the common config file is
 * written, no config screen factory is registered, and the slash sprite set stays null.
 */
package com.wellevo.slashh.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

class DedicatedServerLoadTest {
    @Test
    void dedicatedServerLoadsNoClientPart() throws Exception {
        Path dir = Files.createTempDirectory("slashh");
        assertNull(ModLoader.load(Dist.DEDICATED_SERVER, dir));
        assertTrue(Files.exists(dir.resolve("config/slashh-common.toml")));
        assertFalse(Files.exists(dir.resolve("config/slashh-client.toml")));
        assertTrue(ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).isEmpty());
        assertNull(SlashClientEvents.slash);
    }
}
