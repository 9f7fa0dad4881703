// Stand-in for Minecraft: only the single chest.
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE
}
