/*
 * Checks two Util helpers: changeColor must cap a channel at full, and getUriFromBitmap must give
 * null when it cannot make its temporary file.
 */
package com.rallalor.photo.bokeh;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.rallalor.photo.bokeh.misc.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void changeColorStopsAtFull() {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.setPixel(0, 0, Color.rgb(200, 50, 200));
        // Mapping 100,50,100 to 200,50,200 on a pixel already at 200,50,200 must give red and blue
        // of 255, not more. Green is 50 in both colors and must stay 50.
        assertEquals(Color.rgb(255, 50, 255), Util.changeColor(pixel, Color.rgb(100, 50, 100), Color.rgb(200, 50, 200)).getPixel(0, 0));
    }

    @Test
    public void aTemporaryFileThatCannotBeMadeGivesNoUri() throws Exception {
        // Creating a plain file named .temp in external storage first must make getUriFromBitmap
        // return null instead of throwing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".temp").createNewFile());
        assertNull(Util.getUriFromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }
}
