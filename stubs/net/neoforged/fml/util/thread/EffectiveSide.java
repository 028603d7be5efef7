// Stand-in for FML's EffectiveSide: only what Blighted Forge calls.
package net.neoforged.fml.util.thread;

import net.neoforged.fml.LogicalSide;

/** The side the current thread works for: the server's own thread is "Server thread". */
public final class EffectiveSide {
    public static LogicalSide get() {
        return Thread.currentThread().getName().equals("Server thread") ? LogicalSide.SERVER : LogicalSide.CLIENT;
    }

    private EffectiveSide() {}
}
