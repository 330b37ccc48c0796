// Stand-in of Better Combat's player API (that mod is not available here), written from this mod's calls.
package net.bettercombat.api;

public interface EntityPlayer_BetterCombat {
    /** The attack in progress, or null. */
    AttackHand getCurrentAttack();
}
