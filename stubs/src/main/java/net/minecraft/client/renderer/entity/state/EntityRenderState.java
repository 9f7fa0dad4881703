// Stand-in for Minecraft: the per-frame entity fields the mod reads; no name tag or shadow.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public int lightCoords = 0xF000F0;
    public int outlineColor;
}
