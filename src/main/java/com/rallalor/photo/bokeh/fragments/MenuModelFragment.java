package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.FragmentAdapter;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.FragmentMenuModelsBinding;
import com.rallalor.photo.bokeh.entity.Stickers;
import com.rallalor.photo.bokeh.interfaces.MenuModelsListener;
import com.rallalor.photo.bokeh.misc.ApiLoadImage;
import com.rallalor.photo.bokeh.misc.Util;

/**
 * Bottom menu of downloadable mask models: one tab per category served at SERVER_MODELS_IMAGE,
 * each a CategoryStickersFragment page that hands the tapped model to the host activity.
 */
public class MenuModelFragment extends DataBindingFragment<FragmentMenuModelsBinding> implements ApiLoadImage.ApiLoadImageListener {
    private MenuModelsListener mMenuModelsListener;
    private WorkspaceView wksView;
    private FragmentAdapter mAdapter;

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
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        mAdapter = new FragmentAdapter(getChildFragmentManager(), getContext());
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuModelsListener.onCloseModelMenu();
            }
        });
        new ApiLoadImage(getContext(), this).load(ApiLoadImage.SERVER_MODELS_IMAGE);
    }

    /**
     * A response that does not parse arrives as null, after onErrorLoadImage has told the user.
     */
    @Override
    public void onSuccessLoadImage(Stickers[] models) {
        if (models == null || !isAdded()) {
            return;
        }
        for (Stickers category : models) {
            CategoryStickersFragment page = new CategoryStickersFragment();
            page.setStickers(category);
            mAdapter.add(page);
        }
    }

    @Override
    public void onErrorLoadImage() {
        if (isAdded()) {
            Util.showToast(getContext(), getString(R.string.msg_load_failed));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_models;
    }
}
