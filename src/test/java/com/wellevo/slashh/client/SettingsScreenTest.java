/*
 * Opens the mod's settings screen the way the mods list does, through the registered config screen
 * factory, with a parent screen behind it. The test checks the drawn labels and that none of them
 * is an untranslated key. Changing a toggle or slider updates SlashClientConfig at once, and the
 * new values show on the next draw. Done returns to the parent screen and writes the changed
 * values to the client config file.
 */
package com.wellevo.slashh.client;

import static com.wellevo.slashh.Host.CLIENT;
import static com.wellevo.slashh.Host.DIR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellevo.slashh.SlashClientConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    /**
     * Matches by label prefix, because the text after the prefix shows the current value;
     * orElseThrow makes a missing widget fail the test.
     */
    private static AbstractWidget widget(Screen screen, String label) {
        return screen.widgets.stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    /**
     * Renders one frame and returns every string drawn during it, in draw order.
     */
    private static List<String> drawn(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0F);
        return graphics.drawn;
    }

    @Test
    void modsListOpensTheScreenWhoseChangesApplyAtOnceAndDoneSaves() throws Exception {
        Screen parent = new Screen(Component.m_237113_("Mods")) {
        };
        // The parent must be the current screen before the settings screen opens, because Done
        // returns to it.
        CLIENT.m_91152_(parent);
        Screen screen = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow().screenFunction().apply(CLIENT, parent);
        CLIENT.m_91152_(screen);
        List<String> drawn = drawn(screen);
        // Twelve strings, including the title, the value labels and Done, are drawn in one frame.
        assertEquals(12, drawn.size());
        assertTrue(drawn.containsAll(List.of("Slashh Settings", "Show slashes: ON", "Size: 100%", "Screen shake: 50%", "Done")));
        // The rendered text is checked here, and the toggles' tooltips next, so that no raw
        // translation key beginning with "slashh." shows.
        assertTrue(drawn.stream().noneMatch(text -> text.contains("slashh.")));
        assertTrue(screen.widgets.stream().filter(CycleButton.class::isInstance)
                .allMatch(toggle -> !toggle.tooltip.message().getString().startsWith("slashh.")));

        // A single click on the toggle flips Others to off in the live config; nothing has to be
        // saved first.
        widget(screen, "Others").onClick();
        assertFalse(SlashClientConfig.others);
        ((AbstractSliderButton) widget(screen, "Size")).setValue(1);
        // A slider at its top end of 1 maps to a size of 2.5, shown as 250%; a slider at 0 gives a
        // shake of 0, shown as OFF.
        assertEquals(2.5F, SlashClientConfig.size);
        ((AbstractSliderButton) widget(screen, "Screen shake")).setValue(0);
        assertEquals(0F, SlashClientConfig.shake);
        assertTrue(drawn(screen).containsAll(List.of("Others' slashes: OFF", "Size: 250%", "Screen shake: OFF")));

        // Done switches back to the parent screen and saves, so the file then holds all three
        // changed values.
        widget(screen, "Done").onClick();
        assertSame(parent, CLIENT.f_91080_);
        String saved = Files.readString(DIR.resolve("config/slashh-client.toml"));
        assertTrue(saved.contains("others = false") && saved.contains("size = 2.5") && saved.contains("shake = 0.0"), saved);
    }
}
