package com.rallalor.photo.bokeh.activities;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivitySettingsBinding;

public class SettingsActivity extends DataBindingActivity<ActivitySettingsBinding> {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }
}
