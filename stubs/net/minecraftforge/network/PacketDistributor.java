// Stand-in of Forge 47's PacketDistributor (Forge is not available here), written from the mod's calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    /** Reaches the local client when it tracks the entity. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        Entity entity = (Entity) input.get();
        return new PacketTarget(() -> {
            Minecraft client = Minecraft.m_91087_();
            return client != null && client.f_91073_ != null && client.f_91073_.m_6815_(entity.m_19879_()) != null;
        });
    }

    public record PacketTarget(Supplier<Boolean> reachesLocalClient) {
    }
}
