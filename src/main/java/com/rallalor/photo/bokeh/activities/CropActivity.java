package com.rallalor.photo.bokeh.activities;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivityCropBinding;

public class CropActivity extends DataBindingActivity<ActivityCropBinding> {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_crop;
    }
}
