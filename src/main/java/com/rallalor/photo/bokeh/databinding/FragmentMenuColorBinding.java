/*
 * Wraps an inflated fragment_menu_color view and exposes seven children: a Button, an ImageView, a
 * ColorPickerView and four SeekBars for alpha, brightness, contrast and saturation. The root
 * LinearLayout is kept private. The static table assigns those ids slots 1 to 7, mapBindings
 * returns an 8-slot array, and the constructor casts each slot to its field before clearing the
 * root tag, registering the binding and marking it dirty. Entry is through inflate or bind.
 * mDirtyFlags, under the instance lock, is the state the rebind methods share.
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
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.ColorPickerView;

/**
 * Holds direct references to the views of fragment_menu_color. No variables or expressions are bound.
 */
public class FragmentMenuColorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnBW;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ColorPickerView pickColor;
    @NonNull
    public final SeekBar seekAlpha;
    @NonNull
    public final SeekBar seekBrightness;
    @NonNull
    public final SeekBar seekContrast;
    @NonNull
    public final SeekBar seekSaturation;
    /**
     * Holds -1 until invalidateAll sets it to 1, and executeBindings sets it back to 0.
     */
    private long mDirtyFlags;

    static {
        // Maps view ids to slots 1 through 7 of the mapBindings array. Slot 0 is the root.
        @Nullable SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot order is btnBW, imgClose, pickColor, then brightness 4, contrast 5, saturation 6
        // and alpha 7, and the constructor's indexes must agree with it.
        sparseIntArray.put(R.id.btnBW, 1);
        sViewsWithIds.put(R.id.imgClose, 2);
        sViewsWithIds.put(R.id.pickColor, 3);
        sViewsWithIds.put(R.id.seekBrightness, 4);
        sViewsWithIds.put(R.id.seekContrast, 5);
        sViewsWithIds.put(R.id.seekSaturation, 6);
        sViewsWithIds.put(R.id.seekAlpha, 7);
    }

    public FragmentMenuColorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 8 is slot 0 for the root plus seven mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnBW = (Button) bindings[1];
        this.imgClose = (ImageView) bindings[2];
        // The root LinearLayout is kept only to clear its tag; no public field exposes it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pickColor = (ColorPickerView) bindings[3];
        // seekAlpha is read from slot 7, the last one, though its field is declared before the
        // other SeekBars; it is matched by index, not by position in this list.
        this.seekAlpha = (SeekBar) bindings[7];
        this.seekBrightness = (SeekBar) bindings[4];
        this.seekContrast = (SeekBar) bindings[5];
        this.seekSaturation = (SeekBar) bindings[6];
        setRootTag(root);
        // The binding stays pending until the first executeBindings resets the flag.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and keeps nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were passed to super, so this has nothing to handle and returns
        // false.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the flag without writing to any of the seven views.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMenuColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMenuColorBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_menu_color, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMenuColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parentless inflate leaves the root without parent layout params and with its tag
        // still in place for bind.
        return bind(inflater.inflate(R.layout.fragment_menu_color, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMenuColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMenuColorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact root tag passes; a null tag, or a view already bound once, reaches the
        // exception.
        if ("layout/fragment_menu_color_0".equals(view.getTag())) {
            return new FragmentMenuColorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
