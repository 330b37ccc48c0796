/*
 * Drives the server-side combat handler through the test host, where a hit on a zombie yields the
 * SlashEffectPacket it sent, and checks that packet's fields. The tests cover when nothing is
 * sent, cleaving of later hits in the same tick up to a cap, combo counting across ticks with
 * resets by time and by logout, size by weapon, damage and crit, the fallback impact point, and
 * one-shot tints. SlashConfig fields are static and shared between tests, so each test restores
 * them afterwards.
 */
package com.wellevo.slashh.event;

import static com.wellevo.slashh.Host.hit;
import static com.wellevo.slashh.Host.player;
import static com.wellevo.slashh.Host.slashes;
import static com.wellevo.slashh.Host.tick;
import static com.wellevo.slashh.Host.zombie;
import static com.wellevo.slashh.event.CombatEventHandler.damageScale;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellevo.slashh.SlashConfig;
import com.wellevo.slashh.api.SlashhApi;
import com.wellevo.slashh.network.SlashEffectPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CombatEventHandlerTest {
    @AfterEach
    void restore() {
        SlashConfig.enabled = true;
        SlashConfig.finisherEvery = 3;
        // Ending the tick clears per-tick state, such as the cleave count, so it does not leak
        // into the next test.
        tick(1);
    }

    @Test
    void hitSendsSlashFromTheImpactPoint() {
        ServerPlayer player = player("iron_sword");
        LivingEntity zombie = zombie();
        SlashEffectPacket slash = hit(player, zombie, 6);
        assertEquals(player.m_19879_(), slash.attacker());
        assertEquals(zombie.m_19879_(), slash.target());
        // The look ray from the eye enters the box, inflated by 0.15, at its near face.
        assertEquals(0, slash.x(), 1e-6);
        assertEquals(1.62, slash.y(), 1e-6);
        // For a 0.6-wide zombie centred at z 2, the near face pushed out by 0.15 sits at 2 - 0.3 -
        // 0.15 = 1.55.
        assertEquals(1.55, slash.z(), 1e-6);
        assertEquals(1, slash.dz(), 1e-6);
        assertEquals(0, slash.flags());
        // An rgb of -1 means the slash is not tinted, as the tint test below also shows.
        assertEquals(-1, slash.rgb());
        assertEquals("", slash.animation());
        // An iron sword adds no weapon factor, so the size is the damage scale alone.
        assertEquals(damageScale(6), slash.size(), 1e-6);
        assertTrue(slash.rollDeg() >= 15 && slash.rollDeg() <= 45);
    }

    @Test
    void nothingSentWhenTheHitMayNotSlash() {
        LivingEntity zombie = zombie();
        assertNull(hit(player("stick"), zombie, 6));
        assertNull(hit(player("golden_sword"), zombie, 6)); // in the no_slash test tag
        ServerPlayer player = player("iron_sword");
        // The player hurting itself sends no slash.
        player.m_6469_(new DamageSource(player), 6);
        assertTrue(slashes().isEmpty());
        SlashConfig.enabled = false;
        assertNull(hit(player, zombie, 6));
    }

    @Test
    void laterHitsInATickCleaveUpToTheCap() {
        ServerPlayer player = player("iron_sword");
        // All eight hits land in one tick, each on a new zombie.
        for (int i = 0; i < 8; i++) zombie().m_6469_(new DamageSource(player), 6);
        List<SlashEffectPacket> sent = slashes();
        assertEquals(SlashConfig.maxEffectsPerTick, sent.size());
        assertFalse(sent.get(0).has(4));
        // Only the first hit in the tick lacks flag 4. Every later one carries it and is rolled.
        assertTrue(sent.stream().skip(1).allMatch(slash -> slash.has(4) && slash.rollDeg() > 0));
        tick(1);
        assertFalse(hit(player, zombie(), 6).has(4));
    }

    @Test
    void comboAlternatesBuildsFinishersResetsAndEndsOnLogout() {
        ServerPlayer player = player("iron_sword");
        LivingEntity zombie = zombie();
        List<SlashEffectPacket> hits = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            hits.add(hit(player, zombie, 6));
            // Five ticks between hits keeps them inside one combo.
            tick(5);
        }
        assertEquals(List.of(true, false, true), hits.stream().map(slash -> slash.rollDeg() > 0).toList());
        // With finisherEvery at 3, only the third hit is a finisher.
        assertEquals(List.of(false, false, true), hits.stream().map(slash -> slash.has(2)).toList());
        tick(SlashConfig.comboResetTicks);
        assertTrue(hit(player, zombie, 6).rollDeg() > 0); // count 0 again, not 3
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        tick(5);
        assertTrue(hit(player, zombie, 6).rollDeg() > 0); // count 0 again, not 1

        SlashConfig.finisherEvery = 0;
        ServerPlayer other = player("iron_sword");
        // A finisherEvery of 0 turns finishers off.
        for (int i = 0; i < 3; i++, tick(5)) assertFalse(hit(other, zombie, 6).has(2));
    }

    @Test
    void sizeFollowsWeaponDamageAndCrit() {
        LivingEntity zombie = zombie();
        SlashEffectPacket heavy = hit(player("netherite_axe"), zombie, 6);
        // A netherite axe scales the size by 1.4 and narrows the roll range to 10 to 30 degrees.
        assertEquals(1.4F * damageScale(6), heavy.size(), 1e-6);
        assertTrue(heavy.rollDeg() >= 10 && heavy.rollDeg() <= 30);
        assertEquals(0.75F * damageScale(6), hit(player("stone_sword"), zombie, 6).size(), 1e-6);
        ServerPlayer falling = player("iron_sword");
        falling.onGround = false;
        // Being airborne with a positive fall distance counts as a jump crit, which adds flag 1
        // and a 1.15 size factor.
        falling.f_19789_ = 1;
        SlashEffectPacket crit = hit(falling, zombie, 6);
        assertTrue(crit.has(1));
        assertEquals(1.15F * damageScale(6), crit.size(), 1e-6);

        assertEquals(1F, damageScale(0));
        assertEquals(1F, damageScale(-5));
        assertEquals(1.8F, damageScale(100), 1e-6);
        // Damage of zero or less floors at 1. Damage of 100 gives 1.8, and very large damage caps
        // at 3.5.
        assertEquals(3.5F, damageScale(1000));
    }

    @Test
    void missedLookFallsBackToTheSideFacingThePlayer() {
        ServerPlayer player = player("iron_sword");
        // Facing away, the look ray misses the zombie, so the point falls back to 0.4 short of its
        // centre on the side toward the player.
        player.yRot = 180;
        SlashEffectPacket slash = hit(player, zombie(), 6);
        assertEquals(1.62, slash.y(), 1e-6);
        assertEquals(2 - 0.4, slash.z(), 1e-6);
        player.moveTo(0, 5, 0); // eye above the zombie: the height is held to its top
        slash = hit(player, zombie(), 6);
        // The eye is at 5 + 1.62 = 6.62, which is 4.67 above the zombie's 1.95 top and 2 away
        // horizontally. The point starts at the top and moves 0.4 toward the eye, which raises it
        // by 0.4 · 4.67 / hypot(4.67, 2).
        assertEquals(1.95 + 0.4 * 4.67 / Math.hypot(4.67, 2), slash.y(), 1e-5);
    }

    @Test
    void tintColoursOnlyTheNextHitInItsTick() {
        ServerPlayer player = player("iron_sword");
        LivingEntity zombie = zombie();
        SlashhApi.tint(zombie, 0x3366FF, true);
        SlashEffectPacket tinted = hit(player, zombie, 6);
        assertEquals(0x3366FF, tinted.rgb());
        assertTrue(tinted.has(8));
        tick(5);
        // The tint applied only to the hit right after it.
        assertEquals(-1, hit(player, zombie, 6).rgb());
        SlashhApi.tint(zombie, 0x3366FF, false);
        tick(1);
        // A tick passes between setting the tint and the hit, so the tint has lapsed.
        assertEquals(-1, hit(player, zombie, 6).rgb());
    }
}
