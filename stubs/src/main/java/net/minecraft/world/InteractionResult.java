// Stand-in for Minecraft: the outcome of a use; no swing or item-replacement data.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
