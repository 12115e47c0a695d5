/*
 * End-to-end tests of how the assisted editor gains a mask layer from a web image search, the
 * gallery or the camera. The result goes through a crop screen before it returns to the editor.
 * One helper server process is shared by the whole class: it starts before the first test and is
 * destroyed after the last. The search-failure test kills it and restarts it in a finally block. A
 * chosen bitmap travels through the GlobalEnv singleton, while its result intent is handed back to
 * the editor with receiveResult.
 */
package com.rallalor.photo.bokeh;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.SearchView;

import com.rallalor.photo.bokeh.activities.BlurBokehActivity;
import com.rallalor.photo.bokeh.activities.CropActivity;
import com.rallalor.photo.bokeh.activities.EasyActivity;
import com.rallalor.photo.bokeh.activities.SearchWebImageActivity;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSearchAndCropTest {
    /**
     * Static so the class hooks and all tests share one process; the failure test reassigns it
     * when it restarts the servers.
     */
    private static Process servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = TestApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        servers.destroy();
    }

    private static EasyActivity startEasy() {
        // Launched with a plain class intent rather than through a launcher entry.
        return TestApp.launch(EasyActivity.class, new Intent(RuntimeEnvironment.getApplication(), EasyActivity.class)).get();
    }

    /**
     * Opens the mask sheet and taps one of its entries; returns what it started for a result.
     */
    private static ShadowActivity.IntentForResult addMaskFrom(EasyActivity easy, String entry) {
        // The mask tool opens a dialog listing the image sources, and the entry is matched by its
        // title.
        easy.findViewById(R.id.imgtoolMask).performClick();
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        return shadowOf(easy).getNextStartedActivityForResult();
    }

    private static SearchWebImageActivity search(Intent intent, String term) {
        SearchWebImageActivity search = TestApp.launch(SearchWebImageActivity.class, intent).get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(term, true);
        TestApp.await(() -> search.findViewById(R.id.progressBarSearch).getVisibility() == View.GONE);
        return search;
    }

    @Test
    public void configSyncStoresTheServedValues() {
        BlurBokehActivity activity = TestApp.launch(BlurBokehActivity.class, TestApp.launcher("BlurBokehActivity")).get();
        // The banner size is the value awaited, because it is written asynchronously. The other
        // keys are read from the same preferences afterwards, and "OtherAppKey" must be absent.
        TestApp.await(() -> "BANNER".equals(activity.getSharedPreferences("configurationApp", Context.MODE_PRIVATE).getString("AdMobBannerSize", null)));
        assertEquals("stub-interstitial-unit", activity.getSharedPreferences("configurationApp", Context.MODE_PRIVATE).getString("AdMobInterstitialUnitId", null));
        assertEquals(null, activity.getSharedPreferences("configurationApp", Context.MODE_PRIVATE).getString("OtherAppKey", null));
    }

    @Test
    public void webSearchResultIsCroppedIntoTheMaskLayer() {
        EasyActivity easy = startEasy();
        ShadowActivity.IntentForResult started = addMaskFrom(easy, "Web search");
        assertEquals(SearchWebImageActivity.class.getName(), started.intent.getComponent().getClassName());

        SearchWebImageActivity search = search(started.intent, "red");
        GridView results = search.findViewById(R.id.gvImageList);
        // The "red" search must give two results. Clicking position 0 with a null view loads the
        // first result into the crop view.
        assertEquals(2, results.getCount());
        results.performItemClick(null, 0, 0);
        CropImageView crop = search.findViewById(R.id.imgThumbnailCropped);
        // The crop rect stays null until the image has loaded.
        TestApp.await(() -> crop.getCropRect() != null);
        // Moves the crop window's bottom-right corner 40 px left and 40 px up.
        TestApp.dragCropCorner(crop, crop.getCroppedImage(), -40, -40);
        shadowOf(search).clickMenuItem(R.id.action_crop_done);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertNotNull(shadowOf(search).getResultIntent());
        // The cropped bitmap is read back from the GlobalEnv singleton, and its width must equal
        // the crop rectangle's width.
        Bitmap chosen = GlobalEnv.getInstance().getBitmap();
        assertEquals(crop.getCropRect().width(), chosen.getWidth());

        shadowOf(easy).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        WorkspaceView workspace = easy.findViewById(R.id.wksView);
        // The editor starts with one layer, so adding the mask makes two, and the mask is at index
        // 1.
        assertEquals(2, workspace.getNumBitmap());
        assertEquals(chosen.getWidth(), workspace.getBitmap(1).getSourceWidth());
    }

    @Test
    public void searchWithoutMatchShowsTheNoImageView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWebImageActivity.class);
        // This term must give no results, which shows the no-image text.
        SearchWebImageActivity search = search(intent, "zebra");
        assertEquals(0, ((GridView) search.findViewById(R.id.gvImageList)).getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.txtNoImage).getVisibility());
    }

    @Test
    public void failedSearchTellsTheUser() {
        // The servers are killed so the search request fails, and the latest toast must show the
        // failure message.
        servers.destroy();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWebImageActivity.class);
            search(intent, "red");
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_search_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            try {
                // Restarts the servers even if the assertion failed, because later tests in the
                // class use the same process.
                servers = TestApp.startServers();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void galleryMaskGoesThroughCropAndArrivesSmaller() throws Exception {
        // Storage permission is granted before launch, so the Gallery entry starts the pick
        // straight away.
        TestApp.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EasyActivity easy = startEasy();
        ShadowActivity.IntentForResult pick = addMaskFrom(easy, "Gallery");
        File photo = TestApp.photoFile("mask.png", 300, 300);
        // The pick result carries a content uri that MediaProvider resolves to the 300x300 file.
        // The editor must then start CropActivity, with the loaded bitmap held in GlobalEnv.
        shadowOf(easy).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestApp.galleryPick(photo)));
        ShadowActivity.IntentForResult cropStart = shadowOf(easy).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), cropStart.intent.getComponent().getClassName());
        Bitmap loaded = GlobalEnv.getInstance().getBitmap();

        CropActivity cropScreen = TestApp.launch(CropActivity.class, cropStart.intent).get();
        // The corner is dragged 60 px left and 30 px up, placed using the loaded bitmap's size, so
        // both sides of the result must be smaller than that bitmap.
        TestApp.dragCropCorner(cropScreen.findViewById(R.id.imgCropped), loaded, -60, -30);
        shadowOf(cropScreen).clickMenuItem(R.id.action_crop_done);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadowOf(easy).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());

        WorkspaceView workspace = easy.findViewById(R.id.wksView);
        assertTrue(workspace.getBitmap(1).getSourceWidth() < loaded.getWidth());
        assertTrue(workspace.getBitmap(1).getSourceHeight() < loaded.getHeight());
    }

    @Test
    public void cameraMaskGoesThroughCrop() throws Exception {
        // The permissions and a resolvable camera let the Camera entry start a capture intent that
        // carries an output uri.
        TestApp.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.installCamera();
        EasyActivity easy = startEasy();
        ShadowActivity.IntentForResult capture = addMaskFrom(easy, "Camera");
        // Writes a 300x400 photo to the editor's EXTRA_OUTPUT uri, as a camera would, before
        // RESULT_OK is sent with no data.
        try (java.io.OutputStream out = easy.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            java.nio.file.Files.copy(TestApp.photoFile("shot.png", 300, 400).toPath(), out);
        }
        shadowOf(easy).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropStart = shadowOf(easy).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), cropStart.intent.getComponent().getClassName());
    }
}
