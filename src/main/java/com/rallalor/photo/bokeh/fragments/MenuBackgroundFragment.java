/*
 * Builds a fixed list of background choices when the view is created (five colours, then two
 * tiles, then two gradients) and shows them in a grid. A tap sends the chosen item to the host,
 * the bar reports the border size on every change, and the close button asks the host to close the
 * menu. The host must implement MenuBackgroundListener, which is checked on attach.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.BackgroundListAdapter;
import com.rallalor.photo.bokeh.databinding.FragmentMenuBackgroundBinding;
import com.rallalor.photo.bokeh.entity.BackTilesItem;
import com.rallalor.photo.bokeh.interfaces.MenuBackgroundListener;
import com.rallalor.photo.bokeh.misc.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom menu of the collage frame: the border between the cells, in dp, and the background
 * behind them, chosen among colours, tiles and gradients.
 */
public class MenuBackgroundFragment extends DataBindingFragment<FragmentMenuBackgroundBinding> implements
        SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {
    /**
     * These are resource ids, passed to setColor unresolved, so a colour item holds a resource id
     * rather than an ARGB value.
     */
    private static final int[] COLORS = {R.color.backWhite, R.color.backBlack, R.color.backRed, R.color.backBlue, R.color.backYellow};
    private static final int[] TILES = {R.drawable.tile_dots, R.drawable.tile_squares};
    /**
     * Literal ARGB pairs, one pair per gradient item; each inner array is handed to its item by
     * reference.
     */
    private static final int[][] GRADIENTS = {{0xFFE53935, 0xFFFDD835}, {0xFF1E88E5, 0xFF43A047}};

    private MenuBackgroundListener mMenuBackgroundListener;
    private List<BackTilesItem> mItems;
    /**
     * Starts at 0 and lives as long as the fragment instance, so a rebuilt view puts its bar back
     * at the last border size.
     */
    private int border;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mMenuBackgroundListener = (MenuBackgroundListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuBackgroundListener");
        }
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        // The list is rebuilt each time the view is created, and grid positions map straight onto
        // it: 0 to 4 are colours, 5 and 6 tiles, 7 and 8 gradients.
        mItems = new ArrayList<>();
        for (int color : COLORS) {
            BackTilesItem item = new BackTilesItem();
            item.setBackType(BackTilesItem.back_type.color_type);
            item.setColor(color);
            mItems.add(item);
        }
        for (int tile : TILES) {
            BackTilesItem item = new BackTilesItem();
            item.setBackType(BackTilesItem.back_type.tiles_type);
            item.setResTile(tile);
            item.setTilesRatio(Util.TILES_RATIO);
            item.setDrawable(ResourcesCompat.getDrawable(getResources(), tile, null));
            mItems.add(item);
        }
        for (int[] colors : GRADIENTS) {
            BackTilesItem item = new BackTilesItem();
            item.setBackType(BackTilesItem.back_type.gradient_type);
            item.setGradientColors(colors);
            mItems.add(item);
        }
        mBinding.gvBackgrounds.setAdapter(new BackgroundListAdapter(getContext(), R.layout.item_background, mItems));
        mBinding.gvBackgrounds.setOnItemClickListener(this);
        // Progress is set before the listener is attached, so restoring the saved border does not
        // send it to the host again.
        mBinding.seekBorder.setProgress(border);
        mBinding.seekBorder.setOnSeekBarChangeListener(this);
        mBinding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuBackgroundListener.onCloseMenuBackground();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is passed as it is, not copied, so the host and this list share the same
        // object.
        mMenuBackgroundListener.onChangeBackground(mItems.get(position));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for programmatic changes alike, and sends every step, so a drag
        // from 0 to 10 may send up to ten updates.
        border = progress;
        mMenuBackgroundListener.onBorderSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_background;
    }
}
