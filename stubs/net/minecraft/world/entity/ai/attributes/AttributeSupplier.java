// Stand-in for Minecraft's AttributeSupplier: only what Blighted Forge calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.core.Holder;

/** The attributes an entity type has, with their base values. */
public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> base;

    public AttributeSupplier(Map<Holder<Attribute>, Double> base) {
        this.base = Map.copyOf(base);
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        for (Holder<Attribute> h : base.keySet()) if (h.is(attribute)) return true;
        return false;
    }
}
