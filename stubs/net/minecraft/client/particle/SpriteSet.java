// Stand-in of Minecraft 1.20.1's SpriteSet (the game is not available here), written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The frame for this age out of this lifetime. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** A random frame. */
    TextureAtlasSprite m_213979_(RandomSource random);
}
