// Stand-in for Minecraft's Holder: only what Blighted Forge calls.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A value, possibly held by a registry under a key with tags. */
public interface Holder<T> {
    T value();

    /** Whether both hold the same value. */
    default boolean is(Holder<T> other) { return value() == other.value(); }

    default boolean is(TagKey<T> tag) { return false; }

    static <T> Holder<T> direct(T value) { return () -> value; }

    /** A registered entry: its key, value and tags. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() { return value; }

        public ResourceKey<T> key() { return key; }

        @Override
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }

        /** Host: puts the entry in a tag, as a data pack's tag file would. */
        @SafeVarargs
        public final Reference<T> tag(TagKey<T>... added) {
            tags.addAll(Set.of(added));
            return this;
        }

        public Set<TagKey<T>> tags() { return tags; }
    }
}
