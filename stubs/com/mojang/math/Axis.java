// Stand-in for Mojang's Axis: only what Blighted Forge calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** Rotation about +Z; in GUI space (y down) positive degrees turn clockwise on screen. */
    Axis ZP = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    /**
     * Mojang's Axis also has rotation taking radians; this stub lacks it.
     */
    Quaternionf rotationDegrees(float degrees);
}
