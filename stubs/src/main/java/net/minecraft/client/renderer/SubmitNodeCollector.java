// Stand-in for Minecraft: records what was submitted and where instead of drawing it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.object.chest.ChestModel;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class SubmitNodeCollector {
    public final List<String> submitted = new ArrayList<>();

    public void submitModel(ChestModel model, float openness, PoseStack poseStack, int light, int overlay, int tint,
                            SpriteId sprite, SpriteGetter sprites, int outline,
                            @Nullable ModelFeatureRenderer.CrumblingOverlay crumbling) {
        // Light, overlay, tint, outline and crumbling are ignored here; Minecraft's collector
        // passes them on to the draw.
        record(String.format("model %s (%s) lid open %.2f", model.root.name(), sprite.texture(), openness), poseStack);
    }

    /** Called by the item render states: the item's model as posed now. */
    public void record(String what, PoseStack poseStack) {
        Matrix4f m = poseStack.last();
        Vector3f pos = m.getTranslation(new Vector3f());
        Vector3f rot = m.getNormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
        submitted.add(String.format("%s at (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f roll %.1f scale %.2f", what,
                pos.x, pos.y, pos.z, Math.toDegrees(rot.y), Math.toDegrees(rot.x), Math.toDegrees(rot.z),
                m.getScale(new Vector3f()).x));
    }
}
