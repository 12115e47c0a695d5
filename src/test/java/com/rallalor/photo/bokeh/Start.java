/*
 * Draws one launcher screen to a PNG for a person to look at, and asserts nothing. It starts the
 * helper server process and finds the requested screen among the app's launcher activities by a
 * case-insensitive substring of the simple class name. The screen is then built and set up under
 * Robolectric and idled for two seconds. Finally its decor view is drawn into a bitmap and written
 * under target. The server process is destroyed in a finally block, so it stops even when the
 * screen name is unknown or drawing fails.
 */
package com.rallalor.photo.bokeh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers, then the app under Robolectric from one of its launcher entries, and
 * writes a screenshot of the screen to target/screenshot-&lt;screen&gt;.png. The screen is chosen with -Dscreen: "bokeh" (the
 * default) or "main". Run it with: mvn -B test -Dtest=Start [-Dscreen=main]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Process servers = TestApp.startServers();
        try {
            // "bokeh" is used when the screen property is unset.
            open(System.getProperty("screen", "bokeh"));
        } finally {
            servers.destroy();
        }
    }

    private void open(String screen) throws Exception {
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(query, 0);
        String name = null;
        for (ResolveInfo info : launchers) {
            // Keeps the text after the last dot. For a name with no dot, lastIndexOf gives -1, so
            // the whole name is kept.
            String simpleName = info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1);
            // This is a substring match, and the loop does not stop on a match, so when several
            // launchers match, the last one listed wins.
            if (simpleName.toLowerCase().contains(screen.toLowerCase())) {
                name = info.activityInfo.name;
            }
        }
        if (name == null) {
            throw new IllegalArgumentException("No launcher screen named " + screen);
        }
        // Copying the query keeps ACTION_MAIN and the launcher category, so the screen receives
        // the same intent a launcher would send.
        Intent intent = new Intent(query).setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screenshot-" + screen + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot-" + screen + ".png");
    }
}
