/*
 * Drives each particle type directly, outside the client's particle engine, ticking it by hand and
 * reading the vertices that one draw call produces. A slash waits out a delay, grows, and then
 * dies at a fixed age. A wound draws nothing at partial tick 0 on its first frame, fades, dies
 * after 11 ticks, and moves with the entity it is anchored to. A droplet lands, stops moving,
 * shrinks, and fades.
 */
package com.wellevo.slashh.client;

import static com.wellevo.slashh.Host.CLIENT;
import static com.wellevo.slashh.Host.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.wellevo.slashh.particle.DropletParticle;
import com.wellevo.slashh.particle.SlashParticle;
import com.wellevo.slashh.particle.WoundParticle;

import net.minecraft.client.Camera;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ParticlesTest {
    private static final Camera CAMERA = new Camera();

    /**
     * Renders the particle once into a fresh buffer with the shared camera, so the buffer's
     * vertices hold only that one draw.
     */
    private static BufferBuilder draw(Particle particle, float partialTick) {
        BufferBuilder buffer = new BufferBuilder();
        particle.m_5744_(buffer, CAMERA, partialTick);
        return buffer;
    }

    private static void tick(Particle particle, int ticks) {
        for (int i = 0; i < ticks; i++) particle.m_5989_();
    }

    @Test
    void slashWaitsOutItsDelayThenGrowsAndEnds() {
        // Constructed with a delay, so the first tick draws nothing and the second tick draws one
        // quad of four vertices.
        SlashParticle slash = new SlashParticle(CLIENT.f_91073_, 0, 1, 2, SlashClientEvents.slash, 0, 1, 1, -1, 1, 2, 10, 0.5F);
        tick(slash, 1);
        assertEquals(0, draw(slash, 0).vertices.size());
        tick(slash, 1);
        assertEquals(4, draw(slash, 0).vertices.size());
        // With partial tick 0, m_5902_ gives the drawn size: 0.75 on the first visible tick and
        // 1.25 ten ticks later.
        assertEquals(0.75F, slash.m_5902_(0), 1e-6);
        tick(slash, 10);
        assertEquals(1.25F, slash.m_5902_(0), 1e-6);
        // After 12 ticks the slash is still alive; the 13th tick ends it.
        assertTrue(slash.isAlive());
        tick(slash, 1);
        assertFalse(slash.isAlive());
    }

    @Test
    void woundCarvesFadesAndFollowsItsAnchor() {
        WoundParticle wound = new WoundParticle(CLIENT.f_91073_, SlashClientEvents.wound, null, new Vec3(0, 1, 2),
                new Vec3(1, 0, 0), new Vec3(0, 1, 0), 1, false, false, 0, 0xFFFFFF, 1F);
        assertEquals(0, draw(wound, 0).vertices.size());
        // At partial tick 1 the first frame draws its full mesh of 3 * 24 * 2 * 8 vertices.
        assertEquals(3 * 24 * 2 * 8, draw(wound, 1).vertices.size());
        tick(wound, 7);
        // Index 8 of the first vertex is compared across ticks: after 9 ticks it is below half of
        // its value after 7.
        double early = draw(wound, 0).vertices.get(0)[8];
        tick(wound, 2);
        assertTrue(draw(wound, 0).vertices.get(0)[8] < early * 0.5);
        // The wound is alive after 11 ticks and dead after 12, which matches the normal life the
        // held-wound test relies on.
        tick(wound, 2);
        assertTrue(wound.isAlive());
        tick(wound, 1);
        assertFalse(wound.isAlive());

        LivingEntity zombie = zombie();
        WoundParticle anchored = new WoundParticle(CLIENT.f_91073_, SlashClientEvents.wound, zombie, new Vec3(0, 1, 2),
                new Vec3(1, 0, 0), new Vec3(0, 1, 0), 1, false, false, 0, 0xFFFFFF, 1F);
        double x = draw(anchored, 1).vertices.get(0)[0];
        zombie.moveTo(3, 0, 2);
        // Moving the anchor 3 blocks along x moves the vertex by slightly less than 3, because the
        // outer layer is scaled by 0.9985.
        assertEquals(x + 3 * 0.9985, draw(anchored, 1).vertices.get(0)[0], 1e-6); // the outer layer is pulled in 0.15%
        // A removed anchor ends the wound on its next tick, whatever its age.
        zombie.removed = true;
        tick(anchored, 1);
        assertFalse(anchored.isAlive());
    }

    @Test
    void dropletLandsStopsShrinksAndFades() {
        DropletParticle drop = new DropletParticle(CLIENT.f_91073_, 0, 0.3, 0, 0.1, 0, 0.1, SlashClientEvents.droplet, 0xFF0000, 0.05F);
        // After 8 ticks from a height of 0.3 the drop has landed: f_107218_ is set, and f_107215_
        // and f_107217_ are zero.
        tick(drop, 8);
        assertTrue(drop.f_107218_);
        assertEquals(0, drop.f_107215_);
        assertEquals(0, drop.f_107217_);
        float size = drop.f_107663_;
        tick(drop, 1);
        // One tick after landing, f_107663_ is 0.9 times what it was, while f_107230_ is still at
        // its full value of 1.
        assertEquals(size * 0.9F, drop.f_107663_, 1e-7);
        assertEquals(1F, drop.f_107230_);
        // Runs f_107225_ minus f_107224_ minus 3 more ticks, after which f_107230_ reads 0.5.
        tick(drop, drop.f_107225_ - drop.f_107224_ - 3);
        assertEquals(0.5F, drop.f_107230_);
    }
}
