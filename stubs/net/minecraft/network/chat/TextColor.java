// Stand-in for Minecraft's TextColor: only what Blighted Forge calls.
package net.minecraft.network.chat;

public final class TextColor {
    private final int rgb;

    private TextColor(int rgb) {
        this.rgb = rgb;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    /** The 0xRRGGBB value. */
    public int getValue() {
        return rgb;
    }
}
