// Stand-in of Forge 47's NetworkRegistry (Forge is not available here), written from the mod's calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /** The version a side reports when it lacks the channel. */
    public static final Marker ABSENT = new Marker("ABSENT");

    private NetworkRegistry() {
    }

    public record Marker(String version) {
    }

    /** In one process both sides run this mod, so the versions match and the channel is accepted. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (!clientAcceptedVersions.test(version.get()) || !serverAcceptedVersions.test(version.get()))
            throw new IllegalStateException("Channel " + name + " refuses its own version");
        return new SimpleChannel();
    }
}
