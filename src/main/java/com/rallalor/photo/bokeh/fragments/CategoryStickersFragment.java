/*
 * Shows one sticker category as a grid of thumbnails and, when a cell is tapped, downloads that
 * sticker's full image and hands the decoded bitmap to the host activity. onAttach requires the
 * host to implement CategoryLoadImageListener. setStickers must be called before the first resume,
 * because onResume, getName and onItemClick all read mStickers. onCreateView builds an empty
 * adapter and a wait dialog, and onResume fills the adapter by pairing thumb and image links by
 * index. onItemClick shows the dialog and starts an asynchronous GET, and whichever response
 * callback runs dismisses the dialog.
 */
package com.rallalor.photo.bokeh.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.StickersImagesAdapter;
import com.rallalor.photo.bokeh.databinding.FragmentCategoryStickersBinding;
import com.rallalor.photo.bokeh.entity.StickerInfo;
import com.rallalor.photo.bokeh.entity.Stickers;
import com.rallalor.photo.bokeh.interfaces.CategoryLoadImageListener;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CategoryStickersFragment extends DataBindingFragment<FragmentCategoryStickersBinding> implements FragmentPagerInterface, AdapterView.OnItemClickListener {

    StickersImagesAdapter mListImageAdapter;
    AsyncHttpClient mAsyncHttpClient;
    CategoryLoadImageListener mCategoryLoadImageListener;
    Stickers mStickers;
    /**
     * Holds the StickerInfo entries rebuilt on each resume. The adapter keeps its own list, which
     * starts empty in onCreateView and receives these entries through addAll.
     */
    List<StickerInfo> mStickersInfos;
    Context mContext;

    ProgressDialog progressDialog;

    public CategoryStickersFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // The failed cast is rethrown with a message naming the host, so a host that lacks the
            // interface fails on attach, before any download starts.
            mCategoryLoadImageListener = (CategoryLoadImageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CategoryLoadImageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        mStickersInfos = new ArrayList<>();
        mAsyncHttpClient = new AsyncHttpClient();
        mBinding.gvCategorieImages.setOnItemClickListener(this);
        mListImageAdapter = new StickersImagesAdapter(
                mContext,
                R.layout.item_stickers_image,
                new ArrayList<StickerInfo>());
        mBinding.gvCategorieImages.setAdapter(mListImageAdapter);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.msg_wait));
        // The dialog cannot be cancelled, so it stays up until onSuccess or onFailure dismisses
        // it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Thumbs and images are paired by index, so images needs at least as many entries as
        // thumbs or get(i) throws. mStickers must be set through setStickers before the first
        // resume. Both lists start empty on each resume, so the grid shows each image once.
        mStickersInfos.clear();
        mListImageAdapter.clear();
        for (int i = 0; i < mStickers.getThumbs().size(); i++) {
            StickerInfo imageInfo = new StickerInfo();
            imageInfo.setLink(mStickers.getImages().get(i));
            imageInfo.setThumbLink(mStickers.getThumbs().get(i));
            mStickersInfos.add(imageInfo);
        }
        mListImageAdapter.addAll(mStickersInfos);
    }

    public void setStickers(Stickers stickers) {
        mStickers = stickers;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_stickers;
    }

    @Override
    public String getName() {
        return mStickers.getName();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView == mBinding.gvCategorieImages) {
            progressDialog.show();
            // The URL comes from the images list at the tapped position, which matches the grid
            // cell because onResume built each cell from the same index. For example, tapping cell
            // 2 loads getImages().get(2), the image paired with thumb 2.
            String url = mStickers.getImages().get(position);
            mAsyncHttpClient.get(mContext, url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    try {
                        progressDialog.dismiss();
                        if (mCategoryLoadImageListener != null) {
                            // The dialog is dismissed before decoding, so an OutOfMemoryError from
                            // a large body still leaves the screen usable. That error is only
                            // logged, and the listener then receives no bitmap.
                            mCategoryLoadImageListener.onLoadedImage(BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length));
                        }
                    } catch (OutOfMemoryError e) {
                        Log.d("outofmemory", "readObject failed. Outofmemory !!!");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request only closes the dialog; nothing is reported to the
                    // listener.
                    progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getIcon() {
        // Both icon getters return 0, and the page is labelled through getName, which returns the
        // sticker category's name.
        return 0;
    }

    @Override
    public int getIconSelected() {
        return 0;
    }

    @NonNull
    @Override
    public Fragment getInstance() {
        return this;
    }

}
