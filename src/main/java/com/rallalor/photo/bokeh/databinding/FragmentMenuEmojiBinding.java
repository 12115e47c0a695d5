/*
 * Wraps an inflated fragment_menu_emoji view whose only mapped view is its root LinearLayout, kept
 * in a private field. No public view field exists, so the root is reachable only through the base
 * class's root accessor. inflate leads to DataBindingUtil.inflate or to bind, and bind checks the
 * root tag before the constructor maps slot 0, drops the tag and marks the binding dirty.
 * mDirtyFlags, under the instance lock, is the only shared state, and a rebind merely clears it.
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
import android.widget.LinearLayout;

import com.rallalor.photo.bokeh.R;

/**
 * Binding for fragment_menu_emoji, whose only view is its root LinearLayout. There are no variables.
 */
public class FragmentMenuEmojiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits set at first; invalidateAll in the constructor lowers it to 1, and executeBindings
     * to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // No view ids are mapped, so mapBindings fills just slot 0 with the root.
        sViewsWithIds = null;
    }

    public FragmentMenuEmojiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single slot means index 0 is the root; a root that is not a LinearLayout fails this
        // cast.
        this.mboundView0 = (LinearLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        // Clears the root tag, so binding the same view again throws from bind().
        this.mboundView0.setTag(null);
        // Links the binding to its root view so it can be found from that view.
        setRootTag(root);
        // Marks the binding as pending until the first rebind runs.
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

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // No expressions exist, so the rebind consists of this reset alone.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @NonNull
    public static FragmentMenuEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMenuEmojiBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_menu_emoji, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMenuEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent keeps the tag bind expects and applies no parent layout
        // params.
        return bind(inflater.inflate(R.layout.fragment_menu_emoji, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMenuEmojiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, another layout's tag, or a tag cleared by an earlier bind of this view leads
        // to the exception.
        if ("layout/fragment_menu_emoji_0".equals(view.getTag())) {
            return new FragmentMenuEmojiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
