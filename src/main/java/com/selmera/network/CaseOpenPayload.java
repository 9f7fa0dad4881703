/*
 * Describes one case opening for the client: the pool, the item actually won with its count and
 * rarity, a winIndex, and the reel strip of slots to animate. SLOT_CODEC encodes each slot, and
 * CODEC writes the six fields in declaration order, so reading back in the same order rebuilds the
 * record.
 */
package com.selmera.network;

import com.selmera.SelmeraMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server -> client: open the reel screen. Carries the reel strip plus the real outcome. */
public record CaseOpenPayload(
        Identifier poolId,
        Identifier rewardItemId,
        int rewardCount,
        String rarity,
        int winIndex,
        List<ReelSlot> reel
) implements CustomPacketPayload {
    public static final Identifier ID = SelmeraMod.id("case_open");
    public static final Type<CaseOpenPayload> TYPE = new Type<>(ID);

    /**
     * A slot is written as its item identifier, then its count as a variable-length int, then its
     * rarity as a UTF-8 string.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReelSlot> SLOT_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, ReelSlot::itemId,
            ByteBufCodecs.VAR_INT, ReelSlot::count,
            ByteBufCodecs.STRING_UTF8, ReelSlot::rarity,
            ReelSlot::new
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, CaseOpenPayload> CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, CaseOpenPayload::poolId,
            Identifier.STREAM_CODEC, CaseOpenPayload::rewardItemId,
            ByteBufCodecs.VAR_INT, CaseOpenPayload::rewardCount,
            ByteBufCodecs.STRING_UTF8, CaseOpenPayload::rarity,
            ByteBufCodecs.VAR_INT, CaseOpenPayload::winIndex,
            ByteBufCodecs.collection(ArrayList::new, SLOT_CODEC), CaseOpenPayload::reel,
            CaseOpenPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public record ReelSlot(Identifier itemId, int count, String rarity) {
    }
}
