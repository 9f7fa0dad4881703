// Stand-in for Minecraft: the chest model, known by its layer; no geometry.
package net.minecraft.client.model.object.chest;

import net.minecraft.client.model.geom.ModelPart;

public class ChestModel {
    public final ModelPart root;

    public ChestModel(ModelPart root) {
        this.root = root;
    }
}
