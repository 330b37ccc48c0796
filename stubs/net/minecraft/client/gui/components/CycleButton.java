// Stand-in of Minecraft 1.20.1's CycleButton (the game is not available here), written from the mod's calls; its
// label is "caption: value".
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }

    private final Builder<T> builder;
    private final Component caption;
    private final OnValueChange<T> onChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component caption, Builder<T> builder, OnValueChange<T> onChange) {
        super(x, y, width, height, caption);
        this.builder = builder;
        this.caption = caption;
        this.onChange = onChange;
        show(builder.initial);
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<>(List.of(true, false), initial, on -> on ? CommonComponents.f_130653_ : CommonComponents.f_130654_);
    }

    /** Host: the value shown. */
    public T getValue() {
        return value;
    }

    @Override public void onClick() {
        // This always steps to the next value. The game's cycle button steps backward when shift
        // is held.
        show(builder.values.get((builder.values.indexOf(value) + 1) % builder.values.size()));
        onChange.m_168965_(this, value);
    }

    private void show(T value) {
        this.value = value;
        m_93666_(Component.m_237119_().m_7220_(caption).m_130946_(": ").m_7220_(builder.names.apply(value)));
        tooltip = builder.tooltip.apply(value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initial;
        private final Function<T, Component> names;
        private Function<T, Tooltip> tooltip = value -> null;

        Builder(List<T> values, T initial, Function<T, Component> names) {
            this.values = values;
            this.initial = initial;
            this.names = names;
        }

        public Builder<T> m_232498_(Function<T, Tooltip> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, width, height, caption, this, onChange);
        }
    }
}
