// Stand-in for Minecraft: the ways an item model is shown that the mod names.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED,
    GROUND
}
