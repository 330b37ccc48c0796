/*
 * Feeds slash packets to the client handler and inspects the particles it spawns. It covers the
 * classic and smooth styles, the per-tick cap, the player's filter settings, finisher, cleave,
 * spray and stab variants, mirroring for the off hand and a left main arm, and crit tinting. Each
 * test starts with classic cuts switched on. After each test the client config is reloaded from
 * its file, which undoes every change made through Host.set, since set does not save. Particles
 * are read straight from the client's particle list after each batch.
 */
package com.wellevo.slashh.client;

import static com.wellevo.slashh.Host.CLIENT;
import static com.wellevo.slashh.Host.particles;
import static com.wellevo.slashh.Host.player;
import static com.wellevo.slashh.Host.set;
import static com.wellevo.slashh.Host.tick;
import static com.wellevo.slashh.Host.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.wellevo.slashh.Host;
import com.wellevo.slashh.SlashClientConfig;
import com.wellevo.slashh.network.SlashEffectPacket;
import com.wellevo.slashh.network.SlashNetwork;
import com.wellevo.slashh.particle.DropletParticle;
import com.wellevo.slashh.particle.SlashParticle;
import com.wellevo.slashh.particle.WoundParticle;

import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SlashClientHandlerTest {
    private static final ServerPlayer ME = player("iron_sword");
    private static final ServerPlayer OTHER = player("iron_sword");
    private static final LivingEntity ZOMBIE = zombie();

    /** Most cases here read the classic cut's sprite; a fresh install draws the smooth one. */
    @BeforeEach
    void classicCuts() {
        set(SlashClientConfig.CLASSIC, true);
    }

    @AfterEach
    void restoreSettings() {
        // Reloading from disk drops the in-memory setting changes, because Host.set never saves;
        // the other player's arm is put back by hand.
        ModLoader.loadConfig(Host.config(ModConfig.Type.CLIENT), true);
        OTHER.mainArm = HumanoidArm.RIGHT;
    }

    /**
     * Every packet hits the same point, with roll 30, size 1, a look along +z and ZOMBIE as the
     * target; only the attacker, flags, colour and animation vary.
     */
    private static SlashEffectPacket packet(Entity attacker, int flags, int rgb, String animation) {
        return new SlashEffectPacket(0, 1.62, 1.55, 30, 1, rgb, flags, attacker.m_19879_(), 0, 0, 1, animation,
                ZOMBIE.m_19879_());
    }

    /** What the client spawns for these packets, in a new tick. */
    private static List<Particle> draw(SlashEffectPacket... packets) {
        // A new tick first, so that the previous batch does not count toward this tick's cap;
        // clearing the list then leaves only this batch's particles.
        tick(1);
        CLIENT.f_91061_.particles.clear();
        for (SlashEffectPacket packet : packets) SlashClientHandler.slash(packet);
        return List.copyOf(CLIENT.f_91061_.particles);
    }

    private static long count(List<Particle> drawn, Class<?> kind) {
        return drawn.stream().filter(kind::isInstance).count();
    }

    @Test
    void slashThroughTheChannelIsDrawn() {
        tick(1);
        CLIENT.f_91061_.particles.clear();
        // Sent through the real channel to everyone tracking the zombie, and drawn as one classic
        // slash of a single four-vertex quad.
        SlashNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> ZOMBIE), packet(ME, 0, -1, ""));
        assertEquals(1, particles(SlashParticle.class).size());
        assertEquals(4, CLIENT.render(0F).vertices.size());

        set(SlashClientConfig.CLASSIC, false);
        // With classic off, the same packet spawns a wound in place of the classic slash, and it
        // draws after a tick.
        List<Particle> wound = draw(packet(ME, 0, -1, ""));
        assertEquals(1, count(wound, WoundParticle.class));
        tick(1);
        assertTrue(CLIENT.render(0F).vertices.size() > 0);
    }

    @Test
    void settingsAndTheTickCapFilterSlashes() {
        SlashEffectPacket mine = packet(ME, 0, -1, "");
        SlashEffectPacket[] many = new SlashEffectPacket[7];
        java.util.Arrays.fill(many, mine);
        // Seven packets in one tick give six particles, the per-tick cap seen in the config tests.
        assertEquals(6, draw(many).size());
        set(SlashClientConfig.OTHERS, false);
        // With others' slashes hidden, the other player's packet is dropped and only the local one
        // draws.
        assertEquals(1, draw(packet(OTHER, 0, -1, ""), mine).size());
        set(SlashClientConfig.SHOW, false);
        assertEquals(0, draw(mine).size());
    }

    @Test
    void finishersCrossAndCleavesWiden() {
        // A finisher spawns a second slash at a different roll, starting at alpha 0 while it waits
        // out its delay, at 1.2 times the first slash's size.
        List<Particle> finisher = draw(packet(ME, 2, -1, ""));
        assertEquals(2, finisher.size());
        SlashParticle first = (SlashParticle) finisher.get(0), second = (SlashParticle) finisher.get(1);
        assertNotEquals(first.f_107231_, second.f_107231_, 1e-3);
        assertEquals(0F, second.f_107230_); // delayed
        assertEquals(1.2F * first.m_5902_(0F), second.m_5902_(0F), 1e-6);
        set(SlashClientConfig.FINISHERS, false);
        assertEquals(1, draw(packet(ME, 2, -1, "")).size());

        set(SlashClientConfig.OPACITY, 0.5);
        // At opacity 0.5 a plain slash has alpha 0.5. A cleave has 0.4, which is 0.8 times as
        // much, and is 1.25 times the size.
        SlashParticle plain = (SlashParticle) draw(packet(ME, 0, -1, "")).get(0);
        float plainSize = plain.m_5902_(0F);
        SlashParticle cleave = (SlashParticle) draw(packet(ME, 4, -1, "")).get(0);
        assertEquals(0.5F, plain.f_107230_);
        assertEquals(0.4F, cleave.f_107230_, 1e-6);
        assertEquals(1.25F * plainSize, cleave.m_5902_(0F), 1e-6);
        set(SlashClientConfig.SIZE, 2.0);
        // A size setting of 2.0 doubles the plain slash's size.
        assertEquals(2 * plainSize, ((SlashParticle) draw(packet(ME, 0, -1, "")).get(0)).m_5902_(0F), 1e-6);
        set(SlashClientConfig.SWEEPS, false);
        // With sweeps off, a cleave draws like a plain slash, at the plain alpha.
        assertEquals(0.5F, ((SlashParticle) draw(packet(ME, 4, -1, "")).get(0)).f_107230_);
    }

    @Test
    void offHandAndLeftArmMirrorTheArc() {
        float right = ((SlashParticle) draw(packet(OTHER, 0, -1, "")).get(0)).f_107231_;
        float offHand = ((SlashParticle) draw(packet(OTHER, 0x10, -1, "")).get(0)).f_107231_;
        assertNotEquals(right, offHand, 1e-3);
        OTHER.mainArm = HumanoidArm.LEFT;
        assertEquals(offHand, ((SlashParticle) draw(packet(OTHER, 0, -1, "")).get(0)).f_107231_, 1e-5);
        assertEquals(right, ((SlashParticle) draw(packet(OTHER, 0x10, -1, "")).get(0)).f_107231_, 1e-5);
    }

    @Test
    void sprayAndStabs() {
        // Spray alone gives 7 droplets; spray together with a crit (flags 9) gives 12.
        assertEquals(7, count(draw(packet(ME, 8, -1, "")), DropletParticle.class));
        assertEquals(12, count(draw(packet(ME, 9, -1, "")), DropletParticle.class));
        // A classic stab animation draws no slash, only seven vanilla crit particles; with a crit,
        // the first particle is an enchanted hit.
        List<Particle> stab = draw(packet(ME, 0, -1, "testpack:poke"));
        assertEquals(7, stab.size());
        assertTrue(stab.stream().allMatch(p -> p.toString().equals("minecraft:crit")));
        assertEquals("minecraft:enchanted_hit", draw(packet(ME, 1, -1, "testpack:poke")).get(0).toString());
        assertEquals(List.of(SlashParticle.class), draw(packet(ME, 0, -1, "testpack:double_slash")).stream()
                .map(Object::getClass).toList()); // its stab head is skipped
        set(SlashClientConfig.CLASSIC, false);
        // In the smooth style the same stab still produces one wound.
        assertEquals(1, count(draw(packet(ME, 0, -1, "testpack:poke")), WoundParticle.class));
        set(SlashClientConfig.SPRAY, false);
        assertEquals(0, count(draw(packet(ME, 8, -1, "")), DropletParticle.class));
    }

    @Test
    void critsBrightenTheTintAndColoursOffUntints() {
        set(SlashClientConfig.CLASSIC, false);
        // A black tint draws red at 0; a crit raises it to 0x55 / 255. With colours off the tint
        // is ignored, and red reads 0xDC / 255.
        assertEquals(0F, red(packet(ME, 0, 0x000000, "")));
        assertEquals(0x55 / 255F, red(packet(ME, 1, 0x000000, "")), 1e-6);
        set(SlashClientConfig.COLOURS, false);
        assertEquals(0xDC / 255F, red(packet(ME, 0, 0x000000, "")), 1e-6);
    }

    /** The red of the wound's outer layer, as drawn. */
    private static float red(SlashEffectPacket packet) {
        BufferBuilder buffer = new BufferBuilder();
        draw(packet).get(0).m_5744_(buffer, CLIENT.f_91063_.m_109153_(), 1F);
        return (float) buffer.vertices.get(0)[5];
    }
}
