// Stand-in for Fabric API: payload codecs by type, one registry per direction; the host encodes and decodes
// every payload through them.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B extends RegistryFriendlyByteBuf> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND = new PayloadTypeRegistry<>();

    private final Map<Identifier, StreamCodec<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return SERVERBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        // A second registration for the same id replaces the codec; Fabric throws
        // IllegalArgumentException instead.
        codecs.put(type.id(), codec);
    }

    public boolean has(CustomPacketPayload.Type<?> type) {
        return codecs.containsKey(type.id());
    }

    /** What the other side receives: the payload written with its codec and read back. */
    @SuppressWarnings("unchecked")
    <T extends CustomPacketPayload> T transfer(T payload, B buffer) {
        StreamCodec<? super B, T> codec = (StreamCodec<? super B, T>) codecs.get(payload.type().id());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered payload " + payload.type().id());
        }
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }

    public static <T extends CustomPacketPayload> T sendClientbound(T payload) {
        return CLIENTBOUND.transfer(payload, new RegistryFriendlyByteBuf());
    }

    public static <T extends CustomPacketPayload> T sendServerbound(T payload) {
        return SERVERBOUND.transfer(payload, new RegistryFriendlyByteBuf());
    }
}
