/*
 * Draws one slash as a billboard quad. The constructor fixes size, aspect, tint and alpha, and
 * adds the delay to the lifetime. Each tick keeps the particle invisible until the delay has
 * passed, then sets full alpha and picks the sprite frame for the ticks since. Rendering builds a
 * camera-facing quad, rolled by the given angle, whose size grows across the active ticks.
 */
package com.wellevo.slashh.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * One camera-facing, fully lit billboard of a slash. It has its own roll and
 * aspect ratio, shows up after a delay, steps through its sprite set and grows
 * over its active lifetime.
 */
public class SlashParticle extends TextureSheetParticle {

    /**
     * Used as the light value of every vertex and also returned by m_6355_, so the billboard shows
     * at the same brightness wherever it is.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;

    private final SpriteSet sprites;
    private final float baseSize;
    private final float aspect;
    private final float fullAlpha;
    private final int delay;
    /**
     * Size swing as a fraction of baseSize: the drawn size runs from 1 - grow/2 to 1 + grow/2
     * times baseSize.
     */
    private final float grow;

    public SlashParticle(ClientLevel level, double x, double y, double z,
                         SpriteSet sprites, float rollDeg, float size, float aspect,
                         int rgb, float fullAlpha, int delay, int baseLife, float grow) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.baseSize = size;
        this.aspect = aspect;
        this.fullAlpha = fullAlpha;
        this.delay = delay;
        this.grow = grow;
        // The lifetime counts the delay too, so the visible part lasts baseLife ticks; for example
        // delay 3 and baseLife 5 give 8.
        this.f_107225_ = baseLife + delay;
        this.f_107226_ = 0F;
        this.f_107219_ = false;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        // Both roll fields get the same radian value, so the blend during rendering yields a fixed
        // roll; for example 90 degrees gives about 1.571.
        this.f_107204_ = this.f_107231_ = (float) Math.toRadians(rollDeg);
        this.f_107663_ = size;
        // delayed particles stay invisible until their delay has passed
        this.f_107230_ = delay > 0 ? 0F : fullAlpha;
        // A negative rgb skips tinting. For example 0xFF8800 gives r 1.0, g about 0.533 and b 0.
        if (rgb >= 0) {
            this.m_107253_(((rgb >> 16) & 0xFF) / 255F, ((rgb >> 8) & 0xFF) / 255F, (rgb & 0xFF) / 255F);
        }
        // The first frame is chosen with active 0 over baseLife, the same arguments the first
        // active tick uses.
        this.m_108337_(sprites.m_5819_(0, baseLife));
    }

    /** Once the delay has passed, shows the particle and advances its sprite frame. */
    @Override
    public void m_5989_() {
        // Copies each current-position field into the field the renderer blends from, so the
        // partialTick blend in rendering has no jump.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The counter is compared before it is incremented. With delay 3 and lifetime 8, the ticks
        // where it starts at 0 and 1 return with active below zero; from 2 on, active is 0 to 5;
        // at 8 the particle is removed.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        int active = this.f_107224_ - delay;
        if (active < 0) {
            return;
        }
        this.f_107230_ = fullAlpha;
        this.m_108337_(sprites.m_5819_(active, this.f_107225_ - delay));
    }

    @Override
    public float m_5902_(float partialTick) {
        // The fraction runs over baseLife only, so the delay does not count toward growth; for
        // example grow 0.4 scales from 0.8 to 1.2 times baseSize.
        float frac = Mth.m_14036_((f_107224_ - delay + partialTick) / (f_107225_ - delay), 0F, 1F);
        return baseSize * (1F - grow * 0.5F + grow * frac);
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        // Alpha is still zero during the delay, so nothing is drawn then.
        if (f_107230_ <= 0F) {
            return;
        }
        Vec3 cam = camera.m_90583_();
        // The position is made camera-relative, so the corners are built in that space.
        float dx = (float) (Mth.m_14139_(partialTick, f_107209_, f_107212_) - cam.m_7096_());
        float dy = (float) (Mth.m_14139_(partialTick, f_107210_, f_107213_) - cam.m_7098_());
        float dz = (float) (Mth.m_14139_(partialTick, f_107211_, f_107214_) - cam.m_7094_());

        Quaternionf rotation = new Quaternionf(camera.m_253121_())
                .rotateZ(Mth.m_14179_(partialTick, f_107204_, f_107231_));
        float s = m_5902_(partialTick);

        // Half-extents are aspect by 1, so before scaling the quad is 2*aspect wide and 2 tall;
        // with aspect 3 and size 0.5 it spans 3 by 1.
        Vector3f[] corners = {
                new Vector3f(-aspect, -1, 0),
                new Vector3f(-aspect, 1, 0),
                new Vector3f(aspect, 1, 0),
                new Vector3f(aspect, -1, 0),
        };
        for (Vector3f corner : corners) {
            corner.rotate(rotation).mul(s).add(dx, dy, dz);
        }

        float u0 = m_5970_(), u1 = m_5952_();
        float v0 = m_5951_(), v1 = m_5950_();
        // All four vertices share one color, one alpha and FULL_BRIGHT.
        buffer.m_5483_(corners[0].x(), corners[0].y(), corners[0].z())
                .m_7421_(u1, v1).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(FULL_BRIGHT).m_5752_();
        buffer.m_5483_(corners[1].x(), corners[1].y(), corners[1].z())
                .m_7421_(u1, v0).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(FULL_BRIGHT).m_5752_();
        buffer.m_5483_(corners[2].x(), corners[2].y(), corners[2].z())
                .m_7421_(u0, v0).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(FULL_BRIGHT).m_5752_();
        buffer.m_5483_(corners[3].x(), corners[3].y(), corners[3].z())
                .m_7421_(u0, v1).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(FULL_BRIGHT).m_5752_();
    }

    protected int m_6355_(float partialTick) {
        return FULL_BRIGHT;
    }

    /**
     * Returns the same sheet that WoundParticle delegates to.
     */
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
