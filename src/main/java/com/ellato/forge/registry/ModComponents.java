/*
 * Creates a deferred register of data component types under the blighted_forge namespace and adds
 * to it a single forged component holding ForgedData.
 */
package com.ellato.forge.registry;

import com.ellato.forge.data.ForgedData;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the mod's data components. */
public final class ModComponents {

    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "blighted_forge");

    /** Data attached to forged items. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ForgedData>> FORGED =
            COMPONENTS.register("forged", () -> DataComponentType.<ForgedData>builder()
                    .persistent(ForgedData.CODEC)
                    .networkSynchronized(ForgedData.STREAM_CODEC)
                    .build());

    private ModComponents() {}
}
