/*
 * Checks that the common config is re-read when the loader reloads its file, and that an
 * out-of-range value is replaced both in SlashConfig and in the file. The file lives in the host's
 * shared temp directory, so later tests in the same JVM see the edited values.
 */
package com.wellevo.slashh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void commonConfigIsReadOnReloadAndOutOfRangeValuesCorrected() throws Exception {
        Path file = Host.DIR.resolve("config/slashh-common.toml");
        assertTrue(Files.readString(file).contains("finisherEvery = 3"));
        Files.writeString(file, "enabled = false\nmaxEffectsPerTick = 500\ncomboResetTicks = 12\nfinisherEvery = 4\n");
        ModLoader.loadConfig(Host.config(ModConfig.Type.COMMON), true);
        assertFalse(SlashConfig.enabled);
        // The file says 500, but the value reads back as 6 and the file is rewritten with 6, as
        // the next assertion checks; the other three keys come back as written.
        assertEquals(6, SlashConfig.maxEffectsPerTick);
        assertEquals(12, SlashConfig.comboResetTicks);
        assertEquals(4, SlashConfig.finisherEvery);
        assertTrue(Files.readString(file).contains("maxEffectsPerTick = 6"));
    }
}
