// Stand-in for Minecraft's DefaultAttributes: only what Blighted Forge calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class DefaultAttributes {
    /**
     * Only the player type has a supplier here; the game registers defaults for every living
     * entity type.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS =
            Map.of(EntityType.PLAYER, new AttributeSupplier(Attributes.PLAYER_BASE));

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalArgumentException("No attributes for " + type);
        return s;
    }

    private DefaultAttributes() {}
}
