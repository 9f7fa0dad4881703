package com.selmera.client.animation;

import net.minecraft.util.Mth;

/**
 * Animates the lid of the opened case; the lid eases open over a few ticks.
 */
public final class CaseLidAnimation {
    /** Ticks for the lid to go from closed to open. */
    public static final int DURATION_TICKS = 8;

    private static boolean active;
    private static int age;
    private static float openness;
    private static float prevOpenness;

    private CaseLidAnimation() {
    }

    /** Start opening the case. */
    public static void start() {
        active = true;
        age = 0;
        openness = 0F;
        prevOpenness = 0F;
    }

    /** Immediately closed and idle. */
    public static void reset() {
        active = false;
        age = 0;
        openness = 0F;
        prevOpenness = 0F;
    }

    public static void tick() {
        if (!active) {
            return;
        }
        // Save the previous value before advancing, so getOpenness can interpolate between the
        // last two ticks.
        prevOpenness = openness;
        age++;
        // Example: after 4 of 8 ticks, t = 0.5 and openness = 1 - 0.5^3 = 0.875.
        float t = Mth.clamp(age / (float) DURATION_TICKS, 0F, 1F);
        // easeOutCubic
        openness = 1F - (1F - t) * (1F - t) * (1F - t);
        // Snap both values to 1 so getOpenness returns 1 for any partial tick once the animation
        // ends.
        if (age >= DURATION_TICKS) {
            active = false;
            openness = 1F;
            prevOpenness = 1F;
        }
    }

    /** Lid openness in [0, 1] as of the last tick. */
    public static float openness() {
        return openness;
    }

    /**
     * partialTick 0 gives the previous tick's value and 1 gives the current one.
     */
    public static float getOpenness(float partialTick) {
        return Mth.lerp(partialTick, prevOpenness, openness);
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isMostlyOpen() {
        // The threshold is first reached after the 4th tick (0.875); after the 3rd tick openness
        // is about 0.756.
        return openness >= 0.85F;
    }
}
