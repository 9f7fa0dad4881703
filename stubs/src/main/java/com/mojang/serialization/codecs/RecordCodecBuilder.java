// Stand-in for DataFixerUpper: builds a record codec over a JSON object from 1, 2 or 6 fields; no applicative machinery.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, A> {
    private final MapCodec<A> field;
    private final Function<O, A> getter;

    public RecordCodecBuilder(MapCodec<A> field, Function<O, A> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Built<O>> builder) {
        Built<O> built = builder.apply(new Instance<>());
        return new Codec<>(value -> {
            JsonObject object = new JsonObject();
            for (RecordCodecBuilder<O, ?> f : built.fields) {
                f.write(value, object);
            }
            return object;
        }, json -> {
            Object[] values = new Object[built.fields.size()];
            for (int i = 0; i < values.length; i++) {
                // Input that is not a JSON object throws from Gson here; the library returns an
                // error result.
                values[i] = built.fields.get(i).field.decode(json.getAsJsonObject());
            }
            return built.constructor.apply(values);
        });
    }

    private void write(O value, JsonObject object) {
        field.encode(getter.apply(value), object);
    }

    public record Built<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
    }

    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }

    /** Fields of a record in order, with a way to call the record's constructor with their decoded values. */
    public record Group<O, F>(List<RecordCodecBuilder<O, ?>> fields, BiFunction<F, Object[], O> call) {
        public Built<O> apply(Instance<O> instance, F constructor) {
            return new Built<>(fields, values -> call.apply(constructor, values));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <T1> Group<O, Function<T1, O>> group(RecordCodecBuilder<O, T1> f1) {
            return new Group<>(List.of(f1), (c, v) -> c.apply((T1) v[0]));
        }

        public <T1, T2> Group<O, BiFunction<T1, T2, O>> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new Group<>(List.of(f1, f2), (c, v) -> c.apply((T1) v[0], (T2) v[1]));
        }

        public <T1, T2, T3, T4, T5, T6> Group<O, Function6<T1, T2, T3, T4, T5, T6, O>> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new Group<>(List.of(f1, f2, f3, f4, f5, f6),
                    (c, v) -> c.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }
}
