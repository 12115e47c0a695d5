/*
 * Turns bar, picker and button events into colour changes on the workspace's selected layers.
 * setWorkspaceView must be called before the view is created, since onCreateView already reads the
 * selection. Every touch of a bar or of the colour picker is bracketed by onChangeColorStart and
 * onChangeColorStop on the workspace, and the black and white button makes the same three calls at
 * once. Brightness, contrast, saturation and tint are applied per layer, while opacity goes to the
 * workspace through setAlphaLevel.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.FragmentMenuColorBinding;
import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.entity.ColorParameter;
import com.rallalor.photo.bokeh.interfaces.ColorPickerListener;
import com.rallalor.photo.bokeh.interfaces.MenuColorListener;

import java.util.List;

/**
 * Bottom menu that changes the colours of the selected layers: brightness, contrast and
 * saturation (bars from -127 to 127), tint, opacity and black and white. Each change becomes one
 * undo step between WorkspaceView.onChangeColorStart and onChangeColorStop.
 */
public class MenuColorFragment extends DataBindingFragment<FragmentMenuColorBinding> implements
        SeekBar.OnSeekBarChangeListener, ColorPickerListener, View.OnClickListener {
    private MenuColorListener mMenuColorListener;
    private WorkspaceView wksView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time, so a host without the interface crashes here rather
            // than when close is tapped.
            mMenuColorListener = (MenuColorListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuColorListener");
        }
    }

    public void setWorkspaceView(WorkspaceView wksView) {
        this.wksView = wksView;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        // The bars start at the values of the first selected layer.
        List<BitmapLevel> selected = wksView.getCurrentBitmap();
        // With nothing selected, the bars keep the starting values from the layout.
        if (selected.size() > 0) {
            ColorParameter colorParameter = selected.get(0).getColorParameter();
            // Stored values run from -127 to 127 and the bar from 0 to 254, so 127 is added:
            // brightness -27 shows as progress 100.
            mBinding.seekBrightness.setProgress(colorParameter.getBrightness() + 127);
            mBinding.seekContrast.setProgress(colorParameter.getContrast() + 127);
            mBinding.seekSaturation.setProgress(colorParameter.getSaturation() + 127);
            // Alpha is shown with no offset; its stored value is the progress itself.
            mBinding.seekAlpha.setProgress(colorParameter.getAlpha());
        }
        // Listeners are attached after progress is set, so loading the first layer's values does
        // not write them back to every selected layer.
        mBinding.seekBrightness.setOnSeekBarChangeListener(this);
        mBinding.seekContrast.setOnSeekBarChangeListener(this);
        mBinding.seekSaturation.setOnSeekBarChangeListener(this);
        mBinding.seekAlpha.setOnSeekBarChangeListener(this);
        mBinding.pickColor.setOnColorPickerListener(this);
        mBinding.btnBW.setOnClickListener(this);
        mBinding.imgClose.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_color;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Alpha is set through the workspace as a whole and redrawn at once; the other bars only
        // replace parameter objects and call no invalidate here.
        if (seekBar == mBinding.seekAlpha) {
            wksView.setAlphaLevel(progress);
            wksView.invalidate();
            return;
        }
        // Each layer gets a new parameter object, so the one the undo entry snapshots stays as it
        // was.
        for (BitmapLevel layer : wksView.getCurrentBitmap()) {
            ColorParameter colorParameter = new ColorParameter(layer.getColorParameter());
            if (seekBar == mBinding.seekBrightness) {
                // Reverses the offset: progress 0 gives -127, 127 gives 0 and 254 gives 127.
                colorParameter.setBrightness(progress - 127);
            } else if (seekBar == mBinding.seekContrast) {
                colorParameter.setContrast(progress - 127);
            } else {
                colorParameter.setSaturation(progress - 127);
            }
            layer.setColorParameter(colorParameter);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        wksView.onChangeColorStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        wksView.onChangeColorStop();
    }

    @Override
    public void onColorChanged(int color) {
        for (BitmapLevel layer : wksView.getCurrentBitmap()) {
            // As in onProgressChanged, each layer gets a fresh copy, so earlier parameter objects
            // stay unchanged.
            ColorParameter colorParameter = new ColorParameter(layer.getColorParameter());
            colorParameter.setColor(color);
            layer.setColorParameter(colorParameter);
        }
    }

    @Override
    public void onStartTrackingTouch() {
        wksView.onChangeColorStart();
    }

    @Override
    public void onStopTrackingTouch() {
        wksView.onChangeColorStop();
    }

    @Override
    public void onClick(View view) {
        if (view == mBinding.btnBW) {
            // Start and stop wrap setBW, so the one-tap change is bracketed the same way as a
            // drag.
            wksView.onChangeColorStart();
            wksView.setBW();
            wksView.onChangeColorStop();
        }
        if (view == mBinding.imgClose) {
            mMenuColorListener.onCloseMenuColor();
        }
    }
}
