// Stand-in for Minecraft's Mth: only what Blighted Forge calls.
package net.minecraft.util;

public final class Mth {
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float t, float start, float end) {
        return start + t * (end - start);
    }

    private Mth() {}
}
