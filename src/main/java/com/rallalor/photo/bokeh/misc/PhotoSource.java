/*
 * Routes an add-menu choice to an activity started for a result, then maps the returned request
 * code back to a bitmap. Camera and gallery photos are loaded and handed to the crop screen
 * through the GlobalEnv singleton. Those results therefore return null at first, and the photo
 * arrives later under RESULT_FROM_CROP. The camera path is kept in mCurrentPhotoPath between open
 * and the result, so the same PhotoSource instance must receive both calls.
 */
package com.rallalor.photo.bokeh.misc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.activities.CropActivity;
import com.rallalor.photo.bokeh.activities.SearchWebImageActivity;

/**
 * The photo sources the free editor and the collage offer from their add menus: the camera, the
 * gallery and the web search. Camera and gallery photos go through the crop screen first. The
 * activity passes its results to onActivityResult, which returns the photo once it is ready.
 */
public class PhotoSource {
    /**
     * These are the request codes. The host's onActivityResult must pass them through unchanged,
     * because the switch dispatches on them.
     */
    public static final int RESULT_FROM_CAMERA = 0;
    public static final int RESULT_FROM_GALLERY = 1;
    public static final int RESULT_FROM_WEB = 2;
    public static final int RESULT_FROM_CROP = 3;

    private final Activity activity;
    private final View coordinator;
    /**
     * Passed to Util.loadFromCamera and read back when the camera result arrives. It lives as long
     * as this object does.
     */
    private final StringContainer mCurrentPhotoPath = new StringContainer();

    /**
     * coordinator shows the snackbar when a permission is missing.
     */
    public PhotoSource(Activity activity, View coordinator) {
        this.activity = activity;
        this.coordinator = coordinator;
    }

    /**
     * Starts the source behind an add-menu item: menu_camera, menu_gallery or menu_web.
     */
    public void open(int menuItem) {
        if (menuItem == R.id.menu_camera) {
            Util.loadFromCamera(activity, mCurrentPhotoPath, RESULT_FROM_CAMERA);
        } else if (menuItem == R.id.menu_gallery) {
            // No picker starts unless checkPermission returns true.
            if (Util.checkPermission(activity, coordinator, Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getString(R.string.msg_storage))) {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_FROM_GALLERY);
            }
        } else if (menuItem == R.id.menu_web) {
            activity.startActivityForResult(new Intent(activity, SearchWebImageActivity.class), RESULT_FROM_WEB);
        }
    }

    /**
     * The photo a web search or crop result brings, through GlobalEnv; null for any other result,
     * after starting the crop screen on a camera or gallery photo.
     */
    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result from any source, including the crop screen, gives null and leaves
        // GlobalEnv untouched.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        switch (requestCode) {
            case RESULT_FROM_CAMERA:
                // Reads the path stored during open's camera call. crop ignores a null bitmap, so
                // a failed load starts nothing.
                crop(Util.loadBitmap(activity, mCurrentPhotoPath.getPath()));
                break;
            case RESULT_FROM_GALLERY:
                if (data != null && data.getData() != null) {
                    // The picked content uri is resolved to a file path through the DATA column.
                    Cursor cursor = activity.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    // An empty cursor starts no crop, and the method falls through to return null.
                    if (cursor != null && cursor.moveToFirst()) {
                        String picturePath = cursor.getString(0);
                        cursor.close();
                        crop(Util.loadBitmap(activity, picturePath));
                    }
                }
                break;
            case RESULT_FROM_WEB:
            case RESULT_FROM_CROP:
                // Both sources hand their photo over through GlobalEnv rather than the result
                // intent, so data is not read here.
                return GlobalEnv.getInstance().getBitmap();
        }
        return null;
    }

    private void crop(Bitmap bitmap) {
        if (bitmap != null) {
            // The bitmap reaches CropActivity through GlobalEnv, not through intent extras.
            GlobalEnv.getInstance().setBitmap(bitmap);
            activity.startActivityForResult(new Intent(activity, CropActivity.class), RESULT_FROM_CROP);
        }
    }
}
