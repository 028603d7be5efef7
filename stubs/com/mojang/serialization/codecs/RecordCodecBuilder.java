// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder: only what Blighted Forge calls, over Gson JSON.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.Products;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** One or more fields of a record O, writing them from an O and reading a value of type F. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {

    /** Marks App values that are RecordCodecBuilders for records of type O. */
    public interface Mu<O> {
    }

    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /** The field {@code codec} of a record, read from it with {@code getter}. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>((record, into) -> codec.encode(getter.apply(record), into), codec::decode);
    }

    /** A codec writing the record as one JSON object holding all of its fields. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        MapCodec<O> map = mapCodec(builder);
        return new Codec<>() {
            @Override
            public JsonElement encode(O value) {
                JsonObject json = new JsonObject();
                map.encode(value, json);
                return json;
            }

            @Override
            public O decode(JsonElement json) {
                if (json == null || !json.isJsonObject()) throw new IllegalArgumentException("Not a JSON object: " + json);
                return map.decode(json.getAsJsonObject());
            }
        };
    }

    /** The record's fields, written into and read from a given JSON object. */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return new MapCodec<>() {
            @Override public void encode(O value, JsonObject into) { record.encoder.accept(value, into); }
            @Override public O decode(JsonObject from) { return record.decoder.apply(from); }
        };
    }

    /** Groups the fields of a record O and combines them into the record. */
    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {

        /** Marks this applicative. */
        public interface Mu<O> {
        }

        /**
         * Only one-, three- and five-field groups exist here; Mojang's Instance offers group for
         * one to sixteen fields, plus point and other methods.
         */
        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2, T3> Products.P3<RecordCodecBuilder.Mu<O>, T1, T2, T3> group(
                App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2,
                App<RecordCodecBuilder.Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4, T5> Products.P5<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4, T5> group(
                App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2,
                App<RecordCodecBuilder.Mu<O>, T3> t3, App<RecordCodecBuilder.Mu<O>, T4> t4,
                App<RecordCodecBuilder.Mu<O>, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        /** Writes every field in turn; reads every field, then builds the value with {@code ctor}. */
        @Override
        public <R> App<RecordCodecBuilder.Mu<O>, R> ap(Function<Object[], R> ctor,
                                                       List<App<RecordCodecBuilder.Mu<O>, ?>> fields) {
            List<RecordCodecBuilder<O, ?>> parts = fields.stream().<RecordCodecBuilder<O, ?>>map(f -> (RecordCodecBuilder<O, ?>) f).toList();
            return new RecordCodecBuilder<>((record, into) -> {
                for (RecordCodecBuilder<O, ?> part : parts) part.encoder.accept(record, into);
            }, from -> {
                Object[] values = new Object[parts.size()];
                // Fields decode in order and the first failure throws, so later fields go
                // unchecked; Mojang's builder gathers every field's error into one DataResult.
                for (int k = 0; k < values.length; k++) values[k] = parts.get(k).decoder.apply(from);
                return ctor.apply(values);
            });
        }
    }
}
