// Stand-in of Minecraft 1.20.1's ParticleType (the game is not available here).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
