// Stand-in for DataFixerUpper's MapCodec, reading only: decodes fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<JsonObject, DataResult<A>> decoder;

    public MapCodec(Function<JsonObject, DataResult<A>> decoder) { this.decoder = decoder; }

    public DataResult<A> decode(JsonObject input) { return decoder.apply(input); }

    /** A missing or unreadable field reads as the given value. */
    public MapCodec<A> orElse(A value) {
        return new MapCodec<>(o -> DataResult.success(decode(o).result().orElse(value)));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public Codec<A> codec() {
        return json -> json.isJsonObject() ? decode(json.getAsJsonObject()) : DataResult.error(() -> "Not an object: " + json);
    }
}
