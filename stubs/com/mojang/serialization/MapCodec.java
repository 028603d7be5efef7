// Stand-in for Mojang's DataFixerUpper MapCodec: only what Blighted Forge calls, over Gson JSON objects.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Reads and writes a value as one or more fields of a JSON object. */
public abstract class MapCodec<A> {

    /** Adds this value's fields to {@code into}. */
    public abstract void encode(A value, JsonObject into);

    /** Reads the value from the fields of {@code from}; throws IllegalArgumentException on bad input. */
    public abstract A decode(JsonObject from);

    /** This field of a record of type O, read from it with {@code getter}. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
