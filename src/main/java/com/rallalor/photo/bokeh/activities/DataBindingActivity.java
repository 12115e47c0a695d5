package com.rallalor.photo.bokeh.activities;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rallalor.photo.bokeh.R;

/**
 * Base activity that sets a data-binding layout as its content and exposes it to subclasses as
 * mBinding.
 */
public abstract class DataBindingActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T mBinding;

    protected abstract @LayoutRes
    int getLayoutRes();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding is assigned before onCreate returns, so subclasses can use it right after super.
        mBinding = DataBindingUtil.setContentView(this, getLayoutRes());
    }

    /**
     * Makes toolbar the action bar, with a back arrow that acts as the back key.
     */
    protected void setBackToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
