// Stand-in for Minecraft: the per-frame block entity fields the mod uses; no position or crumbling.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
    public int lightCoords = 0xF000F0;
}
