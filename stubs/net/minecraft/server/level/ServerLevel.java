// Stand-in for Minecraft's ServerLevel: only what Blighted Forge calls.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final StructureManager structureManager;

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess) {
        super(false, registryAccess);
        this.server = server;
        this.structureManager = new StructureManager(registryAccess);
    }

    public MinecraftServer getServer() { return server; }

    public StructureManager structureManager() { return structureManager; }

    /**
     * Host: a roll of the loot table at origin (killer: the player who dealt the last damage, or
     * null) that generated these stacks, after every global loot modifier.
     */
    public List<ItemStack> rollLoot(ResourceLocation table, Vec3 origin, Player killer, ItemStack... generated) {
        Map<LootContextParam<?>, Object> params = new HashMap<>();
        params.put(LootContextParams.ORIGIN, origin);
        if (killer != null) params.put(LootContextParams.LAST_DAMAGE_PLAYER, killer);
        LootContext context = new LootContext(this, table, params, RandomSource.create());
        return server.getLootModifierManager().modifyLoot(new ObjectArrayList<>(generated), context);
    }
}
