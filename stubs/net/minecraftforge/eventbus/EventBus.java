// Stand-in of Forge 47's EventBus (Forge is not available here): it calls listeners for the posted event's type
// and its supertypes, by priority.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** A null type is a lambda whose event type is only found by calling it. */
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take one event");
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(Consumer<T> listener) {
        // Forge finds a lambda's event type from its generic signature; here post calls it with
        // every event and swallows the cast failure.
        add(new Listener(EventPriority.NORMAL, null, (Consumer<Event>) listener));
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> listener) {
        // receiveCancelled is ignored here.
        add(new Listener(priority, type, (Consumer<Event>) listener));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type != null && !listener.type.isInstance(event)) continue;
            try {
                listener.call.accept(event);
            } catch (ClassCastException e) {
                // A lambda listener for another event type refuses it before its body runs.
                if (listener.type != null || !e.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) throw e;
            }
        }
        // Always false here, since nothing can be cancelled, whereas Forge's post returns true
        // when a cancelable event was cancelled.
        return false;
    }
}
