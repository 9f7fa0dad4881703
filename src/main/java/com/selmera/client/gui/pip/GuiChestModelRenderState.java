/*
 * Immutable description of one chest model drawn in a GUI: its model, sprite, lid openness, screen
 * rectangle x0,y0 to x1,y1, scale and optional scissor clip, which GuiChestModelRenderer reads
 * when it draws.
 */
package com.selmera.client.gui.pip;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.model.object.chest.ChestModel;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.client.resources.model.sprite.SpriteId;

import org.jetbrains.annotations.Nullable;

public record GuiChestModelRenderState(ChestModel chestModel, SpriteId sprite, float openness,
                                       int x0, int y0, int x1, int y1, float scale,
                                       @Nullable ScreenRectangle scissorArea,
                                       ScreenRectangle bounds)
        implements PictureInPictureRenderState {
    /**
     * Derives bounds from the rectangle and scissor through PictureInPictureRenderState.getBounds,
     * so callers cannot pass bounds that disagree with them.
     */
    public GuiChestModelRenderState(
            ChestModel chestModel,
            SpriteId sprite,
            float openness,
            int x0,
            int y0,
            int x1,
            int y1,
            float scale,
            @Nullable ScreenRectangle scissorArea
    ) {
        this(
                chestModel,
                sprite,
                openness,
                x0,
                y0,
                x1,
                y1,
                scale,
                scissorArea,
                PictureInPictureRenderState.getBounds(x0, y0, x1, y1, scissorArea)
        );
    }

    @Nullable
    @Override
    public ScreenRectangle scissorArea() {
        return this.scissorArea;
    }
}
