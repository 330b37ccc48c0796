// Stand-in of Minecraft 1.20.1's Tooltip (the game is not available here), written from the mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }
}
