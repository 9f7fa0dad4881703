// Stand-in for Minecraft: the few buffer codecs the mod uses (var int, UTF-8 string, length-prefixed collection).
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

import java.util.Collection;
import java.util.function.IntFunction;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of(RegistryFriendlyByteBuf::writeVarInt, RegistryFriendlyByteBuf::readVarInt);
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 =
            StreamCodec.of(RegistryFriendlyByteBuf::writeUtf, RegistryFriendlyByteBuf::readUtf);

    private ByteBufCodecs() {
    }

    public static <V, C extends Collection<V>> StreamCodec<RegistryFriendlyByteBuf, C> collection(
            IntFunction<C> factory, StreamCodec<? super RegistryFriendlyByteBuf, V> element) {
        return StreamCodec.of((buf, values) -> {
            buf.writeVarInt(values.size());
            values.forEach(v -> element.encode(buf, v));
        }, buf -> {
            int size = buf.readVarInt();
            // The raw count becomes the capacity; Minecraft caps the initial capacity at 65536.
            C values = factory.apply(size);
            for (int i = 0; i < size; i++) {
                values.add(element.decode(buf));
            }
            return values;
        });
    }
}
