/*
 * Gives typed access to four CardViews and a LinearLayout in fragment_project_new, under a private
 * LinearLayout root. The static table assigns each id a slot. The constructor asks mapBindings for
 * six slots and copies slots 1 to 5 into the public fields. It then clears the root's layout tag,
 * attaches the binding and requests a rebind. Callers reach the constructor through inflate or
 * bind. Afterward only the lock-guarded dirty flag changes, and no variables or expressions are
 * ever applied.
 */
package com.rallalor.photo.bokeh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallalor.photo.bokeh.R;

/**
 * Holds direct references to the views of fragment_project_new. No variables or expressions are bound.
 */
public class FragmentProjectNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout adViewClassic;
    @NonNull
    public final CardView cvAdvanced;
    @NonNull
    public final CardView cvAssisted;
    @NonNull
    public final CardView cvLayout;
    @NonNull
    public final CardView cvTutorial;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Set to -1 in the constructor and reset by invalidateAll and executeBindings, always inside
     * synchronized (this).
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 5 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        // The table is published to the static field before being filled, so both names refer to
        // one table holding five entries.
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cvAdvanced, 1);
        sViewsWithIds.put(R.id.cvAssisted, 2);
        sViewsWithIds.put(R.id.cvLayout, 3);
        sViewsWithIds.put(R.id.cvTutorial, 4);
        sViewsWithIds.put(R.id.adViewClassic, 5);
    }

    public FragmentProjectNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, so onFieldChange is never given anything to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: 0 is the root and 1 to 5 follow the table, so cvLayout comes from slot 3 and
        // adViewClassic from slot 5. The count must stay one above the highest slot.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adViewClassic = (LinearLayout) bindings[5];
        this.cvAdvanced = (CardView) bindings[1];
        this.cvAssisted = (CardView) bindings[2];
        this.cvLayout = (CardView) bindings[3];
        this.cvTutorial = (CardView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the layout string from the root makes later bind calls on this view throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all six views are assigned, so the rebind it schedules sees every field set.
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
     * Returns true for any variable id and stores nothing, because the layout declares none.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flag is all a rebind does here, after which hasPendingBindings returns
            // false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentProjectNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentProjectNewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_project_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProjectNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned root, and its layout_
        // attributes give no layout params yet.
        return bind(inflater.inflate(R.layout.fragment_project_new, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProjectNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProjectNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the untouched fragment_project_new layout tag. A foreign, null or already
        // cleared tag throws a RuntimeException naming the tag.
        if ("layout/fragment_project_new_0".equals(view.getTag())) {
            return new FragmentProjectNewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
