package com.rallalor.photo.bokeh.activities;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivitySearchImageFromWebBinding;

public class SearchWebImageActivity extends DataBindingActivity<ActivitySearchImageFromWebBinding> {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search_image_from_web;
    }
}
