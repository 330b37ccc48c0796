// Stand-in of Minecraft 1.20.1's HumanoidArm (the game is not available here).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
