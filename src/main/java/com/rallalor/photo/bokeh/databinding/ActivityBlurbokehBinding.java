/*
 * Binds the views of the activity_blurbokeh layout, including the WorkspaceView and the bottom
 * menu frame, to typed public fields. The constructor has mapBindings scan the inflated tree once
 * against the static id-to-slot table, then casts each array slot into its field. There are no
 * variables or expressions, so the dirty flag set by invalidateAll is only cleared again by
 * executeBindings. Callers get an instance through inflate or bind, and bind checks the root's
 * layout tag first.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;

public class ActivityBlurbokehBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array. Slot 0 is the root, found by its tag, so
     * the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout adViewClassic;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final FrameLayout frameBottomMenu;
    @NonNull
    public final RelativeLayout imghelp;
    /**
     * Non-zero while a binding pass is pending. The flag methods read and write it under
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final CoordinatorLayout mainCoordinator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout webSearchLayout;
    @NonNull
    public final WorkspaceView wksView;

    static {
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        // For example, R.id.wksView is put at 4, so the constructor reads wksView from
        // bindings[4].
        sViewsWithIds.put(R.id.wksView, 4);
        sViewsWithIds.put(R.id.imghelp, 5);
        sViewsWithIds.put(R.id.frameBottomMenu, 6);
        sViewsWithIds.put(R.id.adViewClassic, 7);
    }

    public ActivityBlurbokehBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 8 is one past the highest slot, 7 for adViewClassic.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.adViewClassic = (LinearLayout) bindings[7];
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.frameBottomMenu = (FrameLayout) bindings[6];
        this.imghelp = (RelativeLayout) bindings[5];
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        // Removes the layout tag from the root once mapping is done. setRootTag then stores this
        // binding on that view.
        this.mainCoordinator.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.webSearchLayout = (RelativeLayout) bindings[1];
        this.wksView = (WorkspaceView) bindings[4];
        setRootTag(root);
        // Sets the flag and requests a rebind, so the first pass is scheduled right after
        // construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has cleared the flag.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Holds no variables, so it returns true for any id and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags and does nothing else, because no expressions are bound.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBlurbokehBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil resolves the binding class from the layout id and the root tag, so the
     * result must be cast.
     */
    @NonNull
    public static ActivityBlurbokehBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBlurbokehBinding) DataBindingUtil.inflate(inflater, R.layout.activity_blurbokeh, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBlurbokehBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent, then checks and binds the new root.
     */
    @NonNull
    public static ActivityBlurbokehBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_blurbokeh, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBlurbokehBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlurbokehBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or other tag fails here, and the method throws instead of returning a binding.
        if ("layout/activity_blurbokeh_0".equals(view.getTag())) {
            return new ActivityBlurbokehBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
