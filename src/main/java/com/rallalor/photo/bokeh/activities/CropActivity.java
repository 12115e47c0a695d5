package com.rallalor.photo.bokeh.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivityCropBinding;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Shows the bitmap held in GlobalEnv in a crop window. Done puts the cropped pixels back into
 * GlobalEnv and returns RESULT_OK; back and the toolbar arrow cancel.
 */
public class CropActivity extends DataBindingActivity<ActivityCropBinding> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackToolbar(mBinding.toolbar);
        mBinding.imgCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_crop_done) {
            finishWithCrop(this, mBinding.imgCropped);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the pixels in the crop window back through GlobalEnv and closes the screen with
     * RESULT_OK and an empty Intent; with no image shown it does nothing.
     */
    static void finishWithCrop(Activity activity, CropImageView view) {
        Bitmap cropped = view.getCroppedImage();
        if (cropped != null) {
            GlobalEnv.getInstance().setBitmap(cropped);
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_crop;
    }
}
