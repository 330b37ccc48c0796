/*
 * Holds a Forge deferred register of particle types under the mod id, with four simple types on
 * it: slash, slash crit, wound and droplet. The register has to be attached to the mod event bus
 * for these entries to be created, and each RegistryObject can be read only after that
 * registration has run.
 */
package com.wellevo.slashh.particle;

import com.wellevo.slashh.Slashh;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, Slashh.MODID);

    /**
     * All four types are built with the same false flag and differ only by registry name.
     */
    public static final RegistryObject<SimpleParticleType> SLASH =
            PARTICLE_TYPES.register("slash", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> SLASH_CRIT =
            PARTICLE_TYPES.register("slash_crit", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> WOUND =
            PARTICLE_TYPES.register("wound", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> DROPLET =
            PARTICLE_TYPES.register("droplet", () -> new SimpleParticleType(false));

    /**
     * Not instantiable; only the static fields are used.
     */
    private ModParticles() {
    }
}
