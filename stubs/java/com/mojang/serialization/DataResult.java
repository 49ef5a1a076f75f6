// Stand-in for DataFixerUpper's DataResult: a value, or the error that stopped it.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * There is no partial result or lifecycle here, unlike DataFixerUpper's DataResult, so an error
 * carries only its message.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.of(value) : Optional.empty(); }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.get());
        return value;
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) { return error == null ? f.apply(value) : error(error); }
    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) { return flatMap(v -> success(f.apply(v))); }
}
