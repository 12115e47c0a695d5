/*
 * Exposes the close image and the GridView of fragment_menu_layout as typed fields, with a
 * LinearLayout root kept private. A static table assigns each id a slot in the array that
 * mapBindings fills. The constructor reads the fields from those slots, clears the root's layout
 * tag, attaches itself to the root and requests a rebind. The lock-guarded dirty flag drives
 * hasPendingBindings and is reset by executeBindings, which has no expressions to evaluate.
 */
package com.rallalor.photo.bokeh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallalor.photo.bokeh.R;

/**
 * Holds direct references to the views of fragment_menu_layout. No variables or expressions are bound.
 */
public class FragmentMenuLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GridView gvLayouts;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nonzero from construction until the first executeBindings, because the constructor sets it
     * to -1 and then invalidateAll sets it to 1.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 2 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        // The same table instance is stored first and then filled, so the final static field holds
        // both entries once class loading ends.
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.gvLayouts, 2);
    }

    public FragmentMenuLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: 0 for the root, 1 for imgClose and 2 for gvLayouts. A view whose id is not
        // in the table is not stored in any slot.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.gvLayouts = (GridView) bindings[2];
        this.imgClose = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the layout string gone from the root, bind rejects this view from now on.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reports success for any id without storing a value, because the layout declares no
     * variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Reads and zeroes the flags under the lock. No expressions are bound, so nothing else
        // changes and hasPendingBindings becomes false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMenuLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_menu_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and no attachment, so the caller must add the returned root to a
        // container itself.
        return bind(inflater.inflate(R.layout.fragment_menu_layout, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMenuLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout tag string is the only check. A null or foreign tag throws a RuntimeException
        // that includes the tag in its message.
        if ("layout/fragment_menu_layout_0".equals(view.getTag())) {
            return new FragmentMenuLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
