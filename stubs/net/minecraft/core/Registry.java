// Stand-in of Minecraft 1.20.1's Registry (the game is not available here): a type only.
package net.minecraft.core;

public interface Registry<T> {
}
