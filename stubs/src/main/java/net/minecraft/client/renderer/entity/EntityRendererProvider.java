// Stand-in for Minecraft: makes an entity renderer from a context of shared resolvers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    record Context(ItemModelResolver getItemModelResolver) {
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Any layer gives a part; Minecraft throws for a layer without a registered
            // definition.
            return new ModelPart(layer.name());
        }

        public SpriteGetter getSprites() {
            return Minecraft.getInstance().getAtlasManager();
        }
    }
}
