package com.rallalor.photo.bokeh;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.rallalor.photo.bokeh.activities.BlurBokehActivity;
import com.rallalor.photo.bokeh.fragments.BottomMenuBlurBokehFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlurBokehStartTest {

    @Test
    public void launcherOpensEditorWithItsBottomMenu() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rallalor.photo.bokeh");
        BlurBokehActivity activity = (BlurBokehActivity) Robolectric.buildActivity(BlurBokehActivity.class, launcher)
                .setup().get();
        Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.frameBottomMenu);
        assertTrue(menu instanceof BottomMenuBlurBokehFragment);
        assertTrue(menu.isAdded());
    }
}
