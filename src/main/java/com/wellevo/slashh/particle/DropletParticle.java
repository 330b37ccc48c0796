package com.wellevo.slashh.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

/**
 * A single gravity-bound droplet: it stops and shrinks once it lands and fades
 * out over its last ticks.
 */
public class DropletParticle extends TextureSheetParticle {

    public DropletParticle(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz,
                           SpriteSet sprites, int baseColor, float quadSize) {
        super(level, x, y, z);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_107226_ = 0.9F;
        this.f_172258_ = 0.96F;
        this.f_107219_ = true;
        // The lifetime varies per drop so a burst does not vanish on a single tick.
        this.f_107225_ = 16 + f_107223_.m_188503_(12);
        this.f_107663_ = quadSize;

        // per-drop brightness jitter: never a flat tinted sheet
        float bright = 0.75F + f_107223_.m_188501_() * 0.25F;
        // baseColor is packed as 0xRRGGBB, and anything above the low 24 bits is ignored. For
        // example, 0xFF8040 at bright 0.8 gives r 0.8, g about 0.40 and b about 0.20.
        float r = ((baseColor >> 16) & 0xFF) / 255F * bright;
        float g = ((baseColor >> 8) & 0xFF) / 255F * bright;
        float b = (baseColor & 0xFF) / 255F * bright;
        this.m_107253_(r, g, b);

        m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (this.f_107218_) {
            // stop sliding and shrink away once landed
            this.f_107215_ = 0;
            this.f_107217_ = 0;
            // A grounded drop loses 10% of its size per tick, leaving about 0.59 of it after five
            // ticks.
            this.f_107663_ *= 0.9F;
        }
        // fade out over the last six ticks
        int remaining = this.f_107225_ - this.f_107224_;
        // remaining 3 gives alpha 0.5. Earlier ticks keep the alpha it already had.
        if (remaining < 6) {
            this.f_107230_ = remaining / 6F;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
