// Stand-in of Forge 47's RegisterClientReloadListenersEvent (Forge is not available here).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    public final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    /**
     * Forge accepts any PreparableReloadListener; this stub only ResourceManagerReloadListener.
     */
    public void registerReloadListener(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }
}
