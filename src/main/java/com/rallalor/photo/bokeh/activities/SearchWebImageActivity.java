package com.rallalor.photo.bokeh.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import com.bumptech.glide.Glide;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.WebImagesAdapter;
import com.rallalor.photo.bokeh.databinding.ActivitySearchImageFromWebBinding;
import com.rallalor.photo.bokeh.misc.ApiSearchImage;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.rallalor.photo.bokeh.misc.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches images on the web, downloads the one tapped and lets the user crop it. Done puts the
 * crop into GlobalEnv and returns RESULT_OK with an empty Intent; back leaves the picture for the
 * results, then the screen.
 */
public class SearchWebImageActivity extends DataBindingActivity<ActivitySearchImageFromWebBinding>
        implements ApiSearchImage.ApiSearchImageListener, AdapterView.OnItemClickListener {

    private ApiSearchImage mApiSearchImage;
    private WebImagesAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackToolbar(mBinding.toolbar);
        mApiSearchImage = new ApiSearchImage(this, this);
        mAdapter = new WebImagesAdapter(this, R.layout.item_stickers_image, new ArrayList<ApiSearchImage.ImageInfo>());
        mBinding.gvImageList.setAdapter(mAdapter);
        mBinding.gvImageList.setOnItemClickListener(this);
        mBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mBinding.txtNoImage.setVisibility(View.GONE);
                mBinding.progressBarSearch.setVisibility(View.VISIBLE);
                mAdapter.clear();
                mApiSearchImage.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public void onSuccessSearchImage(String term, List<ApiSearchImage.ImageInfo> imageInfos) {
        mBinding.progressBarSearch.setVisibility(View.GONE);
        mAdapter.clear();
        mAdapter.addAll(imageInfos);
        mBinding.txtNoImage.setVisibility(imageInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorSearchImage() {
        mBinding.progressBarSearch.setVisibility(View.GONE);
        Util.showToast(this, getString(R.string.msg_search_failed));
    }

    /**
     * Shows the tapped result's thumbnail while the full image downloads.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApiSearchImage.ImageInfo info = mAdapter.getItem(position);
        showPicture(true);
        mBinding.imgThumbnailCropped.clearImage();
        mBinding.imgThumbnail.setVisibility(View.VISIBLE);
        Glide.with(this).load(info.getThumbLink()).into(mBinding.imgThumbnail);
        mBinding.progressBarImage.setVisibility(View.VISIBLE);
        new asyncDownload().execute(info.getLink());
    }

    private void showPicture(boolean picture) {
        mBinding.layThumb.setVisibility(picture ? View.VISIBLE : View.GONE);
        mBinding.cvmenu.setVisibility(picture ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_crop_done) {
            CropActivity.finishWithCrop(this, mBinding.imgThumbnailCropped);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mBinding.layThumb.getVisibility() == View.VISIBLE) {
            showPicture(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search_image_from_web;
    }

    /**
     * Downloads the image into the app's files and decodes it at screen size; null on failure.
     */
    private class asyncDownload extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... links) {
            String path = Util.saveBitmapFromWeb(SearchWebImageActivity.this, links[0]);
            return path == null ? null : Util.loadBitmap(SearchWebImageActivity.this, path);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mBinding.progressBarImage.setVisibility(View.GONE);
            mBinding.imgThumbnail.setVisibility(View.GONE);
            if (bitmap == null) {
                Util.showToast(SearchWebImageActivity.this, getString(R.string.msg_download_failed));
                showPicture(false);
            } else {
                mBinding.imgThumbnailCropped.setImageBitmap(bitmap);
            }
        }
    }
}
