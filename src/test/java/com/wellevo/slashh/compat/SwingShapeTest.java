/*
 * Checks how a Better Combat attack in progress shapes the slash effect sent for a hit, and the
 * length factor that each weapon category gives. Each test sets the player's currentAttack field
 * before calling the host's hit helper, so the shape is read at the moment of the hit.
 */
package com.wellevo.slashh.compat;

import static com.wellevo.slashh.Host.hit;
import static com.wellevo.slashh.Host.player;
import static com.wellevo.slashh.Host.zombie;
import static com.wellevo.slashh.compat.SwingShape.length;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellevo.slashh.network.SlashEffectPacket;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class SwingShapeTest {
    private static final String ANIMATION = "bettercombat:two_handed_slash_vertical_right";

    /**
     * Builds an attack for a claymore-category, two-handed weapon at position current of total in
     * its combo, with the record's isOffHand slot set to true.
     */
    private static AttackHand attack(String animation, int current, int total) {
        return new AttackHand(new AttackHand.Attack(animation), new AttackHand.Combo(current, total), true,
                new WeaponAttributes("claymore", true));
    }

    @Test
    void currentAttackShapesTheSlash() {
        ServerPlayer player = player("iron_sword");
        player.currentAttack = attack(ANIMATION, 3, 3);
        SlashEffectPacket slash = hit(player, zombie(), 6);
        assertEquals(ANIMATION, slash.animation());
        assertEquals(0F, slash.rollDeg());
        assertTrue(slash.has(2) && slash.has(0x10));
        // The reference is an unshaped hit with the same sword and damage, so the 1.6 factor is
        // the only size change the attack brings.
        assertEquals(1.6F * hit(player("iron_sword"), zombie(), 6).size(), slash.size(), 1e-6);
    }

    @Test
    void weaponLengthClassesAndTheLastOfACombo() {
        assertEquals(0.75F, length(new WeaponAttributes("sickle", false)));
        assertEquals(1.3F, length(new WeaponAttributes("spear", true)));
        assertEquals(1.5F, length(new WeaponAttributes(null, true)));
        assertEquals(1F, length(new WeaponAttributes("sword", false)));
        // Null attributes get the neutral factor 1, the same as a one-handed sword.
        assertEquals(1F, length(null));

        ServerPlayer player = player("iron_sword");
        player.currentAttack = attack(ANIMATION, 1, 1);
        // A combo of one attack does not count as last, and neither does attack 2 of 3.
        assertFalse(SwingShape.of(player).last());
        player.currentAttack = attack(ANIMATION, 2, 3);
        assertFalse(SwingShape.of(player).last());
        // With no animation name there is no shape at all, even on the last attack of a combo.
        player.currentAttack = attack(null, 3, 3);
        assertNull(SwingShape.of(player));
    }
}
