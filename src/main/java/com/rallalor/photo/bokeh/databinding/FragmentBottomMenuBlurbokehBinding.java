/*
 * Binds the fragment_bottom_menu_blurbokeh layout, exposing its FrameLayout root and nineteen
 * child views found by id as final fields. These are ImageButtons, ImageViews, two LinearLayouts
 * and two SeekBars. The constructor has mapBindings fill a twenty-slot array and casts each slot
 * into its field. The static inflate and bind methods build instances only for a root tagged
 * "layout/fragment_bottom_menu_blurbokeh_0". The dirty flag starts set, and executeBindings only
 * clears it because there are no variables or observed fields.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.R;

public class FragmentBottomMenuBlurbokehBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds each view id with its slot in the mapBindings array; slot 0 is the root, so the
     * nineteen ids use slots 1 to 19.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout bottomMenu;
    @NonNull
    public final ImageButton imgEffect;
    @NonNull
    public final ImageButton imgSave;
    @NonNull
    public final ImageButton imgSettings;
    @NonNull
    public final ImageButton imgaddmnu;
    @NonNull
    public final ImageButton imgbluroff;
    @NonNull
    public final ImageButton imgbluron;
    @NonNull
    public final ImageButton imggallery;
    @NonNull
    public final ImageButton imgmovmnu;
    @NonNull
    public final ImageButton imgshare;
    /**
     * Starts at -1, all bits set, so hasPendingBindings is true from construction; invalidateAll
     * sets it to 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout seekContainer;
    @NonNull
    public final SeekBar seekPenSize;
    @NonNull
    public final SeekBar seekRadius;
    @NonNull
    public final LinearLayout selSpot;
    @NonNull
    public final ImageView selbluroff;
    @NonNull
    public final ImageView selbluron;
    @NonNull
    public final ImageView seleffect;
    @NonNull
    public final ImageView selgallery;
    @NonNull
    public final ImageView selphoto;
    @NonNull
    public final ImageView selzoom;

    static {
        sIncludes = null;
        // Slots follow the put order, and the constructor's array size of 20 must stay one more
        // than the highest slot, or mapBindings would index past the end of the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekContainer, 1);
        sViewsWithIds.put(R.id.seekRadius, 2);
        sViewsWithIds.put(R.id.seekPenSize, 3);
        sViewsWithIds.put(R.id.imgaddmnu, 4);
        sViewsWithIds.put(R.id.imggallery, 5);
        sViewsWithIds.put(R.id.imgEffect, 6);
        sViewsWithIds.put(R.id.imgmovmnu, 7);
        sViewsWithIds.put(R.id.imgbluron, 8);
        sViewsWithIds.put(R.id.imgbluroff, 9);
        sViewsWithIds.put(R.id.selSpot, 10);
        sViewsWithIds.put(R.id.selphoto, 11);
        sViewsWithIds.put(R.id.selgallery, 12);
        sViewsWithIds.put(R.id.seleffect, 13);
        sViewsWithIds.put(R.id.selzoom, 14);
        sViewsWithIds.put(R.id.selbluron, 15);
        sViewsWithIds.put(R.id.selbluroff, 16);
        sViewsWithIds.put(R.id.imgshare, 17);
        sViewsWithIds.put(R.id.imgSave, 18);
        sViewsWithIds.put(R.id.imgSettings, 19);
    }

    public FragmentBottomMenuBlurbokehBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty slots are the root plus nineteen ids; imgSave, for example, reads slot 18 and
        // imgSettings reads slot 19, the last index.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottomMenu = (FrameLayout) bindings[0];
        // Drops the layout tag from the root after mapping, and setRootTag then puts this binding
        // on root.
        this.bottomMenu.setTag(null);
        this.imgEffect = (ImageButton) bindings[6];
        this.imgSave = (ImageButton) bindings[18];
        this.imgSettings = (ImageButton) bindings[19];
        this.imgaddmnu = (ImageButton) bindings[4];
        this.imgbluroff = (ImageButton) bindings[9];
        this.imgbluron = (ImageButton) bindings[8];
        this.imggallery = (ImageButton) bindings[5];
        this.imgmovmnu = (ImageButton) bindings[7];
        this.imgshare = (ImageButton) bindings[17];
        this.seekContainer = (LinearLayout) bindings[1];
        this.seekPenSize = (SeekBar) bindings[3];
        this.seekRadius = (SeekBar) bindings[2];
        this.selSpot = (LinearLayout) bindings[10];
        this.selbluroff = (ImageView) bindings[16];
        this.selbluron = (ImageView) bindings[15];
        this.seleffect = (ImageView) bindings[13];
        this.selgallery = (ImageView) bindings[12];
        this.selphoto = (ImageView) bindings[11];
        this.selzoom = (ImageView) bindings[14];
        setRootTag(root);
        // Schedules the first rebind, leaving the flag nonzero until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use, so each call
     * sees one consistent value.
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

    /**
     * Reports no change for every field, since nothing here is observed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every id and value while storing nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @NonNull
    public static FragmentBottomMenuBlurbokehBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBottomMenuBlurbokehBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBottomMenuBlurbokehBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_menu_blurbokeh, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBottomMenuBlurbokehBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBottomMenuBlurbokehBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the root through bind so the
        // tag is checked.
        return bind(inflater.inflate(R.layout.fragment_bottom_menu_blurbokeh, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBottomMenuBlurbokehBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBottomMenuBlurbokehBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Roots from any other layout, or with a null tag, lead to the RuntimeException below,
        // which shows the tag that was found.
        if ("layout/fragment_bottom_menu_blurbokeh_0".equals(view.getTag())) {
            return new FragmentBottomMenuBlurbokehBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
