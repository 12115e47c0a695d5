/*
 * Base for fragments whose layout is inflated through data binding. Subclasses name the layout in
 * getLayoutRes and set up their views in the onCreateView(Bundle) hook, which runs only after
 * mBinding is assigned.
 */
package com.rallalor.photo.bokeh.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DataBindingFragment<T extends ViewDataBinding> extends Fragment {
    protected T mBinding;

    protected abstract @LayoutRes
    int getLayoutRes();

    protected abstract void onCreateView(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        onCreateView(savedInstanceState);
        return mBinding.getRoot();
    }
}
