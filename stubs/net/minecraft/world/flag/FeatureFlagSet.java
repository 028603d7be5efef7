// Stand-in for Minecraft's FeatureFlagSet: only what Blighted Forge calls.
package net.minecraft.world.flag;

/** The enabled feature flags; the stand-in game has no experimental features. */
public final class FeatureFlagSet {
}
