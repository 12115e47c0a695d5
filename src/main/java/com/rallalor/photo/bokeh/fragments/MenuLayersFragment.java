/*
 * Shows the workspace's layers as a checkable list of thumbnails and turns the checks into calls
 * on the host activity. The host must call setWorkspaceView before the view is created, because
 * onCreateView builds the adapter directly over wksView.getLayers() and refresh reads
 * getIndexSelected. A row tap sends the full checked set to onLayerSelected. The all and none
 * buttons first check or clear every row, then send onLayerSelectedAll or onLayerDeselectedAll.
 * The close icon sends onCloseLayer and leaves the checks as they are.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.FragmentMenuLayersBinding;
import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.interfaces.MenuLayersListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu listing the workspace's layers, bottom layer first, as thumbnails. Checking rows,
 * all or none reports the selection to the host; the host selects the layers in the workspace.
 */
public class MenuLayersFragment extends DataBindingFragment<FragmentMenuLayersBinding> implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MenuLayersListener mMenuLayersListener;
    private WorkspaceView wksView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is the listener. A host without MenuLayersListener fails here at
            // attach, with a message naming the interface, rather than later on the first tap.
            mMenuLayersListener = (MenuLayersListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuLayersListener");
        }
    }

    public void setWorkspaceView(WorkspaceView wksView) {
        this.wksView = wksView;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        // ArrayAdapter keeps the list it is given, so the rows are the workspace's own list.
        // Layers added or removed later appear after notifyDataSetChanged, with no new adapter
        // needed.
        mBinding.lvLayers.setAdapter(new ArrayAdapter<BitmapLevel>(getContext(), R.layout.item_layer, wksView.getLayers()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Recycled rows are reused, and only the thumbnail is bound per position. A row
                // shows nothing else about its layer.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_layer, parent, false);
                ((ImageView) row.findViewById(R.id.sampleImage)).setImageBitmap(getItem(position).getThumbnail());
                return row;
            }
        });
        // Checks the rows the workspace already has selected, so a freshly built menu matches the
        // current selection.
        refresh();
        mBinding.lvLayers.setOnItemClickListener(this);
        mBinding.btnAll.setOnClickListener(this);
        mBinding.btnNone.setOnClickListener(this);
        mBinding.imgClose.setOnClickListener(this);
    }

    /**
     * Shows the workspace's layers as they are now, the selected ones checked. The rows are the
     * workspace's own list, so the host calls this whenever the layers change.
     */
    public void refresh() {
        ((ArrayAdapter<?>) mBinding.lvLayers.getAdapter()).notifyDataSetChanged();
        // Clearing first drops the checks of layers that are no longer selected. The indexes are
        // positions in the same list the adapter shows.
        mBinding.lvLayers.clearChoices();
        for (Integer index : wksView.getIndexSelected()) {
            mBinding.lvLayers.setItemChecked(index, true);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_layers;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rebuilds the selection from every checked row, not just the tapped one, so the host
        // always gets the complete set. For example, rows 0 and 2 checked gives [0, 2], and an
        // empty list means nothing is checked.
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < mBinding.lvLayers.getCount(); i++) {
            if (mBinding.lvLayers.isItemChecked(i)) {
                selected.add(i);
            }
        }
        mMenuLayersListener.onLayerSelected(selected);
    }

    @Override
    public void onClick(View view) {
        if (view == mBinding.imgClose) {
            mMenuLayersListener.onCloseLayer();
            return;
        }
        // Any view other than the close icon and btnAll is treated as btnNone.
        boolean all = view == mBinding.btnAll;
        for (int i = 0; i < mBinding.lvLayers.getCount(); i++) {
            mBinding.lvLayers.setItemChecked(i, all);
        }
        if (all) {
            mMenuLayersListener.onLayerSelectedAll();
        } else {
            mMenuLayersListener.onLayerDeselectedAll();
        }
    }
}
