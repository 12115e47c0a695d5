/*
 * Lists the available fonts, marks the one currently chosen for the text, and reports a newly
 * tapped font to the host through FontSelectionListener. The list is reloaded from Util.loadFonts
 * on every resume. refreshFontStatus then marks the entry matching the text attribute's font index
 * before the rows go to the adapter. setTextAttribute must be called before the first resume,
 * because refreshFontStatus reads mTextAttribute once mFonts exists. Selection state lives in the
 * FontItem objects themselves, which this list and the adapter rows share.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.FontListAdapter;
import com.rallalor.photo.bokeh.databinding.FragmentFontSelectionBinding;
import com.rallalor.photo.bokeh.entity.FontItem;
import com.rallalor.photo.bokeh.entity.TextAttribute;
import com.rallalor.photo.bokeh.interfaces.FontSelectionListener;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;
import com.rallalor.photo.bokeh.misc.Util;

import java.util.ArrayList;
import java.util.List;

public class FontSelectionFragment extends DataBindingFragment<FragmentFontSelectionBinding> implements FragmentPagerInterface, AdapterView.OnItemClickListener {
    FontSelectionListener mFontSelectionListener;
    List<FontItem> mFonts;
    FontListAdapter mFontListadapter;
    Context mContext;
    TextAttribute mTextAttribute;

    public FontSelectionFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            mFontSelectionListener = (FontSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FontSelectionListener");
        }
    }

    public void setContext(Context context){
        mContext=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        mFontListadapter = new FontListAdapter(mContext, R.layout.item_font, new ArrayList<FontItem>());
        mBinding.lvFonts.setAdapter(mFontListadapter);
        mBinding.lvFonts.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_font_selection;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // mFonts is rebuilt on every resume, and the adapter's rows with it. onItemClick indexes it
        // by row position, so adapter rows must stay in mFonts order.
        mFonts = Util.loadFonts("Font example",mContext);

        // This runs before the adapter is refilled, so the new rows already carry the right
        // selected flag when addAll shows them.
        refreshFontStatus();
        mFontListadapter.clear();
        mFontListadapter.addAll(mFonts);

    }

    @Override
    public int getIcon() {
        return R.drawable.ic_action_font_download;
    }

    @Override
    public int getIconSelected() {
        return R.drawable.ic_action_font_download_selected;
    }

    @NonNull
    @Override
    public Fragment getInstance() {

        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView == mBinding.lvFonts) {
            FontItem fontItem = mFonts.get(position);
            // Tapping the font that is already selected does nothing and sends no callback.
            // Otherwise every item is cleared first, so exactly one stays selected.
            if (!fontItem.isSelected()) {
                for (FontItem it : mFonts) {
                    it.setSelected(false);
                }

                fontItem.setSelected(true);
                mFontListadapter.notifyDataSetChanged();

                if (mFontSelectionListener != null) {

                    // The listener receives the font's typeface, index and name; that index is the
                    // same one refreshFontStatus compares with the text attribute.
                    mFontSelectionListener.onFontSelected(fontItem.getTypeface(), mFonts.get(position).getIndex(), mFonts.get(position).getFontName());
                }

            }
        }
    }

    public void setTextAttribute(TextAttribute textAttribute) {
        mTextAttribute = textAttribute;
        refreshFontStatus();
    }

    private void refreshFontStatus() {
        // Before the first resume mFonts is null, so setTextAttribute only stores the attribute,
        // and the marking happens on resume.
        if (mFonts != null) {
            for (FontItem fontItem : mFonts) {
                fontItem.setSelected(false);
            }

            // An index at or past the list size leaves every font unselected. For example, index 5
            // with 5 fonts loaded marks nothing.
            if (mTextAttribute.getFontIndex() < mFonts.size()) {
                Util.getFontItemFromIndex(mFonts, mTextAttribute.getFontIndex()).setSelected(true);
                mFontListadapter.notifyDataSetChanged();
            }

        }
    }
}
