// Stand-in for Mojang's Brigadier Command: only what Blighted Forge calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** What a command node runs; returns the command's result. */
@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's Command also declares SINGLE_SUCCESS; this stub has none.
     */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
