// Stand-in for DataFixerUpper's Codec, reading only: decodes a Gson JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString()) : DataResult.error(() -> "Not a string: " + json);
    Codec<Integer> INT = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()
            ? DataResult.success(json.getAsInt()) : DataResult.error(() -> "Not a number: " + json);

    DataResult<A> decode(JsonElement input);

    static Codec<Integer> intRange(int min, int max) {
        return json -> INT.decode(json).flatMap(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    default Codec<List<A>> listOf() {
        return json -> {
            if (!json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
            DataResult<List<A>> all = DataResult.success(new ArrayList<>());
            // The first element that fails makes the whole list an error with no partial result,
            // whereas DataFixerUpper's list codec returns the elements read so far as a partial
            // result.
            for (JsonElement e : json.getAsJsonArray()) all = all.flatMap(list -> decode(e).map(v -> { list.add(v); return list; }));
            return all;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(o -> o.has(name) ? decode(o.get(name)) : DataResult.error(() -> "No key " + name));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(o -> o.has(name) ? decode(o.get(name)) : DataResult.success(defaultValue));
    }
}
