// Stand-in for NeoForge's AddReloadListenerEvent: only what Blighted Forge calls.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

/** Collects what the server reloads from the data packs. */
public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }

    /** Host: the listeners, in the order they were added. */
    public List<PreparableReloadListener> getListeners() { return listeners; }
}
