// Stand-in for Minecraft: names of the block sound sets the mod uses; no sounds behind them.
package net.minecraft.world.level.block;

public enum SoundType {
    WOOD, COPPER, STONE
}
