package com.wellevo.slashh.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A wound stroke drawn as layered, tapered ribbons along a slightly bent spine.
 * It carves in from one end, can be held at its hold point until released, then
 * fades out. When anchored it follows the entity it was placed on; it is tinted
 * from the given color.
 */
public final class WoundParticle extends TextureSheetParticle {

    /**
     * The number of spine intervals. Each scratch array holds SEGMENTS + 1 points.
     */
    private static final int SEGMENTS = 24;
    private static final int LIGHT = 0x00F000F0;
    /** Texture v coordinate where the spine lies. */
    private static final float PEAK = 0.88F;

    /** Spine bend: offset BEND * (1 - 4d^2) * length along the bulge at stroke parameter d in [-0.5, 0.5]. */
    private static final double BEND = 0.07;
    /** Ticks to carve the full stroke in. */
    private static final double CARVE = 1.4;
    /** Ticks at full alpha before the fade starts. */
    private static final double HOLD = 6.0;
    /** Ticks of the fade-out. */
    private static final double FADE = 4.0;
    /** A held wound freezes at this time until released. */
    private static final double HOLD_AT = 1.5;
    /** Safety net against a lost release packet: held wounds never sit forever (10 minutes). */
    private static final int MAX_HELD = 12_000;

    /** {width multiplier, alpha multiplier, blend toward white} per layer. */
    private static final float[][] LAYERS = {
            {2.3F, 0.38F, 0.0F},
            {1.0F, 0.95F, 0.0F},
            {0.42F, 1.0F, 0.9F},
    };

    /** Draws with the opaque particle sheet's state. */
    private static final ParticleRenderType WOUND_SHEET = new ParticleRenderType() {
        // Uses the opaque sheet's begin and end state, but as its own render type, so wounds are
        // grouped apart from other particles.
        @Override public void m_6505_(BufferBuilder builder, TextureManager textures) {
            ParticleRenderType.f_107431_.m_6505_(builder, textures);
        }

        @Override public void m_6294_(Tesselator tesselator) {
            ParticleRenderType.f_107431_.m_6294_(tesselator);
        }
    };

    @Nullable private final Entity anchor;
    private final Vec3 offset;
    private final Vec3 dir;
    private final Vec3 bulge;
    private final double length;
    private final double width;
    private final int delay;
    private final float strength;
    private final boolean jitter;
    private final float[][] tint;

    private boolean held;
    /**
     * Counts every tick spent held, including the delay, and is never reset. After MAX_HELD ticks,
     * holding no longer freezes the wound.
     */
    private int heldTicks;

    // per-instance scratch buffers for rendering
    private final double[] sx = new double[SEGMENTS + 1];
    private final double[] sy = new double[SEGMENTS + 1];
    private final double[] sz = new double[SEGMENTS + 1];
    private final double[] ax = new double[SEGMENTS + 1];
    private final double[] ay = new double[SEGMENTS + 1];
    private final double[] az = new double[SEGMENTS + 1];
    private final double[] taper = new double[SEGMENTS + 1];

    public WoundParticle(ClientLevel level, SpriteSet sprites,
                         @Nullable Entity anchor, Vec3 center, Vec3 dir, Vec3 bulge,
                         double length, boolean heavy, boolean jitter, int delay,
                         int rgb, float strength) {
        super(level, center.f_82479_, center.f_82480_, center.f_82481_);
        this.anchor = anchor;
        // anchored: world pos = entity pos + offset -> the wound is chained to the body
        this.offset = anchor == null ? center : center.m_82546_(anchor.m_20182_());
        this.dir = dir.m_82541_();
        // The part of bulge along dir is removed so the bend is perpendicular to the stroke. A
        // bulge parallel to dir gives no bend at all.
        Vec3 bend = bulge.m_82546_(this.dir.m_82490_(bulge.m_82526_(this.dir)));
        this.bulge = bend.m_82556_() < 1.0e-8 ? Vec3.f_82478_ : bend.m_82541_();
        this.length = length;
        // width proportional to the stroke length
        this.width = length * (heavy ? 0.035 : 0.0275);
        this.delay = delay;
        this.strength = strength;
        this.jitter = jitter;
        float r = ((rgb >> 16) & 0xFF) / 255F;
        float g = ((rgb >> 8) & 0xFF) / 255F;
        float b = (rgb & 0xFF) / 255F;
        tint = new float[LAYERS.length][];
        for (int l = 0; l < LAYERS.length; l++) {
            float m = LAYERS[l][2];
            // Each layer's color is blended toward white by its LAYERS factor, so the core layer
            // (0.9) is nearly white.
            tint[l] = new float[] { Mth.m_14179_(m, r, 1F), Mth.m_14179_(m, g, 1F), Mth.m_14179_(m, b, 1F) };
        }

        // lives through the delay, the full-alpha hold and the fade
        this.f_107225_ = delay + (int) Math.ceil(HOLD + FADE) + 1;
        this.f_107226_ = 0F;
        this.f_107219_ = false;
        m_108335_(sprites);
    }

    /** Freezes the wound at its hold point until released. */
    public void hold() {
        held = true;
    }

    /** Lets the wound resume aging and fade out. Idempotent. */
    public void release() {
        held = false;
    }

    @Override
    public void m_5989_() {
        // The wound is removed as soon as its anchor is removed, whether held or not.
        if (anchor != null && anchor.m_213877_()) {
            this.m_107274_();
            return;
        }
        // a held wound stops aging once it has started, for at most MAX_HELD ticks
        if (held && ++heldTicks <= MAX_HELD && this.f_107224_ >= delay + 2) {
            return;
        }
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer vc, Camera camera, float partialTicks) {
        double t = this.f_107224_ + partialTicks - delay;
        if (t < 0.0) {
            return;
        }
        if (held) {
            // HOLD_AT is past the carve and before the narrowing, so a held wound shows the whole
            // stroke at full width.
            t = Math.min(t, HOLD_AT);
        }
        // The carved fraction eases out. For example, t 0.7 gives 0.875.
        double head = ease(t / CARVE);
        // Alpha stays full until HOLD, then falls linearly to 0 at t 10. For example, t 8 gives
        // 0.5.
        double fade = t < HOLD ? 1.0 : 1.0 - (t - HOLD) / FADE;
        // From t 4 onward the alpha flickers between 0.85 and 1 of its value.
        double flicker = t > FADE ? 0.85 + 0.15 * Math.sin(t * 9.0) : 1.0;
        float alpha = (float) (Mth.m_14008_(fade, 0.0, 1.0) * flicker) * strength;
        // Skips the first sliver of carving and frames that have fully faded.
        if (head < 0.004 || alpha <= 0F) {
            return;
        }

        // The interpolated entity position keeps the wound on a moving body between ticks.
        Vec3 base = anchor == null ? offset : anchor.m_20318_(partialTicks).m_82549_(offset);
        Vec3 cam = camera.m_90583_();
        double cx = base.f_82479_ - cam.f_82479_;
        double cy = base.f_82480_ - cam.f_82480_;
        double cz = base.f_82481_ - cam.f_82481_;

        // the wound narrows to 55% of its width after the hold point
        double w = width * Mth.m_14139_(Mth.m_14008_(t - HOLD_AT, 0.0, 1.0), 1.0, 0.55);
        // the spine only exists up to the carve front
        for (int i = 0; i <= SEGMENTS; i++) {
            // d runs from -0.5 to head - 0.5, so the stroke grows from one end. The bend is zero
            // at d = ±0.5 and reaches BEND * length at d = 0.
            double d = (double) i / SEGMENTS * head - 0.5;
            double ds = d * length;
            double bs = BEND * (1.0 - 4.0 * d * d) * length;
            sx[i] = cx + dir.f_82479_ * ds + bulge.f_82479_ * bs;
            sy[i] = cy + dir.f_82480_ * ds + bulge.f_82480_ * bs;
            sz[i] = cz + dir.f_82481_ * ds + bulge.f_82481_ * bs;
        }
        // per-vertex side axis: local spine tangent crossed with the view ray
        for (int i = 0; i <= SEGMENTS; i++) {
            int n = Math.min(SEGMENTS, i + 1);
            int p = Math.max(0, i - 1);
            double tx = sx[n] - sx[p];
            double ty = sy[n] - sy[p];
            double tz = sz[n] - sz[p];
            // Spine points are camera-relative, so crossing the tangent with them turns each
            // segment's width toward the viewer.
            double x = ty * sz[i] - tz * sy[i];
            double y = tz * sx[i] - tx * sz[i];
            double z = tx * sy[i] - ty * sx[i];
            // Falls back to the bulge when the tangent lies along the view ray. A cross-product
            // length between 1e-6 and 1e-4 zeroes the axis, so that point has no width.
            if (x * x + y * y + z * z < 1.0e-12) {
                ax[i] = bulge.f_82479_;
                ay[i] = bulge.f_82480_;
                az[i] = bulge.f_82481_;
            } else {
                double len = Math.sqrt(x * x + y * y + z * z);
                if (len < 1.0e-4) {
                    ax[i] = ay[i] = az[i] = 0.0;
                } else {
                    ax[i] = x / len;
                    ay[i] = y / len;
                    az[i] = z / len;
                }
            }
        }

        // the wound tapers toward both ends
        for (int i = 0; i <= SEGMENTS; i++) {
            // Taper is 0 at both ends and 1 in the middle, with the 0.7 power widening the
            // shoulders. For example, i 6 gives about 0.78. It is indexed by sample, so a
            // half-carved stroke also narrows at its carve front.
            taper[i] = Math.pow(Math.sin(Math.PI * ((double) i / SEGMENTS)), 0.7);
        }

        for (int l = 0; l < LAYERS.length; l++) {
            // Pulling camera-relative points in by 0.15%, 0.3% and 0.45% puts each later layer
            // slightly nearer the camera, so the layers don't depth-fight.
            double pull = 1.0 - 0.0015 * (l + 1);
            float la = alpha * LAYERS[l][1];
            float[] rgb = tint[l];
            double layerWidth = w * LAYERS[l][0];
            for (int i = 0; i < SEGMENTS; i++) {
                double s0 = (double) i / SEGMENTS;
                double s1 = (double) (i + 1) / SEGMENTS;
                // With jitter on, the shake moves the spine sideways by up to 0.6 of the current
                // width.
                double k0 = shake(i, t, w);
                double k1 = shake(i + 1, t, w);
                double p0x = (sx[i] + ax[i] * k0) * pull;
                double p0y = (sy[i] + ay[i] * k0) * pull;
                double p0z = (sz[i] + az[i] * k0) * pull;
                double p1x = (sx[i + 1] + ax[i + 1] * k1) * pull;
                double p1y = (sy[i + 1] + ay[i + 1] * k1) * pull;
                double p1z = (sz[i + 1] + az[i + 1] * k1) * pull;
                double w0 = layerWidth * taper[i];
                double w1 = layerWidth * taper[i + 1];
                double o0x = ax[i] * w0, o0y = ay[i] * w0, o0z = az[i] * w0;
                double o1x = ax[i + 1] * w1, o1y = ay[i + 1] * w1, o1z = az[i + 1] * w1;
                float ua = Mth.m_14179_((float) s0, m_5970_(), m_5952_());
                float ub = Mth.m_14179_((float) s1, m_5970_(), m_5952_());

                // one strip on each side of the spine
                quad(vc, p0x - o0x, p0y - o0y, p0z - o0z, p0x, p0y, p0z,
                        p1x, p1y, p1z, p1x - o1x, p1y - o1y, p1z - o1z,
                        ua, ub, 0F, PEAK, rgb, la);
                // Mirrors the first strip: v runs from PEAK on the spine back to 0 at the outer
                // edge.
                quad(vc, p0x, p0y, p0z, p0x + o0x, p0y + o0y, p0z + o0z,
                        p1x + o1x, p1y + o1y, p1z + o1z, p1x, p1y, p1z,
                        ua, ub, PEAK, 0F, rgb, la);
            }
        }
    }

    private double shake(int i, double t, double w) {
        return jitter ? Math.sin(i * 12.9 + t * 7.1) * 0.6 * w : 0.0;
    }

    /** Emits the quad in both windings so it is visible from either side. */
    private void quad(VertexConsumer vc, double a0x, double a0y, double a0z,
                      double b0x, double b0y, double b0z,
                      double b1x, double b1y, double b1z,
                      double a1x, double a1y, double a1z,
                      float ua, float ub, float va, float vb,
                      float[] rgb, float alpha) {
        // va and vb are fractions mapped into the sprite's v range.
        float v0 = Mth.m_14179_(va, m_5951_(), m_5950_());
        float v1 = Mth.m_14179_(vb, m_5951_(), m_5950_());
        vertex(vc, a0x, a0y, a0z, ua, v0, rgb, alpha);
        vertex(vc, b0x, b0y, b0z, ua, v1, rgb, alpha);
        vertex(vc, b1x, b1y, b1z, ub, v1, rgb, alpha);
        vertex(vc, a1x, a1y, a1z, ub, v0, rgb, alpha);
        vertex(vc, a1x, a1y, a1z, ub, v0, rgb, alpha);
        vertex(vc, b1x, b1y, b1z, ub, v1, rgb, alpha);
        vertex(vc, b0x, b0y, b0z, ua, v1, rgb, alpha);
        vertex(vc, a0x, a0y, a0z, ua, v0, rgb, alpha);
    }

    private static void vertex(VertexConsumer vc, double x, double y, double z, float u, float v,
                               float[] rgb, float a) {
        vc.m_5483_(x, y, z).m_7421_(u, v).m_85950_(rgb[0], rgb[1], rgb[2], a).m_85969_(LIGHT).m_5752_();
    }

    private static double ease(double x) {
        double k = 1.0 - Mth.m_14008_(x, 0.0, 1.0);
        return 1.0 - k * k * k;
    }

    @Override
    public boolean shouldCull() {
        return false;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return WOUND_SHEET;
    }
}
