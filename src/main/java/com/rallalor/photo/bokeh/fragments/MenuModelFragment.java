/*
 * Gives MenuCategoryFragment the model menu's specifics: the server constant load() fetches
 * categories from, the callback close() sends to the host, and the layout to inflate. The host
 * must implement MenuModelsListener, which onAttach checks. setWorkspaceView only stores the view
 * it is given.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.FragmentMenuModelsBinding;
import com.rallalor.photo.bokeh.interfaces.MenuModelsListener;
import com.rallalor.photo.bokeh.misc.ApiLoadImage;

/**
 * Bottom menu of downloadable mask models, one tab per category served at SERVER_MODELS_IMAGE;
 * a tapped model goes to the host activity as a CategoryLoadImageListener.
 */
public class MenuModelFragment extends MenuCategoryFragment<FragmentMenuModelsBinding> {
    private MenuModelsListener mMenuModelsListener;
    private WorkspaceView wksView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mMenuModelsListener = (MenuModelsListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement MenuModelsListener");
        }
    }

    public void setWorkspaceView(WorkspaceView wksView) {
        this.wksView = wksView;
    }

    @Override
    protected void load() {
        // This is the same ApiLoadImage call the stickers menu makes; only the server constant
        // differs, and this fragment is passed as the second argument.
        new ApiLoadImage(getContext(), this).load(ApiLoadImage.SERVER_MODELS_IMAGE);
    }

    @Override
    protected void close() {
        mMenuModelsListener.onCloseModelMenu();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_models;
    }
}
