/*
 * Robolectric tests that drive BlurBokehActivity through its real views. They launch it with
 * TestApp, grant permissions, and feed gallery, camera and share results back through the shadow
 * activity. Then they inspect the WorkspaceView's layers and the intents the activity starts. Most
 * photo tests rely on startWithPhoto, which leaves a sharp layer 0 and a blurred layer 1.
 * controller holds the activity's lifecycle, so tests can pause, stop and resume the same activity
 * around results.
 */
package com.rallalor.photo.bokeh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.activities.BlurBokehActivity;
import com.rallalor.photo.bokeh.activities.SettingsActivity;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.fragments.BottomMenuBlurBokehFragment;
import com.rallalor.photo.bokeh.misc.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlurBokehActivityTest {

    /**
     * Set by start() or directly by a test. The lifecycle steps act on whichever activity it
     * holds.
     */
    private ActivityController<BlurBokehActivity> controller;

    private BlurBokehActivity start() {
        controller = TestApp.launch(BlurBokehActivity.class, TestApp.launcher("BlurBokehActivity"));
        return controller.get();
    }

    private static WorkspaceView workspace(Activity activity) {
        // In these tests, getBitmap(0) is the sharp bottom layer and getBitmap(1) the top one.
        return activity.findViewById(R.id.wksView);
    }

    /**
     * Picks a photo file through the gallery button, as the system picker answers.
     */
    private static void pickFromGallery(BlurBokehActivity activity, File photo) {
        activity.findViewById(R.id.imggallery).performClick();
        // The pick must be the next intent started for a result, so nothing else may start between
        // the gallery click and this call.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Takes the same pick out of the plain started-activity queue. Later
        // getNextStartedActivity checks then see the save, share or store intent, not this one.
        shadowOf(activity).getNextStartedActivity();
        // The reply matches the pick intent and carries the photo's uri from TestApp.galleryPick
        // as its data, the way a system picker answers.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestApp.galleryPick(photo)));
        // Gives the load started by the result time to finish before callers assert.
        TestApp.idle(100);
    }

    private BlurBokehActivity startWithPhoto() throws Exception {
        // Both permissions are granted so the gallery click is not stopped by the permission
        // check.
        TestApp.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BlurBokehActivity activity = start();
        // The photo is 400x300. Only the resolution test relies on these numbers; the others
        // compare sizes.
        pickFromGallery(activity, TestApp.photoFile("photo.png", 400, 300));
        return activity;
    }

    private static void assertBlurredPair(WorkspaceView workspace) {
        // Exactly two layers: the loaded photo and its blurred copy.
        assertEquals(2, workspace.getNumBitmap());
        Bitmap sharp = workspace.getBitmap(0).getCurrentBitmap();
        Bitmap blurred = workspace.getBitmap(1).getCurrentBitmap();
        assertEquals(sharp.getWidth(), blurred.getWidth());
        assertEquals(sharp.getHeight(), blurred.getHeight());
        // Equal size but different pixels shows the top layer was really blurred, not just copied.
        assertFalse(sharp.sameAs(blurred));
    }

    @Test
    public void launcherOpensEditorWithItsBottomMenu() {
        BlurBokehActivity activity = start();
        Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.frameBottomMenu);
        assertTrue(menu instanceof BottomMenuBlurBokehFragment);
        assertTrue(menu.isAdded());
    }

    @Test
    public void acceptingConsentAsksForCameraAndStorage() {
        BlurBokehActivity activity = start();
        // Accepting consent asks for both permissions, in this order, and the editor stays open.
        assertEquals(java.util.Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                TestApp.acceptConsent(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheEditor() {
        BlurBokehActivity activity = start();
        // Finds the refuse button by its text inside the coordinator.
        TestApp.find(activity.findViewById(R.id.main_coordinator), "Refuse").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPhotoGivesSharpAndBlurredLayersWithFullMenuAndHelp() throws Exception {
        BlurBokehActivity activity = startWithPhoto();
        assertBlurredPair(workspace(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgshare).getVisibility());
        View help = activity.findViewById(R.id.imghelp);
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        // The help overlay hides after a single tap.
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void unreadableGalleryFileLeavesProjectEmpty() throws Exception {
        TestApp.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BlurBokehActivity activity = start();
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // Three bytes that no image decoder can read.
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        pickFromGallery(activity, broken);
        // Nothing loads, so there are no layers and no help overlay for the empty project.
        assertEquals(0, workspace(activity).getNumBitmap());
        assertEquals(View.GONE, activity.findViewById(R.id.imghelp).getVisibility());
    }

    @Test
    public void aPhotoTakenUpsideDownIsTurnedUpright() throws Exception {
        TestApp.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BlurBokehActivity activity = start();
        // A portrait 300x400 image with a red top half and a blue bottom half, saved as JPEG.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(photo);
        canvas.drawColor(android.graphics.Color.BLUE);
        canvas.clipRect(0, 0, 300, 200);
        canvas.drawColor(android.graphics.Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upside.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(file.getPath());
        // The 180-degree tag means an upright load must move the red to the bottom.
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_180));
        exif.saveAttributes();
        pickFromGallery(activity, file);
        Bitmap loaded = workspace(activity).getBitmap(0).getCurrentBitmap();
        // For a 400-high result this checks rows 0 to 197, the top half minus two rows, keeping
        // the colour boundary out of the count. Any red there means the rotation was ignored.
        assertEquals(0, redPixels(Bitmap.createBitmap(loaded, 0, 0, loaded.getWidth(), loaded.getHeight() / 2 - 2)));
    }

    @Test
    public void galleryWithoutPermissionStartsNoPicker() {
        BlurBokehActivity activity = start();
        activity.findViewById(R.id.imggallery).performClick();
        // No permission was granted, so the click must start nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cameraPhotoBecomesTheProject() throws Exception {
        TestApp.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.installCamera();
        BlurBokehActivity activity = start();
        activity.findViewById(R.id.imgaddmnu).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content uri, so the test writes the shot through the content resolver,
        // as a camera app would.
        assertEquals("content", output.getScheme());
        // The camera writes its photo where the app told it to.
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            java.nio.file.Files.copy(TestApp.photoFile("shot.png", 300, 400).toPath(), out);
        }
        // The camera replies with no data intent, so the activity must find the photo at the
        // output uri itself.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestApp.idle(100);
        assertBlurredPair(workspace(activity));
    }

    @Test
    public void sharedImageIsLoadedOnFirstLayoutOnly() throws Exception {
        // Any authority works here; the uri only has to match the stream supplier registered
        // below.
        Uri stream = Uri.parse("content://some.gallery/photo/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Red stripes, so a reload of this shared image can be told apart from the later picked
        // photo by redPixels.
        TestApp.stripes(400, 300, android.graphics.Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(stream, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, stream)
                .setClassName(RuntimeEnvironment.getApplication(), BlurBokehActivity.class.getName());
        controller = TestApp.launch(BlurBokehActivity.class, send);
        // The shared image is loaded on layout, so a layout pass is requested before idling.
        controller.get().getWindow().getDecorView().requestLayout();
        TestApp.idle(100);
        assertBlurredPair(workspace(controller.get()));

        // A photo picked afterwards stays: coming back from the picker loads no shared image.
        TestApp.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause();
        // The picked photo has no red, unlike the shared stripes.
        pickFromGallery(controller.get(), TestApp.photoFile("picked.png", 300, 400));
        controller.resume();
        controller.get().getWindow().getDecorView().requestLayout();
        TestApp.idle(100);
        // Any red in layer 0 would mean the shared image was loaded again on resume, replacing the
        // pick.
        assertEquals(0, redPixels(workspace(controller.get()).getBitmap(0).getCurrentBitmap()));
    }

    @Test
    public void strokesLeaveNoPenRingOnThePicture() throws Exception {
        BlurBokehActivity activity = startWithPhoto();
        WorkspaceView workspace = workspace(activity);
        // Drags across the centre twice: a horizontal stroke with the default tool, then a
        // vertical one after switching to paint.
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        TestApp.drag(workspace, cx - 30, cy, cx + 30, cy);
        activity.findViewById(R.id.imgbluron).performClick();
        TestApp.drag(workspace, cx, cy - 30, cx, cy + 30);
        // The photo and its blur hold no red, so any red in the render would be the pen marker
        // drawn into the picture.
        assertEquals(0, redPixels(workspace.getRenderBitmap()));
    }

    /**
     * Pixels that are clearly red: none in the blue and white test photos or their blur.
     */
    private static int redPixels(Bitmap bitmap) {
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts when its red channel exceeds blue by more than 100. For example,
                // (200, 0, 90) counts, since 200 > 190, while white (255, 255, 255) does not.
                if (android.graphics.Color.red(pixel) > android.graphics.Color.blue(pixel) + 100) {
                    red++;
                }
            }
        }
        return red;
    }

    @Test
    public void blurToolsAndBarsDriveTheBlurredLayer() throws Exception {
        BlurBokehActivity activity = startWithPhoto();
        WorkspaceView workspace = workspace(activity);
        activity.findViewById(R.id.imgbluron).performClick();
        // Each tool button sets the mode of the top layer, index 1.
        assertEquals(BitmapLevel.tools_type.tools_paint, workspace.getBitmap(1).getMode());
        activity.findViewById(R.id.imgbluroff).performClick();
        assertEquals(BitmapLevel.tools_type.tools_clear, workspace.getBitmap(1).getMode());
        activity.findViewById(R.id.imgmovmnu).performClick();
        assertEquals(BitmapLevel.tools_type.tools_move, workspace.getBitmap(1).getMode());

        SeekBar pen = activity.findViewById(R.id.seekPenSize);
        pen.setProgress(12);
        // The pen bar's progress becomes the workspace's pen radius one to one.
        assertEquals(12, workspace.getPenRadius());

        Bitmap before = workspace.getBitmap(1).getCurrentBitmap();
        SeekBar radius = activity.findViewById(R.id.seekRadius);
        radius.setProgress(2);
        // The listener's stop event is fired by hand, because the test expects the reblur when the
        // bar is released.
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        assertFalse(before.sameAs(workspace.getBitmap(1).getCurrentBitmap()));
    }

    @Test
    public void radiusZeroLeavesTheTopLayerSharp() throws Exception {
        BlurBokehActivity activity = startWithPhoto();
        SeekBar radius = activity.findViewById(R.id.seekRadius);
        radius.setProgress(0);
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        WorkspaceView workspace = workspace(activity);
        // A radius of 0 makes the top layer equal the sharp layer pixel for pixel.
        assertTrue(workspace.getBitmap(0).getCurrentBitmap().sameAs(workspace.getBitmap(1).getCurrentBitmap()));
    }

    @Test
    public void resolutionSettingBoundsTheLoadedPhoto() throws Exception {
        // A resolution of 300 limits the 400-wide photo to 300 pixels wide.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("resolution", "300").commit();
        BlurBokehActivity activity = startWithPhoto();
        assertEquals(300, workspace(activity).getBitmap(0).getCurrentBitmap().getWidth());
    }

    @Test
    public void effectSheetPixelatesTheTopLayer() throws Exception {
        BlurBokehActivity activity = startWithPhoto();
        WorkspaceView workspace = workspace(activity);
        Bitmap blurred = workspace.getBitmap(1).getCurrentBitmap();
        activity.findViewById(R.id.imgEffect).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picks the effect by its label in the bottom sheet.
        TestApp.tapItem(sheet.getWindow().getDecorView(), "Pixel 1");
        Bitmap pixelated = workspace.getBitmap(1).getCurrentBitmap();
        assertEquals(blurred.getWidth(), pixelated.getWidth());
        assertEquals(blurred.getHeight(), pixelated.getHeight());
        assertFalse(pixelated.sameAs(blurred));
        // The pixelated layer must differ both from the blur it replaced and from the sharp layer.
        assertFalse(pixelated.sameAs(workspace.getBitmap(0).getCurrentBitmap()));
    }

    @Test
    public void saveWritesThePictureOnceAndShowsIt() throws Exception {
        BlurBokehActivity activity = startWithPhoto();
        File folder = new File(Environment.getExternalStorageDirectory(), "Bokeh");
        activity.findViewById(R.id.imgSave).performClick();
        TestApp.idle(100);
        // Files named JPEG_temp_ are skipped; exactly one picture must remain.
        File[] saved = folder.listFiles((dir, name) -> !name.startsWith("JPEG_temp_"));
        assertEquals(1, saved.length);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The saved picture is opened through a content uri, not a file uri.
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void shareSendsTheRenderThroughTheFileProvider() throws Exception {
        BlurBokehActivity activity = startWithPhoto();
        activity.findViewById(R.id.imgshare).performClick();
        TestApp.idle(100);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rallalor.photo.bokeh.fileprovider", stream.getAuthority());
        TestApp.idle(100);
        // The chooser starts once, and a second idle starts nothing more.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsStoreZoomThatTheEditorReadsOnReturn() {
        BlurBokehActivity activity = start();
        // The magnifier is on by default.
        assertTrue(workspace(activity).isZoomVisible());
        activity.findViewById(R.id.imgSettings).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Settings is opened with request code 0.
        assertEquals(0, opened.requestCode);

        SettingsActivity settings = TestApp.launch(SettingsActivity.class, opened.intent).get();
        TestApp.tapItem(settings.findViewById(R.id.framecontent), "Magnifier while erasing");
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Off");
        TestApp.idle(100);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Choosing Off stores "0" under the zoom key, which Util.getZoom reads as false.
        assertEquals("0", prefs.getString("zoom", null));
        assertFalse(Util.getZoom(settings));
        settings.onBackPressed();
        // Backing out reports RESULT_CANCELED, yet the editor must still pick up the changed
        // setting.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        controller.pause().stop();
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        // After the restart the zoom setting is read again, and no layers were loaded in the
        // meantime.
        controller.restart().start().resume();
        assertFalse(workspace(activity).isZoomVisible());
        assertEquals(0, workspace(activity).getNumBitmap());
    }

    @Test
    public void backClosesFirstThenOffersRatingThatOpensTheStore() {
        BlurBokehActivity first = start();
        // The first launch closes on back. The second launch shows the rating dialog instead.
        first.onBackPressed();
        assertTrue(first.isFinishing());

        BlurBokehActivity second = start();
        second.onBackPressed();
        assertFalse(second.isFinishing());
        android.app.AlertDialog rate = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        Intent store = shadowOf(second).getNextStartedActivity();
        // Accepting the rating opens this package's store page and closes the editor.
        assertEquals(Uri.parse("market://details?id=com.rallalor.photo.bokeh"), store.getData());
        assertTrue(second.isFinishing());
    }
}
