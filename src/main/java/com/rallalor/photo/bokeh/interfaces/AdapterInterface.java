/*
 * Contract for adding non-null items singly or in bulk, deleting by position, and clearing.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.support.annotation.NonNull;

import java.util.Collection;

public interface AdapterInterface<T> {
    boolean add(@NonNull T item);
    void addAll(@NonNull Collection<T> items);
    T delete(int position);
    void clear();
}
