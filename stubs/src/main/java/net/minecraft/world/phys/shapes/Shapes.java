// Stand-in for Minecraft: the empty and full shapes and quarter-turn rotation of a box.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(0, 0, 0, 0, 0, 0);
    private static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    /** Turns the box clockwise (seen from above) about the block's centre, one quarter per step. */
    public static VoxelShape rotate(VoxelShape shape, int quarterTurns) {
        VoxelShape s = shape;
        for (int i = 0; i < (quarterTurns & 3); i++) {
            s = new VoxelShape(1 - s.maxZ(), s.minY(), s.minX(), 1 - s.minZ(), s.maxY(), s.maxX());
        }
        return s;
    }
}
