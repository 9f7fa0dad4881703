// Stand-in for Minecraft: the state of a model drawn inside the GUI; only bounds and scissor.
package net.minecraft.client.renderer.state.gui.pip;

import net.minecraft.client.gui.navigation.ScreenRectangle;

import org.jetbrains.annotations.Nullable;

public interface PictureInPictureRenderState {
    @Nullable
    ScreenRectangle scissorArea();

    static ScreenRectangle getBounds(int x0, int y0, int x1, int y1, @Nullable ScreenRectangle scissorArea) {
        ScreenRectangle bounds = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0);
        return scissorArea == null ? bounds : bounds.intersection(scissorArea);
    }
}
