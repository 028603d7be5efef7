// Stand-in for Minecraft's LootContext: only what Blighted Forge calls.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** One loot roll: the table, the level, its parameters and its randomness. */
public class LootContext {
    private final ServerLevel level;
    private final ResourceLocation queriedLootTableId;
    private final Map<LootContextParam<?>, Object> params;
    private final RandomSource random;

    public LootContext(ServerLevel level, ResourceLocation queriedLootTableId, Map<LootContextParam<?>, Object> params, RandomSource random) {
        this.level = level;
        this.queriedLootTableId = queriedLootTableId;
        this.params = Map.copyOf(params);
        this.random = random;
    }

    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }

    public boolean hasParam(LootContextParam<?> param) { return params.containsKey(param); }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }

    public ServerLevel getLevel() { return level; }

    public RandomSource getRandom() { return random; }
}
