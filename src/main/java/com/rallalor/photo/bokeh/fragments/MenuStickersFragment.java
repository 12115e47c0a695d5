/*
 * Gives MenuCategoryFragment the sticker menu's specifics: the stickers server constant used by
 * load(), the close callback, and the layout resource. onAttach requires the host activity to
 * implement MenuStickersListener and fails at once otherwise.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.FragmentMenuStickersBinding;
import com.rallalor.photo.bokeh.interfaces.MenuStickersListener;
import com.rallalor.photo.bokeh.misc.ApiLoadImage;

/**
 * Bottom menu of downloadable stickers, one tab per category served at SERVER_STICKERS_IMAGE; a
 * tapped sticker goes to the host activity as a CategoryLoadImageListener.
 */
public class MenuStickersFragment extends MenuCategoryFragment<FragmentMenuStickersBinding> {
    private MenuStickersListener mMenuStickersListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mMenuStickersListener = (MenuStickersListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuStickersListener");
        }
    }

    @Override
    protected void load() {
        // Each call creates a new ApiLoadImage and starts a fresh fetch from the stickers server
        // constant.
        new ApiLoadImage(getContext(), this).load(ApiLoadImage.SERVER_STICKERS_IMAGE);
    }

    @Override
    protected void close() {
        mMenuStickersListener.onCloseMenuStickersImage();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_stickers;
    }
}
