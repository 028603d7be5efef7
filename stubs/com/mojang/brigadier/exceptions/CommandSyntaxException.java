// Stand-in for Mojang's Brigadier CommandSyntaxException: only what Blighted Forge needs.
package com.mojang.brigadier.exceptions;

/** A command that cannot be run as typed, or whose source is unfit. */
public class CommandSyntaxException extends Exception {
    /**
     * Brigadier's constructor takes an exception type and a Message, not a String.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
