// Stand-in of Minecraft 1.20.1's MobEffect (the game is not available here): a type only.
package net.minecraft.world.effect;

public class MobEffect {
}
