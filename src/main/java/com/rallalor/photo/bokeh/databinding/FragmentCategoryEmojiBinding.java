/*
 * Binds the fragment_category_emoji layout, whose only bound view is its GridView root, exposed as
 * gvCategorieImages. Instances come from the static inflate and bind methods, which require the
 * root tag "layout/fragment_category_emoji_0". One rebind is pending after construction, and
 * executeBindings only clears that flag.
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
import android.widget.GridView;

import com.rallalor.photo.bokeh.R;

public class FragmentCategoryEmojiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, all bits set, so a rebind counts as pending at once; invalidateAll sets it to
     * 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final GridView gvCategorieImages;

    static {
        sIncludes = null;
        // Both are null because the layout has no includes and no child views with ids, so only
        // the root in slot 0 is mapped.
        sViewsWithIds = null;
    }

    public FragmentCategoryEmojiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array of size 1 holds the root, which is cast to GridView; its layout tag is then
        // cleared and replaced by this binding through setRootTag.
        this.gvCategorieImages = (GridView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.gvCategorieImages.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and after every invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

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
     * Returns true for any id and value and keeps neither.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static FragmentCategoryEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCategoryEmojiBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_category_emoji, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCategoryEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_category_emoji, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCategoryEmojiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryEmojiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views with any other tag, or none, end in the RuntimeException below, whose message
        // shows the tag that was found.
        if ("layout/fragment_category_emoji_0".equals(view.getTag())) {
            return new FragmentCategoryEmojiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
