// Stand-in for Minecraft: a shape as one box in block units; no unions or cell grids.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
