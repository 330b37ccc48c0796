// Stand-in of Forge 47's ForgeRegistries (Forge is not available here), written from the mod's calls.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;

public final class ForgeRegistries {
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
