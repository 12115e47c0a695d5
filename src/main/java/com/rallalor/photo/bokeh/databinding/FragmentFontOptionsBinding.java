/*
 * Wraps an inflated fragment_font_options view and exposes eight children: four LinearLayouts and
 * four ImageViews named for shadow and for left, center and right alignment. The root LinearLayout
 * stays private. The static table gives each child id a slot from 1 to 8, mapBindings fills a
 * 9-slot array, and the constructor casts each slot to its field. It then clears the root tag,
 * stores the binding on the root and marks it dirty. inflate and bind are the entry points.
 * mDirtyFlags, under the instance lock, is the only state the rebind methods share.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallalor.photo.bokeh.R;

/**
 * Holds direct references to the views of fragment_font_options. No variables or expressions are bound.
 */
public class FragmentFontOptionsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imvSelectedAlignCenter;
    @NonNull
    public final ImageView imvSelectedAlignLeft;
    @NonNull
    public final ImageView imvSelectedAlignRight;
    @NonNull
    public final ImageView imvSelectedShadow;
    @NonNull
    public final LinearLayout layAlignCenter;
    @NonNull
    public final LinearLayout layAlignLeft;
    @NonNull
    public final LinearLayout layAlignRight;
    @NonNull
    public final LinearLayout layShadow;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Set to -1 before mapping, narrowed to 1 by invalidateAll, and returned to 0 after each
     * executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 8 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots alternate between a layout and an image: odd slots hold LinearLayouts and even
        // slots hold ImageViews, and the constructor's casts depend on that order.
        sparseIntArray.put(R.id.layShadow, 1);
        sViewsWithIds.put(R.id.imvSelectedShadow, 2);
        sViewsWithIds.put(R.id.layAlignLeft, 3);
        sViewsWithIds.put(R.id.imvSelectedAlignLeft, 4);
        sViewsWithIds.put(R.id.layAlignCenter, 5);
        sViewsWithIds.put(R.id.imvSelectedAlignCenter, 6);
        sViewsWithIds.put(R.id.layAlignRight, 7);
        sViewsWithIds.put(R.id.imvSelectedAlignRight, 8);
    }

    public FragmentFontOptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 9 is the root in slot 0 plus eight mapped ids; for example, layAlignRight comes back
        // from slot 7 and imvSelectedAlignRight from slot 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // These assignments follow field order, not slot order, so when a view is added each index
        // must be checked against the static table.
        this.imvSelectedAlignCenter = (ImageView) bindings[6];
        this.imvSelectedAlignLeft = (ImageView) bindings[4];
        this.imvSelectedAlignRight = (ImageView) bindings[8];
        this.imvSelectedShadow = (ImageView) bindings[2];
        this.layAlignCenter = (LinearLayout) bindings[5];
        this.layAlignLeft = (LinearLayout) bindings[3];
        this.layAlignRight = (LinearLayout) bindings[7];
        this.layShadow = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag, so a later bind on the same view fails its tag check.
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later lookup from that view.
        setRootTag(root);
        // Makes hasPendingBindings true and requests a rebind, which here does no more than clear
        // the flag.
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
            // Any nonzero value counts as pending, including the -1 seen before invalidateAll
            // runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always reports success and keeps nothing, whatever id is passed.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered with super, so there is no change to handle.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the dirty state without touching any of the eight views.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFontOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing a FragmentFontOptionsBinding for this
        // layout id.
        return (FragmentFontOptionsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_font_options, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFontOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates parentless, so no parent layout params are applied, and hands the root directly
        // to bind.
        return bind(inflater.inflate(R.layout.fragment_font_options, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFontOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFontOptionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including null, falls through to the exception,
        // which reports the tag that was found.
        if ("layout/fragment_font_options_0".equals(view.getTag())) {
            return new FragmentFontOptionsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
