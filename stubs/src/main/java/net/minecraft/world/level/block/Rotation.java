// Stand-in for Minecraft: quarter turns about the vertical axis, as a plain count; no rotation groups.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction rotate(Direction direction) {
        return direction == Direction.UP || direction == Direction.DOWN ? direction
                : Direction.fromYRot(direction.toYRot() + 90.0F * ordinal());
    }

    /** Clockwise quarter turns, seen from above. */
    public int rotation() {
        return ordinal();
    }
}
