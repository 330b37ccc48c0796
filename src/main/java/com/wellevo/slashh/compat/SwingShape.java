package com.wellevo.slashh.compat;

import java.util.Set;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.EntityPlayer_BetterCombat;
import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * The shape of a Better Combat swing — animation, hand, combo state and weapon length — as a
 * plain record. {@link Bridge} is only reached from {@link #of} behind the Better Combat check.
 */
public record SwingShape(String animation, boolean offHand, boolean last, float length) {
    /**
     * Read once, when the class initialises.
     */
    private static final boolean BETTER_COMBAT = ModList.get().isLoaded("bettercombat");

    private static final Set<String> LONG_BLADES = Set.of("claymore", "greatsword", "katana", "warglaive", "twin_blade", "coral_blade");
    private static final Set<String> HEADS = Set.of("halberd", "glaive", "spear", "lance", "trident", "scythe", "sickle", "greataxe", "heavy_axe", "double_axe", "axe", "greathammer", "hammer", "mace", "anchor", "battlestaff", "quarterstaff", "staff", "pickaxe");
    /**
     * "sickle" is also in HEADS, but SMALL is checked first, so a sickle gets 0.75.
     */
    private static final Set<String> SMALL = Set.of("dagger", "sai", "claw", "fist", "soul_knife", "rapier", "sickle");

    /**
     * The Better Combat swing in progress, or null if Better Combat isn't installed or no swing
     * is in progress.
     */
    @Nullable
    public static SwingShape of(Player player) {
        return BETTER_COMBAT ? Bridge.of(player) : null;
    }

    /**
     * Relative slash-visual scale per weapon category; other two-handed weapons get 1.5,
     * everything else 1.
     */
    static float length(@Nullable WeaponAttributes attributes) {
        if (attributes == null) {
            return 1.0f;
        }
        // A null category becomes "", which matches no set and falls through to the two-handed
        // check.
        String category = attributes.category() == null ? "" : attributes.category();
        if (SMALL.contains(category)) {
            return 0.75f;
        } else if (LONG_BLADES.contains(category)) {
            return 1.6f;
        } else if (HEADS.contains(category)) {
            return 1.3f;
        }
        return attributes.isTwoHanded() ? 1.5f : 1.0f;
    }

    private static final class Bridge {
        @Nullable
        static SwingShape of(Player player) {
            // A player that does not implement EntityPlayer_BetterCombat gives null, the same as
            // no swing.
            if (player instanceof EntityPlayer_BetterCombat mixed) {
                AttackHand hand = mixed.getCurrentAttack();
                if (hand == null || hand.attack() == null || hand.attack().animation() == null) {
                    return null;
                }
                // Only multi-attack combos can end. Attack 3 of 3 is last; attack 1 of 1 is not.
                boolean last = hand.combo() != null && hand.combo().total() > 1
                        && hand.combo().current() == hand.combo().total();
                return new SwingShape(hand.attack().animation(), hand.isOffHand(), last, length(hand.attributes()));
            }
            return null;
        }
    }
}
