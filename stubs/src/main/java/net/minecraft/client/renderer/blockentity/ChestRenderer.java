// Stand-in for Minecraft: only the chest's turn towards its facing about the block centre.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.core.Direction;

import org.joml.Matrix4f;

public final class ChestRenderer {
    private ChestRenderer() {
    }

    public static Matrix4f modelTransformation(Direction facing) {
        return new Matrix4f().translate(0.5F, 0.5F, 0.5F)
                .rotateY((float) Math.toRadians(-facing.toYRot()))
                .translate(-0.5F, -0.5F, -0.5F);
    }
}
