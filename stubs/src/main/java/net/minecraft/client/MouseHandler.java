// Stand-in for Minecraft: the mouse rests at the top-left corner; no input.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MouseHandler {
    public double getScaledXPos(Window window) {
        return 0;
    }

    public double getScaledYPos(Window window) {
        return 0;
    }
}
