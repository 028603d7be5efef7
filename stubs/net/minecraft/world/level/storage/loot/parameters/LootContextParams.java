// Stand-in for Minecraft's LootContextParams: only what Blighted Forge calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final LootContextParam<Player> LAST_DAMAGE_PLAYER = new LootContextParam<>(ResourceLocation.withDefaultNamespace("last_damage_player"));
    public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>(ResourceLocation.withDefaultNamespace("origin"));

    private LootContextParams() {}
}
