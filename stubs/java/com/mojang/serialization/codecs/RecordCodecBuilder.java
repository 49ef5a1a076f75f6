// Stand-in for DataFixerUpper's RecordCodecBuilder, reading only: a record is decoded field by field,
// in the order the group names them, and built once all of them read.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    private RecordCodecBuilder(MapCodec<F> field) { this.field = field; }

    /**
     * The getter is dropped because nothing here encodes, whereas DataFixerUpper's builder keeps
     * it to write the field back out.
     */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(codec); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.field;
    }

    /**
     * Only groups of four or five fields exist here, whereas DataFixerUpper's Instance has group
     * overloads for one to sixteen fields.
     */
    public static final class Instance<O> {
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1.field, t2.field, t3.field, t4.field);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(t1.field, t2.field, t3.field, t4.field, t5.field);
        }
    }

    public interface Function4<T1, T2, T3, T4, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4); }

    public interface Function5<T1, T2, T3, T4, T5, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5); }

    public record P4<O, T1, T2, T3, T4>(MapCodec<T1> f1, MapCodec<T2> f2, MapCodec<T3> f3, MapCodec<T4> f4) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
            return new RecordCodecBuilder<>(new MapCodec<>(o -> f1.decode(o).flatMap(a -> f2.decode(o).flatMap(b ->
                    f3.decode(o).flatMap(c -> f4.decode(o).map(d -> function.apply(a, b, c, d)))))));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(MapCodec<T1> f1, MapCodec<T2> f2, MapCodec<T3> f3, MapCodec<T4> f4, MapCodec<T5> f5) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> function) {
            return new RecordCodecBuilder<>(new MapCodec<>(o -> f1.decode(o).flatMap(a -> f2.decode(o).flatMap(b ->
                    f3.decode(o).flatMap(c -> f4.decode(o).flatMap(d -> f5.decode(o).map(e -> function.apply(a, b, c, d, e))))))));
        }
    }
}
