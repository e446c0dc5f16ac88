/*
 * Sorts a list in place: copies it to an array, sorts that with the stable Arrays.sort, then
 * writes each element back through a ListIterator, so the list must support set.
 */
package com.torviren.timespace.common.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class ListSorter {

    public static <E> void sort(List<E> list, Comparator<? super E> c) {
        Object[] objects = list.toArray();
        Arrays.sort(objects, (Comparator) c);
        ListIterator<E> it = list.listIterator();
        for (Object o : objects) {
            it.next();
            it.set((E) o);
        }
    }
}
