// Stand-in for Minecraft: GLFW key codes; only the ones the mod and the stand-in name.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
}
