/*
 * Walks through the assisted editor, which keeps a face layer at index 0 and a mask model at index
 * 1 on one WorkspaceView and steps through a wizard with prev and next menu items. Each test
 * starts the test servers and opens the editor from the main screen's assisted card, and most
 * tests then load a model from the second category. Tests drag on the workspace, move seek bars,
 * or share and leave. They then check the layers' matrices, mask bitmaps and colour parameters,
 * the alpha of the undo and redo icons, the saved project files, and the share screen's crop,
 * filters and outputs. Undo and redo must restore exact values.
 */
package com.rallalor.photo.bokeh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.activities.CropActivity;
import com.rallalor.photo.bokeh.activities.EasyActivity;
import com.rallalor.photo.bokeh.activities.ShareActivity;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.fragments.MenuColorFragment;
import com.rallalor.photo.bokeh.misc.GlobalEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EasyActivityTest {
    private Process servers;
    private EasyActivity easy;
    private WorkspaceView workspace;

    @Before
    public void setUp() throws Exception {
        servers = TestApp.startServers();
        com.rallalor.photo.bokeh.activities.MainActivity main = TestApp.launch(com.rallalor.photo.bokeh.activities.MainActivity.class, TestApp.launcher("MainActivity")).get();
        main.findViewById(R.id.cvAssisted).performClick();
        TestApp.idle(2500);
        // The editor is started for a result from the main screen, and its intent is read only
        // after the idle lets the click's pending work run.
        easy = TestApp.launch(EasyActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).get();
        // Takes the plain started-intent entry left by that launch, so later
        // getNextStartedActivity checks see only what the tests themselves start.
        shadowOf(main).getNextStartedActivity();
        workspace = easy.findViewById(R.id.wksView);
    }

    @After
    public void tearDown() {
        servers.destroy();
    }

    private void menu(int id) {
        shadowOf(easy).clickMenuItem(id);
        // Every menu click is followed by a short idle, so its effects settle before the next
        // check.
        TestApp.idle(100);
    }

    private int iconAlpha(int position) {
        // Reads the icon alpha of a toolbar item; the tests expect 255 for a lit item and 51 for a
        // dimmed one, with undo at item 0 and redo at item 1.
        return ((android.support.v7.widget.Toolbar) easy.findViewById(R.id.toolbar)).getMenu().getItem(position).getIcon().getAlpha();
    }

    /**
     * Opens the models menu, picks the first model of the second category and waits for it.
     */
    private void loadModel() {
        easy.findViewById(R.id.imgtoolMask).performClick();
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Models");
        ViewPager pager = easy.findViewById(R.id.viewPager);
        // The pager gets its two category pages only after the load, so the tab click must wait
        // for them.
        TestApp.await(() -> pager.getAdapter().getCount() == 2);
        TabLayout tabs = easy.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        TestApp.idle(100);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        GridView models = page.getView().findViewById(R.id.gvCategorieImages);
        TestApp.await(() -> models.getCount() == 2);
        models.performItemClick(null, 0, 0);
        // Loading counts as done once layer 1 reports a source width of 200.
        TestApp.await(() -> workspace.getBitmap(1).getSourceWidth() == 200);
    }

    /**
     * Loads a model, walks to the face step and opens the colour menu.
     */
    private void openFaceColours() {
        loadModel();
        menu(R.id.menu_next);
        // After two next steps the colour tool opens, and the colour fragment is then expected in
        // the models frame.
        menu(R.id.menu_next);
        easy.findViewById(R.id.imgtoolColor).performClick();
        TestApp.idle(500);
    }

    /**
     * Loads a model and shares, answering yes to saving first; waits for the share screen.
     */
    private void saveAndShare() {
        loadModel();
        menu(R.id.action_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving runs before the share screen starts, so this wait holds until a started intent
        // appears.
        TestApp.await(() -> shadowOf(easy).peekNextStartedActivity() != null);
    }

    private static int centerColor(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void modelFromTheSecondCategoryBecomesTheMask() {
        loadModel();
        TestApp.idle(500);
        // There are two layers, the face at 0 and the model at 1, and the model's centre pixel
        // must match the fixed colour.
        assertEquals(2, workspace.getNumBitmap());
        assertEquals(Color.parseColor("#1565C0"), centerColor(workspace.getBitmap(1).getCurrentBitmap()));
        // The models fragment is no longer added once a model is picked, and the face tool becomes
        // visible.
        assertFalse(easy.getSupportFragmentManager().findFragmentById(R.id.frameModelsImage).isAdded());
        assertEquals(android.view.View.VISIBLE, easy.findViewById(R.id.imgtoolFace).getVisibility());
    }

    @Test
    public void failedModelLoadTellsTheUser() {
        servers.destroy();
        easy.findViewById(R.id.imgtoolMask).performClick();
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Models");
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(easy.getString(R.string.msg_load_failed), ShadowToast.getTextOfLatestToast());
        // A failed load leaves the pager with no pages.
        assertEquals(0, ((ViewPager) easy.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void movingTheMaskIsUndone() {
        loadModel();
        menu(R.id.menu_prev);
        menu(R.id.menu_prev);
        // The matrix is copied, so the comparison holds even if the returned matrix is the live
        // one that the drag changes.
        Matrix before = new Matrix(workspace.getBitmap(1).getCurrentMatrix());
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        // Drags 30 px right and 20 px down from the centre, and undo must then restore the exact
        // matrix.
        TestApp.drag(workspace, cx, cy, cx + 30, cy + 20);
        assertNotEquals(before, workspace.getBitmap(1).getCurrentMatrix());
        menu(R.id.menu_undo);
        assertEquals(before, workspace.getBitmap(1).getCurrentMatrix());
    }

    @Test
    public void aDragAtTheFaceStepMovesTheFaceAlone() {
        loadModel();
        menu(R.id.menu_next);
        Matrix face = new Matrix(workspace.getBitmap(0).getCurrentMatrix());
        Matrix mask = new Matrix(workspace.getBitmap(1).getCurrentMatrix());
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        TestApp.drag(workspace, cx, cy, cx + 30, cy + 20);
        assertNotEquals(face, workspace.getBitmap(0).getCurrentMatrix());
        // At this step the face matrix changes while the mask matrix stays equal.
        assertEquals(mask, workspace.getBitmap(1).getCurrentMatrix());
    }

    @Test
    public void erasingTheMaskIsUndone() {
        loadModel();
        menu(R.id.menu_prev);
        // The mask is copied before erasing because the drag changes it; a 40 px horizontal stroke
        // across the centre must alter it, and undo must restore every pixel.
        Bitmap before = workspace.getBitmap(1).getMaskBitmap().copy(Bitmap.Config.ARGB_8888, false);
        float cx = workspace.getWidth() / 2f, cy = workspace.getHeight() / 2f;
        TestApp.drag(workspace, cx - 20, cy, cx + 20, cy);
        assertFalse(before.sameAs(workspace.getBitmap(1).getMaskBitmap()));
        menu(R.id.menu_undo);
        assertTrue(before.sameAs(workspace.getBitmap(1).getMaskBitmap()));
    }

    @Test
    public void faceFromTheGalleryGoesThroughCrop() throws Exception {
        TestApp.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loadModel();
        easy.findViewById(R.id.imgtoolFace).performClick();
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gallery");
        ShadowActivity.IntentForResult pick = shadowOf(easy).getNextStartedActivityForResult();
        File photo = TestApp.photoFile("face.png", 300, 400);
        // A 300 by 400 photo is picked, and the crop screen's result is then forwarded back to the
        // editor.
        shadowOf(easy).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestApp.galleryPick(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(easy).getNextStartedActivityForResult();
        CropActivity cropScreen = TestApp.launch(CropActivity.class, crop.intent).get();
        shadowOf(cropScreen).clickMenuItem(R.id.action_crop_done);
        shadowOf(easy).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        assertEquals(2, workspace.getNumBitmap());
        // Layer 0's source width must equal the width of the bitmap left in GlobalEnv, and the new
        // face must be selected.
        assertEquals(GlobalEnv.getInstance().getBitmap().getWidth(), workspace.getBitmap(0).getSourceWidth());
        assertTrue(workspace.getBitmap(0).isSelect());
    }

    @Test
    public void faceColourChangeIsUndoneAndRedone() {
        openFaceColours();
        assertTrue(easy.getSupportFragmentManager().findFragmentById(R.id.frameModelsImage) instanceof MenuColorFragment);
        SeekBar saturation = easy.findViewById(R.id.seekSaturation);
        // Calling setProgress alone triggers no start or stop tracking, so both are invoked on the
        // listener to frame the change as one undo step.
        shadowOf(saturation).getOnSeekBarChangeListener().onStartTrackingTouch(saturation);
        saturation.setProgress(0);
        shadowOf(saturation).getOnSeekBarChangeListener().onStopTrackingTouch(saturation);
        // Progress 0 gives a saturation of -127, and undo returns it to 0; after the change undo
        // is lit at 255 and redo dimmed at 51, and undo swaps them.
        assertEquals(-127, workspace.getBitmap(0).getColorParameter().getSaturation());
        assertEquals(255, iconAlpha(0));
        assertEquals(51, iconAlpha(1));

        menu(R.id.menu_undo);
        assertEquals(0, workspace.getBitmap(0).getColorParameter().getSaturation());
        assertEquals(51, iconAlpha(0));
        assertEquals(255, iconAlpha(1));
        menu(R.id.menu_redo);
        assertEquals(-127, workspace.getBitmap(0).getColorParameter().getSaturation());
    }

    @Test
    public void opacityChangesAreUndoneAndRedoneExactly() {
        openFaceColours();
        SeekBar alpha = easy.findViewById(R.id.seekAlpha);
        SeekBar.OnSeekBarChangeListener bar = shadowOf(alpha).getOnSeekBarChangeListener();
        bar.onStartTrackingTouch(alpha);
        // Trace: set 204, undo to the start value, redo to 204, set 77, undo to 204, undo to the
        // start value, redo to 204, which is the value asserted.
        alpha.setProgress(204);
        bar.onStopTrackingTouch(alpha);
        menu(R.id.menu_undo);
        menu(R.id.menu_redo);
        bar.onStartTrackingTouch(alpha);
        alpha.setProgress(77);
        bar.onStopTrackingTouch(alpha);
        menu(R.id.menu_undo);
        menu(R.id.menu_undo);
        menu(R.id.menu_redo);
        assertEquals(204, workspace.getBitmap(0).getColorParameter().getAlpha());
    }

    @Test
    public void prevAndNextWalkTheSixSteps() {
        // At the first step item 2 is dimmed; after six next steps it is lit, item 3 is dimmed,
        // item 4 is visible and the colour tool is shown.
        assertEquals(51, iconAlpha(2));
        for (int i = 0; i < 6; i++) {
            menu(R.id.menu_next);
        }
        assertEquals(255, iconAlpha(2));
        assertEquals(51, iconAlpha(3));
        assertTrue(((android.support.v7.widget.Toolbar) easy.findViewById(R.id.toolbar)).getMenu().getItem(4).isVisible());
        assertEquals(android.view.View.VISIBLE, easy.findViewById(R.id.imgtoolColor).getVisibility());
    }

    @Test
    public void saveWritesAProjectThatLoadsBackThenShares() {
        saveAndShare();
        Intent share = shadowOf(easy).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // After a save the editor's result is RESULT_OK, and the render in GlobalEnv has the
        // workspace's width.
        assertEquals(Activity.RESULT_OK, shadowOf(easy).getResultCode());
        assertEquals(workspace.getWidth(), GlobalEnv.getInstance().getBitmap().getWidth());

        // Exactly one .2bin project must exist in the files dir, with a .2png file of the same
        // base name beside it.
        File[] projects = easy.getFilesDir().listFiles((dir, name) -> name.endsWith(".2bin"));
        assertEquals(1, projects.length);
        assertTrue(new File(projects[0].getPath().replace(".2bin", ".2png")).exists());
        WorkspaceView loaded = new WorkspaceView(easy, null);
        // Loading goes in this order: file name, then deserialize, then initAfterDeserialize; the
        // loaded mask layer must then match the original's matrix, mask pixels and source pixels.
        loaded.setFileName(projects[0].getPath());
        loaded.deserialize();
        loaded.initAfterDeserialize();
        assertEquals(2, loaded.getNumBitmap());
        assertEquals(workspace.getBitmap(1).getCurrentMatrix(), loaded.getBitmap(1).getCurrentMatrix());
        assertTrue(workspace.getBitmap(1).getMaskBitmap().sameAs(loaded.getBitmap(1).getMaskBitmap()));
        assertTrue(workspace.getBitmap(1).getSourceBitmap().sameAs(loaded.getBitmap(1).getSourceBitmap()));
    }

    @Test
    public void afterASaveShareAndLeaveAskNothing() {
        saveAndShare();
        // The share intent from the save is consumed, and the latest dialog is kept to prove that
        // no new dialog opens.
        shadowOf(easy).getNextStartedActivity();
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        menu(R.id.action_share);
        assertEquals(ShareActivity.class.getName(), shadowOf(easy).getNextStartedActivity().getComponent().getClassName());
        // Two back presses are used, since one back alone leaves the editor open, as
        // leavingTwiceAsksToSaveAndSaves shows.
        easy.onBackPressed();
        easy.onBackPressed();
        assertTrue(easy.isFinishing());
        // The latest dialog is unchanged, so neither the second share nor leaving asked to save
        // again.
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertEquals(Activity.RESULT_OK, shadowOf(easy).getResultCode());
    }

    @Test
    public void sharingWithoutSavingWritesNoProject() {
        menu(R.id.action_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle(100);
        assertEquals(ShareActivity.class.getName(), shadowOf(easy).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, easy.getFilesDir().listFiles((dir, name) -> name.endsWith(".2bin")).length);
        // The ad's failed load that follows opens no second share screen.
        TestApp.idle(100);
        // After the further idle, no second share intent is queued.
        assertNull(shadowOf(easy).getNextStartedActivity());
    }

    @Test
    public void shareScreenFiltersTheRenderKeepsTheCropSharesAndSaves() throws Exception {
        TestApp.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loadModel();
        menu(R.id.action_share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle(100);
        ShareActivity share = TestApp.launch(ShareActivity.class, shadowOf(easy).getNextStartedActivity()).get();
        com.theartofdev.edmodo.cropper.CropImageView crop = share.findViewById(R.id.imgCropped);
        Bitmap render = GlobalEnv.getInstance().getBitmap();
        // The crop corner is dragged 50 px up and to the left, and the crop window and the
        // unfiltered crop are kept for comparison.
        TestApp.dragCropCorner(crop, render, -50, -50);
        android.graphics.Rect window = crop.getCropRect();
        Bitmap plain = crop.getCroppedImage();

        // All five filters stand in one row of the 320 dp wide screen, and the last one is tapped.
        GridView filters = share.findViewById(R.id.gvFilters);
        assertEquals(5, filters.getChildCount());
        assertEquals(filters.getChildAt(0).getTop(), filters.getChildAt(4).getTop());
        assertTrue(filters.getChildAt(4).getRight() <= filters.getWidth());
        // Tapping the fifth filter must keep the crop window while changing the cropped pixels.
        filters.performItemClick(filters.getChildAt(4), 4, 4);
        assertEquals(window, crop.getCropRect());
        assertFalse(plain.sameAs(crop.getCroppedImage()));

        shadowOf(share).clickMenuItem(R.id.action_share);
        // Sharing starts a chooser, and the intent it wraps must stream a content uri.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Save writes the crop and shows it.
        shadowOf(share).clickMenuItem(R.id.action_gallery);
        Intent shown = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // The saved image is decoded from the viewed uri and must be as wide as the current crop.
        try (java.io.InputStream saved = share.getContentResolver().openInputStream(shown.getData())) {
            assertEquals(crop.getCroppedImage().getWidth(), android.graphics.BitmapFactory.decodeStream(saved).getWidth());
        }
    }

    @Test
    public void helpShowsTheTipOfTheCurrentStepAgain() {
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        easy.findViewById(R.id.btnHelp).performClick();
        TestApp.idle(100);
        android.widget.PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Help must open a new popup whose text is msg_wiz1, the first step's tip.
        assertNotEquals(before, tip);
        assertEquals(easy.getString(R.string.msg_wiz1), ((android.widget.TextView) tip.getContentView()).getText().toString());
    }

    @Test
    public void leavingTwiceAsksToSaveAndSaves() {
        loadModel();
        easy.onBackPressed();
        // The first back does not finish the editor; the second back asks to save, and answering
        // yes saves one project and finishes with RESULT_OK.
        assertFalse(easy.isFinishing());
        easy.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(easy::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(easy).getResultCode());
        assertEquals(1, easy.getFilesDir().listFiles((dir, name) -> name.endsWith(".2bin")).length);
    }
}
