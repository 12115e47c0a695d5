/*
 * Wires the three buttons and two bars of the editor's bottom bar to a WorkspaceView and to the
 * host activity. The host must implement BottomMenuListener, which is checked on attach.
 * setWorkspaceView must be called before any click or bar event, since every handler uses wksView
 * without a null check. Add and edit clicks pass only the count of selected layers, while the pen
 * controls talk to the workspace directly.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.FragmentBottomMenuBinding;
import com.rallalor.photo.bokeh.interfaces.BottomMenuListener;

/**
 * Bottom menu of the free editor: add and edit report to the host with the number of selected
 * layers; the pen button shows the bars for the pen radius and offset.
 */
public class BottomMenuFragment extends DataBindingFragment<FragmentBottomMenuBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private BottomMenuListener mBottomMenuListener;
    private WorkspaceView wksView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at attach time, so a host without the interface crashes here rather than
        // on the first click.
        try {
            mBottomMenuListener = (BottomMenuListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement BottomMenuListener");
        }
    }

    public void setWorkspaceView(WorkspaceView wksView) {
        this.wksView = wksView;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        mBinding.imgaddmnu.setOnClickListener(this);
        mBinding.imgtoolmenu.setOnClickListener(this);
        mBinding.imgpensettings.setOnClickListener(this);
        // Pen radius runs from 0 to 50 and offset from 0 to 100. SeekBar clamps values read back
        // from the workspace that fall outside these ranges.
        mBinding.seekSize.setMax(50);
        mBinding.seekOffset.setMax(100);
        mBinding.seekSize.setOnSeekBarChangeListener(this);
        mBinding.seekOffset.setOnSeekBarChangeListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bottom_menu;
    }

    @Override
    public void onClick(View view) {
        // The count is read on every click, the pen button included, so wksView must already be
        // set.
        int selected = wksView.getIndexSelected().size();
        if (view == mBinding.imgaddmnu) {
            mBottomMenuListener.onMenuAddClick(selected);
        }
        if (view == mBinding.imgtoolmenu) {
            mBottomMenuListener.onMenuEditClick(selected);
        }
        if (view == mBinding.imgpensettings) {
            // Toggle: a bar row that is invisible or gone becomes visible, and a visible one
            // becomes gone.
            boolean show = mBinding.laySeek.getVisibility() != View.VISIBLE;
            // If a value differs, setProgress fires onProgressChanged with fromUser false. That
            // writes the value back and calls showPen, even when the row is about to be hidden.
            mBinding.seekSize.setProgress(wksView.getPenRadius());
            mBinding.seekOffset.setProgress(wksView.getPenOffset());
            mBinding.laySeek.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic changes also update the pen. Any bar other than
        // seekSize is treated as the offset bar.
        if (seekBar == mBinding.seekSize) {
            wksView.setPenRadius(progress);
        } else {
            wksView.setPenOffset(progress);
        }
        wksView.showPen();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
