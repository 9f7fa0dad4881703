/*
 * Gives client code one static question for whether shift is held down.
 */
package com.selmera.client;

import net.minecraft.client.Minecraft;

/** Reads the client's keyboard state. */
public final class ClientInput {
    private ClientInput() {
    }

    public static boolean isShiftDown() {
        return Minecraft.getInstance().hasShiftDown();
    }
}
