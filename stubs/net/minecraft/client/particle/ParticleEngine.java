// Stand-in of Minecraft 1.20.1's ParticleEngine (the game is not available here), written from the mod's calls.
// It keeps, ticks and draws particles, and loads a sprite set per type from assets/<ns>/particles/<name>.json.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final ClassPathResourceManager resources = new ClassPathResourceManager();
    private int atlasSlots;

    /**
     * The game queues new particles until the next tick and keeps at most 16384 per render type.
     * This stub adds them at once, with no cap.
     */
    public void m_107344_(Particle particle) {
        particles.add(particle);
    }

    /** Host: what RegisterParticleProvidersEvent asks for; the sprites must exist, or this throws. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        ResourceLocation file = new ResourceLocation(id.namespace(), "particles/" + id.m_135815_() + ".json");
        List<TextureAtlasSprite> frames = new ArrayList<>();
        try (var reader = resources.get(file).m_215508_()) {
            for (JsonElement texture : GsonHelper.m_13859_(reader).getAsJsonArray("textures")) {
                ResourceLocation name = new ResourceLocation(texture.getAsString());
                resources.get(new ResourceLocation(name.namespace(), "textures/particle/" + name.m_135815_() + ".png"));
                int slot = atlasSlots++;
                frames.add(new TextureAtlasSprite(name, slot % 16 / 16F, (slot % 16 + 1) / 16F, slot / 16 / 16F, (slot / 16 + 1) / 16F));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (frames.isEmpty()) throw new IllegalStateException("No textures for particle " + id);
        providers.put(type, registration.m_107419_(new SpriteSet() {
            @Override public TextureAtlasSprite m_5819_(int age, int lifetime) {
                // The frame is age · (n - 1) / lifetime, so age 3 of lifetime 6 with 5 frames
                // gives frame 2. Here a lifetime of 0 is treated as 1, while the game divides by
                // it directly.
                return frames.get(age * (frames.size() - 1) / Math.max(1, lifetime));
            }

            @Override public TextureAtlasSprite m_213979_(RandomSource random) {
                return frames.get(random.m_188503_(frames.size()));
            }
        }));
    }

    /** Host: a particle from its type's provider; a vanilla type has a plain one. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> void create(T options, ClientLevel level, double x, double y, double z,
                                                   double vx, double vy, double vz) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        // Where the game creates no particle for a type without a provider, this stub makes a
        // Plain one.
        Particle particle = provider != null ? provider.m_6966_(options, level, x, y, z, vx, vy, vz)
                : new Plain(options.m_6012_(), level, x, y, z, vx, vy, vz);
        if (particle != null) m_107344_(particle);
    }

    /** Host: ticks every particle and drops the removed. */
    public void tick() {
        new ArrayList<>(particles).forEach(Particle::m_5989_);
        particles.removeIf(particle -> !particle.isAlive());
    }

    /** Host: draws every particle, render type by render type, into a recording buffer. */
    public BufferBuilder render(Camera camera, float partialTick) {
        BufferBuilder buffer = new BufferBuilder();
        Map<ParticleRenderType, List<Particle>> sheets = new HashMap<>();
        particles.forEach(particle -> sheets.computeIfAbsent(particle.m_7556_(), k -> new ArrayList<>()).add(particle));
        // The HashMap gives no fixed order of render types, unlike the game's fixed drawing order.
        sheets.forEach((sheet, list) -> {
            sheet.m_6505_(buffer, new TextureManager());
            list.forEach(particle -> particle.m_5744_(buffer, camera, partialTick));
            sheet.m_6294_(new Tesselator());
        });
        return buffer;
    }

    /** A vanilla particle: it moves and ages, and draws nothing here. */
    public static final class Plain extends Particle {
        public final ParticleType<?> type;

        Plain(ParticleType<?> type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            super(level, x, y, z);
            this.type = type;
            f_107215_ = vx;
            f_107216_ = vy;
            f_107217_ = vz;
            f_107225_ = 6;
        }

        @Override public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        }

        @Override public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }

        @Override public String toString() {
            return ForgeRegistries.PARTICLE_TYPES.getKey(type).toString();
        }
    }
}
