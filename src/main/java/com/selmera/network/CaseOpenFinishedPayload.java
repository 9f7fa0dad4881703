/*
 * Signals from the client, with no data, that the reel animation has ended, so the server may
 * grant the pending reward. The unit codec writes no bytes and always decodes to the shared
 * INSTANCE.
 */
package com.selmera.network;

import com.selmera.SelmeraMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client -> server: the reel animation finished; the pending reward may be granted. */
public record CaseOpenFinishedPayload() implements CustomPacketPayload {
    public static final CaseOpenFinishedPayload INSTANCE = new CaseOpenFinishedPayload();
    /**
     * The channel identifier must match on client and server for the payload to be routed.
     */
    public static final Identifier ID = SelmeraMod.id("case_open_finished");
    public static final Type<CaseOpenFinishedPayload> TYPE = new Type<>(ID);
    public static final StreamCodec<RegistryFriendlyByteBuf, CaseOpenFinishedPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
