/*
 * Robolectric tests that drive the editor end to end: setUp starts MainActivity, and each test
 * opens WorkspaceActivity from the main screen's card and then adds photos. To add a photo, a test
 * answers the pick or capture intent the editor started, runs the crop screen and hands its result
 * back by hand. The helpers build on one another: openNewProject feeds open, and addFromGallery
 * and addFromCamera go through sheet and cropAndReturn. Robolectric's getNextStartedActivity calls
 * remove each started intent from a queue, so every helper must take the intent it caused before
 * anything else starts one. The fields editor and workspace are replaced on every open, so a test
 * that needs the earlier view keeps its own reference first.
 */
package com.rallalor.photo.bokeh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.activities.CropActivity;
import com.rallalor.photo.bokeh.activities.MainActivity;
import com.rallalor.photo.bokeh.activities.ShareActivity;
import com.rallalor.photo.bokeh.activities.WorkspaceActivity;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.misc.GlobalEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceActivityTest {
    private MainActivity main;
    private WorkspaceActivity editor;
    private WorkspaceView workspace;
    /**
     * The intent the main screen used to start the editor; a later receiveResult on the main
     * screen must be matched against it.
     */
    private Intent opened;

    @Before
    public void setUp() {
        // Both permissions are granted before the main screen is launched, so any check it makes
        // while starting already sees them.
        TestApp.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = TestApp.launch(MainActivity.class, TestApp.launcher("MainActivity")).get();
    }

    /**
     * Opens the free editor from the main screen's advanced card.
     */
    private void openNewProject() {
        main.findViewById(R.id.cvAdvanced).performClick();
        // The started editor is only looked up after the looper has run on for 2500 ms, so work
        // the click posts with a delay has finished by then.
        TestApp.idle(2500);
        // This removes the intent from the shadow's queue, so the next call returns a later start,
        // not this one.
        opened = shadowOf(main).getNextStartedActivityForResult().intent;
        open(opened);
    }

    private void open(Intent intent) {
        // This replaces both fields, so any earlier WorkspaceView must be saved by the caller
        // before calling open.
        editor = TestApp.launch(WorkspaceActivity.class, intent).get();
        workspace = editor.findViewById(R.id.vwWorkspace);
    }

    private void sheet(int button, String entry) {
        // The entry is found by its visible text in the newest dialog, so the label must match
        // exactly and the click must open that dialog.
        editor.findViewById(button).performClick();
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
    }

    private void cropAndReturn() {
        // Every added photo passes through the crop screen; the assert fails at once if the editor
        // started anything else next.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropScreen = TestApp.launch(CropActivity.class, crop.intent).get();
        shadowOf(cropScreen).clickMenuItem(R.id.action_crop_done);
        // receiveResult finds the request code from the same request intent, so the crop screen's
        // result reaches the editor's onActivityResult under the crop request.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
    }

    private void addFromGallery() throws Exception {
        sheet(R.id.imgaddmnu, "Gallery");
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // A landscape 300 x 200 photo is returned as the picked item; the camera photo is
        // portrait, so the two layers can be told apart.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestApp.galleryPick(TestApp.photoFile("g.png", 300, 200))));
        cropAndReturn();
    }

    private void addFromCamera() throws Exception {
        // The camera is installed before the sheet opens, because the Camera entry is tapped right
        // after.
        TestApp.installCamera();
        sheet(R.id.imgaddmnu, "Camera");
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // The photo is written to the uri the editor put in EXTRA_OUTPUT, as a camera app would,
        // so the result carries no data intent.
        try (java.io.OutputStream out = editor.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            java.nio.file.Files.copy(TestApp.photoFile("c.png", 200, 300).toPath(), out);
        }
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropAndReturn();
    }

    private void openWithTwoPhotos() throws Exception {
        openNewProject();
        addFromGallery();
        // After this the gallery photo is layer 0 and the camera photo is layer 1, the top layer.
        addFromCamera();
    }

    private void menu(int id) {
        shadowOf(editor).clickMenuItem(id);
        // Runs the looper for 100 ms so work the menu item posts has finished before the test
        // asserts.
        TestApp.idle(100);
    }

    @Test
    public void newProjectTakesPhotosFromGalleryAndCamera() throws Exception {
        openWithTwoPhotos();
        assertEquals(2, workspace.getNumBitmap());
        // The photo added last is at index 1, and it is the one left selected.
        assertTrue(workspace.getBitmap(1).isSelect());
    }

    @Test
    public void secondPhotoIsMovedColouredSentBackDeletedAndUndone() throws Exception {
        openWithTwoPhotos();
        BitmapLevel second = workspace.getBitmap(1);
        // A copy is taken, so the later comparison is against the old values even if the layer's
        // own matrix object is changed in place.
        Matrix before = new Matrix(second.getCurrentMatrix());
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        // The centre of the view is assumed to lie on the selected top layer, so the drag moves
        // that layer.
        TestApp.drag(workspace, cx, cy, cx + 25, cy + 25);
        assertNotEquals(before, second.getCurrentMatrix());

        sheet(R.id.imgtoolmenu, "Colours");
        SeekBar brightness = editor.findViewById(R.id.seekBrightness);
        // A programmatic setProgress only fires onProgressChanged, so the start and stop tracking
        // calls are made by hand around it, as a real touch would make them.
        shadowOf(brightness).getOnSeekBarChangeListener().onStartTrackingTouch(brightness);
        brightness.setProgress(200);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(73, second.getColorParameter().getBrightness());
        // Back closes the colour panel before the next sheet is opened; the idle lets the close
        // finish.
        editor.onBackPressed();
        TestApp.idle(500);

        sheet(R.id.imgtoolmenu, "Send to back");
        // Sending the selected layer back moves the very same object to index 0.
        assertSame(second, workspace.getBitmap(0));
        sheet(R.id.imgtoolmenu, "Delete");
        assertEquals(1, workspace.getNumBitmap());
        menu(R.id.menu_undo);
        // Undo brings back the deleted layer at the bottom, keeping the order from the
        // send-to-back step.
        assertEquals(2, workspace.getNumBitmap());
        assertSame(second, workspace.getBitmap(0));
        menu(R.id.menu_redo);
        assertEquals(1, workspace.getNumBitmap());
    }

    @Test
    public void aDragOnTheSelectedPhotoLeavesThePhotoBeneath() throws Exception {
        openWithTwoPhotos();
        Matrix beneath = new Matrix(workspace.getBitmap(0).getCurrentMatrix());
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        TestApp.drag(workspace, cx, cy, cx + 30, cy + 20);
        // Only the selected layer moves; the one beneath keeps its old matrix, and the selection
        // is still index 1 alone.
        assertEquals(beneath, workspace.getBitmap(0).getCurrentMatrix());
        assertEquals(java.util.Collections.singletonList(1), workspace.getIndexSelected());
    }

    @Test
    public void undoAndRedoStopAtTheEndsOfTheHistory() throws Exception {
        // The depth is stored as a string in the default preferences before the editor opens, so
        // the editor reads a depth of one when it starts.
        android.preference.PreferenceManager.getDefaultSharedPreferences(main).edit().putString("undoDeep", "1").commit();
        openNewProject();
        addFromGallery();
        sheet(R.id.imgtoolmenu, "Delete");
        menu(R.id.menu_undo);
        // The first undo restores the deleted layer; the second finds nothing more in a one-step
        // history and changes nothing, so one layer remains.
        menu(R.id.menu_undo);
        assertEquals(1, workspace.getNumBitmap());
        sheet(R.id.imgtoolmenu, "Flip");
        Matrix flipped = new Matrix(workspace.getBitmap(0).getCurrentMatrix());
        // Flip is a new step, so the redo entry from the undone delete is gone and this redo
        // leaves the flipped matrix alone.
        menu(R.id.menu_redo);
        assertEquals(flipped, workspace.getBitmap(0).getCurrentMatrix());
    }

    @Test
    public void undoOfTwoLayersSentBackTogetherRestoresTheOrder() throws Exception {
        openWithTwoPhotos();
        addFromGallery();
        java.util.List<BitmapLevel> order = new java.util.ArrayList<>(workspace.getLayers());
        workspace.setSelectedBitmap(java.util.Arrays.asList(1, 2));
        sheet(R.id.imgtoolmenu, "Send to back");
        // Example: layers [A, B, C] with B and C selected become [B, C, A], so the old bottom A
        // ends at index 2.
        assertSame(order.get(0), workspace.getBitmap(2));
        menu(R.id.menu_undo);
        // One undo brings back the whole order, not just one of the two moves.
        assertEquals(order, workspace.getLayers());
    }

    @Test
    public void saveToFileAndShareUseTheRender() throws Exception {
        openNewProject();
        addFromGallery();
        workspace.saveToFile();
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent must point at a file that already holds the rendered image, not an empty
        // one.
        assertTrue(new File(view.getData().getPath()).length() > 0);
        workspace.share();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void undoKeepsOnlyAsManyStepsAsTheSetting() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(main).edit().putString("undoDeep", "2").commit();
        // Two photos added plus the flip below make three steps in all, but the setting keeps only
        // two.
        openWithTwoPhotos();
        sheet(R.id.imgtoolmenu, "Flip");
        for (int i = 0; i < 3; i++) {
            menu(R.id.menu_undo);
        }
        // Trace: the first undo reverts the flip, the second removes the camera photo, and the
        // third is dropped by the depth limit, leaving the gallery photo.
        assertEquals(1, workspace.getNumBitmap());
    }

    @Test
    public void layersMenuSelectsBothAndTheMultiSelectMenuAppears() throws Exception {
        openWithTwoPhotos();
        menu(R.id.menu_layers);
        editor.findViewById(R.id.btnAll).performClick();
        assertEquals(2, workspace.getIndexSelected().size());
        // The layers list shows the same selection as the workspace: two checked rows.
        assertEquals(2, ((ListView) editor.findViewById(R.id.lvLayers)).getCheckedItemCount());
        editor.findViewById(R.id.imgtoolmenu).performClick();
        android.widget.AdapterView<?> entries = TestApp.firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The list is counted only after the looper has run, so entries filled in by posted work
        // are included.
        TestApp.idle(100);
        // With two layers selected the tool sheet offers 9 entries; Lock then applies to every
        // selected layer.
        assertEquals(9, entries.getCount());
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lock");
        assertTrue(workspace.getBitmap(0).isLocked());
        assertTrue(workspace.getBitmap(1).isLocked());
    }

    @Test
    public void eraseAndPaintUnderTheFingerWithThePenSizeOfTheBar() throws Exception {
        openNewProject();
        addFromGallery();
        editor.findViewById(R.id.imgpensettings).performClick();
        ((SeekBar) editor.findViewById(R.id.seekSize)).setProgress(30);
        // The bar's progress becomes the pen radius as it is, with no scaling.
        assertEquals(30, workspace.getPenRadius());
        BitmapLevel layer = workspace.getBitmap(0);
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        Matrix toBitmap = new Matrix();
        layer.getCurrentMatrix().invert(toBitmap);
        float[] centre = {cx, cy};
        // The view's centre is mapped through the inverse of the layer matrix, so the pixel checks
        // read the mask pixel that lay under the finger.
        toBitmap.mapPoints(centre);

        sheet(R.id.imgtoolmenu, "Erase");
        TestApp.drag(workspace, cx - 10, cy, cx + 10, cy);
        // Erasing makes the mask fully transparent along the stroke.
        assertEquals(0, android.graphics.Color.alpha(layer.getMaskBitmap().getPixel((int) centre[0], (int) centre[1])));
        sheet(R.id.imgtoolmenu, "Paint");
        TestApp.drag(workspace, cx - 10, cy, cx + 10, cy);
        // Painting over the same stroke brings the mask back close to fully opaque.
        assertTrue(android.graphics.Color.alpha(layer.getMaskBitmap().getPixel((int) centre[0], (int) centre[1])) > 200);
    }

    @Test
    public void theLayersMenuFollowsADeletedLayer() throws Exception {
        openWithTwoPhotos();
        menu(R.id.menu_layers);
        sheet(R.id.imgtoolmenu, "Delete");
        ListView rows = editor.findViewById(R.id.lvLayers);
        TestApp.idle(100);
        // The layers list drops the row of the deleted layer.
        assertEquals(1, rows.getCount());
        // Clicking the remaining row selects the layer that is left, now at index 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(workspace.getBitmap(0).isSelect());
    }

    @Test
    public void aTapThatMovesNothingIsNotUndone() throws Exception {
        openWithTwoPhotos();
        Matrix first = new Matrix(workspace.getBitmap(0).getCurrentMatrix());
        Matrix second = new Matrix(workspace.getBitmap(1).getCurrentMatrix());
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        // A drag that starts and ends at the same point moves nothing, so it must add no step to
        // the history.
        TestApp.drag(workspace, cx, cy, cx, cy);
        sheet(R.id.imgtoolmenu, "Send to back");
        // Because the tap added no step, this undo reverts the send-to-back: layers [A, B] go back
        // from [B, A] to [A, B].
        menu(R.id.menu_undo);
        assertEquals(first, workspace.getBitmap(0).getCurrentMatrix());
        assertEquals(second, workspace.getBitmap(1).getCurrentMatrix());
        menu(R.id.menu_redo);
        assertEquals(second, workspace.getBitmap(0).getCurrentMatrix());
        assertEquals(first, workspace.getBitmap(1).getCurrentMatrix());
    }

    @Test
    public void aCopyHasColoursOfItsOwn() throws Exception {
        openNewProject();
        addFromGallery();
        BitmapLevel original = workspace.getBitmap(0);
        sheet(R.id.imgtoolmenu, "Copy");
        sheet(R.id.imgtoolmenu, "Black and white");
        // Only the copy, selected at index 1, turns black and white; the original keeps saturation
        // 0, so the two share no colour settings.
        assertEquals(-127, workspace.getBitmap(1).getColorParameter().getSaturation());
        assertEquals(0, original.getColorParameter().getSaturation());
    }

    @Test
    public void savedProjectReopensFromTheProjectsTab() throws Exception {
        openWithTwoPhotos();
        menu(R.id.menu_save);
        // Saving finishes on its own work, so the test waits until the editor has set RESULT_OK.
        TestApp.await(() -> shadowOf(editor).getResultCode() == Activity.RESULT_OK);
        // The result is handed to the main screen against the intent that opened the editor, as on
        // a real return.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);

        RecyclerView projects = MainActivityTest.showProjects(main);
        assertEquals(1, projects.getAdapter().getItemCount());
        projects.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgThumb).performClick();
        // open replaces workspace, so the saved view is kept here for the comparison below.
        WorkspaceView saved = workspace;
        open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals(2, workspace.getNumBitmap());
        for (int i = 0; i < 2; i++) {
            assertEquals(saved.getBitmap(i).getCurrentMatrix(), workspace.getBitmap(i).getCurrentMatrix());
            // Both placement and pixels must come back layer by layer after reopening.
            assertTrue(saved.getBitmap(i).getSourceBitmap().sameAs(workspace.getBitmap(i).getSourceBitmap()));
        }
    }

    @Test
    public void unreadableProjectOpensEmpty() throws Exception {
        File project = MainActivityTest.saveProject("20260105-100000");
        open(new Intent(main, WorkspaceActivity.class).putExtra("projectname", project.getPath()));
        // A project the editor cannot read opens with no layers rather than failing.
        assertEquals(0, workspace.getNumBitmap());
    }

    @Test
    public void shareOpensTheShareScreenWithTheRender() throws Exception {
        openNewProject();
        addFromGallery();
        menu(R.id.action_share);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The render handed to the share screen has the same width as the workspace view.
        assertEquals(workspace.getWidth(), GlobalEnv.getInstance().getBitmap().getWidth());
    }

    @Test
    public void leavingWithoutSavingAsksThenReportsNothingChanged() throws Exception {
        openNewProject();
        addFromGallery();
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle(100);
        assertTrue(editor.isFinishing());
        // Declining to save finishes the editor with result code 10 rather than RESULT_OK.
        assertEquals(10, shadowOf(editor).getResultCode());
    }
}
