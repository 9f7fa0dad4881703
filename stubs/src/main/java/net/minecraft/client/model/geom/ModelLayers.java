// Stand-in for Minecraft: the one model layer the mod bakes.
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final ModelLayerLocation CHEST = new ModelLayerLocation("chest");

    private ModelLayers() {
    }
}
