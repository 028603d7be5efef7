// Stand-in for Minecraft's RandomSource: only what Blighted Forge calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return create(new Random().nextLong());
    }

    /** Host: a seeded source, so a run can be repeated. */
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) { return r.nextInt(bound); }

            @Override
            public double nextDouble() { return r.nextDouble(); }

            @Override
            public float nextFloat() { return r.nextFloat(); }
        };
    }

    int nextInt(int bound);

    double nextDouble();

    float nextFloat();
}
