/*
 * Builds the collage layout picker. Two parallel static arrays pair each layout resource with its
 * thumbnail drawable, and onCreateView turns them into LayoutThumbItem rows for a grid. A tap
 * looks the row up by grid position and passes back its layout id. The host activity must
 * implement MenuLayoutListener, which also receives the close-icon tap.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.LayoutThumbsListAdapter;
import com.rallalor.photo.bokeh.databinding.FragmentMenuLayoutBinding;
import com.rallalor.photo.bokeh.entity.LayoutThumbItem;
import com.rallalor.photo.bokeh.interfaces.MenuLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom menu of the collage layouts, one thumbnail each; a tap reports the layout's resource id
 * and its position in the menu to the host.
 */
public class MenuLayoutFragment extends DataBindingFragment<FragmentMenuLayoutBinding> implements AdapterView.OnItemClickListener {
    /**
     * Entry i here goes with entry i in THUMBS. Both arrays must keep the same length and order,
     * because the loop reads THUMBS by LAYOUTS' positions.
     */
    private static final int[] LAYOUTS = {R.layout.layout_1, R.layout.layout_2, R.layout.layout_3, R.layout.layout_4,
            R.layout.layout_5, R.layout.layout_6, R.layout.layout_7, R.layout.layout_8, R.layout.layout_9,
            R.layout.layout_11, R.layout.layout_12, R.layout.layout_13, R.layout.layout_14, R.layout.layout_15,
            R.layout.layout_16, R.layout.layout_17};
    private static final int[] THUMBS = {R.drawable.layout_thumb_1, R.drawable.layout_thumb_2, R.drawable.layout_thumb_3,
            R.drawable.layout_thumb_4, R.drawable.layout_thumb_5, R.drawable.layout_thumb_6, R.drawable.layout_thumb_7,
            R.drawable.layout_thumb_8, R.drawable.layout_thumb_9, R.drawable.layout_thumb_11, R.drawable.layout_thumb_12,
            R.drawable.layout_thumb_13, R.drawable.layout_thumb_14, R.drawable.layout_thumb_15, R.drawable.layout_thumb_16,
            R.drawable.layout_thumb_17};

    private MenuLayoutListener mMenuLayoutListener;
    private List<LayoutThumbItem> mItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mMenuLayoutListener = (MenuLayoutListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuLayoutListener");
        }
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        // Rebuilt on every view creation, so it always matches the grid the adapter has just been
        // given. onItemClick reads it by the grid position.
        mItems = new ArrayList<>();
        // If THUMBS were shorter than LAYOUTS, this loop would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < LAYOUTS.length; i++) {
            LayoutThumbItem item = new LayoutThumbItem();
            item.setLayoutId(LAYOUTS[i]);
            item.setThumbLayout(THUMBS[i]);
            mItems.add(item);
        }
        mBinding.gvLayouts.setAdapter(new LayoutThumbsListAdapter(getContext(), R.layout.item_stickers_image, mItems));
        mBinding.gvLayouts.setOnItemClickListener(this);
        mBinding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuLayoutListener.onCloseMenuLayout();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is also the index into LAYOUTS. For example, the tenth cell (position
        // 9) reports R.layout.layout_11 together with 9.
        mMenuLayoutListener.onLayout(mItems.get(position).getLayoutId(), position);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_layout;
    }
}
