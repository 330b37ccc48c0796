// Stand-in of Minecraft 1.20.1's ItemStack (the game is not available here), written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item(new ResourceLocation("air")));
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** Host: a stack of the item with this id, such as "iron_sword". */
    public static ItemStack of(String id) {
        return new ItemStack(new Item(new ResourceLocation(id)));
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return tag.values().contains(item.id());
    }
}
