/*
 * Exposes a color picker page and forwards every color change to the host activity as a font color
 * through FontColorListener. onAttach casts the host to that listener and throws a
 * ClassCastException naming the host if it does not implement it. onCreateView registers the
 * fragment as the picker's listener, so callbacks begin only once the view exists. The page has an
 * empty name and is shown by its normal and selected font-color icons.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.FragmentFontColorBinding;
import com.rallalor.photo.bokeh.entity.TextAttribute;
import com.rallalor.photo.bokeh.interfaces.ColorPickerListener;
import com.rallalor.photo.bokeh.interfaces.FontColorListener;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;

public class FontColorFragment extends DataBindingFragment<FragmentFontColorBinding> implements FragmentPagerInterface, ColorPickerListener {
    FontColorListener mFontColorListener;
    TextAttribute mTextAttribute;
    Context mContext;

    public FontColorFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            mFontColorListener = (FontColorListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FontColorListener");
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        // The picker reports to this fragment, but only color changes are passed on; the touch
        // start and stop callbacks do nothing.
        mBinding.pickColor.setOnColorPickerListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_font_color;
    }

    @Override
    public String getName() {
        return "";
    }

    public void setTextAttribute(TextAttribute attribute) {
        mTextAttribute = attribute;
        refreshColorStatus();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_action_font_color;
    }

    @Override
    public int getIconSelected() {
        return R.drawable.ic_action_font_color_selected;
    }

    private void refreshColorStatus() {
    }

    @NonNull
    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public void onColorChanged(int color) {
        // The null check covers callbacks that arrive while no listener is set, since the field is
        // only assigned in onAttach.
        if (mFontColorListener != null) {
            mFontColorListener.onFontColor(color);
        }
    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onStopTrackingTouch() {

    }
}
