// Stand-in of Better Combat Additions' JumpCrit (that mod is not available here), written from its name and its
// caller: a jump crit is a hit while airborne and falling.
package com.wellevo.linggango.bettercombatadditions.crit;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class JumpCrit {
    private JumpCrit() {
    }

    public static boolean isJumpCrit(Player player, LivingEntity target) {
        return !player.m_20096_() && player.f_19789_ > 0.0F;
    }
}
