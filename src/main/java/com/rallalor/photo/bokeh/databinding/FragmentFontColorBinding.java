/*
 * Wraps an inflated fragment_font_color view, keeps its root FrameLayout private and exposes its
 * ColorPickerView child as pickColor. The static id table tells mapBindings which slot the child
 * goes in, and the constructor reads both slots back by index. The constructor then registers the
 * binding on the root and marks it dirty. Instances come from inflate, which routes through
 * DataBindingUtil.inflate or bind, and bind rejects any view without the layout's root tag.
 * mDirtyFlags, guarded by the instance lock, is the only state shared by invalidateAll,
 * hasPendingBindings and executeBindings.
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
import android.widget.FrameLayout;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.ColorPickerView;

/**
 * Holds direct references to the views of fragment_font_color. No variables or expressions are bound.
 */
public class FragmentFontColorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ColorPickerView pickColor;
    /**
     * Set to -1 in the constructor before mapping, then narrowed to 1 by invalidateAll and cleared
     * to 0 by executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 1 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 must match the index read back for pickColor in the constructor; changing one
        // without the other casts the wrong view.
        sparseIntArray.put(R.id.pickColor, 1);
    }

    public FragmentFontColorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 2 is the root slot plus the one mapped id, so slot 1 exists for pickColor.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout tag from the root, so passing this view to bind a second time throws.
        this.mboundView0.setTag(null);
        // Throws ClassCastException if the view with id pickColor is not a ColorPickerView.
        this.pickColor = (ColorPickerView) bindings[1];
        // Attaches this binding to the root so it can be looked up from the view afterwards.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, which leaves hasPendingBindings true until
        // executeBindings runs.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without keeping the value, since no variable field exists to store it in.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super means no observable fields were registered, so there is never a
        // change to report here.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only resets the flag; no view is written to.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFontColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFontColorBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_font_color, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFontColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so bind sees the fresh root with its layout tag still set.
        return bind(inflater.inflate(R.layout.fragment_font_color, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFontColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontColorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or the tag cleared by an earlier constructor run on the same view, fails
        // this test and throws.
        if ("layout/fragment_font_color_0".equals(view.getTag())) {
            return new FragmentFontColorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
