/*
 * Generic base for tabbed image menus. Subclasses supply load and close; the base builds the pager
 * adapter in onCreateView and calls load last, so results can be added as pages. Views are looked
 * up by id in the root of whatever binding the subclass uses, so every such layout must contain
 * those ids or onCreateView fails.
 */
package com.rallalor.photo.bokeh.fragments;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.FragmentAdapter;
import com.rallalor.photo.bokeh.entity.Stickers;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;
import com.rallalor.photo.bokeh.misc.ApiLoadImage;
import com.rallalor.photo.bokeh.misc.Util;

/**
 * Base of the bottom menus of downloadable images, one tab per category: it sets up the pager,
 * its tabs and the close button (the views tabLayout, viewPager and imgClose of each menu's
 * layout), starts loading, and adds a CategoryStickersFragment page per category that
 * ApiLoadImage delivers. A failed load tells the user and leaves the menu empty.
 */
public abstract class MenuCategoryFragment<T extends ViewDataBinding> extends DataBindingFragment<T> implements ApiLoadImage.ApiLoadImageListener {
    private FragmentAdapter mAdapter;

    /**
     * Starts the request for the categories.
     */
    protected abstract void load();

    protected abstract void close();

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        // The child fragment manager keeps the page fragments owned by this fragment rather than
        // by the activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), getContext());
        View root = mBinding.getRoot();
        ViewPager pager = root.findViewById(R.id.viewPager);
        pager.setAdapter(mAdapter);
        ((TabLayout) root.findViewById(R.id.tabLayout)).setupWithViewPager(pager);
        root.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Called last because addPage needs mAdapter, and results may arrive as soon as loading
        // starts.
        load();
    }

    protected void addPage(FragmentPagerInterface page) {
        mAdapter.add(page);
    }

    /**
     * An empty response arrives as null; one that does not parse goes to onErrorLoadImage alone.
     */
    @Override
    public void onSuccessLoadImage(Stickers[] categories) {
        // isAdded drops results that arrive after the menu has been detached.
        if (categories == null || !isAdded()) {
            return;
        }
        // Pages are added in array order, so tab order follows the order the server lists the
        // categories.
        for (Stickers category : categories) {
            CategoryStickersFragment page = new CategoryStickersFragment();
            page.setStickers(category);
            addPage(page);
        }
    }

    @Override
    public void onErrorLoadImage() {
        if (isAdded()) {
            Util.showToast(getContext(), getString(R.string.msg_load_failed));
        }
    }
}
