/*
 * Static helpers for a photo editing app: listing saved project files, loading images down-sampled
 * to the screen and turned upright by their EXIF orientation, bitmap effects, multi-line text
 * layout, and saving, viewing or sharing the result. Preference readers turn stored strings into
 * settings, using the heap limit when no value is stored. syncConfigurationValue fills the private
 * "configurationApp" preferences, and the ad getters and loadAdView read them back. Font order is
 * kept as one ";"-joined string in "fontKeyOrderFile": loadFonts reads it, and
 * updateCurrentFontNameSelected and fontsToFlatStringAndSave rewrite it. The camera flow runs
 * checkPermission, then createImageFile, which stores the target path in the caller's container
 * before the capture intent starts.
 */
package com.rallalor.photo.bokeh.misc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.entity.FontItem;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Util {

    /**
     * Public and not final, so a write from any caller changes the value every later reader sees.
     */
    public static int TILES_RATIO = 4;
    static View toolView;
    static Handler mHandler;
    static Runnable showmenuRun;

    /**
     * Returns the full paths of entries under path whose name contains ".bin" anywhere, sorted by
     * name. path must name a readable directory, since otherwise File.list returns null and the
     * sort throws NullPointerException.
     */
    public static String[] getOldProjectDirectoryList(String path) {
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // contains, not endsWith: both "a.bin" and "a.bin.old" pass, but "a.2bin" does
                // not, because its dot is followed by "2".
                return (name.contains(".bin"));
            }
        };
        File file = new File(path);
        String[] directoryNames = file.list(filter);
        // All names share one prefix, so sorting before the prefix is added gives the same order
        // as sorting after. For example "b.bin" and "a.bin" in "dir" become "dir/a.bin" and
        // "dir/b.bin".
        Arrays.sort(directoryNames, 0, directoryNames.length);
        for (int i = 0; i < directoryNames.length; i++) {
            directoryNames[i] = path + File.separator + directoryNames[i];
        }

        return directoryNames;
    }

    /**
     * Same listing as getOldProjectDirectoryList, but it keeps names containing ".2bin", a set
     * that does not overlap with the ".bin" listing.
     */
    public static String[] getProjectDirectoryList(String path) {
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return (name.contains(".2bin"));
            }
        };
        File file = new File(path);
        String[] directoryNames = file.list(filter);
        Arrays.sort(directoryNames, 0, directoryNames.length);
        for (int i = 0; i < directoryNames.length; i++) {
            directoryNames[i] = path + File.separator + directoryNames[i];
        }

        return directoryNames;
    }
    /**
     * Lists names containing ".2png", the thumbnail counterpart of the ".2bin" project listing, as
     * sorted full paths.
     */
    public static String[] getProjectThumbDirectoryList(String path) {
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return (name.contains(".2png"));
            }
        };
        File file = new File(path);
        String[] directoryNames = file.list(filter);
        Arrays.sort(directoryNames, 0, directoryNames.length);
        for (int i = 0; i < directoryNames.length; i++) {
            directoryNames[i] = path + File.separator + directoryNames[i];
        }

        return directoryNames;
    }

    /**
     * Keeps names containing ".png", so "x.png" is listed but "x.2png" is not. Ordering and the
     * null-list rule are the same as in the other listings.
     */
    public static String[] getOldProjectThumbDirectoryList(String path) {
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return (name.contains(".png"));
            }
        };
        File file = new File(path);
        String[] directoryNames = file.list(filter);
        Arrays.sort(directoryNames, 0, directoryNames.length);
        for (int i = 0; i < directoryNames.length; i++) {
            directoryNames[i] = path + File.separator + directoryNames[i];
        }

        return directoryNames;
    }
    /**
     * Uses the same ".bin" filter as getOldProjectDirectoryList, so both return the same array for
     * the same folder.
     */
    public static String[] getDirectoryList(String path) {
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return (name.contains(".bin"));
            }
        };
        File file = new File(path);
        String[] directoryNames = file.list(filter);
        Arrays.sort(directoryNames, 0, directoryNames.length);
        for (int i = 0; i < directoryNames.length; i++) {
            directoryNames[i] = path + File.separator + directoryNames[i];
        }

        return directoryNames;
    }
    /**
     * Turns the EXIF orientation tag into clockwise degrees: 90, 180 or 270. Normal, missing,
     * mirrored and transposed tags all give 0, and so does an unreadable file, because the
     * IOException is only printed.
     */
    public static int getOrientation( String filename){
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(filename);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
        }catch (IOException ex){
            ex.printStackTrace();
        }
        return  orientation;
    }
    /**
     * Reads the EXIF rotation the same way as getOrientation, then decodes the file fitted to the
     * current screen size through getImgScaled. Any Exception, including the one thrown for an
     * undecodable file, gives null. OutOfMemoryError is an Error, so it is not caught here.
     */
    public static Bitmap loadBitmap(Context context, String filename) {
        Bitmap b = null;
        try {
            int orientation = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(filename);
                int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (tag) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The default display's pixel size in its current rotation, so the bound depends on
            // how the device is held.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            b =  getImgScaled(filename, displaymetrics.widthPixels, displaymetrics.heightPixels, orientation);

        } catch (Exception ex) {
            b = null;
        }
        return b;
    }

    /**
     * Blocking download and decode of a whole image. On the main thread the platform throws
     * NetworkOnMainThreadException, a RuntimeException that is not caught here. An IOException
     * gives null, and so does data that BitmapFactory cannot decode.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (IOException e) {
            return null;
        }
        return bm;
    }
    /**
     * Copies the response body into the internal file "appwebfile", overwriting it on every call,
     * and returns that file's path. Null comes back only when the URL cannot be opened or the
     * final close throws.
     */
    public static String saveBitmapFromWeb(Context context, String URL){
        InputStream input;
        try {
            input = new URL(URL).openStream();
        } catch (IOException e) {
            return null;
        }
        File file = null;
        try {
            file = new File(context.getFilesDir(), "appwebfile");
            OutputStream outputStream = new FileOutputStream(file);
            try
            {
                byte[] buffer = new byte[8*1024];
                int bytesRead;
                int totalWrite = 0;
                do
                {
                    // read returns -1 at end of stream, which is the loop's only exit. A short
                    // read of fewer than 8192 bytes just writes that many bytes.
                    bytesRead = input.read( buffer, 0, buffer.length );
                    if ( bytesRead < 0 )
                        break;

                    outputStream.write( buffer, 0, bytesRead );
                    totalWrite += bytesRead;
                }
                while ( true );

                // A tiny download is retried once over https into the same file
                if (totalWrite < 512 && !URL.contains("https")){
                    outputStream.close();
                    input.close();
                    saveBitmapFromWeb(context, URL.replace("http", "https"));
                }else if (totalWrite < 512 && URL.contains("https")){
                    outputStream.close();
                    input.close();
                }
            }finally
            {
                outputStream.close();
            }
        } catch (Throwable t) {
            // Copy errors are ignored; the file path is still returned
        }
        try {
            input.close();
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
    /**
     * Null is ignored and a failing close is swallowed, so the caller never sees an exception from
     * here.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
    /**
     * Copies until end of stream in IO_BUFFER_SIZE chunks. Neither stream is flushed or closed, so
     * the caller owns both.
     */
    private static  void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
    /**
     * A static final constant is set when the class loads, so copy sees 4096 even though the
     * declaration comes after it.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;


    /**
     * Letterboxes bmpOrigin into a transparent nw x nh ARGB canvas. The longer side is fitted and
     * the image is centered on the other axis. Returns null for a null source or for any
     * Exception.
     */
    public static Bitmap getBitmapScaled(Bitmap bmpOrigin, int nw, int nh) {
        try {
            Bitmap bmpResultCanvas = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpResultCanvas);
            if (bmpOrigin != null) {
                if (bmpOrigin.getWidth() > bmpOrigin.getHeight()){
                    // Fit the width and center vertically
                    float sf = bmpOrigin.getHeight() * nw / bmpOrigin.getWidth();
                    Bitmap bResized;
                    bResized = Bitmap.createScaledBitmap(bmpOrigin, nw, (int) sf, true);
                    canvas.drawBitmap(bResized, 0, (nh - sf)/2, new Paint());
                    bResized.recycle();
                    return  bmpResultCanvas;
                }else{
                    // Fit the height and center horizontally
                    float sf = bmpOrigin.getWidth() * nh / bmpOrigin.getHeight();
                    Bitmap bResized = Bitmap.createScaledBitmap(bmpOrigin, (int) sf, nh, true);

                    canvas.drawBitmap(bResized, (nw - sf)/2, 0, new Paint());
                    bResized.recycle();
                    return  bmpResultCanvas;
                }
            }else{
                bmpResultCanvas.recycle();

            }
            return null;

        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }
    /**
     * path is relative to the external storage root. Returns true when something already exists
     * there, or when mkdirs created every missing folder. Returns false only when creation fails.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;

        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ret = false;
            }
        }
        return ret;
    }
    /**
     * Asks the media scanner to index the file so gallery apps can list it. The call returns at
     * once, the null MIME type lets the scanner infer the type, and the completion callback does
     * nothing.
     */
    public static void scanFile(String filename, Context context){

        MediaScannerConnection.scanFile(context, new String[]{filename}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String filename, Uri uri) {
            }
        });
    }
    /**
     * Decodes filename down-sampled and scaled within destinationWidth x destinationHeight. For 90
     * and 270 the result is rotated upright; 180 takes the other branch and is then turned half
     * round. If the file cannot be decoded, decodeFile returns null and createScaledBitmap
     * throws, so callers must catch.
     */
    public static Bitmap getImgScaled(String filename, int destinationWidth, int destinationHeight, int orientation){

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled in and no pixels are
        // allocated, so this first pass is cheap.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, o);
        BitmapFactory.Options options = new BitmapFactory.Options();
         Bitmap b = null;
        if (orientation == 90 || orientation == 270){
            // The final height is destinationHeight and the width keeps the aspect. A 4000x3000
            // file, a 1920 target height and orientation 90 give w = 3000/4000*1920 = 1440. The
            // bitmap is scaled to 1920x1440, then rotated to 1440x1920.
            int w = (int) ((float)(o.outHeight)/o.outWidth * destinationHeight);
            // For that 4000x3000 file: height 3000 > 1920, so halves are 1500 and 2000, and 1500 >
            // 1920 is false. The sample size stays 1.
            options.inSampleSize = calculateInSampleSize(o, w, destinationHeight, orientation);
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation, w / 2, destinationHeight/2);
            Bitmap tmpBitmap =  BitmapFactory.decodeFile(filename, options);
            tmpBitmap = Bitmap.createScaledBitmap(tmpBitmap, destinationHeight, w, false);
            b = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
        }else {
            int imgheight = o.outHeight;
            int imgwidth = o.outWidth;
            // Landscape or square: fit the width and derive the height. For a 4000x3000 file at
            // width 1080 the ratio is 1.333, so the height is 810. calculateInSampleSize then
            // returns 2, so a 2000x1500 decode is scaled to 1080x810.
            if ((imgwidth) >= (imgheight)) {
                float ratio = (float) (imgwidth) / (imgheight);
                destinationHeight = (int) (destinationWidth / ratio);
                options.inSampleSize = calculateInSampleSize(o, destinationWidth, destinationHeight, orientation);
                Bitmap tmpBitmap = BitmapFactory.decodeFile(filename, options);

                b = Bitmap.createScaledBitmap(tmpBitmap, destinationWidth, destinationHeight, false);
            } else {
                // Portrait: fit the height and derive the width. For a 3000x4000 file and height
                // 1920 the width is 1920/1.333 = 1440.
                float ratio = (float) (imgheight) / (imgwidth);
                destinationWidth = (int) (destinationHeight / ratio);
                options.inSampleSize = calculateInSampleSize(o, destinationWidth, destinationHeight, orientation);
                Bitmap tmpBitmap = BitmapFactory.decodeFile(filename, options);
                b = Bitmap.createScaledBitmap(tmpBitmap, destinationWidth, destinationHeight, false);
            }
            // 180 is the only rotation left to this branch. It is applied after scaling, so width
            // and height are unchanged.
            if (orientation == 180) {
                Matrix matrix = new Matrix();
                matrix.setRotate(180);
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
            }
        }


        return b;
    }
    /**
     * Returns a power of two, at least 1, for BitmapFactory.Options.inSampleSize, read from the
     * bounds already stored in options. A zero size from a failed bounds decode fails the first
     * test and gives 1. inSampleSize is a double, so the loop divisions are floating point.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, int orientation) {
        // Raw height and width of image
        float height = options.outHeight;
        float width = options.outWidth;
        double inSampleSize = 1;
        if (orientation == 90 || orientation == 270) {
            if (height > reqHeight || width > reqWidth) {

                int halfHeight = (int) height / 2;
                int halfWidth = (int) width / 2;
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) > reqHeight
                        && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }
        }else{
            // This branch pairs the raw height with reqWidth and the raw width with reqHeight.
            // decodeSampledBitmapFromResource also comes here, because it passes orientation 0.
            if (height > reqWidth || width > reqHeight) {

                int halfHeight = (int) height / 2;
                int halfWidth = (int) width / 2;
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested width and height.
                while ((halfHeight / inSampleSize) > reqWidth
                        && (halfWidth / inSampleSize) > reqHeight) {
                    inSampleSize *= 2;
                }
            }
        }
        return  (int)inSampleSize;
    }
    /**
     * function show a Toast message
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        // Halving the default offsets moves the long toast toward the exact center of the screen.
        Toast t = Toast.makeText(context, text,Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, t.getXOffset() / 2, t.getYOffset() / 2);
        t.show();
    }
    /**
     * --------------------------------------------------------------------------------
     *  APPLY GREY FILTER TO BITMAP
     *  @param mBitmap
     * --------------------------------------------------------------------------------
     */
    public static Bitmap doGreyScaleBitmap(Context context, Bitmap mBitmap){
        // Saturation 0 maps each pixel to its grey luminance. The result is a new ARGB_8888 bitmap
        // of the same size, and the source is left unchanged.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        Paint paint=new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Bitmap retB = Bitmap.createBitmap(mBitmap.getWidth(),mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas=new Canvas(retB);
        mCanvas.drawBitmap(mBitmap, 0, 0, paint);
        return retB;
    }

    /**
     * Pulls each channel toward newColor by (new - old), weighted by how close the pixel's own
     * channel is to oldColor. With old red 200 and new red 100: a red of 200 has weight 1 and
     * becomes 100, and a red of 50 has weight (255-150)/255, about 0.41, and becomes 8.
     */
    public static Bitmap changeColor(Bitmap src, int oldColor, int newColor) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The copy is raw bytes and dest is ARGB_8888, so src must have that 4-byte layout and the
        // same size. Otherwise copyPixelsFromBuffer gets a buffer of the wrong size.
        ByteBuffer byteBuffer = ByteBuffer.allocate(src.getByteCount());
        src.copyPixelsToBuffer(byteBuffer);
        byte[] bytes = byteBuffer.array();
        // Equal to new minus old for red: negative when the color darkens, positive when it
        // brightens. The green and blue lines below work the same way.
        float redDiv = Color.red(oldColor)>Color.red(newColor)?-Math.abs(Color.red(oldColor)-Color.red(newColor)):Math.abs(Color.red(oldColor)-Color.red(newColor));
        float greenDiv = Color.green(oldColor)>Color.green(newColor)?-Math.abs(Color.green(oldColor)-Color.green(newColor)):Math.abs(Color.green(oldColor)-Color.green(newColor));
        float blueDiv = Color.blue(oldColor)>Color.blue(newColor)?-Math.abs(Color.blue(oldColor)-Color.blue(newColor)):Math.abs(Color.blue(oldColor)-Color.blue(newColor));
        for (int i = 0; i < bytes.length; i += 4) {
            // Byte i+2 is read as red, i+1 as green and i as blue. Byte i+3 is never changed, so
            // alpha is preserved.
            float redProduct=((255-Math.abs(Color.red(oldColor)-(bytes[i+2] & 0xFF)))/(float)255);
            float greenProduct=((255-Math.abs(Color.green(oldColor)-(bytes[i+1] & 0xFF)))/(float)255);
            float blueProduct=((255-Math.abs(Color.blue(oldColor)-(bytes[i] & 0xFF)))/(float)255);
            // A channel stops at 0 and 255.
            bytes[i+2] = (byte)Math.max(0, Math.min(255, (bytes[i+2] & 0xFF)+(redProduct*redDiv)));
            bytes[i+1] = (byte)Math.max(0, Math.min(255, (bytes[i+1] & 0xFF)+(greenProduct*greenDiv)));
            bytes[i] = (byte)Math.max(0, Math.min(255, (bytes[i] & 0xFF)+(blueProduct*blueDiv)));
        }
        dest.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        return dest;
    }
    /**
     * Writes into _bounds a box sized for drawMultiLineText. Each line adds 1.2 times the font
     * height, and the widest line sets the width. Two lines of height 50 with a margin of 5 give
     * 120+20+15 = 155 in height. _marginDp is added as given, with no density conversion.
     */
    public static void getMultiLineTextBound(String text, Rect _bounds, Paint _paint, int _marginDp) {
        String[] lines = text.split("\n");
        // ascent is negative, so this is the full line height. Stroked styles add the stroke width
        // so outlines are not clipped.
        float height = -_paint.ascent() + _paint.descent();
        if(_paint.getStyle() == Paint.Style.FILL_AND_STROKE || _paint.getStyle() == Paint.Style.STROKE)
            height += _paint.getStrokeWidth();
        float add = height * 0.2f;
        Rect rc = new Rect();
        int maxx = 0;
        int maxy = 0;
        for (int i = 0; i < lines.length; ++i) {
            _paint.getTextBounds(lines[i], 0, lines[i].length(), rc);
            if(rc.width() > maxx)
                maxx = rc.width();
            maxy += (int)(height + add);
        }
        // These 20 pixels match the 10-pixel inset that drawMultiLineText uses on each side.
        maxx = maxx + 20;
        maxy = maxy + 20;
        maxx += 3*_marginDp;
        maxy += 3*_marginDp;
        _bounds.set(0, 0, maxx, maxy);
    }
    /**
     * Writes a lossless PNG; the quality 100 argument has no effect for PNG. Errors are printed
     * and not thrown, and the finally block closes the stream whether compress succeeded or not.
     */
    public static void saveBitmap(Bitmap bmp, File filename) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filename);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Splits only on "\n". The first baseline is one line height plus 10 below _posy, each
     * following line is 1.2 line heights lower, and x is inset by 10. This matches the box
     * getMultiLineTextBound computes.
     */
    public static void drawMultiLineText(String text, float _posx, float _posy, Paint _paint, Canvas _canvas){
        String lines[] = text.split("\n");
        float height = -_paint.ascent() + _paint.descent();
        if(_paint.getStyle() == Paint.Style.FILL_AND_STROKE || _paint.getStyle() == Paint.Style.STROKE)
            height += _paint.getStrokeWidth();
        float add = height*0.2f;
        float posy = _posy + height;
        for(int i = 0; i < lines.length; ++i) {
            _canvas.drawText(lines[i], _posx + 10, posy + i * (height + add) + 10, _paint);
        }
    }
    /**
     * --------------------------------------------------------------------------------
     *  MULTIPLY A RESOURCE OVERLAY OVER THE BITMAP
     *  @param mBitmap
     * --------------------------------------------------------------------------------
     */
    public static Bitmap doFilter(Context context, Bitmap mBitmap, int filterId){
        try {
            // Same size and config as the source, so the copy and overlay line up pixel for pixel.
            Bitmap retB = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
            Canvas canvas = new Canvas(retB);
            Paint maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            // MULTIPLY keeps the source where the overlay is white and darkens it where the
            // overlay is darker. filterId must name an image resource BitmapFactory can decode,
            // since a null overlay would make the scaling call throw.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            canvas.drawBitmap(mBitmap, 0, 0, new Paint());

            Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), filterId);
            overlay = Bitmap.createScaledBitmap(overlay, mBitmap.getWidth(), mBitmap.getHeight(), true);
            canvas.drawBitmap(overlay, 0, 0, maskPaint);
            overlay.recycle();
            mBitmap = retB;

        }catch (OutOfMemoryError ex){
            // On OutOfMemoryError the input bitmap is returned unchanged, so the caller gets no
            // filter and only this toast.
            Util.showToast(context, "Out of memory! Free memory and retry!");
        }
        return mBitmap;
    }

    public static float pxFromDp(final Context context, final float dp) {
        // For example, 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void showMessage(Context context, String title, String msg,String ok, String cancel,
                                   DialogInterface.OnClickListener xok,
                                   DialogInterface.OnClickListener xcancel){

        // A null listener is allowed for either button; that button then only dismisses the
        // dialog.
        AlertDialog.Builder   alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(msg);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton(ok, xok);

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton(cancel, xcancel);
        AlertDialog dlg =  alertDialog.create();
        dlg.show();
    }
    public static void hideKeyboard(Context context) {
        // Check if no view has focus:
        View view = ((Activity)context).getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Two-pass decode: the first pass reads bounds only, the sample size is picked, then the
     * reused options decode the real pixels once inJustDecodeBounds is reset. The power-of-two
     * sampling keeps the result at or above the request, so callers may still need to scale.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize =  calculateInSampleSize(options, reqWidth, reqHeight, 0);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static void deleteFolder(String path){
        // Works on the fixed folder maskapptmp under the external storage root. Each direct child
        // is deleted; a subfolder that is not empty survives, because File.delete fails on it. The
        // folder itself is kept.
        String strDir = Environment.getExternalStorageDirectory().toString() + "/" + "maskapptmp";
        File f = new File(strDir);
        File[] files = f.listFiles();
        if(files != null) {
            for (int i = 0; i < files.length; i++) {
                String fname = Environment.getExternalStorageDirectory() + "/" + "maskapptmp" + "/" + files[i].getName();
                File f2 = new File(fname);
                f2.delete();
            }
        }
    }
    /**
     * Reads the first line of /proc/meminfo, whose second token is a size in kB, and returns it in
     * bytes. A first line of "MemTotal: 2048000 kB" gives 2097152000. An IOException gives -1.
     */
    public static long getTotalMemory() {
        String path = "/proc/meminfo";
        String firstLine;
        String[] tokens;
        long initial_memory = 0;

        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            firstLine = reader.readLine();

            tokens = firstLine.split("\\s+");

            initial_memory = Long.parseLong(tokens[1]) * 1024;
            reader.close();

            return initial_memory;
        } catch (IOException e) {

            return -1;
        }

    }

    public static Uri getUriFromBitmap(Bitmap bitmap){
        Uri tempUri = null;
        // A hidden ".temp" folder under the external storage root. mkdir's result is ignored,
        // since a folder that already exists is fine.
        File tmpFotoFolderMain = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        tmpFotoFolderMain.mkdir();
        File fdelete = null;
        try {
            // createTempFile gives each call a unique name, so earlier files are never
            // overwritten.
            fdelete = File.createTempFile("tmpfile", ".jpg", tmpFotoFolderMain);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte[] bitmapdata = bytes.toByteArray();
            FileOutputStream fos = new FileOutputStream(fdelete);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
            // Only a file that was written is handed out; a failure gives null.
            tempUri = Uri.fromFile(fdelete);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return tempUri;
    }
    /**
     * Styles the toolbar TextView whose text equals the activity title, so the title must already
     * be set and the layout must contain R.id.toolbar. An empty font_file keeps the current
     * typeface, while the color is always applied. Only the first match changes.
     */
    public static void applyFontForToolbarTitle(Activity context, String font_file, int color_index) {
        Toolbar toolbar = context.findViewById(R.id.toolbar); //get the toolbar

        for (int i = 0; i < toolbar.getChildCount(); i++) //iterate over it
        {
            final View v = toolbar.getChildAt(i);

            if (v instanceof TextView) //we want only the textview
            {
                final TextView t = (TextView) v;
                if (t.getText().equals(context.getTitle())) //we get the textview whose text is equal to...
                {
                    if (!font_file.isEmpty()) {
                        t.setTypeface(Typeface.createFromAsset(context.getAssets(), font_file)); //finally set our font
                    }
                    t.setTextColor(color_index);
                    break;
                }
            }
        }
    }

    /**
     * A stored "resolution" value other than -1 is returned as is, and a value that is not a
     * number throws NumberFormatException. With the default, a 256 MiB heap (268435456 bytes)
     * falls in the 250M to 350M band and gives 600. Exactly 100,000,000 matches both of the last
     * two tests, so the later one wins with 300.
     */
    public static int getResolution(Context ctx){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int resolution = Integer.parseInt(prefs.getString("resolution", "-1"));
        if (resolution == -1){
            long heap = getHeapMemSize();
            resolution = 0;
            if (heap >= 500000000L){
                resolution = 1000;
            }
            if (heap >= 350000000L && heap < 500000000L){
                resolution = 800;
            }
            if (heap >= 250000000L && heap < 350000000L){
                resolution = 600;
            }
            if (heap >= 100000000L && heap < 250000000L){
                resolution = 400;
            }
            if (heap <= 100000000L){
                resolution = 300;
            }
        }
        return resolution;
    }
    /**
     * maxMemory is the heap limit for this process, not the free memory, so the value stays the
     * same while the app runs.
     */
    public static long getHeapMemSize(){
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();

        return maxMemory;
    }
    /**
     * The stored string must parse as an int. Any positive value, including the default "1", turns
     * zoom on.
     */
    public static boolean getZoom(Context ctx){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int zoom = Integer.parseInt(prefs.getString("zoom", "1"));
        return zoom > 0;
    }
    /**
     * True unless the stored "ShowAdBanner" differs from "true", ignoring case. Any exception also
     * gives true, so ads show by default. The value is written by syncConfigurationValue.
     */
    public static boolean showAdBanner(Context ctx){
        boolean res = true;
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            String value = prefs.getString("ShowAdBanner", "true");
            if (value.compareToIgnoreCase("true") != 0) {
                res = false;
            }
        }catch (Exception ex){
            res = true;
        }
        return res;
    }
    /**
     * Same rule as showAdBanner, applied to the "ShowAdInterstitial" key.
     */
    public static boolean showAdInterstitial(Context ctx){
        boolean res = true;
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            String value = prefs.getString("ShowAdInterstitial", "true");
            if (value.compareToIgnoreCase("true") != 0) {
                res = false;
            }
        }catch (Exception ex){
            res = true;
        }
        return res;
    }

    /**
     * Returns the synced unit id, or the literal default when the key is absent or reading throws.
     * The getters below follow the same pattern.
     */
    public static String getAdMobInterstitialUnitId(Context ctx){
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            String value = prefs.getString("AdMobInterstitialUnitId", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            return value;
        }catch (Exception ex){}
        return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    }


    public static String getAdMobAppId(Context ctx){
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            String value = prefs.getString("AdMobAppId", "YOUR_ADMOB_APP_ID");
            return value;
        }catch (Exception ex){}
        return "YOUR_ADMOB_APP_ID";
    }

    public static String getAdMobBannerUnitId(Context ctx){
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            String value = prefs.getString("AdMobBannerUnitId", "YOUR_ADMOB_BANNER_UNIT_ID");
            return value;
        }catch (Exception ex){}
        return "YOUR_ADMOB_BANNER_UNIT_ID";
    }
    /**
     * Matches names ignoring case. An absent key defaults to SMART_BANNER, while an unknown name
     * or an exception falls through to LARGE_BANNER.
     */
    public static AdSize getAdMobBannerSize(Context ctx){
        try {
            SharedPreferences prefs = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE);
            String value = prefs.getString("AdMobBannerSize", "SMART_BANNER");

            if (value.compareToIgnoreCase("BANNER") == 0) {
                return AdSize.BANNER;
            }else if (value.compareToIgnoreCase("SMART_BANNER") == 0 ) {
                return AdSize.SMART_BANNER;
            }else if (value.compareToIgnoreCase("LARGE_BANNER") == 0 ) {
                return AdSize.LARGE_BANNER;
            }
        }catch (Exception ex){}
        return AdSize.LARGE_BANNER;
    }
    public static void syncConfigurationValue(final Context ctx){

        try{
            AsyncHttpClient client = new AsyncHttpClient();
            // Asynchronous GET; both callbacks arrive later. On failure nothing is written, so
            // previously synced values stay in place.
            client.get(ctx, "https://www.app-config.example/config/appconfig.php", null, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    // Store the "package#-#key#:#value" lines meant for this app
                    try {
                        SharedPreferences.Editor editor = ctx.getSharedPreferences("configurationApp", Context.MODE_PRIVATE).edit();
                        // URLDecoder also turns each "+" into a space, so a value containing "+"
                        // is stored with a space instead.
                        String res = URLDecoder.decode(response,"UTF-8");
                        String[] lines = res.split("\n");
                        for (String l : lines){
                            if (l.contains ( ctx.getPackageName() + "#-#" )){
                                // For example, the line
                                // "com.rallalor.photo.bokeh#-#ShowAdBanner#:#false" stores
                                // ShowAdBanner=false, and showAdBanner then returns false. Lines
                                // that do not split into exactly two parts are skipped.
                                String[] pairs = l.replace(ctx.getPackageName() + "#-#", "").split("#:#");
                                if (pairs.length == 2){
                                    editor.putString(pairs[0], pairs[1]);
                                }
                            }
                        }
                        // commit writes to disk before returning, so the getters see the new
                        // values as soon as this callback ends.
                        editor.commit();
                    }catch (Exception ex){
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                }
            });
        }catch (Exception ex){}

    }
    public static void loadAdView(Context ctx, final ViewGroup lnrB) {
        // Initializes the ads SDK with the synced app id. Unit id and size are set on the view
        // before loadAd is called.
        MobileAds.initialize(ctx, Util.getAdMobAppId(ctx));
        AdView adView = new AdView(ctx);
        adView.setTag(10);
        adView.setAdUnitId(Util.getAdMobBannerUnitId(ctx));
        adView.setAdSize(Util.getAdMobBannerSize(ctx));
        AdRequest adRequest = null;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The container is made visible when an ad loads and hidden when loading fails, so it
        // takes no space without an ad.
        lnrB.addView(adView, params);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                lnrB.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                lnrB.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Uses the same heap bands as getResolution: 20 steps from 350M bytes up, 10 from 100M to just
     * under 350M, and 5 at or below 100M. A 256 MiB heap gives 10.
     */
    public static int getUndoDeep(Context ctx){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int undoDeep = Integer.parseInt(prefs.getString("undoDeep", "-1"));
        if (undoDeep == -1){
            long heap = getHeapMemSize();
            undoDeep = 0;
            if (heap >= 500000000L){
                undoDeep = 20;
            }
            if (heap >= 350000000L && heap < 500000000L){
                undoDeep = 20;
            }
            if (heap >= 250000000L && heap < 350000000L){
                undoDeep = 10;
            }
            if (heap >= 100000000L && heap < 250000000L){
                undoDeep = 10;
            }
            if (heap <= 100000000L){
                undoDeep = 5;
            }
        }
        return undoDeep;
    }

    /**
     * False until setAlreadyOpenMenu runs. No method here resets the flag, so it stays true
     * afterwards.
     */
    public static boolean alreadyOpenMenu(Context ctx){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        boolean openDrawer = prefs.getBoolean("openDrawer", false);
        return openDrawer;
    }
    public static void setAlreadyOpenMenu(Context ctx){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("openDrawer", true);
        edit.commit();
    }
    /**
     * Only a stored "0", which is also the default, means portrait. Any other integer means
     * landscape, and a value that is not a number throws.
     */
    public static boolean isPortrait(Context ctx){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        int orientation = Integer.parseInt(prefs.getString("orientation", "0"));
        if (orientation == 0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Finds the title view by matching the current title before changing it, because once setTitle
     * runs the old text no longer identifies it. Font and color rules are the same as in
     * applyFontForToolbarTitle.
     */
    public static void applyFontTextForToolbarTitle(Activity context, String font_file, int color_index, String text){
        Toolbar toolbar = context.findViewById(R.id.toolbar); //get the toolbar

        for (int i = 0; i < toolbar.getChildCount(); i++) //iterate over it
        {
            final View v = toolbar.getChildAt(i);

            if (v instanceof TextView) //we want only the textview
            {
                final TextView t = (TextView) v;
                if (t.getText().equals(context.getTitle())) //we get the textview whose text is equal to...
                {
                    context.setTitle(text);
                    if (!font_file.isEmpty()) {
                        t.setTypeface(Typeface.createFromAsset(context.getAssets(), font_file)); //finally set our font
                    }
                    t.setTextColor(color_index);
                    break;
                }
            }
        }
    }
    /**
     * Writes a PNG to the private internal file "myImage", replacing the previous one. Returns the
     * file name, not a path, so callers reopen it with openFileInput. The name is returned even
     * when writing failed.
     */
    public static String createImageFromBitmap(Bitmap bitmap, Context context) {
        String fileName = "myImage";//no .png or .jpg needed
        FileOutputStream fo = null;
        try {
            fo = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }
    /**
     * Builds FontItems from the assets fonts/font1.ttf to fonts/font78.ttf, each with index i-1,
     * the given name and selected false. A font that cannot be loaded is skipped.
     */
    public static List<FontItem> loadFonts(String name, Context context){
        List<FontItem> fonts = new ArrayList<>();
        SharedPreferences fontFileReader = context.getSharedPreferences("fontKeyOrderFile", Context.MODE_PRIVATE);
        String fontVersion = fontFileReader.getString("fontVersion", "");
        String fontsKeyOrder = fontFileReader.getString("fontKeyOrder", "");
        // Any stored version other than "2" discards the saved order, so the default asset order
        // is rebuilt and saved.
        if (!fontVersion.equalsIgnoreCase("2")){
            SharedPreferences.Editor fontFileWriter = fontFileReader.edit();
            fontFileWriter.putString("fontVersion","2");
            fontFileWriter.commit();
            fontsKeyOrder = "";
        }

        if (fontsKeyOrder.length() == 0) {
            for (int i = 1; i < 79; i++) {
                try {
                    String fontPath = "fonts/font" + Integer.toString(i) + ".ttf";
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
                    FontItem fontItem = new FontItem();
                    fontItem.setIndex(i - 1);
                    fontItem.setFontName(fontPath);
                    fontItem.setTypeface(tf);
                    fontItem.setName(name);
                    fontItem.setSelected(false);
                    fonts.add(fontItem);
                }catch (Exception ex){}
            }
            fontsToFlatStringAndSave(context, fonts);

        }else{
            List<FontItem> fontsApps = new ArrayList<>();
            for (int i = 1; i < 79; i++) {
                try {
                    String fontPath = "fonts/font" + Integer.toString(i) + ".ttf";
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
                    FontItem fontItem = new FontItem();
                    fontItem.setIndex(i - 1);
                    fontItem.setFontName(fontPath);
                    fontItem.setTypeface(tf);
                    fontItem.setName(name);
                    fontItem.setSelected(false);
                    fontsApps.add(fontItem);
                }catch (Exception ex){}
            }
            // Reorders by the saved paths. A stored "fonts/font5.ttf;fonts/font1.ttf" gives [font5
            // (index 4), font1 (index 0)]. Fonts missing from the saved string are left out, and a
            // path stored twice adds the same item twice.
            String[] flatFonts = fontsKeyOrder.split(";");
            for (int i = 0; i < flatFonts.length; i++){
                for (int j = 0; j < fontsApps.size(); j++){
                    if (fontsApps.get(j).getFontName().equalsIgnoreCase(flatFonts[i])){
                        fonts.add(fontsApps.get(j));
                    }
                }
            }

        }
        return fonts;
    }
    /**
     * Moves the first case-insensitive match to the front, so [a,b,c] with c becomes [c,a,b]. The
     * order is saved even when nothing matched.
     */
    public static void updateCurrentFontNameSelected(Context context, String name,List<FontItem> lst){
        Boolean ok = false;
        FontItem fontItem = null;
        for (int i = 0; i < lst.size(); i++){
            if (lst.get(i).getFontName().equalsIgnoreCase(name)){
                fontItem =  lst.get(i);
                lst.remove(i);
                ok = true;
                break;
            }
        }
        if (ok)
            lst.add(0, fontItem);

        fontsToFlatStringAndSave(context, lst);
    }
    /**
     * Linear search for the first item whose index equals the argument; loadFonts sets the index
     * to the font file number minus one. Returns null when there is no match.
     */
    public static FontItem getFontItemFromIndex(List<FontItem> list, int index){
        FontItem fontItem = null;
        for (int i = 0; i < list.size(); i++){
            if (list.get(i).getIndex() == index) {
                fontItem = list.get(i);
                break;
            }
        }
        return fontItem;
    }
    /**
     * Joins the font paths with ";" and no trailing separator. An empty list stores "", which
     * makes the next loadFonts rebuild the default order.
     */
    public static String fontsToFlatStringAndSave(Context context,  List<FontItem> list){
        String dstString = "";
        for (int i = 0; i < list.size(); i++){
            if (i < list.size()-1)
                dstString += list.get(i).getFontName()+";";
            else
                dstString += list.get(i).getFontName();
        }
        SharedPreferences fontFileReader = context.getSharedPreferences("fontKeyOrderFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor fontFileWriter = fontFileReader.edit();
        fontFileWriter.putString("fontKeyOrder",dstString);
        fontFileWriter.commit();
        return dstString;
    }
    public static void setBackgroundDrawable(View v, Drawable d){
        // setBackground exists from API 16; older devices use the deprecated call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(d);
        }else{
            v.setBackground(d);
        }
    }
    public static void setAlpha(ImageView v, int alpha){
        // Both calls take alpha from 0 to 255; API 16 added setImageAlpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setAlpha(alpha);
        }else{
            v.setImageAlpha(alpha);
        }
    }
    public static void showToolTip(Context ctx, View v, String message){

        // The tooltip appears above v with rounded corners and hides by itself after 3000 ms.
        ViewTooltip.on(v)
                .autoHide(true, 3000)
                .corner(30)
                .position(ViewTooltip.Position.TOP)
                .text(message)
                .show();
    }
    /**
     * ctx must be an Activity whose layout holds R.id.main_coordinator for the snackbar. The photo
     * path goes into container before the camera starts, so the caller can read it when the result
     * for request_code arrives.
     */
    public static void loadFromCamera(Context ctx, StringContainer container, int request_code) {
        Activity activity = (Activity)ctx;
        // This only checks the permission and does not request it. A missing permission shows a
        // snackbar and returns.
        if (!checkPermission(ctx, activity.findViewById(R.id.main_coordinator), Manifest.permission.CAMERA, ctx.getString(R.string.msg_camera)))
            return;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Does nothing when no installed app can handle ACTION_IMAGE_CAPTURE.
        if (takePictureIntent.resolveActivity(ctx.getPackageManager()) != null) {
            // Create the File where the photo should go

            File photoFile = null;
            try {
                photoFile = createImageFile(ctx, container);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(ctx, "com.rallalor.photo.bokeh.fileprovider", photoFile);
                // setFlags replaces all flags with this read grant.
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                }else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(photoFile));
                }

                activity.startActivityForResult(takePictureIntent, request_code);
            }
        }
    }

    private static File createImageFile(Context ctx, StringContainer container) throws IOException {
        // Create an image file name
        File storageDir = new File(Environment.getExternalStorageDirectory(), "Bokeh");
         File image = null;
        if (storageDir != null) {
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }

            // Creates an empty file with a unique name such as "JPEG_temp_<random>.jpg", which the
            // camera app then fills in.
            image = File.createTempFile(
                    "JPEG_temp_",  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            // Save a file: path for use with ACTION_VIEW intents
            container.setPath(image.getAbsolutePath());
        }
        return image;
    }
    private static File createImageFileEmpty(Context ctx) throws IOException {
        // Create an image file name
        File storageDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File image = File.createTempFile(
                "JPEG_temp_",  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Returns true when the permission is granted. Otherwise it shows a snackbar with text
     * appended to the denial message and a Settings action that opens this app's details page,
     * then returns false.
     */
    public static boolean checkPermission(final Context ctx, View view, String permission, String text) {
        if (ContextCompat.checkSelfPermission(ctx,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            Snackbar.make(view, ctx.getString(R.string.msg_permission_denied) + text,
                    Snackbar.LENGTH_LONG)
                    .setAction(ctx.getString(R.string.msg_settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // User chose the "Settings" item, show the app settings UI...
                            ctx.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + ctx.getPackageName())));
                        }
                    })
                    .setActionTextColor(Color.YELLOW)
                    .show();
            return false;
        }
        return true;
    }

    public static void saveAndShowBitmap(Bitmap mFinalBitmap, Context ctx)  {

        try{
            // The name has second precision, so two saves within the same second write to the same
            // file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
            String fname = timeStamp + ".jpg";

            File root = new File(Environment.getExternalStorageDirectory(), "Bokeh");
            if (!root.exists()) {
                root.mkdir();
            }
            File file = new File(root, fname);


            OutputStream stream = new FileOutputStream(file);
            mFinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            Util.scanFile(file.getAbsolutePath(), ctx);

            // Shares the saved JPEG through the FileProvider content Uri. The read-grant flag lets
            // the viewing app open it.
            Uri tempUri = FileProvider.getUriForFile(ctx, "com.rallalor.photo.bokeh.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(tempUri, "image/*" );
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(intent);

        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Same save steps as saveAndShowBitmap, but it offers the file to other apps through a
     * chooser. Only IOException and its subclasses are caught here, so runtime exceptions reach
     * the caller.
     */
    public static void saveAndShareBitmap(Bitmap mFinalBitmap, Context ctx)  {

        try{
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
            String fname = timeStamp + ".jpg";
            File root = new File(Environment.getExternalStorageDirectory(), "Bokeh");
            if (!root.exists()) {
                root.mkdir();
            }
            File file = new File(root, fname);
            OutputStream stream = new FileOutputStream(file);
            mFinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            Util.scanFile(file.getAbsolutePath(), ctx);
            Uri tempUri = FileProvider.getUriForFile(ctx, "com.rallalor.photo.bokeh.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, tempUri);
            ctx.startActivity(Intent.createChooser(intent, "Share Image"));

        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
}
