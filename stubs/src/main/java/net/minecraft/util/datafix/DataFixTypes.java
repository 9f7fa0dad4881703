// Stand-in for Minecraft: the data fix type names only; no data fixing is done.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
