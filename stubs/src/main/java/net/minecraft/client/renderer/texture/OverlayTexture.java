// Stand-in for Minecraft: the overlay texture coordinate for "no overlay"; no texture.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {
    }
}
