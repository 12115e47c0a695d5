/*
 * Makes a small preview of each filter from the shared image once, when the view is created, and
 * on a tap applies the chosen filter to the full-size image. Filter id 0 takes the greyscale path,
 * and any other id goes to Util.doFilter as a drawable. If GlobalEnv holds no image, the grid is
 * empty and taps do nothing. The host must implement MenuImageFilterListener.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.FilterImageThumbsListAdapter;
import com.rallalor.photo.bokeh.databinding.FragmentMenuFilterImageBinding;
import com.rallalor.photo.bokeh.entity.FilterImageThumbItem;
import com.rallalor.photo.bokeh.interfaces.MenuImageFilterListener;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.rallalor.photo.bokeh.misc.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Previews of the filters on the image held in GlobalEnv: black and white, then colour overlays
 * multiplied over it. A tap filters the full image and hands it to the host.
 */
public class MenuFilterImageFragment extends DataBindingFragment<FragmentMenuFilterImageBinding> implements AdapterView.OnItemClickListener {
    private static final int[] FILTERS = {0, R.drawable.filter_warm, R.drawable.filter_cool,
            R.drawable.filter_green, R.drawable.filter_rose};
    /**
     * Thumbnail width in pixels; the height follows the source's aspect ratio.
     */
    private static final int THUMB_WIDTH = 120;

    private MenuImageFilterListener mMenuImageFilterListener;
    private List<FilterImageThumbItem> mItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mMenuImageFilterListener = (MenuImageFilterListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuImageFilterListener");
        }
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        mItems = new ArrayList<>();
        Bitmap source = GlobalEnv.getInstance().getBitmap();
        if (source != null) {
            // The height keeps the aspect ratio: a 1200x800 source gives 800*120/1200 = 80, so
            // 120x80. Multiplying before dividing avoids integer truncation, and Math.max keeps a
            // very wide source from giving height 0, which createScaledBitmap rejects.
            Bitmap thumb = Bitmap.createScaledBitmap(source, THUMB_WIDTH,
                    Math.max(1, source.getHeight() * THUMB_WIDTH / source.getWidth()), true);
            // Every filter gets the same scaled thumb, and mItems ends up in FILTERS order.
            for (int filter : FILTERS) {
                FilterImageThumbItem item = new FilterImageThumbItem();
                item.setFilterId(filter);
                item.setThumbBitmap(filter(thumb, filter));
                mItems.add(item);
            }
        }
        mBinding.gvFilters.setAdapter(new FilterImageThumbsListAdapter(getContext(), R.layout.item_stickers_image, mItems));
        mBinding.gvFilters.setOnItemClickListener(this);
    }

    private Bitmap filter(Bitmap bitmap, int filterId) {
        return filterId == 0 ? Util.doGreyScaleBitmap(getContext(), bitmap) : Util.doFilter(getContext(), bitmap, filterId);
    }

    /**
     * Always filters GlobalEnv's image, so filters replace each other instead of stacking.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bitmap source = GlobalEnv.getInstance().getBitmap();
        if (source != null) {
            // Positions follow FILTERS order, so position 0 always gives greyscale; the full-size
            // source is filtered on the UI thread.
            mMenuImageFilterListener.onFilteredImage(filter(source, mItems.get(position).getFilterId()));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_filter_image;
    }
}
