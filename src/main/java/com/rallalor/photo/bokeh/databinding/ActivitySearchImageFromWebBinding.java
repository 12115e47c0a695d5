/*
 * Holds typed references to the views of the activity_search_image_from_web layout: the toolbar
 * and a SearchView, a CropImageView, an ImageView, a GridView and two ProgressBars. A single
 * mapBindings pass puts 13 views with ids into slots 1 to 13 and the root into slot 0, and the
 * constructor casts each slot into a final field. Instances come only from the inflate and bind
 * factories or from the constructor. mDirtyFlags tracks pending work under the instance lock, but
 * executeBindings writes nothing into the views.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.rallalor.photo.bokeh.R;

public class ActivitySearchImageFromWebBinding extends ViewDataBinding {
    /**
     * Null means the layout has no included sub-layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds thirteen ids mapped to slots 1 to 13; slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final RelativeLayout backmenu;
    @NonNull
    public final FrameLayout cvmenu;
    @NonNull
    public final GridView gvImageList;
    @NonNull
    public final ImageView imgThumbnail;
    @NonNull
    public final CropImageView imgThumbnailCropped;
    @NonNull
    public final RelativeLayout layThumb;
    @NonNull
    public final CoordinatorLayout mainCoordinator;
    /**
     * Set to -1 (all bits) so that a new binding reports pending work before its first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ProgressBar progressBarImage;
    @NonNull
    public final ProgressBar progressBarSearch;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView txtNoImage;
    @NonNull
    public final RelativeLayout webSearchLayout;

    static {
        // The order of the puts does not matter, but each number must equal the index the
        // constructor reads. For example, R.id.gvImageList at 11 becomes bindings[11] and is cast
        // to GridView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.searchView, 4);
        sViewsWithIds.put(R.id.backmenu, 5);
        sViewsWithIds.put(R.id.layThumb, 6);
        sViewsWithIds.put(R.id.imgThumbnailCropped, 7);
        sViewsWithIds.put(R.id.progressBarImage, 8);
        sViewsWithIds.put(R.id.imgThumbnail, 9);
        sViewsWithIds.put(R.id.cvmenu, 10);
        sViewsWithIds.put(R.id.gvImageList, 11);
        sViewsWithIds.put(R.id.txtNoImage, 12);
        sViewsWithIds.put(R.id.progressBarSearch, 13);
    }

    public ActivitySearchImageFromWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is one more than the highest slot, 13, so every mapped index fits.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.backmenu = (RelativeLayout) bindings[5];
        this.cvmenu = (FrameLayout) bindings[10];
        this.gvImageList = (GridView) bindings[11];
        this.imgThumbnail = (ImageView) bindings[9];
        // The cast needs the view with this id in the layout to be a cropper-library
        // CropImageView, or it throws ClassCastException.
        this.imgThumbnailCropped = (CropImageView) bindings[7];
        this.layThumb = (RelativeLayout) bindings[6];
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        // The root was found through its layout tag, and the tag is cleared once mapping has used
        // it.
        this.mainCoordinator.setTag(null);
        this.progressBarImage = (ProgressBar) bindings[8];
        this.progressBarSearch = (ProgressBar) bindings[13];
        this.searchView = (SearchView) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        this.txtNoImage = (ImageView) bindings[12];
        this.webSearchLayout = (RelativeLayout) bindings[1];
        // Links this binding to the root so a later lookup by view returns the same object.
        setRootTag(root);
        // Queues the first binding pass, which here only clears the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags to one bit, since nothing else needs tracking.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Becomes false only after executeBindings has zeroed the flags.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Ignores both arguments and reports success.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields exist, so this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically, so a concurrent invalidateAll is not
        // overwritten after the read.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchImageFromWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchImageFromWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding are done in one step by DataBindingUtil, for this layout resource.
        return DataBindingUtil.<ActivitySearchImageFromWebBinding>inflate(inflater, com.rallalor.photo.bokeh.R.layout.activity_search_image_from_web, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchImageFromWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchImageFromWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied, then
        // checks the root tag through bind.
        return bind(inflater.inflate(com.rallalor.photo.bokeh.R.layout.activity_search_image_from_web, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchImageFromWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchImageFromWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must read exactly as the string for this layout; a view from any other
        // layout throws RuntimeException.
        if ("layout/activity_search_image_from_web_0".equals(view.getTag())) {
            return new ActivitySearchImageFromWebBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
