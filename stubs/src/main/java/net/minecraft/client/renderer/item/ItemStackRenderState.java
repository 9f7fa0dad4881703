// Stand-in for Minecraft: which item model to draw and its bounds (a unit box); no quads.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class ItemStackRenderState {
    @Nullable
    Item item;
    AABB bounds = new AABB(-0.5, 0, -0.5, 0.5, 1, 0.5);

    public void clear() {
        item = null;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public AABB getModelBoundingBox() {
        return bounds;
    }

    /**
     * Light, overlay and outline are ignored; only the item id and pose are recorded.
     */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outline) {
        if (item != null) {
            collector.record("item " + BuiltInRegistries.ITEM.getKey(item), poseStack);
        }
    }
}
