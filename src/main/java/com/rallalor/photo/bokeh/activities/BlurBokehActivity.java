/*
 * Lets the user apply a blur or bokeh filter to a photo, then paint or erase on the filtered layer
 * above the original before saving or sharing the result. The workspace view holds layer 0 with
 * the photo and layer 1 with a filtered copy of it. The bottom menu fragment reports tool, radius,
 * pen-size, save and share choices back through listener callbacks. Photos arrive in
 * onActivityResult from the camera, the gallery, the crop screen and the web search screen, with
 * bitmaps passed between activities through the GlobalEnv singleton, or from a stream shared into
 * the app, which is loaded after layout at most once per resume. Save and share may first show an
 * interstitial ad, and last_action holds the pending request until the ad's close callback or
 * onResume runs it.
 */
package com.rallalor.photo.bokeh.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.databinding.ActivityBlurbokehBinding;
import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.fragments.BottomMenuBlurBokehFragment;
import com.rallalor.photo.bokeh.interfaces.BottomMenuBlurBokehListener;
import com.rallalor.photo.bokeh.interfaces.CategoryLoadImageListener;
import com.rallalor.photo.bokeh.interfaces.MenuColorListener;
import com.rallalor.photo.bokeh.interfaces.MenuModelsListener;
import com.rallalor.photo.bokeh.interfaces.WorkspaceLayerListener;
import com.rallalor.photo.bokeh.misc.AdClass;
import com.rallalor.photo.bokeh.misc.AdClassListener;
import com.rallalor.photo.bokeh.misc.AnalyticsApplication;
import com.rallalor.photo.bokeh.misc.AppRater;
import com.rallalor.photo.bokeh.misc.FilterBitmap;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.rallalor.photo.bokeh.misc.StringContainer;
import com.rallalor.photo.bokeh.misc.Util;

import java.io.InputStream;

/*.....................................................................................................................
:::Activity that applies a blur/bokeh effect to a photo
:::
..............................................................................................................*/
public class BlurBokehActivity extends DataBindingActivity<ActivityBlurbokehBinding> implements View.OnClickListener, MenuColorListener,
        MenuModelsListener, CategoryLoadImageListener,
        WorkspaceLayerListener, SeekBar.OnSeekBarChangeListener, BottomMenuBlurBokehListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Results
     * under _MASK codes go to layer 1 and plain ones to layer 0, with these exceptions:
     * RESULT_FROM_CAMERA and RESULT_FROM_GALLERY_MASK start a new project through
     * setNewBitmapInProject, RESULT_FROM_GALLERY and RESULT_FROM_CAMERA_MASK are first sent to
     * CropActivity, and RESULT_FROM_MASK inserts a whole BitmapLevel.
     */
    static final int RESULT_FROM_GALLERY = 1;
    static final int RESULT_FROM_WEB = 2;
    static final int RESULT_FROM_CROP = 3;
    static final int RESULT_FROM_CAMERA = 0;
    static final int RESULT_FROM_GALLERY_MASK = 5;
    static final int RESULT_FROM_WEB_MASK = 6;
    static final int RESULT_FROM_CROP_MASK = 7;
    static final int RESULT_FROM_CAMERA_MASK = 4;
    static final int RESULT_FROM_MASK = 8;
    /**
     * Path of the camera capture. It is passed to Util.loadFromCamera and read back with getPath()
     * when the camera result arrives, so it is kept in a field across the camera request.
     */
    StringContainer mCurrentPhotoPath;
    /**
     * True from onResume until the first global layout consumes it or onPause clears it; it gates
     * the one-time load of a shared image.
     */
    boolean firstRefresh;
    /**
     * Set in onCreate; onResume sends a screen view through it.
     */
    private Tracker mTracker;
    /**
     * Save or share waiting for an interstitial to close, or open_none when nothing waits. Both
     * the ad listener and onResume check it, and openShare and openSave reset it first, so each
     * request runs once.
     */
    private open_action last_action=open_action.open_none;
    /**
     * Created in postCreate; the touch, radius and new-project code reads its current filter, blur
     * radius and pen size, and shows or hides it.
     */
    BottomMenuBlurBokehFragment menuBottomFragment;
    /*.............................................................................................
    :::Called on creation of the activity
    :::param    savedInstanceState  Bundle, saved state of the activity.
    ...............................................................................................*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen and keep-screen-on are set on this activity's window, and the toolbar from
        // the layout is hidden.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mBinding.toolbar.setVisibility(View.GONE);

        Util.syncConfigurationValue(this);
        // Ad preload and the optional banner run 1500 ms after onCreate, posted to the main
        // thread's looper, so they are not part of building the screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AdClass.getInstance(BlurBokehActivity.this).preload(true);
                if (Util.showAdBanner(BlurBokehActivity.this))
                    Util.loadAdView(BlurBokehActivity.this, mBinding.adViewClassic);
            }
        }, 1500);



        // Set-up and analytics are wrapped in separate try blocks, so an exception in one does not
        // skip the other.
        try {
            postCreate();
        }catch(Exception e){}
        try{
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.enableExceptionReporting(true);

        }catch(Exception e){}


    }
    /*.............................................................................................
    :::Called to initialize controls of the UI
    ..............................................................................................*/
    private void postCreate(){

        /*...........................................................................................
        :::Initialize control
        ...........................................................................................*/
        mBinding.wksView.setWorkspaceLayerListener(this);




        askConsent(mBinding.mainCoordinator);

       /* .............................................................................................
       ::: Initialize variable
       ..............................................................................................*/

        mCurrentPhotoPath = new StringContainer();

        // Created here so menuBottomFragment is non-null before any touch, radius or
        // activity-result callback uses it.
        menuBottomFragment = new BottomMenuBlurBokehFragment();
        menuBottomFragment.setWorkspaceView(mBinding.wksView);


        /*...........................................................................................
        ::: Initialize fragments
        ...........................................................................................*/
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commit() is asynchronous, so the fragment's own views are built later on the main
        // thread, not before postCreate returns.
        transaction.add(R.id.frameBottomMenu,menuBottomFragment);
        transaction.commit();

        /*...........................................................................................
        ::: Hide the help image when it is clicked
        ...........................................................................................*/
        mBinding.imghelp.setOnClickListener(new View.OnClickListener() {
            // setNewBitmapInProject makes the help image visible again each time a new photo is
            // loaded.
            public void onClick(View v) {
                mBinding.imghelp.setVisibility(View.GONE);
            }
        });



    }

    /***********************************************************************************************
     :::Called to load the image that was shared with the application as the new project photo.
     :::param    contex         Context, application context.
     :::param    sourceUri      Uri, uri for image source.
     **********************************************************************************************/
    public void createPrivateCopy(Context contex, Uri sourceUri){

        // A null uri, as when no stream was shared, does nothing.
        if(sourceUri!=null){
            try {


                // The whole image is decoded. BitmapFactory returns null for data it cannot
                // decode, and setNewBitmapInProject ignores null; an exception here is swallowed.
                InputStream stream = getContentResolver().openInputStream(sourceUri);
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                setNewBitmapInProject(bitmap);


            }catch(Exception e){}
        }
    }
    /*.............................................................................................
    :::Called when the activity is paused.
    ..............................................................................................*/
    @Override
    public void onPause() {

        try{
            super.onPause();
            // Clearing the flag stops a layout listener that is still registered from loading a
            // shared image while paused; onResume sets it again.
            firstRefresh=false;
        }catch(Exception e){}
    }
    /*.............................................................................................
    :::Called to unload a fragment from the workspace.
    :::param    frm         Fragment, fragment to be unloaded.
    ..............................................................................................*/
    private void hideFragment(Fragment frm){
        // A null fragment is ignored.
        if (frm != null) {

            try{
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // setCustomAnimations only affects operations added after it, so it must come
                // before remove().
                transaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
                transaction.remove(frm);
                transaction.commit();
            }catch(Exception e){}
        }
    }
    /*.............................................................................................
    :::Called to load an image from the system gallery.
    :::param    request_code        int, request code for activity.
    ..............................................................................................*/
    private void loadFromInternalGallery(int request_code){
        try{
                /*.............................................................................
                ::: Manage permission
                .............................................................................*/
                if(Util.checkPermission(this,mBinding.mainCoordinator, Manifest.permission.WRITE_EXTERNAL_STORAGE,getString(R.string.msg_storage))) {
                    // Picks from the external images collection. It starts only when the
                    // storage-permission check returns true, and the choice comes back under
                    // request_code.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, request_code);
                }
        }catch(Exception e){}

    }
    /*.............................................................................................
    :::Called to load an image from the web module of the application.
    :::param    request_code        int, request code for activity.
    ..............................................................................................*/
    private void loadFromWebImage(int request_code){
        try{
            // The web cases of onActivityResult take the bitmap from GlobalEnv, not from the
            // returned intent, though they still require that intent to be non-null.
            Intent intent = new Intent(this, SearchWebImageActivity.class);
            startActivityForResult(intent,request_code);
        }catch(Exception e){}

    }
    /*.............................................................................................
    :::Called when the workspace is touched, to hide the menu.
    ..............................................................................................*/
    @Override
    public void onTouchDown() {
        // Bottom menu hides while a finger is on the workspace and onTouchUp shows it again; both
        // calls come from the workspace view, registered as listener in postCreate.
        menuBottomFragment.hide();
    }
    /*.............................................................................................
    :::Called when the touch on the workspace ends, to show the menu again.
    ..............................................................................................*/
    @Override
    public void onTouchUp() {
        menuBottomFragment.show();
    }
    /*.............................................................................................
    :::Called to receive messages from other activities
    ..............................................................................................*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        try{
            // All branches share one try, so an exception anywhere, for example a null cursor or
            // an empty one in the gallery cases, drops that result silently.
            super.onActivityResult(requestCode, resultCode, intent);

            switch (requestCode){
                // Camera photo for a new project: the file at mCurrentPhotoPath becomes both
                // layers.
                case RESULT_FROM_CAMERA:

                    if(resultCode == Activity.RESULT_OK){
                        Bitmap bitmap =Util.loadBitmap(this,mCurrentPhotoPath.getPath());
                        setNewBitmapInProject(bitmap);
                    }
                    break;
                // Camera photo for layer 1: it is passed to CropActivity through GlobalEnv, and
                // the cropped image returns under RESULT_FROM_CROP_MASK.
                case RESULT_FROM_CAMERA_MASK:

                    if(resultCode == Activity.RESULT_OK){

                        Bitmap bitmap =Util.loadBitmap(this,mCurrentPhotoPath.getPath());
                        if(bitmap!=null) {
                            Intent intentCropScreen = new Intent(this, CropActivity.class);
                            GlobalEnv.getInstance().setBitmap(bitmap);
                            startActivityForResult(intentCropScreen, RESULT_FROM_CROP_MASK);
                        }
                    }
                    break;
                case RESULT_FROM_CROP_MASK:

                    if(resultCode == Activity.RESULT_OK){
                        Bitmap bitmap = GlobalEnv.getInstance().getBitmap();
                        if(bitmap!=null){
                            // Cropped image for layer 1: it is added at index 1 and index 2 is
                            // deleted, the same add-then-delete-next pairing the layer 0 cases use
                            // with indexes 0 and 1.
                            mBinding.wksView.addBitmap(bitmap,1, BitmapLevel.fit_mode.fit_on_screen);
                            mBinding.wksView.deleteBitmap(2);
                        }

                    }
                    break;
                // Cropped gallery image for layer 0, reached from RESULT_FROM_GALLERY below.
                case RESULT_FROM_CROP:

                    if(resultCode == Activity.RESULT_OK) {

                        Bitmap bitmap = GlobalEnv.getInstance().getBitmap();
                        if (bitmap != null && bitmap != null) {


                            mBinding.wksView.addBitmap(bitmap,0,BitmapLevel.fit_mode.fit_on_screen);
                            mBinding.wksView.deleteBitmap(1);
                        }

                    }


                    break;
                case RESULT_FROM_WEB:

                    // Web image for layer 0; the returned intent must be non-null even though the
                    // bitmap is read from GlobalEnv.
                    if(resultCode == Activity.RESULT_OK && intent!=null){
                        Bitmap bitmap = GlobalEnv.getInstance().getBitmap();

                        if(bitmap!=null){
                            mBinding.wksView.addBitmap(bitmap,0,BitmapLevel.fit_mode.fit_on_screen);
                            mBinding.wksView.deleteBitmap(1);

                        }
                    }
                    break;
                case RESULT_FROM_WEB_MASK:

                    // Same as RESULT_FROM_WEB, but for layer 1 with the 1 and 2 index pair.
                    if(resultCode == Activity.RESULT_OK && intent!=null){
                        Bitmap bitmap = GlobalEnv.getInstance().getBitmap();

                        if(bitmap!=null){
                            mBinding.wksView.addBitmap(bitmap,1,BitmapLevel.fit_mode.fit_on_screen);
                            mBinding.wksView.deleteBitmap(2);
                        }
                    }
                    break;
                case RESULT_FROM_GALLERY:

                    if(resultCode == Activity.RESULT_OK && intent!=null){
                        // The picked uri is turned into a file path through the MediaStore DATA
                        // column and loaded with Util.loadBitmap; the image then goes to
                        // CropActivity and returns under RESULT_FROM_CROP.
                        Uri selectedImage = intent.getData();
                        String[] filePath = { MediaStore.Images.Media.DATA };
                        Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                        c.moveToFirst();
                        String picturePath = c.getString(0);
                        c.close();
                        Bitmap bitmap =Util.loadBitmap(this,picturePath);
                        if(bitmap!=null){

                            Intent intentCropScreen = new Intent(this, CropActivity.class);
                            GlobalEnv.getInstance().setBitmap(bitmap);
                            startActivityForResult(intentCropScreen,RESULT_FROM_CROP);

                        }

                    }
                    break;
                case RESULT_FROM_GALLERY_MASK:

                    if(resultCode == Activity.RESULT_OK && intent!=null){
                        // The gallery menu item uses this code. The picked image becomes a new
                        // project with no crop step, and a null bitmap leaves the project
                        // unchanged.
                        Uri selectedImage = intent.getData();
                        String[] filePath = { MediaStore.Images.Media.DATA };
                        Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                        c.moveToFirst();
                        String picturePath = c.getString(0);
                        c.close();
                        Bitmap bitmap =Util.loadBitmap(this,picturePath);
                        setNewBitmapInProject(bitmap);

                    }
                    break;
                case RESULT_FROM_MASK:

                    if(resultCode == Activity.RESULT_OK){

                        // The BitmapLevel comes from GlobalEnv. Each index is read from
                        // getLayers().size() at the moment of its call, so the delete uses the
                        // count after the add. With two layers, for example, the add targets index
                        // 1, and if the list then holds three the delete removes index 2.
                        BitmapLevel bitmapLevel = GlobalEnv.getInstance().getBitmapLevel();
                        if(bitmapLevel!=null) {
                            mBinding.wksView.addBitmapLevel(bitmapLevel,mBinding.wksView.getLayers().size()-1);
                            if(mBinding.wksView.getLayers().size()>1)
                                mBinding.wksView.deleteBitmap(mBinding.wksView.getLayers().size()-1);
                        }

                    }
                    break;
            }
        }catch(Exception k){}

    }
    /*.............................................................................................
    :::Called to enable workspace paint mode.
    ..............................................................................................*/
    @Override
    public void onMenuBlurOn() {

        // Paint tool on layer 1, the filtered copy. All three tool handlers select layer 1 and
        // turn on group movement the same way.
        mBinding.wksView.setSelectedBitmap(1);
        mBinding.wksView.setMode(BitmapLevel.tools_type.tools_paint);
        mBinding.wksView.setGroupMovement(true);
    }
    /*.............................................................................................
    :::Called to activate workspace erase mode.
    ..............................................................................................*/
    @Override
    public void onMenuBlurOff() {

        // Clear tool on layer 1; setNewBitmapInProject starts a project in this mode too.
        mBinding.wksView.setSelectedBitmap(1);
        mBinding.wksView.setMode(BitmapLevel.tools_type.tools_clear);
        mBinding.wksView.setGroupMovement(true);
    }
    /*.............................................................................................
    :::Called to activate workspace move mode.
    ..............................................................................................*/
    @Override
    public void onMenuZoom() {
        // Move tool, with the same selection and group setting as the paint and clear handlers.
        mBinding.wksView.setSelectedBitmap(1);
        mBinding.wksView.setMode(BitmapLevel.tools_type.tools_move);
        mBinding.wksView.setGroupMovement(true);
    }
    /*.............................................................................................
    :::Called to re-apply the blur filter of the bottom image to the upper layer.
    :::param    value    int, new blur radius.
    ..............................................................................................*/
    @Override
    public void onChangeRadius(int value) {
        // The filter is always run on a bitmap made from layer 0's current image and the output
        // replaces layer 1's image, so successive radius changes do not stack blur on blur. Filter
        // and radius come from the menu fragment's getCurrentFilter() and getRadiusBlur(). The
        // guard checks only that one layer exists, while index 1 is then used.
        if(mBinding.wksView.getNumBitmap()>0){
            Bitmap currentBitmap = FilterBitmap.applyFilter(Bitmap.createBitmap(mBinding.wksView.getBitmap(0).getCurrentBitmap()),menuBottomFragment.getCurrentFilter(),menuBottomFragment.getRadiusBlur(),this);
            mBinding.wksView.getBitmap(1).setCurrentBitmap(currentBitmap);
        }
    }
    /*.............................................................................................
    :::Called to change the size of the "remove pen".
    :::param    value    int, new pen size.
    ..............................................................................................*/
    @Override
    public void onChangePenSize(int value) {
        // Updates the brush size and shows the pen on the workspace, but only once a photo is
        // loaded.
        if(mBinding.wksView.getNumBitmap()>0) {
            mBinding.wksView.setPenRadius(value);
            mBinding.wksView.showPen();
        }
    }
    /*.............................................................................................
    :::If activated, it opens an ad and then share. Otherwise share directly.
    ..............................................................................................*/
    @Override
    public void onMenuShare() {
        AdClass.getInstance(this).setAdListener(new AdClassListener() {
            @Override
            public void onClose() {
                // Only a pending share runs: onResume may have run it already, and a failed load
                // closes too.
                if(last_action==open_action.open_share)
                    openShare();
            }
        });
        // When Util.showAdInterstitial allows an ad, the share waits in last_action for the ad to
        // close or for onResume. Otherwise it runs at once.
        if(Util.showAdInterstitial(this)){
            last_action=open_action.open_share;
            AdClass.getInstance(this).showInterstitial();
        }else{
            openShare();
        }

    }
    /*.............................................................................................
    :::If activated, it opens an ad and then save. Otherwise save directly.
    ..............................................................................................*/
    @Override
    public void onMenuSave() {
        AdClass.getInstance(this).setAdListener(new AdClassListener() {
            @Override
            public void onClose() {
                // Runs only if the save is still pending, as in the share handler.
                if(last_action==open_action.open_save)
                    openSave();
            }
        });
        if(Util.showAdInterstitial(this)){
            last_action=open_action.open_save;
            AdClass.getInstance(this).showInterstitial();
        }else{
            openSave();
        }
    }
    /*.............................................................................................
    :::Crops the rendered workspace to the aspect ratio of the photo and shares it.
    ..............................................................................................*/
    private void openShare(){
        // Cleared first, so a later check by onResume or the ad listener finds nothing pending.
        last_action=open_action.open_none;
        if(mBinding.wksView.getNumBitmap()>0) {
            Bitmap finalBitmap;
            mBinding.wksView.resetFitToView();
            // The render is cropped back to the aspect ratio of the photo in layer 0, using its
            // source size.
            Bitmap tempBitmap = mBinding.wksView.getRenderBitmap();
            BitmapLevel bitmap = mBinding.wksView.getBitmap(0);

            // The first branch keeps the render's full width and trims height; it is chosen for a
            // landscape photo or for a portrait photo whose height-to-width ratio is below the
            // render's. Example: a 3000x4000 photo has ratio 1.333, below 1920/1080 = 1.778 for a
            // 1080x1920 render, so it takes this branch.
            if(bitmap.getSourceWidth() > bitmap.getSourceHeight() || (bitmap.getSourceHeight() >= bitmap.getSourceWidth() && (float)bitmap.getSourceHeight()/(float)bitmap.getSourceWidth()<(float)tempBitmap.getHeight()/(float)tempBitmap.getWidth())){

                float imageRatio = (float)bitmap.getSourceWidth()/(float)bitmap.getSourceHeight();


                // Example: a 4000x3000 photo gives imageRatio 1.333, realHeight 1080 / 1.333 = 810
                // and offsetY (1920 - 810) / 2 = 555 on a 1080x1920 render, so the crop is centred
                // vertically.
                float realHeight = (float)tempBitmap.getWidth()/imageRatio;
                float realWidth =  tempBitmap.getWidth();
                float offsetX = 0;
                float offsetY = (tempBitmap.getHeight()-realHeight) / 2;

                // The int casts truncate, so the crop may be up to a pixel smaller than the
                // computed size.
                finalBitmap = Bitmap.createBitmap(tempBitmap,(int)offsetX,(int)offsetY,(int)realWidth,(int)realHeight);

            }else{

                // Full render height is kept and width trimmed. Example: a 1000x3000 photo (ratio
                // 3) on a 1080x1920 render gives realWidth 1920 / 3 = 640 and offsetX (1080 - 640)
                // / 2 = 220.
                float imageRatio = (float)bitmap.getSourceHeight()/(float)bitmap.getSourceWidth();
                float realHeight = tempBitmap.getHeight();
                float realWidth =  tempBitmap.getHeight()/imageRatio;
                float offsetY = 0;
                float offsetX = (tempBitmap.getWidth()-realWidth) / 2;

                finalBitmap = Bitmap.createBitmap(tempBitmap,(int)offsetX,(int)offsetY,(int)realWidth,(int)realHeight);

            }
            // Only the cropped bitmap is passed on to be saved and shared.
            Util.saveAndShareBitmap(finalBitmap,this);
        }
    }
    /*.............................................................................................
    :::Crops the rendered workspace to the aspect ratio of the photo and saves it.
    ..............................................................................................*/
    private void openSave(){
        // Same pending-action reset as openShare.
        last_action=open_action.open_none;
        if(mBinding.wksView.getNumBitmap()>0) {
            Bitmap finalBitmap;
            mBinding.wksView.resetFitToView();
            Bitmap tempBitmap = mBinding.wksView.getRenderBitmap();
            BitmapLevel bitmap = mBinding.wksView.getBitmap(0);

            // Same crop geometry as openShare; the two must stay in step for saved and shared
            // images to match.
            if(bitmap.getSourceWidth() > bitmap.getSourceHeight() || (bitmap.getSourceHeight() >= bitmap.getSourceWidth() && (float)bitmap.getSourceHeight()/(float)bitmap.getSourceWidth()<(float)tempBitmap.getHeight()/(float)tempBitmap.getWidth())){

                float imageRatio = (float)bitmap.getSourceWidth()/(float)bitmap.getSourceHeight();
                float realHeight = (float)tempBitmap.getWidth()/imageRatio;
                float realWidth =  tempBitmap.getWidth();
                float offsetX = 0;
                float offsetY = (tempBitmap.getHeight()-realHeight) / 2;

                finalBitmap = Bitmap.createBitmap(tempBitmap,(int)offsetX,(int)offsetY,(int)realWidth,(int)realHeight);

            }else{

                float imageRatio = (float)bitmap.getSourceHeight()/(float)bitmap.getSourceWidth();
                float realHeight = tempBitmap.getHeight();
                float realWidth =  tempBitmap.getHeight()/imageRatio;
                float offsetY = 0;
                float offsetX = (tempBitmap.getWidth()-realWidth) / 2;

                finalBitmap = Bitmap.createBitmap(tempBitmap,(int)offsetX,(int)offsetY,(int)realWidth,(int)realHeight);

            }

            // The only step that differs from openShare: the crop is saved and shown rather than
            // shared.
            Util.saveAndShowBitmap(finalBitmap,this);
        }
    }
    /*.............................................................................................
    :::Run the application configuration interface.
    ..............................................................................................*/
    @Override
    public void onMenuSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent,0);
    }
    /*.............................................................................................
    :::Load a picture from the gallery.
    ..............................................................................................*/
    @Override
    public void onMenuGalleryClick() {
        // Uses the code whose result starts a new project directly, without cropping.
        loadFromInternalGallery(RESULT_FROM_GALLERY_MASK);
    }
    /*.............................................................................................
    :::Run the camera to capture a photo.
    ..............................................................................................*/
    @Override
    public void onMenuAddClick() {
        // mCurrentPhotoPath goes to the camera helper and is read back in the RESULT_FROM_CAMERA
        // case.
        Util.loadFromCamera(this, mCurrentPhotoPath,RESULT_FROM_CAMERA);
    }
    /*.............................................................................................
    :::Called when the user enters the activity.
    ..............................................................................................*/
    @Override
    public void onResume() {

        try{
            super.onResume();
            mTracker.setScreenName("BlurBokehActivity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Re-armed on each resume so the layout listener below may load a shared stream once.
            firstRefresh = true;

            // Read on each resume, so a zoom setting changed in SettingsActivity takes effect on
            // return.
            mBinding.wksView.setZoomVisible(Util.getZoom(this));

            // Runs a save or share still pending from an interstitial; the called method resets
            // last_action, so the ad's close callback will not run it again.
            switch(last_action){
                case open_share:
                    openShare();
                    break;
                case open_save:
                    openSave();
                    break;
            }


            // Runs after layout, when the workspace has its size, so a shared image can be fitted
            // on screen. Each registered listener checks the same firstRefresh flag, so the shared
            // stream loads at most once per resume, and the stream is taken off the intent once
            // read, so a later resume doesn't load it over the user's next photo.
            getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each resume adds one listener, which goes after the first layout.
                    getWindow().getDecorView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if(firstRefresh){
                        firstRefresh=false;
                        // getStream() returns the uri of a shared image, or null when the intent
                        // carries none, which createPrivateCopy ignores.
                        Uri sourceUri = ShareCompat.IntentReader.from(BlurBokehActivity.this).getStream();
                        getIntent().removeExtra(Intent.EXTRA_STREAM);
                        createPrivateCopy(BlurBokehActivity.this,sourceUri);
                    }
                }
            });
        }catch(Exception e){}
    }

    /************************************************************************************************
    :::Called when the user press the back button.
    *   ***********************************************************************************************/
    @Override
    public void onBackPressed() {

        // Back only leaves the activity when AppRater does not show its rating dialog.
        if (!AppRater.showUnobtrusiveRateDialog(this))
            super.onBackPressed();
    }

    /***********************************************************************************************
     * :::Called to set a new main photo for the project.
     * *   :::param   bitmap   Bitmap, selected photo.
     * *   ***********************************************************************************************/
    private void setNewBitmapInProject(Bitmap bitmap){
        // A null bitmap, as from a failed load, leaves the project unchanged.
        if (bitmap != null) {
            // Index 0 is deleted twice so both the old photo and the layer above it go before the
            // new pair is added.
            mBinding.wksView.deleteBitmap(0);
            mBinding.wksView.deleteBitmap(0);

            // The same bitmap goes into layers 0 and 1; onChangeRadius below replaces layer 1's
            // image with the filtered copy, so both adds must come first.
            mBinding.wksView.addBitmap(bitmap, 0, BitmapLevel.fit_mode.fit_on_screen);
            mBinding.wksView.addBitmap(bitmap, 1, BitmapLevel.fit_mode.fit_on_screen);
            mBinding.wksView.setSelectedBitmap(1);
            // New projects start with the clear tool on layer 1, and setCurrSel marks the matching
            // menu entry so the menu agrees with the workspace.
            mBinding.wksView.setMode(BitmapLevel.tools_type.tools_clear);
            mBinding.wksView.setPenRadius(menuBottomFragment.getPenSize());
            mBinding.wksView.setGroupMovement(true);
            menuBottomFragment.setCurrSel(BottomMenuBlurBokehFragment.type_enum_sel.enum_selbluroff);
            // The radius comes from the menu, so the first blur matches what the menu shows.
            onChangeRadius(menuBottomFragment.getRadiusBlur());
            menuBottomFragment.showControls();
            // Shown for each new photo; a click hides it again through the listener set in
            // postCreate.
            mBinding.imghelp.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Empty SeekBar callbacks; blur radius and pen size reach this activity through onChangeRadius
     * and onChangePenSize.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Empty callback; the activity takes no action on text changes.
     */
    @Override
    public void onBitmapTextModify(int i) {


    }

    /**
     * Empty callback; images arrive through onActivityResult and createPrivateCopy.
     */
    @Override
    public void onLoadedImage(Bitmap bitmap) {

    }

    /**
     * Empty; the mode is set by the tool handlers above, not tracked from the workspace.
     */
    @Override
    public void onChangeMode(BitmapLevel.tools_type mode) {

    }

    /**
     * Empty callback; selection is set directly in the tool handlers.
     */
    @Override
    public void onSelectedChange() {

    }

    /**
     * Empty callback; nothing here reacts to layer bitmap changes.
     */
    @Override
    public void onChangeBitmap() {

    }

    /**
     * Empty override of the activity's pointer capture callback.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Empty callback; this activity opens no model menu of its own.
     */
    @Override
    public void onCloseModelMenu() {

    }

    /**
     * Empty callback; this activity opens no color menu of its own.
     */
    @Override
    public void onCloseMenuColor() {

    }



    /**
     * Empty; each control here has its own listener, such as the help image in postCreate.
     */
    @Override
    public void onClick(View v) {


    }




    /**
     * Empty lock and unlock callbacks; no workspace state here depends on them.
     */
    @Override
    public void onLocked() {

    }

    @Override
    public void onUnlocked() {

    }

    /**
     * Empty; this activity shows no undo control.
     */
    @Override
    public void onRefreshUndoControl(int undoHistoryPortion) {

    }

    /**
     * Empty; photos are added through the menu's gallery and camera items.
     */
    @Override
    public void onWorkspaceAddButton(WorkspaceView view) {

    }

    @Override
    protected int getLayoutRes() {
        // The layout whose generated binding class is ActivityBlurbokehBinding, the type of
        // mBinding.
        return R.layout.activity_blurbokeh;
    }


    /**
     * Pending action held in last_action while an interstitial is showing; open_none means nothing
     * waits.
     */
    private enum open_action {
        open_none,
        open_share,
        open_save,
    }
}
