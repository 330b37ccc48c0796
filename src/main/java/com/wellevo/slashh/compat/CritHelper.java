package com.wellevo.slashh.compat;

import com.wellevo.linggango.bettercombatadditions.crit.JumpCrit;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Single crit check for every combat path in this mod. When Better Combat Additions is present
 * its JumpCrit logic decides; otherwise the vanilla critical condition applies.
 *
 * BCA is reached through a nested class, so its API is only touched once its presence has been
 * confirmed.
 */
public final class CritHelper {
    private CritHelper() {}

    /**
     * Null means not looked up yet. After the first call the answer is cached for the rest of the
     * run.
     */
    private static Boolean bcaAvailable = null;

    public static boolean isCrit(Player player, LivingEntity target) {
        if (isBcaAvailable()) {
            return BcaBridge.isJumpCrit(player, target);
        }
        return isVanillaCrit(player);
    }

    private static boolean isBcaAvailable() {
        if (bcaAvailable == null) {
            try {
                // Passing false loads the class without running its static initialisers.
                Class.forName("com.wellevo.linggango.bettercombatadditions.crit.JumpCrit", false, CritHelper.class.getClassLoader());
                bcaAvailable = true;
            } catch (ClassNotFoundException e) {
                bcaAvailable = false;
            }
        }
        return bcaAvailable;
    }

    /**
     * JumpCrit is only resolved when this class is first used, which happens only after
     * isBcaAvailable() returned true.
     */
    private static class BcaBridge {
        private static boolean isJumpCrit(Player player, LivingEntity target) {
            return JumpCrit.isJumpCrit(player, target);
        }
    }

    public static boolean isVanillaCrit(Player player) {
        return player.f_19789_ > 0.0f && !player.m_20096_() && !player.m_6147_()
                && !player.m_20069_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20159_();
    }
}
