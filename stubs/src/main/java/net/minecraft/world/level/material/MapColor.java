// Stand-in for Minecraft: names of the map colours the mod uses; no colour values.
package net.minecraft.world.level.material;

public enum MapColor {
    WOOD, COLOR_ORANGE, STONE
}
