package com.rallalor.photo.bokeh.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.FragmentMenuFilterImageBinding;

public class MenuFilterImageFragment extends DataBindingFragment<FragmentMenuFilterImageBinding> {

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_filter_image;
    }
}
