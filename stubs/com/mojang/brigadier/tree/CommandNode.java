// Stand-in for Mojang's Brigadier CommandNode: only what Blighted Forge and the stand-in dispatcher need.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** A node of the command tree: children by name, a requirement on the source and an optional command. */
public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    /** The command run when input ends at this node, or null. */
    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** The child with this name, or null. */
    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Adds a child, replacing one of the same name. */
    public void addChild(CommandNode<S> node) {
        // A child whose name is already taken replaces the old node here; Brigadier instead merges
        // the new node's command and children into the existing one.
        children.put(node.getName(), node);
    }
}
