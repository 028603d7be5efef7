// Stand-in for Minecraft's SoundInstance: only what Blighted Forge calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound to play. */
public interface SoundInstance {
    ResourceLocation getLocation();
}
