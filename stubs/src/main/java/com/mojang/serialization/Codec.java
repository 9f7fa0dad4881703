// Stand-in for DataFixerUpper: codecs read and write Gson JSON directly; no DynamicOps, no DataResult (bad input throws).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Codec<A> {
    public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);
    public static final Codec<Integer> INT = new Codec<>(JsonPrimitive::new, JsonElement::getAsInt);

    private final Function<A, JsonElement> encoder;
    private final Function<JsonElement, A> decoder;

    public Codec(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public JsonElement encode(A value) {
        return encoder.apply(value);
    }

    public A decode(JsonElement json) {
        return decoder.apply(json);
    }

    public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new Codec<>(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    public Codec<List<A>> listOf() {
        return new Codec<>(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encode(value)));
            return array;
        }, json -> {
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> list.add(decode(element)));
            return list;
        });
    }

    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>(map -> {
            JsonObject object = new JsonObject();
            map.forEach((key, value) -> object.add(keyCodec.encode(key).getAsString(), valueCodec.encode(value)));
            return object;
        }, json -> {
            Map<K, V> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e ->
                    map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue())));
            return map;
        });
    }

    /**
     * A missing field passes null to the decoder here, where the library returns an error result
     * instead of throwing.
     */
    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(object -> decode(object.get(name)), (value, object) -> object.add(name, encode(value)));
    }

    /**
     * Writes the field even when the value equals the default; the library leaves such a field
     * out.
     */
    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(object -> object.has(name) ? decode(object.get(name)) : defaultValue,
                (value, object) -> object.add(name, encode(value)));
    }
}
