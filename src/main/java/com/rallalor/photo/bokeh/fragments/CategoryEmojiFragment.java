/*
 * One pager page showing a grid of one category's emoji thumbnails. setCategory must come before
 * onCreateView and getName, which use mCategory without a null check. A tap downloads the full
 * image for that grid position with AsyncHttpClient and passes the decoded bitmap to the host
 * activity, which must implement CategoryEmojiListener. A failed download shows a toast only while
 * the page is still attached. The page acts as its own pager instance and has no tab icons.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.EmojiImagesAdapter;
import com.rallalor.photo.bokeh.databinding.FragmentCategoryEmojiBinding;
import com.rallalor.photo.bokeh.entity.EmojioneCategory;
import com.rallalor.photo.bokeh.interfaces.CategoryEmojiListener;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;
import com.rallalor.photo.bokeh.misc.Util;

import cz.msebera.android.httpclient.Header;

/**
 * Pager page listing one emoji category. Tapping an emoji downloads it and passes the decoded
 * bitmap to the host activity.
 */
public class CategoryEmojiFragment extends DataBindingFragment<FragmentCategoryEmojiBinding> implements FragmentPagerInterface, AdapterView.OnItemClickListener {
    private CategoryEmojiListener mCategoryEmojiListener;
    private EmojioneCategory mCategory;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time, so a host without the interface crashes here instead
            // of on the first downloaded emoji.
            mCategoryEmojiListener = (CategoryEmojiListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CategoryEmojiListener");
        }
    }

    /**
     * Must be called before the page is shown or named.
     */
    public void setCategory(EmojioneCategory category) {
        mCategory = category;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        // The adapter gets the category's own list, so a grid position indexes the same list in
        // onItemClick.
        mBinding.gvCategorieImages.setAdapter(new EmojiImagesAdapter(getContext(), R.layout.item_stickers_image, mCategory.getImagesLinks()));
        mBinding.gvCategorieImages.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each tap starts a new request with nothing to drop repeats, so rapid taps can deliver
        // several bitmaps to the host, in whatever order the downloads finish.
        String url = mCategory.getImagesLinks().get(position).getLink();
        new AsyncHttpClient().get(getContext(), url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and that
                // null goes on to the listener unchanged.
                mCategoryEmojiListener.onEmojiImage(BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The callback can arrive after the user has left the page, and getString throws
                // on a detached fragment, hence the isAdded check.
                if (isAdded()) {
                    Util.showToast(getContext(), getString(R.string.msg_download_failed));
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_emoji;
    }

    @Override
    public String getName() {
        return mCategory.getCategory();
    }

    @Override
    public int getIcon() {
        // 0 stands for no icon resource, both here and in getIconSelected.
        return 0;
    }

    @Override
    public int getIconSelected() {
        return 0;
    }

    @NonNull
    @Override
    public Fragment getInstance() {
        // The fragment is its own page, so the adapter holds this very instance.
        return this;
    }
}
