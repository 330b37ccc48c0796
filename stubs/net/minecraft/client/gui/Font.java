// Stand-in of Minecraft 1.20.1's Font (the game is not available here): a type only.
package net.minecraft.client.gui;

public class Font {
}
