// Stand-in of Minecraft 1.20.1's AbstractSliderButton (the game is not available here), written from the mod's
// calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    /** Host: the handle dragged to this position, 0 to 1. */
    public void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0, Math.min(1, value));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    @Override public void onClick() {
    }
}
