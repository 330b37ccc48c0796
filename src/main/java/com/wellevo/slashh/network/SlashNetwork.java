/*
 * Sets up the mod's one SimpleChannel, named "main" under the mod id, and registers the two slash
 * packets on it. register must run once before either packet is sent, and the numeric ids come
 * from the order of the registration calls.
 */
package com.wellevo.slashh.network;

import com.wellevo.slashh.Slashh;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's network channel. */
public final class SlashNetwork {

    /**
     * Both sides compare this string during the handshake, so a client and server with different
     * values refuse each other.
     */
    private static final String PROTOCOL_VERSION = "7";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Slashh.MODID, "main"),
            () -> PROTOCOL_VERSION,
            // the client also accepts servers that don't have the channel
            version -> PROTOCOL_VERSION.equals(version)
                    || NetworkRegistry.ABSENT.version().equals(version),
            // the server demands the exact version
            version -> PROTOCOL_VERSION.equals(version));

    private SlashNetwork() {
    }

    /**
     * Ids are handed out as 0 then 1 in call order, so reordering or inserting a registration
     * changes the wire ids on both sides at once.
     */
    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(id++, SlashEffectPacket.class,
                SlashEffectPacket::encode, SlashEffectPacket::decode, SlashEffectPacket::handle);
        CHANNEL.registerMessage(id++, SlashReleasePacket.class,
                SlashReleasePacket::encode, SlashReleasePacket::decode, SlashReleasePacket::handle);
    }
}
