/*
 * Binds a Project to the project_thumb_item tree. The constructor maps the root FrameLayout and
 * the two ImageViews by id. setProject stores the project and flags bit 1, invalidateAll flags bit
 * 2, and executeBindings then passes the project's thumb filename to
 * ProjectThumbAdapter.setImageResource for imgThumb. imgDelete is only exposed to callers; nothing
 * here binds it. The Project is not observed, so edits made inside it after setProject show only
 * after another setProject or invalidateAll.
 */
package com.rallalor.photo.bokeh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.ProjectThumbAdapter;
import com.rallalor.photo.bokeh.entity.Project;

/**
 * Binding for project_thumb_item. Its one variable, project, shows the project's preview file in imgThumb
 * through ProjectThumbAdapter's "android:bitmap" adapter.
 */
public class ProjectThumbItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imgDelete;
    @NonNull
    public final ImageView imgThumb;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private Project mProject;
    /**
     * Bit 1 marks a new project and bit 2 a full invalidate; executeBindings reads and clears both
     * together.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 2 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imgThumb, 1);
        sViewsWithIds.put(R.id.imgDelete, 2);
    }

    public ProjectThumbItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 keeps every bit dirty until invalidateAll below sets the value to 2.
        this.mDirtyFlags = -1;
        // Size 3 covers slot 0 for the root plus the two ids registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imgDelete = (ImageView) bindings[2];
        this.imgThumb = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag makes a second bind on this view fail its tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
     * 2 is the id of "project" in DataBinderMapperImpl's variable names.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id is refused with false, leaving mProject unchanged.
        if (variableId == 2) {
            setProject((Project) variable);
            return true;
        }
        return false;
    }

    public void setProject(@Nullable Project project) {
        // Stored outside the lock; only the flag update is synchronized.
        this.mProject = project;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observable fields, so there is no field change to react to.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Mask 3 covers both bits: setProject leaves 1 and invalidateAll leaves 2, and either one
        // runs the update; a pass that finds 0 skips it.
        if ((dirtyFlags & 3) != 0) {
            // A null project still calls the adapter, with a null filename, instead of skipping
            // the call.
            String thumbFilename = mProject != null ? mProject.getThumbFilename() : null;
            ProjectThumbAdapter.setImageResource(this.imgThumb, thumbFilename);
        }
    }

    @NonNull
    public static ProjectThumbItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProjectThumbItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProjectThumbItemBinding) DataBindingUtil.inflate(inflater, R.layout.project_thumb_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProjectThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProjectThumbItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and reuses bind's tag check.
        return bind(inflater.inflate(R.layout.project_thumb_item, null, false), bindingComponent);
    }

    @NonNull
    public static ProjectThumbItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProjectThumbItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/project_thumb_item_0".equals(view.getTag())) {
            return new ProjectThumbItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
