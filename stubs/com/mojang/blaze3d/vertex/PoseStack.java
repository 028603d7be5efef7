// Stand-in for Mojang's PoseStack: only what Blighted Forge calls, over JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of transforms; each call changes the top matrix (applied to drawn points first). */
public class PoseStack {
    /**
     * Only pose matrices are kept; Mojang's entries also carry a normal matrix, which scale and
     * mulPose update.
     */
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

    /** Host: the current (top) matrix, live. */
    public Matrix4f matrix() {
        return stack.peek();
    }
}
