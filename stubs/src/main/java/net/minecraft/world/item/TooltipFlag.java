// Stand-in for Minecraft: whether advanced tooltips are on.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL, ADVANCED
}
