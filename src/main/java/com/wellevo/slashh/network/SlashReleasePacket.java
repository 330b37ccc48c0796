/*
 * Carries an attacker id and a target id to the client. On arrival the handler queues
 * SlashClientHandler.release for those two ids, and the call runs only on a client distribution;
 * encode and decode must keep the same field order.
 */
package com.wellevo.slashh.network;

import com.wellevo.slashh.client.SlashClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to release the wounds held for an attacker and target pair.
 */
public record SlashReleasePacket(int attacker, int target) {

    public static void encode(SlashReleasePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.attacker);
        buf.m_130130_(msg.target);
    }

    public static SlashReleasePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first value read becomes attacker,
        // matching the order encode writes.
        return new SlashReleasePacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(SlashReleasePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The nested supplier keeps the client class from loading unless running on the client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SlashClientHandler.release(msg.attacker, msg.target)));
        // Marked handled at once; the release itself runs later from the queued work.
        context.setPacketHandled(true);
    }
}
