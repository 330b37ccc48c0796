// Stand-in of Minecraft 1.20.1's TextureAtlasSprite (the game is not available here): a name and its u/v bounds.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
}
