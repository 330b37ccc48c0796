/*
 * Checks the life of a held slash's wound. A hold sends a slash with flag 32, and the wound it
 * spawns outlives a wound's normal life. A release naming a different target leaves it in place.
 * Only a release from its attacker that names no target ends it.
 */
package com.wellevo.slashh.client;

import static com.wellevo.slashh.Host.CLIENT;
import static com.wellevo.slashh.Host.hit;
import static com.wellevo.slashh.Host.particles;
import static com.wellevo.slashh.Host.player;
import static com.wellevo.slashh.Host.slashes;
import static com.wellevo.slashh.Host.tick;
import static com.wellevo.slashh.Host.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellevo.slashh.event.CombatEventHandler;
import com.wellevo.slashh.network.SlashEffectPacket;
import com.wellevo.slashh.network.SlashNetwork;
import com.wellevo.slashh.network.SlashReleasePacket;
import com.wellevo.slashh.particle.WoundParticle;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class HeldWoundTest {
    @Test
    void heldWoundStaysUntilItsAttackerReleasesIt() {
        ServerPlayer player = player("iron_sword");
        LivingEntity zombie = zombie(), other = zombie();
        CombatEventHandler.hold(player, zombie, 6);
        SlashEffectPacket held = slashes().get(0);
        assertTrue(held.has(32));
        // A second player hitting a second zombie for the same damage gives a plain slash; the
        // held one is 1.75 times its size.
        assertEquals(1.75F * hit(player("iron_sword"), other, 6).size(), held.size(), 1e-6);
        WoundParticle wound = particles(WoundParticle.class).get(0);

        tick(30); // a wound's normal life is 11 ticks
        assertEquals(List.of(wound), particles(WoundParticle.class));
        assertTrue(CLIENT.render(0F).vertices.size() > 0);
        // The release names the other zombie's id, so this wound, on the first zombie, is kept.
        CombatEventHandler.release(player, other.m_19879_());
        tick(30);
        assertEquals(List.of(wound), particles(WoundParticle.class));

        slashes();
        CombatEventHandler.release(player);
        // A release with no target reaches the client as a packet carrying -1 in place of a target
        // id.
        assertEquals(new SlashReleasePacket(player.m_19879_(), -1), SlashNetwork.CHANNEL.received.get(0));
        // Twelve ticks is one more than a wound's normal life of 11, so the released wound is gone
        // by now.
        tick(12);
        assertEquals(List.of(), particles(WoundParticle.class));
    }
}
