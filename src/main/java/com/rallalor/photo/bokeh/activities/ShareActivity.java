/*
 * Shows the bitmap held by the GlobalEnv singleton in one of two image views, lets an embedded
 * filter fragment swap in a filtered version, and saves or shares the current crop from the
 * toolbar menu. The "crop" intent extra is read once in onCreate and picks the view that every
 * later step uses, while the other view stays hidden. Both views drop their image on pause and get
 * the shared bitmap again on resume. The filter fragment reports results back through
 * onFilteredImage.
 */
package com.rallalor.photo.bokeh.activities;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivityShareBinding;
import com.rallalor.photo.bokeh.fragments.MenuFilterImageFragment;
import com.rallalor.photo.bokeh.interfaces.MenuImageFilterListener;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.rallalor.photo.bokeh.misc.Util;

public class ShareActivity extends DataBindingActivity<ActivityShareBinding> implements
        View.OnClickListener, MenuImageFilterListener {

    Context mContext;
    /**
     * True means imgCropped is the active view and false means imgNoCropped is. It defaults to
     * true when the intent carries no "crop" extra.
     */
    boolean crop;

    MenuFilterImageFragment menuFilterImageFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setSupportActionBar(mBinding.toolbar);

        Util.applyFontForToolbarTitle(this, getString(R.string.fontTitle),
                ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null));

        mBinding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(mContext.getResources(),
                R.drawable.ic_action_back, null));

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        menuFilterImageFragment = new MenuFilterImageFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameFilterImage, menuFilterImageFragment);
        // Because of this back-stack entry, the first super.onBackPressed() can pop the fragment
        // instead of closing the screen.
        transaction.addToBackStack(null);
        transaction.commit();

        crop = getIntent().getBooleanExtra("crop", true);

        // With no shared bitmap, neither view gets an image and both keep the visibility the
        // layout gives them.
        if (GlobalEnv.getInstance().getBitmap() != null) {

            if (crop) {
                mBinding.imgCropped.setVisibility(View.VISIBLE);
                mBinding.imgNoCropped.setVisibility(View.GONE);
                mBinding.imgCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
                // The crop rectangle is reset after the bitmap is set, so the selection starts
                // fresh for this image.
                mBinding.imgCropped.resetCropRect();
            } else {
                mBinding.imgCropped.setVisibility(View.GONE);
                mBinding.imgNoCropped.setVisibility(View.VISIBLE);
                mBinding.imgNoCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
                mBinding.imgNoCropped.resetCropRect();
            }
        }

        if (Util.showAdBanner(this))
            Util.loadAdView(this, mBinding.adViewClassic);
    }

    @Override
    public void onPause() {
        mBinding.imgCropped.clearImage();
        mBinding.imgNoCropped.clearImage();
        super.onPause();
    }

    @Override
    public void onResume() {

        // Both views are reloaded, not only the visible one. The null check leaves them empty if
        // the shared bitmap has gone.
        if (GlobalEnv.getInstance().getBitmap() != null) {

            mBinding.imgCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
            mBinding.imgNoCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super may only pop the filter fragment added in onCreate, and this finish() closes the
        // screen in that case as well.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shareimage, menu);
        if (menu.size() > 0) {
            // Holds the first inflated item, and stays null when the menu has no items.
            mMenuShare = menu.getItem(0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    MenuItem mMenuShare;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            // Saving or sharing runs only when Util.checkPermission returns true for
            // external-storage writes. Otherwise nothing is saved, but the selection is still
            // consumed.
            if (Util.checkPermission(this, mBinding.mainCoordinator, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.msg_storage))) {

                switch (item.getItemId()) {

                    case R.id.action_share:
                        // Takes the crop from whichever view the crop flag made visible.
                        Util.saveAndShareBitmap(crop ? mBinding.imgCropped.getCroppedImage()
                                : mBinding.imgNoCropped.getCroppedImage(), this);
                        break;

                    case R.id.action_gallery:
                        Util.saveAndShowBitmap(crop ? mBinding.imgCropped.getCroppedImage()
                                : mBinding.imgNoCropped.getCroppedImage(), this);
                        break;
                }
            }
        } catch (Exception e) {

        }

        // Returns true for every item, so no selection is passed on to super.
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCloseMenuBackground() {

    }

    @Override
    public void onFilteredImage(Bitmap bitmap) {

        if (bitmap != null) {
            if (crop) {
                // The crop rectangle is read before the new bitmap goes in and set back
                // afterwards, so the filtered image keeps the user's selection.
                Rect cropRect = mBinding.imgCropped.getCropRect();
                mBinding.imgCropped.setImageBitmap(bitmap);
                mBinding.imgCropped.setCropRect(cropRect);
            } else {
                Rect cropRect = mBinding.imgNoCropped.getCropRect();
                mBinding.imgNoCropped.setImageBitmap(bitmap);
                mBinding.imgNoCropped.setCropRect(cropRect);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_share;
    }
}
