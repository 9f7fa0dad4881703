// Stand-in for Fabric API: client payload receivers and sending to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    /** The server player whose client this is; the host sets it when the local player joins. */
    public static ServerPlayer connectedPlayer;

    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return connectedPlayer != null && ServerPlayNetworking.hasReceiver(type)
                && PayloadTypeRegistry.serverboundPlay().has(type);
    }

    /**
     * Without a connected player the payload is dropped silently; Fabric throws
     * IllegalStateException when not in a game.
     */
    public static void send(CustomPacketPayload payload) {
        if (connectedPlayer != null) {
            ServerPlayNetworking.receive(PayloadTypeRegistry.sendServerbound(payload), connectedPlayer);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        if (handler != null) {
            Minecraft client = Minecraft.getInstance();
            // The handler runs at once on the caller's thread; Fabric runs play receivers on the
            // client thread.
            handler.receive(payload, new Context(client, client.player));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client, LocalPlayer player) {
    }
}
