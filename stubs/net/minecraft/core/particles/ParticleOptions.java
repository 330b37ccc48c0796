// Stand-in of Minecraft 1.20.1's ParticleOptions (the game is not available here).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
