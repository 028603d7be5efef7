// Stand-in for Minecraft's EntityType: only what Blighted Forge calls.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player");

    private final ResourceLocation id;

    private EntityType(String path) {
        this.id = ResourceLocation.withDefaultNamespace(path);
    }

    /**
     * This gives the id here. Minecraft's toString gives the description id.
     */
    @Override
    public String toString() { return id.toString(); }
}
