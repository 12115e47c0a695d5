/*
 * Shows the text options page: a shadow toggle and three mutually exclusive alignment choices,
 * each with a check image marking the current state. Four boolean fields hold that state.
 * setTextAttribute loads it from a TextAttribute, clicks change it, and refreshOptionStatus
 * redraws the check images from it. setTextAttribute may run before the view exists, so it redraws
 * only when mBinding is set, and onResume redraws again once the views are ready. Each click is
 * also reported to the host's FontOptionListener, which onAttach requires the host to implement.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.FragmentFontOptionsBinding;
import com.rallalor.photo.bokeh.entity.TextAttribute;
import com.rallalor.photo.bokeh.interfaces.FontOptionListener;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;

public class FontOptionsFragment extends DataBindingFragment<FragmentFontOptionsBinding> implements FragmentPagerInterface, View.OnClickListener {
    FontOptionListener mFontOptionListener;
    Context mContext;

    public FontOptionsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            mFontOptionListener = (FontOptionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement mFontOptionListener");
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * At most one of the three alignment flags is true at any time, after setTextAttribute or
     * after a click. Center is the default until an attribute is loaded.
     */
    boolean mShadow = false;
    boolean mAlignRight = false;
    boolean mAlignLeft = false;
    boolean mAlignCenter = true;

    public void setTextAttribute(TextAttribute attribute) {
        // All three flags are cleared first so that only the attribute's alignment ends up set. An
        // alignment that matches none of the cases leaves all three false.
        mAlignRight = false;
        mAlignLeft = false;
        mAlignCenter = false;
        switch (attribute.getTextAlign()) {
            case text_align_right:
                mAlignRight = true;
                break;
            case text_align_left:
                mAlignLeft = true;
                break;
            case text_align_center:
                mAlignCenter = true;
                break;
        }
        mShadow = attribute.isShadow();

        // mBinding is null until onCreateView has run, for example when the attribute is set
        // before the page is first shown. In that case onResume draws the stored state.
        if (mBinding != null) {
            refreshOptionStatus();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        mBinding.layAlignRight.setOnClickListener(this);
        mBinding.layAlignLeft.setOnClickListener(this);
        mBinding.layAlignCenter.setOnClickListener(this);
        mBinding.layShadow.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOptionStatus();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_font_options;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_action_font_settings;
    }

    @Override
    public int getIconSelected() {
        return R.drawable.ic_action_font_settings_selected;
    }

    @NonNull
    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == mBinding.layShadow) {
            // Shadow is a toggle: each tap flips the flag, shows or clears its check image, and
            // reports the new value to the listener.
            mShadow = !mShadow;

            if (mShadow) {
                mBinding.imvSelectedShadow.setImageResource(R.drawable.ic_action_option_selected);
            } else {
                mBinding.imvSelectedShadow.setImageBitmap(null);
            }
            if (mFontOptionListener != null) {
                mFontOptionListener.onShadowSelected(mShadow);
            }
        }

        if (view == mBinding.layAlignRight) {
            // Tapping the alignment that is already selected leaves the state and images
            // unchanged, but the listener below is still notified on every tap.
            if (!mAlignRight) {
                mAlignRight = !mAlignRight;
                mAlignLeft = false;
                mAlignCenter = false;
                mBinding.imvSelectedAlignRight.setImageResource(R.drawable.ic_action_option_selected);
                mBinding.imvSelectedAlignLeft.setImageBitmap(null);
                mBinding.imvSelectedAlignCenter.setImageBitmap(null);
            }
            if (mFontOptionListener != null) {
                mFontOptionListener.onAlignRightSelected();
            }
        }
        if (view == mBinding.layAlignLeft) {
            if (!mAlignLeft) {

                mAlignRight = false;
                mAlignLeft = !mAlignLeft;
                mAlignCenter = false;

                mBinding.imvSelectedAlignRight.setImageBitmap(null);
                mBinding.imvSelectedAlignLeft.setImageResource(R.drawable.ic_action_option_selected);
                mBinding.imvSelectedAlignCenter.setImageBitmap(null);
            }

            if (mFontOptionListener != null) {
                mFontOptionListener.onAlignLeftSelected();
            }
        }
        if (view == mBinding.layAlignCenter) {
            if (!mAlignCenter) {
                mAlignRight = false;
                mAlignLeft = false;
                mAlignCenter = !mAlignCenter;

                mBinding.imvSelectedAlignRight.setImageBitmap(null);
                mBinding.imvSelectedAlignLeft.setImageBitmap(null);
                mBinding.imvSelectedAlignCenter.setImageResource(R.drawable.ic_action_option_selected);
            }
            if (mFontOptionListener != null) {
                mFontOptionListener.onAlignCenterSelected();
            }
        }
    }

    /**
     * Redraws every check image from the flags. When no alignment flag is set, the three alignment
     * images keep whatever they showed before.
     */
    private void refreshOptionStatus() {



        if (mShadow) {
            mBinding.imvSelectedShadow.setImageResource(R.drawable.ic_action_option_selected);
        } else {
            mBinding.imvSelectedShadow.setImageBitmap(null);
        }

        // Each alignment block clears the other two images, so with one flag set only that check
        // is visible. For example, with mAlignLeft true only the left check shows.
        if (mAlignRight) {
            mBinding.imvSelectedAlignRight.setImageResource(R.drawable.ic_action_option_selected);
            mBinding.imvSelectedAlignLeft.setImageBitmap(null);
            mBinding.imvSelectedAlignCenter.setImageBitmap(null);
        }
        if (mAlignLeft) {
            mBinding.imvSelectedAlignRight.setImageBitmap(null);
            mBinding.imvSelectedAlignLeft.setImageResource(R.drawable.ic_action_option_selected);
            mBinding.imvSelectedAlignCenter.setImageBitmap(null);
        }
        if (mAlignCenter) {
            mBinding.imvSelectedAlignRight.setImageBitmap(null);
            mBinding.imvSelectedAlignLeft.setImageBitmap(null);
            mBinding.imvSelectedAlignCenter.setImageResource(R.drawable.ic_action_option_selected);
        }
    }
}
