// Stand-in for Minecraft: saved values written into a JSON object through codecs; no NBT, no registry lookup.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class ValueOutput {
    public final JsonObject values = new JsonObject();

    public <T> void store(String key, Codec<T> codec, T value) {
        values.add(key, codec.encode(value));
    }
}
