// Stand-in for Mojang's Brigadier CommandContext: only what Blighted Forge calls.
package com.mojang.brigadier.context;

/** The running command's context: who runs it. */
public class CommandContext<S> {
    private final S source;

    /**
     * Holds only the source; Brigadier's context also holds parsed arguments and more.
     */
    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
