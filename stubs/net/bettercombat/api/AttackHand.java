// Stand-in of Better Combat's AttackHand (that mod is not available here), written from this mod's calls.
package net.bettercombat.api;

public record AttackHand(Attack attack, Combo combo, boolean isOffHand, WeaponAttributes attributes) {
    public record Attack(String animation) {
    }

    /** Attack {@code current} of {@code total} in the weapon's combo, counted from 1. */
    public record Combo(int current, int total) {
    }
}
