// Stand-in for Mojang's DataFixerUpper Codec: only what Blighted Forge calls, over Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

/** Turns values of type A into JSON and back; decode throws IllegalArgumentException on bad input. */
public interface Codec<A> {

    JsonElement encode(A value);

    /**
     * Mojang's decode takes DynamicOps and returns a DataResult that holds any error; here it
     * throws instead.
     */
    A decode(JsonElement json);

    Codec<Integer> INT = primitive("int", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);
    Codec<Double> DOUBLE = primitive("double", JsonPrimitive::isNumber, JsonPrimitive::getAsDouble, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("float", JsonPrimitive::isNumber, JsonPrimitive::getAsFloat, JsonPrimitive::new);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);

    /** A required field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return field(this, name, false, null);
    }

    /** An optional field: absent decodes to {@code defaultValue}; a value equal to it is left out on encode. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return field(this, name, true, defaultValue);
    }

    /** A JSON array of values; the decoded list is immutable. */
    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A value : list) array.add(encode(value));
            return array;
        }, json -> {
            if (json == null || !json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<A> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) out.add(decode(e));
            return Collections.unmodifiableList(out);
        });
    }

    /** The same JSON form, seen as another type. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    private static <A> Codec<A> of(Function<? super A, JsonElement> encoder, Function<JsonElement, ? extends A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> accepts,
                                          Function<JsonPrimitive, A> read, Function<A, JsonElement> write) {
        return of(write, json -> {
            if (json == null || !json.isJsonPrimitive() || !accepts.test(json.getAsJsonPrimitive())) {
                throw new IllegalArgumentException("Not a valid " + kind + ": " + json);
            }
            return read.apply(json.getAsJsonPrimitive());
        });
    }

    private static <A> MapCodec<A> field(Codec<A> codec, String name, boolean optional, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                if (!optional || !Objects.equals(value, defaultValue)) into.add(name, codec.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null || json.isJsonNull()) {
                    if (optional) return defaultValue;
                    throw new IllegalArgumentException("Missing field \"" + name + "\" in " + from);
                }
                try {
                    return codec.decode(json);
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Field \"" + name + "\": " + e.getMessage(), e);
                }
            }
        };
    }
}
