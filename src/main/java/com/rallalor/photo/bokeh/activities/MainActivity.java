package com.rallalor.photo.bokeh.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.FragmentAdapter;
import com.rallalor.photo.bokeh.databinding.ActivityMainBinding;
import com.rallalor.photo.bokeh.fragments.NewProjectFragment;
import com.rallalor.photo.bokeh.fragments.ProjectThumbFragment;
import com.rallalor.photo.bokeh.interfaces.CoordinatorGetter;
import com.rallalor.photo.bokeh.interfaces.ProjectListener;
import com.rallalor.photo.bokeh.misc.AdClass;

/**
 * Main screen with two tabs: starting a new project and the saved projects. It lends the tabs its
 * coordinator and reloads the projects tab when an editor reports a change. Like the other
 * launcher, it opens with the cookie notice that leads to the permission request.
 */
public class MainActivity extends DataBindingActivity<ActivityMainBinding> implements CoordinatorGetter, ProjectListener {
    private ProjectThumbFragment mProjectThumbFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mBinding.toolbar);

        // The tab titles are read before the pages attach, so both get the context now.
        NewProjectFragment newProjectFragment = new NewProjectFragment();
        newProjectFragment.setCtx(this);
        mProjectThumbFragment = new ProjectThumbFragment();
        mProjectThumbFragment.setCtx(this);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this);
        adapter.add(newProjectFragment);
        adapter.add(mProjectThumbFragment);
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        AdClass.getInstance(this).preload(true);
        askConsent(mBinding.mainCoordinator);
    }

    @NonNull
    @Override
    public CoordinatorLayout getMainCoordinatorLayout() {
        return mBinding.mainCoordinator;
    }

    @Override
    public void reloadProjects() {
        if (mProjectThumbFragment.isAdded()) {
            mProjectThumbFragment.reload();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }
}
