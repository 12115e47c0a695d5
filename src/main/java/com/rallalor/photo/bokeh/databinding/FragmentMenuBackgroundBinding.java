/*
 * Wraps an inflated fragment_menu_background view and exposes a SeekBar, an ImageView and a
 * GridView, while the root LinearLayout stays private. The static id table places those three
 * children in slots 1 to 3. The constructor casts each slot to its field, clears the root's layout
 * tag, registers the binding on the root and marks it dirty. Callers enter through inflate or
 * bind, and bind refuses views without the exact root tag. mDirtyFlags, guarded by the instance
 * lock, is the only state shared by invalidateAll, hasPendingBindings and executeBindings.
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
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.R;

/**
 * Holds direct references to the views of fragment_menu_background. No variables or expressions are bound.
 */
public class FragmentMenuBackgroundBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final GridView gvBackgrounds;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SeekBar seekBorder;
    /**
     * Becomes -1 in the constructor, 1 after invalidateAll and 0 after each executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 3 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers here must match the indexes read in the constructor: seekBorder 1, imgClose
        // 2, gvBackgrounds 3.
        sparseIntArray.put(R.id.seekBorder, 1);
        sViewsWithIds.put(R.id.imgClose, 2);
        sViewsWithIds.put(R.id.gvBackgrounds, 3);
    }

    public FragmentMenuBackgroundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 4 slots are the root plus three ids; an array one slot short would lose gvBackgrounds at
        // index 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // A view with that id of a type other than GridView makes this cast throw.
        this.gvBackgrounds = (GridView) bindings[3];
        this.imgClose = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag removed, handing the same root to bind again throws.
        this.mboundView0.setTag(null);
        this.seekBorder = (SeekBar) bindings[1];
        // Associates this binding with its root so it can be fetched from the view.
        setRootTag(root);
        // Leaves the binding pending until executeBindings clears the flag.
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
        // Stores nothing and returns true for any id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super received 0 observed fields, so no field changes are ever routed here.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting the flag is the entire rebind; the three views keep whatever state the
            // caller gave them.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMenuBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMenuBackgroundBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_menu_background, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMenuBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the fresh root still has the tag
        // bind checks.
        return bind(inflater.inflate(R.layout.fragment_menu_background, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMenuBackgroundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuBackgroundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other string skips construction and throws, quoting the tag that was
        // found.
        if ("layout/fragment_menu_background_0".equals(view.getTag())) {
            return new FragmentMenuBackgroundBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
