// Stand-in for Minecraft's InteractionResult: only what Blighted Forge calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS
}
