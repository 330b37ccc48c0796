// Stand-in of Minecraft 1.20.1's Particle (the game is not available here), written from the mod's calls: a
// plain tick with age and lifetime, gravity, velocity, friction and the level's flat floor.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    private static long seed;
    protected final ClientLevel level;
    public double f_107209_, f_107210_, f_107211_;
    public double f_107212_, f_107213_, f_107214_;
    public double f_107215_, f_107216_, f_107217_;
    public boolean f_107218_;
    public boolean f_107219_ = true;
    public final RandomSource f_107223_ = RandomSource.create(++seed);
    public int f_107224_;
    public int f_107225_ = 20;
    public float f_107226_;
    public float f_172258_ = 0.98F;
    public float f_107227_ = 1F, f_107228_ = 1F, f_107229_ = 1F, f_107230_ = 1F;
    public float f_107231_, f_107204_;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        f_107209_ = f_107212_ = x;
        f_107210_ = f_107213_ = y;
        f_107211_ = f_107214_ = z;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        f_107212_ += f_107215_;
        f_107214_ += f_107217_;
        f_107213_ += f_107216_;
        if (f_107219_ && f_107213_ <= 0) {
            f_107213_ = 0;
            f_107216_ = 0;
            f_107218_ = true;
        }
        // Unlike the game's particle, this skips the extra 0.7 slowdown of horizontal speed on the
        // ground, and its floor is the plane y = 0 rather than blocks.
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void m_107253_(float r, float g, float b) {
        f_107227_ = r;
        f_107228_ = g;
        f_107229_ = b;
    }

    public void m_107274_() {
        removed = true;
    }

    /** Host: still in the engine. */
    public boolean isAlive() {
        return !removed;
    }

    /**
     * This is always full brightness, whereas the game's particle reads the light level at its
     * position.
     */
    protected int m_6355_(float partialTick) {
        return 0x00F000F0;
    }

    public boolean shouldCull() {
        return true;
    }
}
