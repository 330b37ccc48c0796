// Stand-in of Forge 47's SimpleChannel (Forge is not available here), written from the mod's calls: a message is
// encoded into bytes, decoded and handed to its handler on the receiving side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge's SimpleChannel, nothing crosses a connection: send encodes the message and, only
 * when the target reaches the local client, decodes it, records it in received and runs its
 * handler at once on the calling thread.
 */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    /** Host: every message the local client received, as decoded. */
    public final List<Object> received = new ArrayList<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        if (byId.putIfAbsent(id, message) != null) throw new IllegalArgumentException("Message id " + id + " taken");
        byType.put(type, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(sent.id);
        sent.encoder.accept(message, buf);
        if (target.reachesLocalClient().get()) receive(buf);
    }

    private <M> void receive(FriendlyByteBuf buf) {
        @SuppressWarnings("unchecked")
        Message<M> type = (Message<M>) byId.get(buf.m_130242_());
        M message = type.decoder.apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Packet " + message + " left bytes unread");
        received.add(message);
        NetworkEvent.Context context = new NetworkEvent.Context();
        type.handler.accept(message, () -> context);
    }
}
