// Stand-in for NeoForge's DeferredItem: only what Blighted Forge calls.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    /**
     * Not an ItemLike here, unlike NeoForge's DeferredItem.
     */
    protected DeferredItem(ResourceLocation id) {
        super(Registries.ITEM, id);
    }
}
