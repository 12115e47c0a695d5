/*
 * Binds the views of the activity_clear layout, with the WorkspaceView named imgToClear and the
 * bottom menu frame, to typed public fields. The constructor runs mapBindings once over the
 * inflated tree using the static id-to-slot table, then casts each slot. With no variables or
 * expressions, the dirty flag only tracks whether executeBindings has run since the last
 * invalidateAll. The inflate and bind methods create instances, and bind rejects a root without
 * the expected tag.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;

public class ActivityClearBinding extends ViewDataBinding {
    /**
     * Null since there are no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the views with ids. Slot 0 belongs to the tagged root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final FrameLayout frameBottomMenu;
    @NonNull
    public final WorkspaceView imgToClear;
    /**
     * Non-zero means a pass is pending. The flag methods use it under synchronized(this).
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
        // For example, imgToClear gets slot 4 and is later read from bindings[4].
        sViewsWithIds.put(R.id.imgToClear, 4);
        sViewsWithIds.put(R.id.frameBottomMenu, 5);
    }

    public ActivityClearBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 6 is one past the highest slot, 5 for frameBottomMenu.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.frameBottomMenu = (FrameLayout) bindings[5];
        this.imgToClear = (WorkspaceView) bindings[4];
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        // Drops the layout tag after mapping. setRootTag then ties the root view to this binding.
        this.mainCoordinator.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.webSearchLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings.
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
     * Accepts any id and returns true, because the binding has no variables to hold.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, with no view updates to make.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil chooses the class from the layout id and the root tag, hence the cast.
     */
    @NonNull
    public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityClearBinding) DataBindingUtil.inflate(inflater, R.layout.activity_clear, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then passes the new root to bind.
     */
    @NonNull
    public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_clear, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityClearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityClearBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, skips the constructor and throws.
        if ("layout/activity_clear_0".equals(view.getTag())) {
            return new ActivityClearBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
