// Stand-in for Minecraft's LootContextParam: only what Blighted Forge calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/** A named, typed parameter of a loot roll. */
public record LootContextParam<T>(ResourceLocation name) {}
