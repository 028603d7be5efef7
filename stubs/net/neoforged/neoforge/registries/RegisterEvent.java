// Stand-in for NeoForge's RegisterEvent: only what Blighted Forge calls.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Mod bus: fired once per registry, for mods to add their entries to it. */
public class RegisterEvent extends Event implements IModBusEvent {
    private final Registry<?> registry;

    /**
     * No register method here; NeoForge's event adds entries through register(key, id, supplier).
     */
    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.key(); }

    public Registry<?> getRegistry() { return registry; }
}
