// Stand-in of Minecraft 1.20.1's AbstractWidget (the game is not available here): a labelled box that can be
// clicked and drawn as its text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x, y, width, height;
    private Component message;
    public Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    /** Host: the label. */
    public Component getMessage() {
        return message;
    }

    /** Host: a click on the widget. */
    public abstract void onClick();

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(null, message, x + width / 2, y, 0xFFFFFF);
    }
}
