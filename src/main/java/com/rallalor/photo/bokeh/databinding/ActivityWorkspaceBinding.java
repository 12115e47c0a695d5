/*
 * Binds the activity_workspace layout to typed view fields so callers reach each view without
 * lookups by id. The constructor has mapBindings fill a nine-slot array from the inflated
 * hierarchy and copies each slot into a final field. The static inflate and bind methods are the
 * ways in, and bind accepts only a root tagged "layout/activity_workspace_0". The dirty flag
 * records whether a rebind is pending, while setVariable ignores its input and onFieldChange
 * reports no change.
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

public class ActivityWorkspaceBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts; it is passed unchanged to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved for
     * the root view, so the ids take slots 1 through 8.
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
    public final FrameLayout frameBottomTool;
    @NonNull
    public final FrameLayout frameLayer;
    @NonNull
    public final CoordinatorLayout mainCoordinator;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before invalidateAll
     * runs; invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WorkspaceView vwWorkspace;
    @NonNull
    public final RelativeLayout worspaceLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.worspaceLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.vwWorkspace, 4);
        sViewsWithIds.put(R.id.frameLayer, 5);
        sViewsWithIds.put(R.id.frameBottomMenu, 6);
        sViewsWithIds.put(R.id.frameBottomTool, 7);
        sViewsWithIds.put(R.id.adViewClassic, 8);
    }

    public ActivityWorkspaceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the root plus the eight ids above, so bindings[4], for example, holds the
        // view whose id is vwWorkspace and is cast to WorkspaceView below.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.adViewClassic = (LinearLayout) bindings[8];
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.frameBottomMenu = (FrameLayout) bindings[6];
        this.frameBottomTool = (FrameLayout) bindings[7];
        this.frameLayer = (FrameLayout) bindings[5];
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        // Clears the layout tag from the root once mapping has used it, and setRootTag then
        // records this binding on root.
        this.mainCoordinator.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.vwWorkspace = (WorkspaceView) bindings[4];
        this.worspaceLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, so a rebind is pending
        // from construction onward.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and again after each invalidateAll.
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
     * Takes the lock so that reading and clearing the flag cannot interleave with invalidateAll on
     * another thread.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id and value and stores nothing, because this layout
     * declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWorkspaceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_workspace, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the same tag
        // check applies.
        return bind(inflater.inflate(R.layout.activity_workspace, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWorkspaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWorkspaceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views from any other layout: a root tagged "layout/bottom_menu_0", for example,
        // reaches the RuntimeException below, whose message shows the tag that was found, or null.
        if ("layout/activity_workspace_0".equals(view.getTag())) {
            return new ActivityWorkspaceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
