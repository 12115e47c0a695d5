package com.rallalor.photo.bokeh.activities;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.annotation.Nullable;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivitySettingsBinding;

/**
 * Edits the default preferences that Util reads: resolution, zoom and undo depth,
 * each stored as a string of an integer. It sets no result, so its caller gets RESULT_CANCELED.
 */
public class SettingsActivity extends DataBindingActivity<ActivitySettingsBinding> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackToolbar(mBinding.toolbar);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.framecontent, new SettingsFragment()).commit();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
