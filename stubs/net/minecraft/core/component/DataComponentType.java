// Stand-in for Minecraft's DataComponentType: only what Blighted Forge calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

/** A kind of data an item stack can carry, with its save codec and its network codec. */
public final class DataComponentType<T> {
    private final Codec<T> codec;
    private final StreamCodec<? super ByteBuf, T> streamCodec;

    private DataComponentType(Codec<T> codec, StreamCodec<? super ByteBuf, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** Host: the save-data codec, or null for a component that isn't saved. */
    public Codec<T> codec() { return codec; }

    /** Host: the network codec, or null for a component that isn't synced. */
    public StreamCodec<? super ByteBuf, T> streamCodec() { return streamCodec; }

    public static final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super ByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super ByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            // A missing network codec stays null in this stub, whereas Minecraft derives one from
            // the save codec and fails when both are missing.
            return new DataComponentType<>(codec, streamCodec);
        }
    }
}
