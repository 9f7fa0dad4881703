// Stand-in for Minecraft: the frame's partial tick; frames are drawn right at a tick.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
