/*
 * Binds the views of the activity_add_text layout to typed public fields, so callers can reach
 * them without findViewById. A static table gives each view id a slot number. The constructor has
 * mapBindings walk the inflated tree once, fill an array by those slots, and cast each slot into
 * its field. The binding has no variables or expressions, so the cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears a dirty flag. The static inflate and bind
 * methods are the entry points, and bind accepts only a root that still carries this layout's tag.
 */
package com.rallalor.photo.bokeh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.AutoResizeEditText;

public class ActivityAddTextBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts, so mapBindings has nothing to bind
     * separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
     * mapBindings finds by its tag rather than by an id.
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
    public final AutoResizeEditText editText;
    @NonNull
    public final RelativeLayout layTxt;
    /**
     * Pending-work bits. Non-zero means executeBindings still has to run. invalidateAll,
     * hasPendingBindings and executeBindings touch it only inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final CoordinatorLayout mainCoordinator;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RelativeLayout webSearchLayout;

    static {
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // For example, R.id.editText is put at 6, so after mapping editText is read from
        // bindings[6].
        sparseIntArray.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.backmenu, 4);
        sViewsWithIds.put(R.id.layTxt, 5);
        sViewsWithIds.put(R.id.editText, 6);
        sViewsWithIds.put(R.id.cvmenu, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }

    public ActivityAddTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 10 is one past the highest slot, 9 for view_pager. A smaller array would have
        // no room for that last slot.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appbarlayout = (AppBarLayout) bindings[2];
        this.backmenu = (RelativeLayout) bindings[4];
        this.cvmenu = (FrameLayout) bindings[7];
        this.editText = (AutoResizeEditText) bindings[6];
        this.layTxt = (RelativeLayout) bindings[5];
        this.mainCoordinator = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind matched on the root. setRootTag then records this
        // binding on the root view.
        this.mainCoordinator.setTag(null);
        this.tabLayout = (TabLayout) bindings[8];
        this.toolbar = (Toolbar) bindings[3];
        this.viewPager = (ViewPager) bindings[9];
        this.webSearchLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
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
     * There are no variables to take, so any id is accepted and true is returned without storing
     * anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to 0, since there are no expressions to push into views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil picks the binding class from the layout id and the root tag, which is why
     * the result is cast.
     */
    @NonNull
    public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddTextBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then runs bind on the new root.
     */
    @NonNull
    public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_add_text, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails this check, as with a view inflated from another layout,
        // and leads to the exception below.
        if ("layout/activity_add_text_0".equals(view.getTag())) {
            return new ActivityAddTextBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
