/*
 * Wires the reel protocol into Fabric. It registers the server-to-client open payload and the
 * client-to-server finished payload. On the server it hooks reward granting to three events: the
 * finished packet, every end of a server tick for timeouts, and players leaving.
 */
package com.selmera.network;

import com.selmera.entity.LootChestEntity;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/** Registers the reel payloads and wires up reward delivery. */
public final class SelmeraNetworking {
    private SelmeraNetworking() {
    }

    public static void registerPayloads() {
        PayloadTypeRegistry.clientboundPlay().register(CaseOpenPayload.TYPE, CaseOpenPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(CaseOpenFinishedPayload.TYPE, CaseOpenFinishedPayload.CODEC);
    }

    /** Registers the server-side receiver, the reward tick and the leave hook. */
    public static void registerServerReceivers() {
        ServerPlayNetworking.registerGlobalReceiver(CaseOpenFinishedPayload.TYPE,
                (payload, context) -> context.server().execute(() -> {
                    // tryGrant does nothing when no reward is pending, so a duplicate or
                    // unrequested finished packet grants nothing extra.
                    PendingCaseRewards.tryGrant(context.player());
                    LootChestEntity.notifyReelFinishedFor(context.player());
                }));

        // Runs once per server tick. That tick also advances CaseBattles challenge timeouts.
        ServerTickEvents.END_SERVER_TICK.register(PendingCaseRewards::tick);

        ServerPlayerEvents.LEAVE.register(PendingCaseRewards::grantOnLeave);
    }
}
