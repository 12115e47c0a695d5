/*
 * Binds the views of the activity_collage layout to typed public fields. These include the bottom
 * wizard menu, its two FloatingActionButton tools and the ad container. The constructor runs
 * mapBindings once with the static id-to-slot table and casts each slot into its field. The root
 * here is a RelativeLayout, even though its field is named mainCoordinator. There are no variables
 * or expressions, so executeBindings only clears the flag that invalidateAll sets. Instances come
 * from inflate or bind, and bind checks the root's layout tag.
 */
package com.rallalor.photo.bokeh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.shamanland.fab.FloatingActionButton;
import com.rallalor.photo.bokeh.R;

public class ActivityCollageBinding extends ViewDataBinding {
    /**
     * Null because no layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot for each view id. Slot 0 is reserved for the root, which is found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout adViewClassic;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final RelativeLayout bottomMenuWizard;
    @NonNull
    public final FrameLayout frameBottomMenu;
    @NonNull
    public final LinearLayout frameLayout;
    @NonNull
    public final FloatingActionButton imgtoolColor;
    @NonNull
    public final FloatingActionButton imgtoolFrame;
    /**
     * Pending-pass bits, guarded by synchronized(this) in the flag methods.
     */
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout mainCoordinator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout worspaceLayout;

    static {
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.worspaceLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.frameLayout, 4);
        sViewsWithIds.put(R.id.bottomMenuWizard, 5);
        // For example, imgtoolFrame is put at 6, and the constructor casts bindings[6] to
        // FloatingActionButton.
        sViewsWithIds.put(R.id.imgtoolFrame, 6);
        sViewsWithIds.put(R.id.imgtoolColor, 7);
        sViewsWithIds.put(R.id.frameBottomMenu, 8);
        sViewsWithIds.put(R.id.adViewClassic, 9);
    }

    public ActivityCollageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 10 is one past the highest slot, 9 for adViewClassic.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.adViewClassic = (LinearLayout) bindings[9];
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.bottomMenuWizard = (RelativeLayout) bindings[5];
        this.frameBottomMenu = (FrameLayout) bindings[8];
        this.frameLayout = (LinearLayout) bindings[4];
        this.imgtoolColor = (FloatingActionButton) bindings[7];
        this.imgtoolFrame = (FloatingActionButton) bindings[6];
        // Slot 0 is the tagged root, cast to RelativeLayout to match this layout.
        this.mainCoordinator = (RelativeLayout) bindings[0];
        // Clears the layout tag after mapping. setRootTag then stores the binding on the root.
        this.mainCoordinator.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.worspaceLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Flags the binding dirty and schedules its first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has reset the flag after the last invalidateAll.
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
     * Returns true for any id. No variable exists to store.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags only, since no expressions are bound.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil finds the binding from the layout id and the root tag, so the cast is
     * needed.
     */
    @NonNull
    public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCollageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_collage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attach, then binds the result.
     */
    @NonNull
    public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_collage, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCollageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCollageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this test and ends in a RuntimeException.
        if ("layout/activity_collage_0".equals(view.getTag())) {
            return new ActivityCollageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
