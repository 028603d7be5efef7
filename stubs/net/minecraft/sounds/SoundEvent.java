// Stand-in for Minecraft's SoundEvent: only what Blighted Forge calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * This stub has no fixed range, unlike Minecraft's SoundEvent.
 */
public record SoundEvent(ResourceLocation location) {}
