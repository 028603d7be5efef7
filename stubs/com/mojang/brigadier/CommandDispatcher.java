// Stand-in for Mojang's Brigadier CommandDispatcher: only what Blighted Forge and the host need.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

/** Holds the registered command trees and runs typed commands against them. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public CommandDispatcher() {
    }

    /** Builds the command's tree and adds it under the root, replacing one of the same name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Runs space-separated words (no leading slash) as literal nodes from the root. A node whose
     * requirement the source fails counts as unknown.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        // Only literal nodes are walked here; Brigadier's dispatcher also parses argument nodes,
        // redirects and forks.
        for (String word : input.split(" ", -1)) {
            node = node.getChild(word);
            if (node == null || !node.canUse(source)) throw unknown(input);
        }
        if (node.getCommand() == null) throw unknown(input);
        return node.getCommand().run(new CommandContext<>(source));
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
