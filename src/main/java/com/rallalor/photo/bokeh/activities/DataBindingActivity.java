package com.rallalor.photo.bokeh.activities;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.rallalor.photo.bokeh.R;

import library.dreamers.com.clelibrary.CookieInformation;
import library.dreamers.com.clelibrary.CookieListener;

/**
 * Base activity that sets a data-binding layout as its content and exposes it to subclasses as
 * mBinding.
 */
public abstract class DataBindingActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T mBinding;
    private CookieInformation cookieInformation;
    MultiplePermissionsListener snackbarMultiplePermissionsListener;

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

    /**
     * Shows the cookie notice on the coordinator of a launcher screen: accepting asks for the
     * camera and storage permissions, refusing closes the screen.
     */
    protected void askConsent(CoordinatorLayout coordinator) {
        // onAccepted reads snackbarMultiplePermissionsListener when it runs. If it ran before the
        // assignment below, Dexter would be handed null.
        cookieInformation=new CookieInformation( coordinator, this, new CookieListener( ) {
            @Override
            public void onAccepted() {
                /*.........................................................................
                :::Manage permission
                .........................................................................*/
                Dexter.withActivity(DataBindingActivity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(DataBindingActivity.this.snackbarMultiplePermissionsListener).check();
            }

            @Override
            public void onRefused() {
                // Refusing the cookie notice closes the activity.
                DataBindingActivity.this.finish();
            }
        } );

        snackbarMultiplePermissionsListener =
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                        .with(coordinator, R.string.msg_request_permission)
                        .withOpenSettingsButton(R.string.msg_settings)
                        .withCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                // Event handler for when the given Snackbar is visible
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                // Event handler for when the given Snackbar has been dismissed
                            }
                        })
                        .build();
    }
}
