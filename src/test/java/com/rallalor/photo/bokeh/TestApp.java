/*
 * Robolectric helpers shared by the screen tests. Screens are launched by setting up an activity
 * controller and then advancing the main looper's clock so that posted and delayed work runs. idle
 * and await are the two ways of advancing it; await also sleeps in real time so background threads
 * can post their results. Touch helpers build MotionEvent sequences with explicit timestamps, and
 * the lookup helpers walk view trees depth-first by visible text. MediaProvider answers gallery
 * queries from a static path, so galleryPick must run before the code under test queries its uri.
 */
package com.rallalor.photo.bokeh;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers the tests share: starting screens as the system does, idling the main looper, test
 * photos, and the gallery's MediaStore answer.
 */
public class TestApp {

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // FileProvider keeps its roots in a static cache, which would still point at an earlier
        // test's storage folders.
        try {
            // Any missing field or access failure is rethrown as an AssertionError, which fails
            // the test.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start, resume and visible. The two-second idle
        // then runs whatever startup posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(2000);
        return controller;
    }

    /**
     * Returns an intent with the launcher action and category, aimed at the first launcher whose
     * full class name ends with activityName. Because the match uses endsWith, "MainActivity"
     * would also match a longer name that ends the same way. If no launcher matches, it throws
     * AssertionError.
     */
    public static Intent launcher(String activityName) {
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (android.content.pm.ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(query, 0)) {
            if (info.activityInfo.name.endsWith(activityName)) {
                return new Intent(query).setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
            }
        }
        throw new AssertionError("no launcher " + activityName);
    }

    public static void idle(long millis) {
        // Only the main looper's clock moves: every task due within millis runs, and no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main looper until the condition holds, letting background work (HTTP, async
     * tasks) post its results; fails after ten seconds.
     */
    public static void await(java.util.function.BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, so the condition is checked at least once
        // even on a slow machine.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each round runs 50 ms of looper time, then sleeps 20 ms of real time so other
            // threads can deliver their results.
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the stand-in servers (stubs/server) as their own process and waits until they listen.
     */
    public static Process startServers() throws IOException {
        // Runs the server's source file with the java launcher of the JVM running the tests. The
        // path is relative to the working directory.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java")
                .redirectErrorStream(true).start();
        // The first output line must be exactly "ready". Because stderr is merged into it, a
        // startup error becomes that line and shows in the exception. If the process ends before
        // printing, readLine returns null.
        String line = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream())).readLine();
        if (!"ready".equals(line)) {
            process.destroy();
            throw new IOException("stand-in servers did not start: " + line);
        }
        return process;
    }

    /**
     * Drags the crop window's bottom-right corner by dx, dy view pixels.
     */
    public static void dragCropCorner(com.theartofdev.edmodo.cropper.CropImageView view, Bitmap shown, float dx, float dy) {
        // Computes the fit-center placement of the bitmap. Example: a 300x300 image in a 600x400
        // view gives scale min(2, 1.33) = 1.33, so the image shows at 400x400, centred. Its
        // bottom-right corner is then at ((600+400)/2, (400+400)/2) = (500, 400).
        float scale = Math.min((float) view.getWidth() / shown.getWidth(), (float) view.getHeight() / shown.getHeight());
        float x = (view.getWidth() + shown.getWidth() * scale) / 2;
        float y = (view.getHeight() + shown.getHeight() * scale) / 2;
        long time = android.os.SystemClock.uptimeMillis();
        // The touch lands 1 px inside the corner so it stays on the image. The down, move and up
        // events are 10 ms apart from one start time.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x - 1, y - 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 10, android.view.MotionEvent.ACTION_MOVE, x - 1 + dx, y - 1 + dy, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20, android.view.MotionEvent.ACTION_UP, x - 1 + dx, y - 1 + dy, 0));
    }

    /**
     * A one-finger drag on the view, in view coordinates, in five steps.
     */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The five moves land at equal fifths of the way. Example: from x0=0 to x1=100 they fall
        // at 20, 40, 60, 80 and 100, and the up event at 60 ms repeats the endpoint.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 10 * i, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 60, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Makes a camera app answer ACTION_IMAGE_CAPTURE, as one installed on the device would.
     */
    public static void installCamera() {
        // Registers a resolve answer for ACTION_IMAGE_CAPTURE in the shadow package manager, so a
        // query for that intent finds an activity.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * Accepts the cookie notice on the screen's coordinator, then allows every permission that the
     * Dexter screen started by the acceptance asks the system for, as a user would; returns them.
     */
    public static java.util.List<String> acceptConsent(Activity activity) {
        // The start is read from the application shadow rather than the screen's, because the
        // Dexter activity is expected to be started from the application context.
        find(activity.findViewById(R.id.main_coordinator), "Accept").performClick();
        idle(100);
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!com.karumi.dexter.DexterActivity.class.getName().equals(dexter.getComponent().getClassName())) {
            throw new AssertionError("no permission request: " + dexter);
        }
        // The Dexter activity is built for real so that it records its own permission request.
        // grant marks those permissions as granted. The result array is all zeros, and 0 is
        // PackageManager.PERMISSION_GRANTED.
        com.karumi.dexter.DexterActivity asking = Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, dexter).setup().get();
        idle(100);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        grant(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle(100);
        // The permissions are returned in request order, which callers compare against an ordered
        // list.
        return java.util.Arrays.asList(request.requestedPermissions);
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * A width x height photo of vertical stripes, 4 px each, that a blur visibly changes.
     */
    public static Bitmap stripes(int width, int height, int color) {
        // Pixel column x gets the given color when x/4 is even: columns 0-3 take the color, 4-7
        // are white, 8-11 take the color, and so on. A partial last stripe remains when the width
        // is not a multiple of 4.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, (x / 4) % 2 == 0 ? color : Color.WHITE);
            }
        }
        return bitmap;
    }

    public static File photoFile(String name, int width, int height) throws IOException {
        // Written to the cache directory, overwriting any file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            stripes(width, height, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the gallery's content uri with the file path in the DATA column, as MediaStore does.
     */
    public static Uri galleryPick(File file) {
        // The path is static because Robolectric creates the provider instance itself. Once it is
        // set, every query on any uri returns this file. The returned uri only has to be something
        // the app will query.
        MediaProvider.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return Uri.parse("content://media/external/images/media/1");
    }

    public static View find(View root, String text) {
        // contentEquals compares characters, so a non-String CharSequence still matches. The
        // search is depth-first, the first match wins, and null means no match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the item whose title is text in the first list or grid under root.
     */
    public static void tapItem(View root, String text) {
        // Idling first lets a dialog that was just shown lay out its list.
        idle(100);
        AdapterView<?> list = firstList(root);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // The title comes from a MenuItem or a Preference; any other item is compared by its
            // toString.
            CharSequence title = item instanceof android.view.MenuItem ? ((android.view.MenuItem) item).getTitle()
                    : item instanceof android.preference.Preference ? ((android.preference.Preference) item).getTitle()
                    : String.valueOf(item);
            if (text.contentEquals(title)) {
                // getChildAt(i) indexes the child views currently shown, which line up with
                // adapter positions only while the list is not scrolled.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                idle(100);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    static AdapterView<?> firstList(View root) {
        // Depth-first search; the root itself counts when it is an AdapterView.
        if (root instanceof AdapterView) {
            return (AdapterView<?>) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class MediaProvider extends ContentProvider {
        /**
         * Written by galleryPick and read by every provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns one row with a single DATA column, whatever projection, selection or uri was
            // passed.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG. The insert, delete and update methods change nothing.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
