package com.selmera.client.network;

import com.selmera.client.screen.CaseOpenOverlay;
import com.selmera.network.CaseOpenPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** Client-side payload receivers. */
public final class ClientNetworking {
    private ClientNetworking() {
    }

    public static void register() {
        // Payloads arrive off the client thread, so the reel is opened on it.
        ClientPlayNetworking.registerGlobalReceiver(CaseOpenPayload.TYPE,
                (payload, context) -> context.client().execute(() -> CaseOpenOverlay.open(payload)));
    }
}
