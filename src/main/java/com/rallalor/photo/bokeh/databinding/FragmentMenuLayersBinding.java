/*
 * Gives typed access to the close image, the two buttons and the list in fragment_menu_layers,
 * whose root is a LinearLayout. The static id table tells mapBindings which array slot each view
 * lands in, and the constructor copies those slots into the final fields. It then tags the root
 * and schedules a rebind. Instances come from the inflate overloads or from bind, which accepts
 * only a view still carrying the fragment_menu_layers layout tag. The dirty flag, guarded by the
 * instance lock, is the only state that changes after construction.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rallalor.photo.bokeh.R;

/**
 * Holds direct references to the views of fragment_menu_layers. No variables or expressions are bound.
 */
public class FragmentMenuLayersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnAll;
    @NonNull
    public final Button btnNone;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final ListView lvLayers;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Set to -1 in the constructor, to 1 by invalidateAll and to 0 by executeBindings. Any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 4 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.btnAll, 2);
        sViewsWithIds.put(R.id.btnNone, 3);
        sViewsWithIds.put(R.id.lvLayers, 4);
    }

    public FragmentMenuLayersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 is the count of observed local fields, so onFieldChange never has
        // anything to react to.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count 5 must exceed the highest slot in sViewsWithIds, which is 4. Adding a view
        // needs a new slot there and a larger count here.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnAll = (Button) bindings[2];
        this.btnNone = (Button) bindings[3];
        this.imgClose = (ImageView) bindings[1];
        this.lvLayers = (ListView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tag on the root means a later bind on this same view throws instead
        // of building a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind is called outside it and schedules
            // executeBindings rather than running it inline.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMenuLayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuLayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding it builds for this layout id, which is cast here.
        return (FragmentMenuLayersBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_menu_layers, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMenuLayersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuLayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_menu_layers, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMenuLayersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuLayersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches only the untouched layout tag. A view whose tag was cleared by an earlier
        // construction, or a view from another layout, reaches the exception.
        if ("layout/fragment_menu_layers_0".equals(view.getTag())) {
            return new FragmentMenuLayersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
