// Stand-in for Minecraft: only the crumbling overlay type the renderers pass along.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    public record CrumblingOverlay(int progress) {
    }
}
