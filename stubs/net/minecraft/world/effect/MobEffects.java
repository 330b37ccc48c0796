// Stand-in of Minecraft 1.20.1's MobEffects (the game is not available here), written from the mod's calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect();

    private MobEffects() {
    }
}
