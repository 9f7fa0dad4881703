/*
 * Shared code reads the Shift state through a supplier installed by the setter; the volatile field
 * makes a check set on one thread visible to reads on another.
 */
package com.selmera;

import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/** Client-only Shift key state; always reports false outside the client environment. */
public final class SelmeraClientAccess {
    private static volatile BooleanSupplier shiftDown = () -> false;

    private SelmeraClientAccess() {}

    public static void setShiftDownCheck(BooleanSupplier check) {
        // A null check falls back to a constant false, so later reads never call a null supplier.
        shiftDown = check != null ? check : () -> false;
    }

    public static boolean isShiftDown() {
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) {
            return false;
        }
        try {
            return shiftDown.getAsBoolean();
        } catch (Throwable ignored) {
            return false;
        }
    }
}
