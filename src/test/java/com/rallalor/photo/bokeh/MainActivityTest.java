/*
 * Robolectric tests of the main launcher screen: its two tabs, the consent notice and the
 * permissions it asks for, the cards that start the editors after a wait, ad reloading, and the
 * saved-projects list. Each test starts a fresh MainActivity through TestApp.launch, which also
 * idles the main looper so startup work has run. saveProject and showProjects are package-visible
 * so other tests can reuse them: the first writes a project's two files into the app's files
 * directory, and the second switches to the second tab and returns the list. Card taps idle 2.5
 * seconds of looper time before the started intent is read.
 */
package com.rallalor.photo.bokeh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallalor.photo.bokeh.activities.CollageActivity;
import com.rallalor.photo.bokeh.activities.EasyActivity;
import com.rallalor.photo.bokeh.activities.MainActivity;
import com.rallalor.photo.bokeh.activities.WorkspaceActivity;
import com.rallalor.photo.bokeh.misc.AdClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Launches through the launcher intent resolved from the manifest, as the system would, rather
     * than with a direct class intent.
     */
    private static MainActivity start() {
        return TestApp.launch(MainActivity.class, TestApp.launcher("MainActivity")).get();
    }

    /**
     * A saved project as WorkspaceView.serialize leaves it: a .2bin file and its .2png preview.
     */
    static File saveProject(String name) throws Exception {
        // Both files go in getFilesDir. The preview is a 40x60 striped PNG, so the row's thumbnail
        // has a real image to decode.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".2png"))) {
            TestApp.stripes(40, 60, android.graphics.Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File project = new File(dir, name + ".2bin");
        // createNewFile returns false when the file already exists, so this assertion also catches
        // a name reused within one test. The .2bin file is left empty.
        assertTrue(project.createNewFile());
        return project;
    }

    static RecyclerView showProjects(MainActivity main) {
        // Child 0 of the TabLayout is its tab strip, and child 1 of that strip is the "My
        // projects" tab, which is clicked as a user would. The 500 ms idle lets the list fill
        // before it is returned.
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        TestApp.idle(500);
        return main.findViewById(R.id.vwProjects);
    }

    /**
     * Clicks the card and runs 2.5 s of delayed work. It then returns the next activity started
     * for a result, or null if there was none.
     */
    private static ShadowActivity.IntentForResult tapCard(MainActivity main, int card) {
        main.findViewById(card).performClick();
        TestApp.idle(2500);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void mainLauncherShowsTheTwoTabs() {
        TabLayout tabs = start().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("New project", tabs.getTabAt(0).getText().toString());
        assertEquals("My projects", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void consentAsksForThePermissionsThatTheEditorsNeedAndRefusalCloses() {
        // First launch: tapping "Refuse" on the notice must finish the screen.
        MainActivity refused = start();
        TestApp.find(refused.findViewById(R.id.main_coordinator), "Refuse").performClick();
        assertTrue(refused.isFinishing());

        MainActivity main = start();
        // Second launch: accepting must ask for exactly the camera and external-storage write
        // permissions, in that order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), TestApp.acceptConsent(main));
        // Robolectric only records started activities, so the captured intent is replayed into a
        // real WorkspaceActivity to check that the granted permissions let Gallery reach
        // ACTION_PICK.
        WorkspaceActivity editor = TestApp.launch(WorkspaceActivity.class, tapCard(main, R.id.cvAdvanced).intent).get();
        editor.findViewById(R.id.imgaddmnu).performClick();
        // The Gallery entry is found by its title in the first list of the latest dialog.
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gallery");
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cardsOpenTheEditorsAfterTheAdAndTheTutorial() {
        MainActivity main = start();
        // Each tapCard call takes one recorded start, so the three cards are checked in turn
        // against their editors.
        assertEquals(WorkspaceActivity.class.getName(), tapCard(main, R.id.cvAdvanced).intent.getComponent().getClassName());
        assertEquals(EasyActivity.class.getName(), tapCard(main, R.id.cvAssisted).intent.getComponent().getClassName());
        assertEquals(CollageActivity.class.getName(), tapCard(main, R.id.cvLayout).intent.getComponent().getClassName());
        // The tutorial card is read with getNextStartedActivity, not the for-result queue, and no
        // idle is run first.
        main.findViewById(R.id.cvTutorial).performClick();
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tutorial.getAction());
        assertEquals("www.youtube.com", tutorial.getData().getHost());
    }

    @Test
    public void aCardOpensItsScreenOnceWhenTheScreenReturnsDuringTheWait() {
        // The controller is kept so the screen can be paused and resumed between the tap and the
        // end of the wait.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = TestApp.launch(MainActivity.class, TestApp.launcher("MainActivity"));
        controller.get().findViewById(R.id.cvAdvanced).performClick();
        // A pause and resume during the wait must still open the editor exactly once, so the
        // second poll must return null.
        controller.pause().resume();
        TestApp.idle(2500);
        assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void anInterstitialIsAskedForAgainAfterAFailedLoad() {
        AdClass ads = AdClass.getInstance(start());
        int[] answers = {0};
        // The listener counts every answer to a request; a count of 2 means the request made after
        // the first one's answer was handled again, not dropped.
        ads.setAdListener(() -> answers[0]++);
        ads.doInterstitialRequest();
        TestApp.idle(100);
        ads.doInterstitialRequest();
        TestApp.idle(100);
        assertEquals(2, answers[0]);
    }

    @Test
    public void savedProjectsAreListedOpenedAndDeleted() throws Exception {
        // Only the first project is kept, because it is the row that is opened and then deleted.
        File first = saveProject("20260101-100000");
        saveProject("20260102-100000");
        MainActivity main = start();
        RecyclerView list = showProjects(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.imgNoProject).getVisibility());
        // Newest first: the second row is the first project.
        View row = list.getLayoutManager().findViewByPosition(1);
        // A drawable on the thumbnail shows that the row loaded the .2png preview.
        assertNotNull(((ImageView) row.findViewById(R.id.imgThumb)).getDrawable());

        row.findViewById(R.id.imgThumb).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WorkspaceActivity.class.getName(), open.getComponent().getClassName());
        // The editor gets the .2bin path in the "projectname" extra, not the preview's path.
        assertEquals(first.getPath(), open.getStringExtra("projectname"));

        row.findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button confirms the delete, and 100 ms of idling lets the list refresh. The
        // project must be gone from the adapter and from disk.
        TestApp.idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(first.exists());
    }

    @Test
    public void withoutProjectsTheEmptyImageShowsAndOldFormatFilesGo() throws Exception {
        // "project.bin" lacks the .2bin extension. Opening the screen must delete it and must not
        // list it.
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "project.bin");
        assertTrue(old.createNewFile());
        MainActivity main = start();
        assertEquals(0, showProjects(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNoProject).getVisibility());
        assertFalse(old.exists());
    }

    @Test
    public void aProjectWithoutItsPreviewIsNotListed() throws Exception {
        // This .2bin file has no matching .2png and must be left out, so the only row, at position
        // 0, is the other project.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "20260101-100000.2bin").createNewFile());
        File listed = saveProject("20260102-100000");
        MainActivity main = start();
        RecyclerView list = showProjects(main);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.imgNoProject).getVisibility());
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgThumb).performClick();
        assertEquals(listed.getPath(), shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("projectname"));
    }

    @Test
    public void anEditorResultReloadsTheProjectsUnlessNothingChanged() throws Exception {
        MainActivity main = start();
        RecyclerView list = showProjects(main);
        // The card is tapped before the project is saved, so the file appears only after the list
        // was first filled with 0 rows.
        ShadowActivity.IntentForResult editor = tapCard(main, R.id.cvAssisted);
        saveProject("20260103-100000");
        // RESULT_NOTHING must leave the list as it was loaded, with 0 rows, even though a file now
        // exists. A later RESULT_OK must reload it to 1 row.
        shadowOf(main).receiveResult(editor.intent, EasyActivity.RESULT_NOTHING, null);
        assertEquals(0, list.getAdapter().getItemCount());
        editor = tapCard(main, R.id.cvAssisted);
        shadowOf(main).receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
