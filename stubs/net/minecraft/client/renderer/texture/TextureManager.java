// Stand-in of Minecraft 1.20.1's TextureManager (the game is not available here): a type only.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
