/*
 * Draws a chest model into an off-screen texture so it can be shown inside a GUI. Model, sprite
 * and openness come from a GuiChestModelRenderState, and the base class pairs states with this
 * renderer through getRenderStateClass.
 */
package com.selmera.client.gui.pip;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.LightCoordsUtil;

public class GuiChestModelRenderer extends PictureInPictureRenderer<GuiChestModelRenderState> {
    @Override
    public Class<GuiChestModelRenderState> getRenderStateClass() {
        return GuiChestModelRenderState.class;
    }

    @Override
    protected void renderToTexture(GuiChestModelRenderState renderState,
                                   PoseStack poseStack,
                                   SubmitNodeCollector node) {
        Minecraft mc = Minecraft.getInstance();
        mc.gameRenderer.lighting().setupFor(Lighting.Entry.ITEMS_3D);
        // Tilts 30° about X and turns 225° about Y for a three-quarter view. The translate by -8
        // on each axis comes after the rotations, so the model turns about its point (8, 8, 8).
        poseStack.mulPose(Axis.XP.rotationDegrees(30F));
        poseStack.mulPose(Axis.YP.rotationDegrees(225F));
        poseStack.translate(-8F, -8F, -8F);

        // Full-bright light and no overlay keep the drawing independent of the world's lighting.
        node.submitModel(
                renderState.chestModel(),
                renderState.openness(),
                poseStack,
                LightCoordsUtil.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY,
                -1,
                renderState.sprite(),
                mc.getAtlasManager(),
                0,
                null
        );
    }

    @Override
    protected float getTranslateY(int height, int guiScale) {
        // Shifts drawing down by half the texture height, putting the model's origin at the
        // vertical centre.
        return height / 2F;
    }

    @Override
    protected String getTextureLabel() {
        return "selmera chest model";
    }
}
