// Stand-in for Mojang's Brigadier ArgumentBuilder: only what Blighted Forge calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Builds a command node; each setter returns the builder's own type T so calls chain. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    Predicate<S> requirement = source -> true;
    Command<S> command;

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        // The builder is kept and built only in build(); Brigadier's then builds the child node at
        // once, so later changes to the argument do not reach it there.
        arguments.add(argument);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    /** The node with its children built from the builders given to {@code then}. */
    public abstract CommandNode<S> build();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
