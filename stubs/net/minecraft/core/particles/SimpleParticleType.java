// Stand-in of Minecraft 1.20.1's SimpleParticleType (the game is not available here), written from the mod's calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override public SimpleParticleType m_6012_() {
        return this;
    }
}
