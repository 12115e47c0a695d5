/*
 * Gives typed access to every view with an id in the activity_easy layout, found in one walk of
 * the view tree. The static table sViewsWithIds gives each view id a slot in the array that
 * mapBindings fills, and the constructor casts each slot into a public final field. Callers get an
 * instance through the inflate or bind factories, which end either in DataBindingUtil.inflate or
 * in bind's tag check. The dirty-flag methods share mDirtyFlags under the instance lock, but
 * executeBindings writes no values into the views, so the object works only as a holder of view
 * references.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.shamanland.fab.FloatingActionButton;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;

public class ActivityEasyBinding extends ViewDataBinding {
    /**
     * No included sub-layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slots run from 1 to 22 because slot 0
     * belongs to the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout adViewClassic;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final LinearLayout bottomMenuWizard;
    @NonNull
    public final ImageView btnHelp;
    @NonNull
    public final FrameLayout frameModelsImage;
    @NonNull
    public final FrameLayout frmCenter;
    @NonNull
    public final FrameLayout frmShare;
    @NonNull
    public final ImageView imgsizemnu;
    @NonNull
    public final ImageView imgsizeoffset;
    @NonNull
    public final FloatingActionButton imgtoolClearMask;
    @NonNull
    public final FloatingActionButton imgtoolColor;
    @NonNull
    public final FloatingActionButton imgtoolFace;
    @NonNull
    public final FloatingActionButton imgtoolMask;
    @NonNull
    public final FloatingActionButton imgtoolMoveFace;
    @NonNull
    public final FloatingActionButton imgtoolMoveMask;
    @NonNull
    public final FloatingActionButton imgtoolPaintMask;
    @NonNull
    public final LinearLayout laySeek;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true from construction until
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CoordinatorLayout mainCoordinator;
    @NonNull
    public final SeekBar seekOffset;
    @NonNull
    public final SeekBar seekSize;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout webSearchLayout;
    @NonNull
    public final WorkspaceView wksView;

    static {
        // Each slot number must match the index the constructor reads, and the field type must
        // match the view class in the layout or the cast throws ClassCastException. For example,
        // R.id.btnHelp is put at 22 and read back as bindings[22] into an ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.frmShare, 4);
        sViewsWithIds.put(R.id.wksView, 5);
        sViewsWithIds.put(R.id.frmCenter, 6);
        sViewsWithIds.put(R.id.laySeek, 7);
        sViewsWithIds.put(R.id.imgsizemnu, 8);
        sViewsWithIds.put(R.id.seekSize, 9);
        sViewsWithIds.put(R.id.imgsizeoffset, 10);
        sViewsWithIds.put(R.id.seekOffset, 11);
        sViewsWithIds.put(R.id.bottomMenuWizard, 12);
        sViewsWithIds.put(R.id.imgtoolMask, 13);
        sViewsWithIds.put(R.id.imgtoolMoveMask, 14);
        sViewsWithIds.put(R.id.imgtoolClearMask, 15);
        sViewsWithIds.put(R.id.imgtoolPaintMask, 16);
        sViewsWithIds.put(R.id.imgtoolFace, 17);
        sViewsWithIds.put(R.id.imgtoolMoveFace, 18);
        sViewsWithIds.put(R.id.imgtoolColor, 19);
        sViewsWithIds.put(R.id.frameModelsImage, 20);
        sViewsWithIds.put(R.id.adViewClassic, 21);
        sViewsWithIds.put(R.id.btnHelp, 22);
    }

    public ActivityEasyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields, and there are none here.
        super(bindingComponent, root, 0);
        // Length 23 covers slots 0 through 22; a length at or below the highest slot in
        // sViewsWithIds would give an out-of-range index.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.adViewClassic = (LinearLayout) bindings[21];
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.bottomMenuWizard = (LinearLayout) bindings[12];
        this.btnHelp = (ImageView) bindings[22];
        this.frameModelsImage = (FrameLayout) bindings[20];
        this.frmCenter = (FrameLayout) bindings[6];
        this.frmShare = (FrameLayout) bindings[4];
        this.imgsizemnu = (ImageView) bindings[8];
        this.imgsizeoffset = (ImageView) bindings[10];
        this.imgtoolClearMask = (FloatingActionButton) bindings[15];
        this.imgtoolColor = (FloatingActionButton) bindings[19];
        this.imgtoolFace = (FloatingActionButton) bindings[17];
        this.imgtoolMask = (FloatingActionButton) bindings[13];
        this.imgtoolMoveFace = (FloatingActionButton) bindings[18];
        this.imgtoolMoveMask = (FloatingActionButton) bindings[14];
        this.imgtoolPaintMask = (FloatingActionButton) bindings[16];
        this.laySeek = (LinearLayout) bindings[7];
        // Slot 0 is the root, which mapBindings finds by its layout tag rather than by an id.
        // Clearing the tag afterwards frees setTag on the root, since bind reads the tag only
        // before construction.
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        this.mainCoordinator.setTag(null);
        this.seekOffset = (SeekBar) bindings[11];
        this.seekSize = (SeekBar) bindings[9];
        this.toolbar = (Toolbar) bindings[3];
        this.webSearchLayout = (RelativeLayout) bindings[1];
        this.wksView = (WorkspaceView) bindings[5];
        // Stores this binding on the root view so that DataBindingUtil.getBinding can return it
        // for that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first executeBindings pass is
        // already queued when construction ends.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One flag bit stands for "everything", because no variables or observed fields
                // need their own bits.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the flag is already set when the rebind is
        // scheduled.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the flags.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for every id and value and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change notification returns false and causes no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock as invalidateAll means a flag set after this
        // point stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityEasyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEasyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_easy under root, attaching it only if attachToRoot is
        // true, and builds this binding for the result.
        return DataBindingUtil.<ActivityEasyBinding>inflate(inflater, com.rallalor.photo.bokeh.R.layout.activity_easy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEasyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEasyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through bind's tag
        // check.
        return bind(inflater.inflate(com.rallalor.photo.bokeh.R.layout.activity_easy, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEasyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEasyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the root of activity_easy. Any other view, including one
        // with a null tag, gets a RuntimeException that reports the tag it found.
        if ("layout/activity_easy_0".equals(view.getTag())) {
            return new ActivityEasyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
