// Stand-in for Minecraft: saved values read from a JSON object through codecs; no NBT, no registry lookup.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

public class ValueInput {
    private final JsonObject values;

    public ValueInput(JsonObject values) {
        this.values = values;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return values.has(key) ? Optional.of(codec.decode(values.get(key))) : Optional.empty();
    }
}
