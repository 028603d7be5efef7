package com.ellato.forge.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Forge history of an item — slot count, forged affixes, and pity counter. Attributes are referenced
 * by {@link ResourceLocation}.
 */
public record ForgedData(int slots, List<Affix> affixes, int pity) {

    /**
     * Shared value for stacks with no forged component: zero slots, no affixes, zero pity.
     */
    public static final ForgedData EMPTY = new ForgedData(0, List.of(), 0);

    /**
     * A single forged attribute modifier.
     *
     * @param attribute the attribute id
     * @param op        {@link AttributeModifier.Operation} ordinal
     * @param value     rounded number rolled at forge time
     * @param tier      essence tier at which it was forged
     * @param quality   roll quality within the tier's roll range
     */
    public record Affix(ResourceLocation attribute, int op, double value, int tier, float quality) {
        /**
         * Quality is optional when decoding and defaults to 0.5 if absent. The other four fields
         * are required.
         */
        public static final Codec<Affix> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.fieldOf("attribute").forGetter(Affix::attribute),
                Codec.INT.fieldOf("op").forGetter(Affix::op),
                Codec.DOUBLE.fieldOf("value").forGetter(Affix::value),
                Codec.INT.fieldOf("tier").forGetter(Affix::tier),
                Codec.FLOAT.optionalFieldOf("quality", 0.5F).forGetter(Affix::quality)
        ).apply(i, Affix::new));

        public AttributeModifier.Operation operation() {
            AttributeModifier.Operation[] ops = AttributeModifier.Operation.values();
            // The stored ordinal is clamped, so out-of-range saved data maps to the first or last
            // operation instead of throwing. For example, -3 gives the first operation and 99
            // gives the last.
            return ops[Math.max(0, Math.min(ops.length - 1, op))];
        }
    }

    public ForgedData {
        // The list is copied into an immutable one, so later changes to the caller's list never
        // reach the record.
        affixes = List.copyOf(affixes);
    }

    public static final Codec<ForgedData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("slots").forGetter(ForgedData::slots),
            Affix.CODEC.listOf().fieldOf("affixes").forGetter(ForgedData::affixes),
            Codec.INT.optionalFieldOf("pity", 0).forGetter(ForgedData::pity)
    ).apply(i, ForgedData::new));

    /**
     * Network encoding reuses the persistent codec, so the wire format always follows CODEC.
     */
    public static final StreamCodec<ByteBuf, ForgedData> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);
}
