/*
 * Drives the collage screen under Robolectric. Every test opens it from the main screen's layout
 * card, picks a layout from the grid, and then checks the cells, the gaps, the backgrounds or the
 * shared render. Cells are found by walking the view tree under the cell container. Photos reach a
 * cell through the same dialog, gallery pick and crop screen a user would go through, and each
 * result is handed back by hand through the activity shadows. Pixel checks read either a bitmap
 * drawn from the frame layout or the bitmap that sharing leaves in GlobalEnv.
 */
package com.rallalor.photo.bokeh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.rallalor.photo.bokeh.activities.CollageActivity;
import com.rallalor.photo.bokeh.activities.CropActivity;
import com.rallalor.photo.bokeh.activities.MainActivity;
import com.rallalor.photo.bokeh.activities.ShareActivity;
import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.misc.GlobalEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {
    private CollageActivity collage;

    @Before
    public void setUp() {
        TestApp.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = TestApp.launch(MainActivity.class, TestApp.launcher("MainActivity")).get();
        main.findViewById(R.id.cvLayout).performClick();
        // The collage screen is started for a result from the main screen, and its intent is read
        // only after this idle lets the click's pending work run.
        TestApp.idle(2500);
        collage = TestApp.launch(CollageActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).get();
    }

    /**
     * Returns the cells in depth-first view-tree order, so index 0 is the first WorkspaceView
     * found under layCells; the gap checks rely on this order matching left-to-right placement.
     */
    private List<WorkspaceView> cells() {
        List<WorkspaceView> cells = new ArrayList<>();
        collect(collage.findViewById(R.id.layCells), cells);
        return cells;
    }

    /**
     * Recurses through nested groups, but a WorkspaceView is collected without looking inside it,
     * so views nested in a cell are never counted.
     */
    private static void collect(View view, List<WorkspaceView> cells) {
        if (view instanceof WorkspaceView) {
            cells.add((WorkspaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    private void chooseLayout(int position) {
        GridView layouts = collage.findViewById(R.id.gvLayouts);
        // The view argument is null and the position doubles as the item id; the short idle
        // afterwards lets the new cells be laid out.
        layouts.performItemClick(null, position, position);
        TestApp.idle(300);
    }

    private void openBackgroundMenu() {
        collage.findViewById(R.id.imgtoolFrame).performClick();
        TestApp.idle(500);
    }

    private Bitmap render() {
        View frame = collage.findViewById(R.id.frameLayout);
        // The bitmap takes the frame's current laid-out size, so an unmeasured frame would give a
        // zero size and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Taps the cell's add button, picks a gallery photo and confirms its crop.
     */
    private void fill(WorkspaceView cell) throws Exception {
        long time = SystemClock.uptimeMillis();
        // Only an ACTION_UP at the cell's centre is sent, so the dialog is expected to open from
        // the up event alone.
        cell.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, cell.getWidth() / 2f, cell.getHeight() / 2f, 0));
        TestApp.tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gallery");
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        // The pick result carries the uri of a 200 by 200 test photo, which sends the screen on to
        // the crop screen read next.
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestApp.galleryPick(TestApp.photoFile("cell.png", 200, 200))));
        ShadowActivity.IntentForResult crop = shadowOf(collage).getNextStartedActivityForResult();
        CropActivity cropScreen = TestApp.launch(CropActivity.class, crop.intent).get();
        shadowOf(cropScreen).clickMenuItem(R.id.action_crop_done);
        // The crop screen's own result intent is forwarded as the collage's result, which
        // completes the round trip.
        shadowOf(collage).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        TestApp.idle(100);
    }

    @Test
    public void photosGoIntoTheTappedCells() throws Exception {
        chooseLayout(3);
        List<WorkspaceView> cells = cells();
        fill(cells.get(0));
        fill(cells.get(2));
        assertEquals(1, cells.get(0).getNumBitmap());
        assertEquals(0, cells.get(1).getNumBitmap());
        assertEquals(1, cells.get(2).getNumBitmap());
        Bitmap shot = render();
        // The pixel at cell 0's horizontal middle and at half the render's height must be opaque,
        // which shows the photo was drawn there.
        assertNotEquals(0, Color.alpha(shot.getPixel(cells.get(0).getLeft() + cells.get(0).getWidth() / 2, shot.getHeight() / 2)));
    }

    @Test
    public void aBorderOfTwentyWidensTheGaps() {
        chooseLayout(1);
        openBackgroundMenu();
        ((SeekBar) collage.findViewById(R.id.seekBorder)).setProgress(20);
        TestApp.idle(100);
        List<WorkspaceView> cells = cells();
        int[] left = new int[2];
        int[] right = new int[2];
        cells.get(0).getLocationOnScreen(left);
        cells.get(1).getLocationOnScreen(right);
        // Example: with cell 0 at screen x 20 and 130 wide, cell 1 must start at x 170, which
        // leaves a 20 px gap.
        assertEquals(20, right[0] - (left[0] + cells.get(0).getWidth()));
        int[] frame = new int[2];
        collage.findViewById(R.id.frameLayout).getLocationOnScreen(frame);
        // The outer margin equals the border too, so cell 0 starts 20 px in from the frame's left
        // edge.
        assertEquals(20, left[0] - frame[0]);
    }

    @Test
    public void aColourBackgroundShowsInTheGaps() {
        chooseLayout(1);
        openBackgroundMenu();
        ((SeekBar) collage.findViewById(R.id.seekBorder)).setProgress(20);
        ((GridView) collage.findViewById(R.id.gvBackgrounds)).performItemClick(null, 2, 2);
        TestApp.idle(100);
        WorkspaceView first = cells().get(0);
        // Five pixels past cell 0's right edge falls inside the 20 px gap, where the background
        // picked at grid position 2 must show.
        assertEquals(Color.parseColor("#E53935"), render().getPixel(first.getRight() + 5, first.getHeight() / 2));
    }

    @Test
    public void aPhotoStillFillsItsCellInTheShareOnceTheMenuCloses() throws Exception {
        chooseLayout(3);
        WorkspaceView cell = cells().get(0);
        fill(cell);
        collage.findViewById(R.id.imgClose).performClick();
        TestApp.idle(500);
        shadowOf(collage).clickMenuItem(R.id.action_share);
        int[] frame = new int[2];
        int[] at = new int[2];
        collage.findViewById(R.id.frameLayout).getLocationOnScreen(frame);
        cell.getLocationOnScreen(at);
        // Screen positions become frame coordinates by subtracting the frame's position, and the
        // sample is taken 2 px above the cell's bottom edge in the bitmap that sharing left in
        // GlobalEnv.
        int bottom = GlobalEnv.getInstance().getBitmap().getPixel(at[0] - frame[0] + cell.getWidth() / 2, at[1] - frame[1] + cell.getHeight() - 2);
        // The photo's stripes are blue and white; an empty part of the cell is transparent.
        assertTrue(Color.blue(bottom) > 200);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void tilesAreTheBackgroundWidthOverTheirRatioAndGradientsRunFromBottomLeft() {
        openBackgroundMenu();
        GridView backgrounds = collage.findViewById(R.id.gvBackgrounds);
        backgrounds.performItemClick(null, 5, 5);
        TestApp.idle(100);
        View background = collage.findViewById(R.id.wksBackground);
        // Under hdpi the tile picked at position 5 must report an intrinsic width of a quarter of
        // the background view's width; for example, 100 px for a view 400 px wide.
        assertEquals(background.getWidth() / 4, background.getBackground().getIntrinsicWidth());

        // The first gradient runs from red at the bottom left to yellow at the top right.
        backgrounds.performItemClick(null, 7, 7);
        TestApp.idle(100);
        Bitmap shot = render();
        // Samples sit 2 to 3 px in from the corners, which keeps them off the outermost pixels.
        int bottomLeft = shot.getPixel(2, shot.getHeight() - 3);
        int topRight = shot.getPixel(shot.getWidth() - 3, 2);
        assertTrue(Color.red(bottomLeft) > 200 && Color.green(bottomLeft) < 100);
        assertTrue(Color.red(topRight) > 200 && Color.green(topRight) > 180);
    }

    @Test
    public void anotherLayoutReplacesTheCells() {
        chooseLayout(15);
        // Layout 15 gives nine cells, and after the layout menu reopens, layout 1 must leave
        // exactly two, so the old cells are replaced and not kept.
        assertEquals(9, cells().size());
        shadowOf(collage).clickMenuItem(R.id.menu_layouts);
        TestApp.idle(500);
        chooseLayout(1);
        assertEquals(2, cells().size());
    }

    @Test
    public void shareOpensTheShareScreenWithACollageSizedRender() {
        chooseLayout(10);
        shadowOf(collage).clickMenuItem(R.id.action_share);
        assertEquals(ShareActivity.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
        View frame = collage.findViewById(R.id.frameLayout);
        // The shared bitmap must match the frame's size exactly in both width and height.
        assertEquals(frame.getWidth(), GlobalEnv.getInstance().getBitmap().getWidth());
        assertEquals(frame.getHeight(), GlobalEnv.getInstance().getBitmap().getHeight());
    }
}
