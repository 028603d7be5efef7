// Stand-in for Minecraft's EntityType: only what Blighted Forge calls.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player");
    /** Host: a hostile mob, for deaths and their loot. */
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie");

    private final ResourceLocation id;

    private EntityType(String path) {
        this.id = ResourceLocation.withDefaultNamespace(path);
    }

    /** Host: the loot table of this type's deaths. */
    public ResourceLocation getDefaultLootTable() {
        return ResourceLocation.withDefaultNamespace("entities/" + id.getPath());
    }

    @Override
    public String toString() { return id.toString(); }
}
