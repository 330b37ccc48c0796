// Stand-in of Minecraft 1.20.1's ParticleRenderType (the game is not available here): no render state to set.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override public void m_6505_(BufferBuilder builder, TextureManager textures) {
        }

        @Override public void m_6294_(Tesselator tesselator) {
        }
    };

    void m_6505_(BufferBuilder builder, TextureManager textures);

    void m_6294_(Tesselator tesselator);
}
