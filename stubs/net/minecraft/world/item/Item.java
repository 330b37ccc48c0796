// Stand-in of Minecraft 1.20.1's Item (the game is not available here): an item known by its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public record Item(ResourceLocation id) {
}
