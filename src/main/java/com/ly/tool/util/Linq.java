/*
 * Wraps a list so it can be mapped into a new list and then joined into one string, with each step
 * returning a fresh Linq.
 */
package com.ly.tool.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimal list helper: Linq.of(list).map(f).join(sep). A null list counts as empty.
 */
public class Linq<T> {
    public interface Func<T, R> {
        R apply(T t);
    }

    private final List<T> list;

    private Linq(List<T> list) {
        // Replacing null with an empty list lets map and join run on null input; join then gives
        // "".
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    public <R> Linq<R> map(Func<? super T, ? extends R> func) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            // Every element is mapped in order, including nulls that func returns; the source list
            // is left unchanged.
            result.add(func.apply(t));
        }
        return new Linq<>(result);
    }

    public String join(String separator) {
        // Puts the separator between the elements' string forms, so [1, 2, 3] with ", " gives "1,
        // 2, 3".
        return TextUtils.join(separator, list);
    }
}
