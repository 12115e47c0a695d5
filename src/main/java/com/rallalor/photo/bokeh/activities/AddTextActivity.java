package com.rallalor.photo.bokeh.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.adapters.FragmentAdapter;
import com.rallalor.photo.bokeh.databinding.ActivityAddTextBinding;
import com.rallalor.photo.bokeh.entity.TextAttribute;
import com.rallalor.photo.bokeh.fragments.FontColorFragment;
import com.rallalor.photo.bokeh.fragments.FontOptionsFragment;
import com.rallalor.photo.bokeh.fragments.FontSelectionFragment;
import com.rallalor.photo.bokeh.interfaces.FontColorListener;
import com.rallalor.photo.bokeh.interfaces.FontOptionListener;
import com.rallalor.photo.bokeh.interfaces.FontSelectionListener;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.rallalor.photo.bokeh.misc.Util;

/**
 * Writes a text layer: the text in a box that shrinks it to fit, and tabs for its font, its
 * options (shadow, alignment) and its colour. Done renders the text into a bitmap handed back
 * through GlobalEnv, with its TextAttribute in the EXTRA_TEXT_ATTRIBUTE extra; started with that
 * extra, the screen edits the given text.
 */
public class AddTextActivity extends DataBindingActivity<ActivityAddTextBinding> implements
        FontSelectionListener, FontOptionListener, FontColorListener {
    public static final String EXTRA_TEXT_ATTRIBUTE = "textattribute";
    /**
     * Size of the rendered text, in pixels, and the room left around it for the shadow.
     */
    private static final float TEXT_SIZE = 96;
    private static final int MARGIN = 8;

    private TextAttribute mTextAttribute;
    private Typeface mTypeface = Typeface.DEFAULT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackToolbar(mBinding.toolbar);

        TextAttribute given = (TextAttribute) getIntent().getSerializableExtra(EXTRA_TEXT_ATTRIBUTE);
        mTextAttribute = given != null ? new TextAttribute(given) : new TextAttribute();
        if (!mTextAttribute.getFontName().isEmpty()) {
            mTypeface = Typeface.createFromAsset(getAssets(), mTextAttribute.getFontName());
        }
        mBinding.editText.setText(mTextAttribute.getText());
        applyStyle();

        FontSelectionFragment fontSelection = new FontSelectionFragment();
        fontSelection.setContext(this);
        fontSelection.setTextAttribute(mTextAttribute);
        FontOptionsFragment fontOptions = new FontOptionsFragment();
        fontOptions.setContext(this);
        fontOptions.setTextAttribute(mTextAttribute);
        FontColorFragment fontColor = new FontColorFragment();
        fontColor.setContext(this);
        fontColor.setTextAttribute(mTextAttribute);
        final FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this);
        adapter.add(fontSelection);
        adapter.add(fontOptions);
        adapter.add(fontColor);
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        // The pages have no titles; their tabs show each page's icon, in its selected form on the
        // current tab.
        for (int i = 0; i < adapter.getCount(); i++) {
            FragmentPagerInterface page = (FragmentPagerInterface) adapter.getItem(i);
            mBinding.tabLayout.getTabAt(i).setIcon(i == 0 ? page.getIconSelected() : page.getIcon());
        }
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(((FragmentPagerInterface) adapter.getItem(tab.getPosition())).getIconSelected());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(((FragmentPagerInterface) adapter.getItem(tab.getPosition())).getIcon());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows the attributes on the text being typed.
     */
    private void applyStyle() {
        mBinding.editText.setTypeface(mTypeface);
        mBinding.editText.setTextColor(mTextAttribute.getColor());
        mBinding.editText.setShadowLayer(mTextAttribute.isShadow() ? MARGIN : 0, MARGIN / 2f, MARGIN / 2f, Color.GRAY);
        switch (mTextAttribute.getTextAlign()) {
            case text_align_left:
                mBinding.editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case text_align_right:
                mBinding.editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                mBinding.editText.setGravity(Gravity.CENTER);
                break;
        }
    }

    @Override
    public void onFontSelected(Typeface typeFace, int typeFaceStyle, String orignalFontName) {
        mTypeface = typeFace;
        mTextAttribute.setFontIndex(typeFaceStyle);
        mTextAttribute.setFontName(orignalFontName);
        applyStyle();
    }

    @Override
    public void onShadowSelected(boolean randomOption) {
        mTextAttribute.setShadow(randomOption);
        applyStyle();
    }

    @Override
    public void onAlignLeftSelected() {
        mTextAttribute.setTextAlign(TextAttribute.text_align.text_align_left);
        applyStyle();
    }

    @Override
    public void onAlignRightSelected() {
        mTextAttribute.setTextAlign(TextAttribute.text_align.text_align_right);
        applyStyle();
    }

    @Override
    public void onAlignCenterSelected() {
        mTextAttribute.setTextAlign(TextAttribute.text_align.text_align_center);
        applyStyle();
    }

    @Override
    public void onFontColor(int color) {
        mTextAttribute.setColor(color);
        applyStyle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Done with an empty text keeps the screen open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_crop_done) {
            String text = mBinding.editText.getText().toString();
            if (!text.trim().isEmpty()) {
                mTextAttribute.setText(text);
                GlobalEnv.getInstance().setBitmap(render(text));
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_TEXT_ATTRIBUTE, mTextAttribute));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the text, line by line, on a transparent bitmap just large enough for it, as
     * Util.getMultiLineTextBound measures it; drawMultiLineText insets it 10 px.
     */
    private Bitmap render(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(mTypeface);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(mTextAttribute.getColor());
        if (mTextAttribute.isShadow()) {
            paint.setShadowLayer(MARGIN, MARGIN / 2f, MARGIN / 2f, Color.GRAY);
        }
        Rect bounds = new Rect();
        Util.getMultiLineTextBound(text, bounds, paint, MARGIN);
        float x;
        switch (mTextAttribute.getTextAlign()) {
            case text_align_left:
                paint.setTextAlign(Paint.Align.LEFT);
                x = 0;
                break;
            case text_align_right:
                paint.setTextAlign(Paint.Align.RIGHT);
                x = bounds.width() - 20;
                break;
            default:
                paint.setTextAlign(Paint.Align.CENTER);
                x = bounds.width() / 2f - 10;
                break;
        }
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Util.drawMultiLineText(text, x, 0, paint, new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_text;
    }
}
