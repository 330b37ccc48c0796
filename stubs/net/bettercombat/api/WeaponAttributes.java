// Stand-in of Better Combat's WeaponAttributes (that mod is not available here), written from this mod's calls.
package net.bettercombat.api;

public record WeaponAttributes(String category, boolean isTwoHanded) {
}
