/*
 * Exercises the workspace editor's add menu. Stickers and emoji come from category menus loaded
 * from test servers, and text comes from a text screen started for a result. A fresh server
 * process starts before each test and is destroyed after it, so a test that destroys it early sees
 * a failed load. Helpers open an entry from the add dialog, wait for categories and images to
 * arrive, pick an image, or write and style text and forward the text screen's result back to the
 * editor. Assertions read the resulting layers on the WorkspaceView: their bitmaps, matrices and
 * text attributes.
 */
package com.rallalor.photo.bokeh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.rallalor.photo.bokeh.activities.AddTextActivity;
import com.rallalor.photo.bokeh.activities.WorkspaceActivity;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.entity.TextAttribute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentMenusTest {
    private Process servers;
    private ActivityController<WorkspaceActivity> controller;
    private WorkspaceActivity editor;
    private WorkspaceView workspace;

    @Before
    public void setUp() throws Exception {
        servers = TestApp.startServers();
        controller = TestApp.launch(WorkspaceActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkspaceActivity.class));
        editor = controller.get();
        workspace = editor.findViewById(R.id.vwWorkspace);
    }

    @After
    public void tearDown() {
        servers.destroy();
    }

    private void add(String entry) {
        editor.findViewById(R.id.imgaddmnu).performClick();
        // Taps the dialog entry whose label matches, so the entry must be a visible label such as
        // Stickers or Text.
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
    }

    private static void tab(Activity activity, int id, int position) {
        ((ViewGroup) ((TabLayout) activity.findViewById(id)).getChildAt(0)).getChildAt(position).performClick();
        TestApp.idle(300);
    }

    /**
     * Opens a category menu and returns the image grid of the given tab, once it shows its two
     * images.
     */
    private GridView category(String entry, int category) {
        add(entry);
        ViewPager pager = editor.findViewById(R.id.viewPager);
        // The pager fills only after the categories load, so this wait for two pages must come
        // before the tab switch.
        TestApp.await(() -> pager.getAdapter().getCount() == 2);
        tab(editor, R.id.tabLayout, category);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(category).getView();
        GridView images = page.findViewById(R.id.gvCategorieImages);
        // Images load separately from the categories, so a second wait holds until the grid shows
        // both.
        TestApp.await(() -> images.getCount() == 2);
        return images;
    }

    /**
     * Opens a category menu, picks the first image of the given tab and returns the new layer.
     */
    private BitmapLevel pick(String entry, int category) {
        category(entry, category).performItemClick(null, 0, 0);
        // The workspace starts empty in these tests, so the first picked image is the layer at
        // index 0.
        TestApp.await(() -> workspace.getNumBitmap() == 1);
        return workspace.getBitmap(0);
    }

    private static int centerColor(BitmapLevel layer) {
        Bitmap bitmap = layer.getCurrentBitmap();
        // The centre pixel stands for the layer's colour, which the assertions compare against a
        // fixed value.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Writes text on the text screen that the editor started, confirms, and hands the result back.
     */
    private void writeText(ShadowActivity.IntentForResult started, String text, java.util.function.Consumer<AddTextActivity> style) {
        AddTextActivity screen = TestApp.launch(AddTextActivity.class, started.intent).get();
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
        // The style callback runs after the text is typed and before confirming, so any changes it
        // makes to the screen are part of the result.
        style.accept(screen);
        shadowOf(screen).clickMenuItem(R.id.action_crop_done);
        // The text screen must finish with RESULT_OK before its intent is forwarded; a cancelled
        // screen fails the test here.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /**
     * Adds the text "Hello" in the screen's default style and returns its layer.
     */
    private BitmapLevel writeHello() {
        add("Text");
        writeText(shadowOf(editor).getNextStartedActivityForResult(), "Hello", screen -> { });
        // Index 0 holds the text, since the editor has no other layer at this point.
        return workspace.getBitmap(0);
    }

    @Test
    public void stickerFromTheSecondCategoryArrivesAsALayer() {
        assertEquals(Color.parseColor("#E53935"), centerColor(pick("Stickers", 1)));
    }

    @Test
    public void emojiFromTheFirstCategoryArrivesAsALayer() {
        assertEquals(Color.parseColor("#FFEB3B"), centerColor(pick("Emoji", 0)));
    }

    @Test
    public void imagesAndFontsAreListedOnceAfterTheScreenReturns() {
        GridView images = category("Stickers", 0);
        // Pausing and resuming must not reload the grid into duplicates, so the count stays at 2.
        controller.pause().resume();
        assertEquals(2, images.getCount());

        // Back is pressed first, and then the text screen's font list gets the same pause and
        // resume check against its earlier count.
        editor.onBackPressed();
        add("Text");
        ActivityController<AddTextActivity> text = TestApp.launch(AddTextActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        ListView fonts = text.get().findViewById(R.id.lvFonts);
        int count = fonts.getCount();
        text.pause().resume();
        assertEquals(count, fonts.getCount());
    }

    @Test
    public void aDeletedPageMakesWayForTheNext() {
        category("Stickers", 0);
        ViewPager pager = editor.findViewById(R.id.viewPager);
        View second = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        ((com.rallalor.photo.bokeh.adapters.FragmentAdapter) pager.getAdapter()).delete(0);
        TestApp.idle(100);
        assertEquals(1, pager.getChildCount());
        assertSame(second, pager.getChildAt(0));
    }

    @Test
    public void failedCategoryLoadTellsTheUser() {
        // Destroying the servers before the menu opens makes the category load fail; tearDown then
        // destroys the process a second time.
        servers.destroy();
        add("Stickers");
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.msg_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void styledTextArrivesAsATextLayer() {
        add("Text");
        writeText(shadowOf(editor).getNextStartedActivityForResult(), "Hello", screen -> {
            ((ListView) screen.findViewById(R.id.lvFonts)).performItemClick(null, 2, 2);
            tab(screen, R.id.tab_layout, 1);
            screen.findViewById(R.id.layAlignRight).performClick();
            screen.findViewById(R.id.layShadow).performClick();
            tab(screen, R.id.tab_layout, 2);
            View picker = screen.findViewById(R.id.pickColor);
            long time = SystemClock.uptimeMillis();
            // A down and up pair at one seventh of the picker's width and 5 px from its top picks
            // the colour that is later asserted as Color.RED.
            picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, picker.getWidth() / 7f, 5, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, picker.getWidth() / 7f, 5, 0));
        });
        BitmapLevel layer = workspace.getBitmap(0);
        assertTrue(layer.isText());
        TextAttribute attribute = layer.getTextAttribute();
        assertEquals("Hello", attribute.getText());
        assertEquals(2, attribute.getFontIndex());
        assertEquals("fonts/font3.ttf", attribute.getFontName());
        assertEquals(TextAttribute.text_align.text_align_right, attribute.getTextAlign());
        assertTrue(attribute.isShadow());
        assertEquals(Color.RED, attribute.getColor());
    }

    @Test
    public void aNewTextStartsInTheFontThatTheListMarks() {
        add("Text");
        writeText(shadowOf(editor).getNextStartedActivityForResult(), "Hello", screen ->
                assertNotSame(android.graphics.Typeface.DEFAULT, ((EditText) screen.findViewById(R.id.editText)).getTypeface()));
        assertEquals(0, workspace.getBitmap(0).getTextAttribute().getFontIndex());
        assertEquals("fonts/font1.ttf", workspace.getBitmap(0).getTextAttribute().getFontName());
    }

    @Test
    public void theSelectedTextShowsItsOutlineAndEditIconOnScreenOnly() {
        BitmapLevel layer = writeHello();
        Bitmap text = layer.getCurrentBitmap();
        // Holds two points, the top middle and the bottom middle of the text bitmap; mapPoints
        // moves both in place into workspace coordinates through the layer's matrix.
        float[] corner = {text.getWidth() / 2f, 0, text.getWidth() / 2f, text.getHeight()};
        layer.getCurrentMatrix().mapPoints(corner);
        Bitmap shown = Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(), Bitmap.Config.ARGB_8888);
        workspace.draw(new android.graphics.Canvas(shown));
        Bitmap render = workspace.getRenderBitmap();
        int accent = editor.getResources().getColor(R.color.colorAccent) & 0xFFFFFF;
        // The drawn view shows the accent outline at the top middle, and colours are compared
        // without alpha by masking with 0xFFFFFF.
        assertEquals(accent, shown.getPixel((int) corner[0], (int) corner[1]) & 0xFFFFFF);
        // The render bitmap has no accent there, so the selection outline appears on screen only.
        assertNotEquals(accent, render.getPixel((int) corner[0], (int) corner[1]) & 0xFFFFFF);
        // Five pixels above the bottom middle, the edit icon makes the screen and the render
        // differ.
        assertNotEquals(shown.getPixel((int) corner[2], (int) corner[3] - 5), render.getPixel((int) corner[2], (int) corner[3] - 5));
    }

    @Test
    public void editingTheTextIsUndone() {
        BitmapLevel layer = writeHello();
        Bitmap hello = layer.getCurrentBitmap();
        // The edit icon sits at the bottom middle of the selected text layer.
        float[] icon = {hello.getWidth() / 2f, hello.getHeight()};
        layer.getCurrentMatrix().mapPoints(icon);
        long time = SystemClock.uptimeMillis();
        // A single down event 1 px above the mapped icon point starts the edit screen, whose
        // intent carries the layer's current TextAttribute.
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, icon[0], icon[1] - 1, 0));
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("Hello", ((TextAttribute) edit.intent.getSerializableExtra(AddTextActivity.EXTRA_TEXT_ATTRIBUTE)).getText());
        writeText(edit, "Bye", screen -> { });
        assertEquals("Bye", layer.getTextAttribute().getText());

        // Undo must restore both the text and a bitmap with the same pixels as before the edit,
        // which sameAs compares.
        shadowOf(editor).clickMenuItem(R.id.menu_undo);
        assertEquals("Hello", layer.getTextAttribute().getText());
        assertTrue(hello.sameAs(layer.getCurrentBitmap()));
    }
}
