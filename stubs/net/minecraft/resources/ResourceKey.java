// Stand-in of Minecraft 1.20.1's ResourceKey (the game is not available here): the key of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
