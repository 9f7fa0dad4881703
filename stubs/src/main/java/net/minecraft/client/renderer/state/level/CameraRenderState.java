// Stand-in for Minecraft: the camera of a frame; holds nothing.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
