// Stand-in for NeoForge's DeferredHolder: only what Blighted Forge calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry by id, looked up once registration has created it. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;
    private T value;

    /**
     * Unlike NeoForge's DeferredHolder, this is not a Holder of the registry, so it can't be
     * passed where one is expected.
     */
    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    /** The registered value; before the registry event has created it, this fails. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            value = (T) BuiltInRegistries.get(registryKey).get(id);
            if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return value;
    }
}
