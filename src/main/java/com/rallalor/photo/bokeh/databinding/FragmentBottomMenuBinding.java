/*
 * Binds the fragment_bottom_menu layout: a FrameLayout root plus eight child views found by id,
 * namely three floating action buttons, two ImageViews, a LinearLayout and two SeekBars, each
 * exposed as a final field. The constructor maps them through a nine-slot array, and the static
 * inflate and bind methods create instances only for a root tagged
 * "layout/fragment_bottom_menu_0". The dirty flag starts set and is cleared by the first
 * executeBindings, and no variables or observed fields feed it.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.shamanland.fab.FloatingActionButton;
import com.rallalor.photo.bokeh.R;

public class FragmentBottomMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each id its slot in the mapBindings array: slot 0 is the root, and these ids take
     * slots 1 to 8 in the order they are put here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout bottomMenu;
    @NonNull
    public final FloatingActionButton imgaddmnu;
    @NonNull
    public final FloatingActionButton imgpensettings;
    @NonNull
    public final ImageView imgsizemnu;
    @NonNull
    public final ImageView imgsizeoffset;
    @NonNull
    public final FloatingActionButton imgtoolmenu;
    @NonNull
    public final LinearLayout laySeek;
    /**
     * Starts at -1 so a rebind is pending before any call; invalidateAll sets it to 1 and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final SeekBar seekOffset;
    @NonNull
    public final SeekBar seekSize;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgaddmnu, 1);
        sViewsWithIds.put(R.id.imgtoolmenu, 2);
        sViewsWithIds.put(R.id.imgpensettings, 3);
        sViewsWithIds.put(R.id.laySeek, 4);
        sViewsWithIds.put(R.id.imgsizemnu, 5);
        sViewsWithIds.put(R.id.seekSize, 6);
        sViewsWithIds.put(R.id.imgsizeoffset, 7);
        sViewsWithIds.put(R.id.seekOffset, 8);
    }

    public FragmentBottomMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The nine slots are the root at index 0 plus the eight ids; each field reads the slot its
        // id was given, for example seekSize from slot 6 and seekOffset from slot 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bottomMenu = (FrameLayout) bindings[0];
        // Removes the layout tag from the root after mapping, and setRootTag below records this
        // binding on root in its place.
        this.bottomMenu.setTag(null);
        this.imgaddmnu = (FloatingActionButton) bindings[1];
        this.imgpensettings = (FloatingActionButton) bindings[3];
        this.imgsizemnu = (ImageView) bindings[5];
        this.imgsizeoffset = (ImageView) bindings[7];
        this.imgtoolmenu = (FloatingActionButton) bindings[2];
        this.laySeek = (LinearLayout) bindings[4];
        this.seekOffset = (SeekBar) bindings[8];
        this.seekSize = (SeekBar) bindings[6];
        setRootTag(root);
        // Leaves one rebind pending, so hasPendingBindings is true until executeBindings runs.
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
     * Accepts any variable id and value and keeps none, returning true each time.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBottomMenuBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the root through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_bottom_menu, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBottomMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBottomMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, leads to the RuntimeException below,
        // which includes the tag that was found.
        if ("layout/fragment_bottom_menu_0".equals(view.getTag())) {
            return new FragmentBottomMenuBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
