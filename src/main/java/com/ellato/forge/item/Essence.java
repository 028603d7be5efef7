package com.ellato.forge.item;

import net.minecraft.network.chat.TextColor;

/** Essence tier — the escalating upgrade materials. Each carries its display color for names. */
public enum Essence {
    /**
     * Declaration order is the tier order. Ordinals index per-tier config arrays and are stored in
     * Affix.tier, so reordering changes existing data.
     */
    COMMON("common", 0x9D9D9D),
    UNCOMMON("uncommon", 0x3CD23C),
    RARE("rare", 0x3C8CFF),
    VERY_RARE("very_rare", 0xB45AF0),
    EPIC("epic", 0xFF8C1E),
    LEGENDARY("legendary", 0xFFD24A),
    GODLY("godly", 0x66F0FF);

    public final String key;
    public final int rgb;

    Essence(String key, int rgb) {
        this.key = key;
        this.rgb = rgb;
    }

    public TextColor color() {
        return TextColor.fromRgb(rgb);
    }

    /** Safe lookup by ordinal (clamped). */
    public static Essence byIndex(int i) {
        Essence[] v = values();
        return v[Math.max(0, Math.min(v.length - 1, i))];
    }
}
