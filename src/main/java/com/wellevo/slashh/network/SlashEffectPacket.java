package com.wellevo.slashh.network;

import com.wellevo.slashh.client.SlashClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to draw one slash: the impact point, roll, size, colour (-1 for none), flags,
 * the attacker's id, the look direction, the Better Combat animation ("" for none) and the
 * target's id.
 */
public record SlashEffectPacket(double x, double y, double z, float rollDeg, float size, int rgb, int flags,
                                int attacker, float dx, float dy, float dz, String animation, int target) {

    /** Flag bits are 1 crit, 2 finisher, 4 cleave, 8 spray, 0x10 off-hand, 32 held. */
    public boolean has(int flag) {
        return (flags & flag) != 0;
    }

    public static void encode(SlashEffectPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.rollDeg);
        buf.writeFloat(msg.size);
        buf.writeInt(msg.rgb);
        buf.m_130130_(msg.flags);
        buf.m_130130_(msg.attacker);
        buf.writeFloat(msg.dx);
        buf.writeFloat(msg.dy);
        buf.writeFloat(msg.dz);
        buf.m_130070_(msg.animation);
        buf.m_130130_(msg.target);
    }

    /** Arguments are read left to right, in the order encode writes them. */
    public static SlashEffectPacket decode(FriendlyByteBuf buf) {
        return new SlashEffectPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(),
                buf.readFloat(), buf.readInt(), buf.m_130242_(), buf.m_130242_(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.m_130277_(), buf.m_130242_());
    }

    public static void handle(SlashEffectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The slash is drawn on the main thread and only on a client.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SlashClientHandler.slash(msg)));
        context.setPacketHandled(true);
    }
}
