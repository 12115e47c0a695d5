package com.rallalor.photo.bokeh.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallalor.photo.bokeh.interfaces.AdapterInterface;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Pager adapter over a mutable list of entries; each entry supplies its fragment and its page
 * title.
 */
public class FragmentAdapter extends FragmentPagerAdapter implements AdapterInterface<FragmentPagerInterface> {

    private List<FragmentPagerInterface> mValues = new ArrayList<>();
    private Context mContext;

    public FragmentAdapter(FragmentManager fm, Context contex) {
        super(fm);
        this.mContext = contex;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps fragments it has created in the FragmentManager, so this is
        // only called for an entry it does not yet hold.
        return mValues.get(position).getInstance();
    }

    /**
     * Fragments are kept under this id, so it follows the entry and not its position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mValues.get(position));
    }

    /**
     * A page whose entry was deleted goes, and the others move to their new positions.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = mValues.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mValues.get(position).getName();
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public boolean add(@NonNull FragmentPagerInterface object) {
        boolean added = mValues.add(object);
        // Every change calls notifyDataSetChanged so the pager's count stays in step with the
        // list.
        notifyDataSetChanged();
        return added;
    }

    @Override
    public void addAll(@NonNull Collection<FragmentPagerInterface> objects) {
        mValues.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public FragmentPagerInterface delete(int position) {
        // A position out of range throws before any notification is sent.
        FragmentPagerInterface deleted = mValues.remove(position);
        notifyDataSetChanged();
        return deleted;
    }

    @Override
    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }
}
