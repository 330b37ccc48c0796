// Stand-in of Minecraft 1.20.1's ParticleTypes (the game is not available here), written from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType f_123797_ = vanilla("crit");
    public static final SimpleParticleType f_123808_ = vanilla("enchanted_hit");

    private ParticleTypes() {
    }

    private static SimpleParticleType vanilla(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
