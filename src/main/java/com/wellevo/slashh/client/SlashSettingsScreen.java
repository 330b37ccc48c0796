/*
 * Builds a two-column grid of toggles and sliders, each bound to one Forge config value, plus a
 * centred button that closes the screen. Every widget change writes its config value and at once
 * calls bake, so the live settings follow the controls. Closing saves the spec, bakes again and
 * returns to the screen this one was opened from. register installs a factory that builds the
 * screen with the parent it is handed.
 */
package com.wellevo.slashh.client;

import com.wellevo.slashh.SlashClientConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * The settings panel: every knob as a live toggle or slider. Registered as Forge's config-screen
 * extension point, so it opens from the Mods list.
 */
public class SlashSettingsScreen extends Screen {

    private static final int W = 150;
    private static final int H = 20;
    private static final int GAP = 4;

    private final Screen parent;

    public SlashSettingsScreen(Screen parent) {
        super(Component.m_237115_("slashh.settings.title"));
        this.parent = parent;
    }

    public static void register() {
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new SlashSettingsScreen(parent)));
    }

    @Override
    protected void m_7856_() {
        // The columns sit GAP/2 either side of the centre line; on a 400-wide screen, left = 200 -
        // 150 - 2 = 48 and right = 200 + 2 = 202.
        int left = this.f_96543_ / 2 - W - GAP / 2;
        int right = this.f_96543_ / 2 + GAP / 2;
        int y = 40;

        m_142416_(toggle(left, y, "show", SlashClientConfig.SHOW));
        m_142416_(toggle(right, y, "others", SlashClientConfig.OTHERS));
        y += H + GAP;

        m_142416_(new Slider(left, y, "size", SlashClientConfig.SIZE, 0.4, 2.5));
        m_142416_(new Slider(right, y, "opacity", SlashClientConfig.OPACITY, 0.1, 1.0));
        y += H + GAP;

        m_142416_(toggle(left, y, "colours", SlashClientConfig.COLOURS));
        m_142416_(toggle(right, y, "finishers", SlashClientConfig.FINISHERS));
        y += H + GAP;

        m_142416_(toggle(left, y, "sweeps", SlashClientConfig.SWEEPS));
        m_142416_(toggle(right, y, "spray", SlashClientConfig.SPRAY));
        y += H + GAP;

        m_142416_(new Slider(left, y, "shake", SlashClientConfig.SHAKE, 0.0, 2.0));
        m_142416_(toggle(right, y, "classic", SlashClientConfig.CLASSIC));
        // Three gaps instead of one push the close button clear of the last row.
        y += H + GAP * 3;

        // The button runs the same close method below, so leaving by button also saves and
        // re-bakes.
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, y, 200, H)
                .m_253136_());
    }

    /**
     * A toggle bound to a Forge config value; every flip re-bakes {@link SlashClientConfig} so the
     * change applies at once.
     */
    private static CycleButton<Boolean> toggle(int x, int y, String key,
                                               ForgeConfigSpec.BooleanValue config) {
        return CycleButton.m_168916_(config.get())
                .m_232498_(on -> Tooltip.m_257550_(Component.m_237115_("slashh.settings." + key + ".tip")))
                .m_168936_(x, y, W, H, Component.m_237115_("slashh.settings." + key),
                        (button, value) -> {
                            // Only the in-memory value changes here; writing to file waits for
                            // SPEC.save() in the close method.
                            config.set(value);
                            SlashClientConfig.bake();
                        });
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so the title and the widgets drawn by super paint over it.
        m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Persists every value the widgets set during this visit before returning to the parent.
        SlashClientConfig.SPEC.save();
        SlashClientConfig.bake();
        if (this.f_96541_ != null) this.f_96541_.m_91152_(this.parent);
    }

    /** A slider over a config range, snapped to steps of 0.05 and displayed as a percentage. */
    private static final class Slider extends AbstractSliderButton {

        private final String key;
        private final ForgeConfigSpec.DoubleValue config;
        private final double min;
        private final double max;

        Slider(int x, int y, String key, ForgeConfigSpec.DoubleValue config,
               double min, double max) {
            // The slider position is the value's fraction of the range; size 1.0 on 0.4..2.5
            // starts at 0.6 / 2.1 ≈ 0.286.
            super(x, y, W, H, Component.m_237119_(), (config.get() - min) / (max - min));
            this.key = key;
            this.config = config;
            this.min = min;
            this.max = max;
            // Sets the label at construction, since the base class only refreshes it when the
            // slider moves.
            m_5695_();
        }

        private double current() {
            // Snap to twentieths.
            return Math.round((min + f_93577_ * (max - min)) * 20.0) / 20.0;
        }

        @Override
        protected void m_5695_() {
            double value = current();
            // A value of 0 shows the shared off text instead of "0%"; among these ranges only
            // shake starts at 0.
            Component shown = value <= 0.0 ? CommonComponents.f_130654_
                    : Component.m_237113_(Math.round(value * 100.0) + "%");
            m_93666_(Component.m_237115_("slashh.settings." + key)
                    .m_130946_(": ").m_7220_(shown));
        }

        @Override
        protected void m_5697_() {
            // The snapped value is stored, so the config holds the same number the label shows.
            config.set(current());
            SlashClientConfig.bake();
        }
    }
}
