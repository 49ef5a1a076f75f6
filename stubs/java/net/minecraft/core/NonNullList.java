// Stand-in for Minecraft's NonNullList: a list backed by an ArrayList.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) { this.list = list; }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, defaultValue))); }
    public static <E> NonNullList<E> copyOf(Collection<? extends E> items) { return new NonNullList<>(new ArrayList<>(items)); }

    @Override public E get(int i) { return list.get(i); }
    /**
     * Nulls are not rejected and add throws, unlike the game's list.
     */
    @Override public E set(int i, E e) { return list.set(i, e); }
    @Override public int size() { return list.size(); }
}
