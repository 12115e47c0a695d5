package com.rallalor.photo.bokeh.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivityCropBinding;
import com.rallalor.photo.bokeh.misc.GlobalEnv;

/**
 * Shows the bitmap held in GlobalEnv in a crop window. Done puts the cropped pixels back into
 * GlobalEnv and returns RESULT_OK; back and the toolbar arrow cancel.
 */
public class CropActivity extends DataBindingActivity<ActivityCropBinding> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mBinding.toolbar);
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_action_back);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
            Bitmap cropped = mBinding.imgCropped.getCroppedImage();
            if (cropped != null) {
                GlobalEnv.getInstance().setBitmap(cropped);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_crop;
    }
}
