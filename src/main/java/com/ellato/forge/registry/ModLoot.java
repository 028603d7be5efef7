/*
 * Registers the codecs of two global loot modifiers in NeoForge's serializer registry. Loot
 * modifier data whose type names blighted_forge:dungeon_essence or blighted_forge:purge is decoded
 * with these codecs.
 */
package com.ellato.forge.registry;

import com.ellato.forge.loot.DungeonEssenceModifier;
import com.ellato.forge.loot.LootPurge;
import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Registers the global loot modifiers. */
public final class ModLoot {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "blighted_forge");

    static {
        // The returned holders are not kept, because the codecs are reached through the modifier
        // classes' own CODEC fields.
        LOOT.register("dungeon_essence", () -> DungeonEssenceModifier.CODEC);
        LOOT.register("purge", () -> LootPurge.CODEC);
    }

    private ModLoot() {}
}
