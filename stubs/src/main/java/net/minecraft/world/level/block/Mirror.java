// Stand-in for Minecraft: only the identity mirror.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE;

    public Rotation getRotation(Direction direction) {
        return Rotation.NONE;
    }
}
