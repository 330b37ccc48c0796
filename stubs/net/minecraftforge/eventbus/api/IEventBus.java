// Stand-in of Forge 47's IEventBus (Forge is not available here), written from the mod's calls and the host's.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the static @SubscribeEvent methods of a class, or the instance methods of an object. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> listener);

    /** Calls every listener for the event's type or a supertype, by priority. */
    boolean post(Event event);
}
