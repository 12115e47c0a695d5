package com.rallalor.photo.bokeh.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.FragmentMenuModelsBinding;

public class MenuModelFragment extends DataBindingFragment<FragmentMenuModelsBinding> {
    private WorkspaceView wksView;

    public void setWorkspaceView(WorkspaceView wksView) {
        this.wksView = wksView;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_models;
    }
}
