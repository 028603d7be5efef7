package com.ellato.forge.item;

import net.minecraft.network.chat.TextColor;

/** Forge focus — the category a Focus item biases affix rolls toward. */
public enum Focus {
    /**
     * key must match pool entry categories when rolling, and it also forms the
     * "category.blighted_forge.<key>" translation key.
     */
    MELEE("melee", 0xE0503C),
    RANGED("ranged", 0x7CCB4E),
    MAGIC("magic", 0x8C7CFF),
    DEFENSE("defense", 0x4FA8E0),
    TOOL("tool", 0xE0A23C),
    SURVIVAL("survival", 0x3FCFA0);

    public final String key;
    public final int rgb;

    Focus(String key, int rgb) {
        this.key = key;
        this.rgb = rgb;
    }

    public TextColor color() {
        return TextColor.fromRgb(rgb);
    }
}
