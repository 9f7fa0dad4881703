// Stand-in for Minecraft: spawn categories; only used as a label.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE, MISC
}
