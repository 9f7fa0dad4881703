// Stand-in for Minecraft: a stack of JOML 4x4 matrices; no normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void pushPose() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void popPose() {
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    public void mulPose(Matrix4f matrix) {
        stack.peek().mul(matrix);
    }

    /**
     * Returns the bare matrix, whereas Minecraft's last() returns a Pose holding both the pose and
     * normal matrices.
     */
    public Matrix4f last() {
        return stack.peek();
    }
}
