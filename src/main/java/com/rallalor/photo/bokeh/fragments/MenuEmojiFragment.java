/*
 * Fills the shared tabbed menu with emoji categories instead of sticker categories. load asks
 * ApiEmojiImage for the list, each category becomes one page, and an error reuses the base class's
 * failure toast. The host must implement MenuEmojiListener for the close button, which is checked
 * on attach.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.FragmentMenuEmojiBinding;
import com.rallalor.photo.bokeh.entity.EmojioneCategory;
import com.rallalor.photo.bokeh.interfaces.MenuEmojiListener;
import com.rallalor.photo.bokeh.misc.ApiEmojiImage;

import java.util.List;

/**
 * Bottom menu of emoji, one CategoryEmojiFragment tab per category that ApiEmojiImage loads; a
 * tapped emoji goes to the host activity as a CategoryEmojiListener.
 */
public class MenuEmojiFragment extends MenuCategoryFragment<FragmentMenuEmojiBinding> implements ApiEmojiImage.ApiEmojiImageListener {
    private MenuEmojiListener mMenuEmojiListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mMenuEmojiListener = (MenuEmojiListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuEmojiListener");
        }
    }

    @Override
    protected void load() {
        // A new loader runs each time the view is created, so a recreated view loads again into
        // its fresh adapter.
        new ApiEmojiImage(getContext(), this).load();
    }

    @Override
    protected void close() {
        mMenuEmojiListener.onCloseMenuEmojiImage();
    }

    @Override
    public void onSuccessEmojiImage(List<EmojioneCategory> emojioneCategories) {
        // Only detachment is checked here, so emojioneCategories must not be null.
        if (isAdded()) {
            for (EmojioneCategory category : emojioneCategories) {
                CategoryEmojiFragment page = new CategoryEmojiFragment();
                page.setCategory(category);
                addPage(page);
            }
        }
    }

    @Override
    public void onErrorEmojiImage() {
        onErrorLoadImage();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_emoji;
    }
}
