/*
 * Runs the bottom toolbar of the blur/bokeh editor. It passes button taps and seek bar changes to
 * the hosting activity, which onAttach requires to implement BottomMenuBlurBokehListener. The
 * fragment keeps a little local state: a selection mode (zoom, blur on or blur off), the chosen
 * filter, the blur radius and the pen size. The selection mode decides which indicator view
 * refreshSel shows, and the filter sets the radius seek bar's range. onCreateView wires the
 * listeners and applies the defaults. It then hides most controls so that only add and gallery
 * show until showControls is called.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.cocosw.bottomsheet.BottomSheet;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.FragmentBottomMenuBlurbokehBinding;
import com.rallalor.photo.bokeh.interfaces.BottomMenuBlurBokehListener;
import com.rallalor.photo.bokeh.interfaces.CoordinatorGetter;
import com.rallalor.photo.bokeh.misc.FilterBitmap;

public class BottomMenuBlurBokehFragment extends DataBindingFragment<FragmentBottomMenuBlurbokehBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	static int TIME_PERSISTENT_PEN_SETTINGS = 3000;
	/**
	 * Each value matches one case in refreshSel, which shows that mode's indicator and hides the
	 * others.
	 */
	public enum type_enum_sel {enum_selzoom,enum_selbluron,enum_selbluroff};

	private int mMenuSingleRes = R.menu.menu_workspace_edit_singleselect;
	private int mMenuMultiRes = R.menu.menu_workspace_edit_multiselect;
	private boolean 		mMenuAddVisible = true;

	private CoordinatorGetter mCoordinatorGetter;
	private BottomMenuBlurBokehListener mMenuBottomListener;
	private WorkspaceView wksView;
	/**
	 * Changed by the blur on, blur off and zoom clicks and by setCurrSel; every change is followed
	 * by refreshSel.
	 */
	private type_enum_sel currSel;
	private int penSize;
	/**
	 * Follows seekRadius progress: set when the filter changes and when the user lets go of the
	 * radius bar.
	 */
	private int radiusBlur;
	/**
	 * Sets the radius bar's maximum through FilterBitmap.getMax.
	 */
	private FilterBitmap.enum_filter currentFilter;

    private Context mContext;

	public FilterBitmap.enum_filter getCurrentFilter() {
		return currentFilter;
	}

	/**
	 * Also resets the radius to half the new filter's maximum and reports it, so call it only
	 * after the view binding exists.
	 */
	public void setCurrentFilter(FilterBitmap.enum_filter currentFilter) {
		this.currentFilter = currentFilter;
		refreshCurrentFilter();
	}


    @Override
    public void onAttach(Context context) { super.onAttach(context);

        // Kept for loading the fade animations in hide and show.
        mContext = context;
		 try {
			 // Failing the cast is rethrown with a message naming the host, so a wrong host fails
			 // at attach time and not on the first tap.
			 mMenuBottomListener = (BottomMenuBlurBokehListener) context;
		 }
		 catch (ClassCastException castException) {
			 throw new ClassCastException(context.toString() + " must implement BottomMenuBlurBokehListener");
		 }
	}


	/**
	 * Integer halving: a maximum of 25 gives progress 12. The listener gets the progress read back
	 * from the bar rather than the computed half, so it receives whatever value the bar actually
	 * kept.
	 */
	private void refreshCurrentFilter(){
		 mBinding.seekRadius.setMax(FilterBitmap.getMax(currentFilter));
		 mBinding.seekRadius.setProgress(FilterBitmap.getMax(currentFilter)/2);
		 setRadiusBlur(FilterBitmap.getMax(currentFilter)/2);
		 if(mMenuBottomListener!=null)mMenuBottomListener.onChangeRadius(mBinding.seekRadius.getProgress());
	}

	/**
	 * GONE removes the buttons from layout, leaving only add and gallery. imgSettings is not
	 * touched here or in showControls.
	 */
	public void hideControls(){
		mBinding.selSpot.setVisibility(View.GONE);
		mBinding.seekContainer.setVisibility(View.GONE);
		mBinding.imgshare.setVisibility(View.GONE);
		mBinding.imgSave.setVisibility(View.GONE);
		mBinding.imgbluron.setVisibility(View.GONE);
		mBinding.imgbluroff.setVisibility(View.GONE);
		mBinding.imgEffect.setVisibility(View.GONE);
		mBinding.imgmovmnu.setVisibility(View.GONE);

		mBinding.imgaddmnu.setVisibility(View.VISIBLE);
		mBinding.imggallery.setVisibility(View.VISIBLE);
	}

	public void showControls(){
		mBinding.selSpot.setVisibility(View.VISIBLE);
		mBinding.seekContainer.setVisibility(View.VISIBLE);
		mBinding.imgshare.setVisibility(View.VISIBLE);
		mBinding.imgSave.setVisibility(View.VISIBLE);
		mBinding.imgbluron.setVisibility(View.VISIBLE);
		mBinding.imgbluroff.setVisibility(View.VISIBLE);
		mBinding.imgEffect.setVisibility(View.VISIBLE);
		mBinding.imgmovmnu.setVisibility(View.VISIBLE);

		mBinding.imgaddmnu.setVisibility(View.VISIBLE);
		mBinding.imggallery.setVisibility(View.VISIBLE);
	}

	/**
	 * In each case exactly one of selzoom, selbluron or selbluroff is visible, and selphoto,
	 * selgallery and seleffect stay INVISIBLE. INVISIBLE keeps their space, so the toolbar does
	 * not reflow when the mode changes.
	 */
	private void refreshSel(){



		switch (currSel){
			case enum_selzoom:
				mBinding.selbluroff.setVisibility(View.INVISIBLE);
				mBinding.selbluron.setVisibility(View.INVISIBLE);
				mBinding.selzoom.setVisibility(View.VISIBLE);
				mBinding.selphoto.setVisibility(View.INVISIBLE);
				mBinding.selgallery.setVisibility(View.INVISIBLE);
				mBinding.seleffect.setVisibility(View.INVISIBLE);
				break;
			case enum_selbluroff:
				mBinding.selbluroff.setVisibility(View.VISIBLE);
				mBinding.selbluron.setVisibility(View.INVISIBLE);
				mBinding.selzoom.setVisibility(View.INVISIBLE);
				mBinding.selphoto.setVisibility(View.INVISIBLE);
				mBinding.selgallery.setVisibility(View.INVISIBLE);
				mBinding.seleffect.setVisibility(View.INVISIBLE);
				break;
			case enum_selbluron:
				mBinding.selbluroff.setVisibility(View.INVISIBLE);
				mBinding.selbluron.setVisibility(View.VISIBLE);
				mBinding.selzoom.setVisibility(View.INVISIBLE);
				mBinding.selphoto.setVisibility(View.INVISIBLE);
				mBinding.selgallery.setVisibility(View.INVISIBLE);
				mBinding.seleffect.setVisibility(View.INVISIBLE);
				break;
		}
	}

	@Override
	public void onDetach() {//Clean coordinator link
		mCoordinatorGetter=null;
		super.onDetach();
	}

	@Override
	protected void onCreateView( @Nullable Bundle savedInstanceState){

		//------------------------------------------------------------------------------
	    // Set touch listeners
	   	mBinding.imgaddmnu.setOnClickListener(this);
		   mBinding.imggallery.setOnClickListener(this);
		 mBinding.imgbluron.setOnClickListener(this);
	   	mBinding.imgbluroff.setOnClickListener(this);
		 mBinding.imgmovmnu.setOnClickListener(this);
		 mBinding.seekRadius.setOnSeekBarChangeListener(this);
		 mBinding.seekPenSize.setOnSeekBarChangeListener(this);
		 // The range is 0 to 80. Because the listener is set one line earlier, moving from 0 to 40
		 // fires onProgressChanged, so penSize becomes 40 and the host, attached before this runs,
		 // gets onChangePenSize(40).
		 mBinding.seekPenSize.setMax(80);
		 mBinding.seekPenSize.setProgress(40);

		 mBinding.imgshare.setOnClickListener(this);
		 mBinding.imgSave.setOnClickListener(this);
		 mBinding.imgSettings.setOnClickListener(this);
		 mBinding.imgEffect.setOnClickListener(this);


		//------------------------------------------------------------------------------
		mHandler = new Handler();
		mHideSeekPenSetting = new Runnable(){
			public void run(){

			}
		};

		// Chooses whether the add button starts visible or gone.
		if (mMenuAddVisible){
			mBinding.imgaddmnu.setVisibility(View.VISIBLE);
		}else{
			mBinding.imgaddmnu.setVisibility(View.GONE);
		}
		// The defaults are blur off and the gaussian filter. refreshCurrentFilter then sizes the
		// radius bar and reports the starting radius to the host.
		currSel=type_enum_sel.enum_selbluroff;
		currentFilter= FilterBitmap.enum_filter.filter_gaussian;
		refreshCurrentFilter();
		refreshSel();
		// Starts in the reduced state, with only add and gallery shown.
		hideControls();
	 }

	 @Override
	 public void onResume() {
	 	super.onResume();
	 }





	 //-------------------------------------------------------
	public void setWorkspaceView(WorkspaceView wksView){
		this.wksView = wksView;
	}


	/**
	 * Fades the bottom menu out and marks it INVISIBLE only when the animation ends, so it stays
	 * drawn during the fade and keeps its layout space afterwards.
	 */
	public void hide(){

		Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fadeout_anim);
		// You can use your ViewPropertyAnimator too if needed.
		fadeOut.setStartOffset(0);
		fadeOut.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mBinding.bottomMenu.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mBinding.bottomMenu.startAnimation(fadeOut);

	}


	/* Show navigation view */
	public void show(){
		Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fadein_anim);
		// You can use your ViewPropertyAnimator too if needed.
		fadeIn.setStartOffset(0);
		fadeIn.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mBinding.bottomMenu.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mBinding.bottomMenu.startAnimation(fadeIn);
	}


	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_bottom_menu_blurbokeh;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The radius is reported only when the finger lifts, so dragging sends one update. Pen size,
	 * by contrast, is reported on every progress change.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {


		if(seekBar == mBinding.seekRadius){
			setRadiusBlur(seekBar.getProgress());
			if(mMenuBottomListener!=null)mMenuBottomListener.onChangeRadius(seekBar.getProgress());
		}
	}

	public int getRadiusBlur() {
		return radiusBlur;
	}

	private Handler mHandler;
	private Runnable mHideSeekPenSetting;

	public void setRadiusBlur(int radiusBlur) {
		this.radiusBlur = radiusBlur;
	}

	public int getPenSize() {
		return penSize;
	}

	public void setPenSize(int penSize) {
		this.penSize = penSize;
	}

	@Override
	public void onClick(View view) {
        // The checks are independent ifs with no else, and refreshSel runs after every click. Blur
        // off, blur on and zoom change currSel only when a listener exists, so without one the
        // indicator stays where it was.
        if (view == mBinding.imgaddmnu) {
            if (mMenuBottomListener != null) mMenuBottomListener.onMenuAddClick();
        }


        if (view == mBinding.imggallery) {
            if (mMenuBottomListener != null) mMenuBottomListener.onMenuGalleryClick();
        }

		if (view == mBinding.imgbluroff && mMenuBottomListener != null) {
			mMenuBottomListener.onMenuBlurOff();
			currSel=type_enum_sel.enum_selbluroff;

		}



		if (view == mBinding.imgbluron && mMenuBottomListener != null) {
			mMenuBottomListener.onMenuBlurOn();
			currSel=type_enum_sel.enum_selbluron;


		}


		if (view == mBinding.imgshare) {
			if (mMenuBottomListener != null) mMenuBottomListener.onMenuShare();
		}

		if (view == mBinding.imgSave) {
			if (mMenuBottomListener != null) mMenuBottomListener.onMenuSave();
		}




		if (view == mBinding.imgmovmnu && mMenuBottomListener != null) {
			mMenuBottomListener.onMenuZoom();
			currSel=type_enum_sel.enum_selzoom;
		}

		if (view == mBinding.imgSettings) {
			if (mMenuBottomListener != null) mMenuBottomListener.onMenuSettings();
		}

		// Opening the filter sheet leaves the selection mode unchanged.
		if (view == mBinding.imgEffect) {

			openFilterMenu(view);
		}

		refreshSel();
	}

	public void openFilterMenu(View v)
	{


		// The sheet is built from menu_filter, and `which` is the tapped item's menu id. Each
		// matched id goes through setCurrentFilter, which resets and reports the radius; unmatched
		// ids do nothing.
		BottomSheet.Builder builder = new BottomSheet.Builder(getActivity()).title("Effect");
		builder.sheet(R.menu.menu_filter).listener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
					case R.id.menu_blur:
						setCurrentFilter(FilterBitmap.enum_filter.filter_gaussian);
						break;
					case R.id.menu_pixel_1:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_1);
						break;
					case R.id.menu_pixel_2:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_2);
						break;
					case R.id.menu_pixel_3:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_3);
						break;
					case R.id.menu_pixel_4:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_4);
						break;
					case R.id.menu_pixel_5:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_5);
						break;
					case R.id.menu_pixel_6:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_6);
						break;
					case R.id.menu_pixel_7:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_7);
						break;
					case R.id.menu_pixel_8:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_8);
						break;case R.id.menu_pixel_9:
						setCurrentFilter(FilterBitmap.enum_filter.filter_pixel_9);
						break;
				}
			}
		}).show();


	}

	/**
	 * Lets the host move the indicator without a click, for example when it switches mode on its
	 * own.
	 */
	public void setCurrSel(type_enum_sel currSel) {
		this.currSel = currSel;
		refreshSel();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Only the pen size bar is handled here, and fromUser is ignored, so changes made in code
		// are reported too. Radius changes are left to onStopTrackingTouch.
		if(seekBar == mBinding.seekPenSize) {

			setPenSize(progress);
			if(mMenuBottomListener!=null)mMenuBottomListener.onChangePenSize(progress);
		}
	}
}
