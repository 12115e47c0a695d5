/*
 * Binds the views of the activity_crop layout, mainly the CropImageView named imgCropped, to typed
 * public fields. The constructor runs mapBindings over the inflated tree with the static
 * id-to-slot table and casts each slot. There are no variables or expressions, so the dirty flag
 * set by invalidateAll is just cleared by executeBindings. The inflate and bind methods are how
 * instances are made, and bind requires the root's layout tag.
 */
package com.rallalor.photo.bokeh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.rallalor.photo.bokeh.R;

public class ActivityCropBinding extends ViewDataBinding {
    /**
     * Null because the layout includes nothing.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for views with ids. Slot 0 is taken by the tagged root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final CropImageView imgCropped;
    /**
     * Non-zero while a pass is pending. The flag methods access it in synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final CoordinatorLayout mainCoordinator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout webSearchLayout;

    static {
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        // For example, imgCropped takes slot 4 and is read back from bindings[4].
        sViewsWithIds.put(R.id.imgCropped, 4);
    }

    public ActivityCropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 5 is one past the highest slot, 4 for imgCropped.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.imgCropped = (CropImageView) bindings[4];
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        // Clears the matched layout tag. setRootTag then records this binding on the root.
        this.mainCoordinator.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.webSearchLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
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
     * Has no variables, so it returns true for any id without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only zeroes the flags, since no view values are bound.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil picks the class from the layout id and the root tag, hence the cast.
     */
    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCropBinding) DataBindingUtil.inflate(inflater, R.layout.activity_crop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, then binds the new root.
     */
    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_crop, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag fails here and throws.
        if ("layout/activity_crop_0".equals(view.getTag())) {
            return new ActivityCropBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
