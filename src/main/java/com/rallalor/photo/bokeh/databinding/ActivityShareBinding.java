/*
 * Gives typed access to the activity_share layout: the toolbar and app bar, two CropImageViews, a
 * FrameLayout and a LinearLayout. The static block appears before the fields, but it still runs
 * once at class initialization, before any constructor reads sViewsWithIds. mapBindings fills
 * slots 1 to 7 from that table and slot 0 with the root, and the constructor casts each slot into
 * a field. Instances come from the inflate and bind factories, and the dirty-flag methods only
 * track state, because executeBindings binds nothing.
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

import com.theartofdev.edmodo.cropper.CropImageView;
import com.rallalor.photo.bokeh.R;

public class ActivityShareBinding extends ViewDataBinding {
    /**
     * Null means there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 to 7, behind the root at slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each number here must match a constructor index: R.id.imgCropped at 4 becomes
        // bindings[4], and R.id.imgNoCropped at 5 becomes bindings[5], both cast to CropImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.imgCropped, 4);
        sViewsWithIds.put(R.id.imgNoCropped, 5);
        sViewsWithIds.put(R.id.frameFilterImage, 6);
        sViewsWithIds.put(R.id.adViewClassic, 7);
    }
    @NonNull
    public final LinearLayout adViewClassic;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final FrameLayout frameFilterImage;
    @NonNull
    public final CropImageView imgCropped;
    @NonNull
    public final CropImageView imgNoCropped;
    @NonNull
    public final CoordinatorLayout mainCoordinator;
    /**
     * All bits are set at first, so pending work is reported before the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout webSearchLayout;

    public ActivityShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.adViewClassic = (LinearLayout) bindings[7];
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.frameFilterImage = (FrameLayout) bindings[6];
        this.imgCropped = (CropImageView) bindings[4];
        this.imgNoCropped = (CropImageView) bindings[5];
        // The root's tag has served its lookup and is cleared here.
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        this.mainCoordinator.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.webSearchLayout = (RelativeLayout) bindings[1];
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        // Queues the first pass, which resets the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Collapses the flags to one bit, then requests the rebind outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // False only once executeBindings has run after the last invalidation.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Reports success for any id without storing the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock keeps a later invalidateAll from being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_share under root, attaching it only when asked, and
        // returns this binding.
        return DataBindingUtil.<ActivityShareBinding>inflate(inflater, R.layout.activity_share, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached, with no parent, then validates the view through bind.
        return bind(inflater.inflate(R.layout.activity_share, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the activity_share root is accepted. Otherwise a RuntimeException
        // reports the tag that was found.
        if ("layout/activity_share_0".equals(view.getTag())) {
            return new ActivityShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
