// Stand-in for Minecraft's NonNullList: only what Blighted Forge calls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A list that refuses nulls; one made with a size starts filled with a default. */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    public static <E> NonNullList<E> withSize(int size, E fill) {
        List<E> l = new ArrayList<>(size);
        for (int i = 0; i < size; i++) l.add(Objects.requireNonNull(fill));
        return new NonNullList<>(l);
    }

    @Override
    public E get(int i) { return list.get(i); }

    @Override
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }

    @Override
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }

    /**
     * This stub does not override remove, so remove and clear throw UnsupportedOperationException
     * here, whereas Minecraft's list removes, and clear refills a sized list with its default.
     */
    @Override
    public int size() { return list.size(); }
}
