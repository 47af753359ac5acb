/*
 * Prepares images for display. The bitmap path decodes a local file downsampled toward a requested
 * size and then rotates it upright from its EXIF orientation: decodeImageFromFiles calls
 * exifOrientationToDegrees and then rotate. The two ImageView binders hand non-blank paths to
 * Glide and show a drawable placeholder when the path is blank.
 */
package com.brinorel.stocktheme.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brinorel.stocktheme.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ImageLib {
    public static final String TAG = ImageLib.class.getSimpleName();

    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    // Singleton
    private volatile static ImageLib instance;

    /*
    **************************************************************************************************
    Life cycle
    **************************************************************************************************
    */
    protected ImageLib() {
    }

    /**
     * Double-checked lazy singleton with a protected constructor, so only this package or
     * subclasses can create other instances.
     */
    public static ImageLib getInstance() {
        if (instance == null) {
            synchronized (ImageLib.class) {
                if (instance == null) {
                    instance = new ImageLib();
                }
            }
        }
        return instance;
    }

    /*
    **************************************************************************************************
    Bitmap
    **************************************************************************************************
    */
    public Bitmap decodeImageFromFiles(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;

        // The scale doubles while halving once more would still leave both sides at or above the
        // target, so the decoded image is never smaller than width by height. Example: a 4000x3000
        // file with a 1000x1000 target gives scale 2, because at scale 2 the next halving would
        // give 1000x750, which fails the height check; the decode is then about 2000x1500.
        while ((options.outWidth / scale / 2 >= width) && (options.outHeight / scale / 2 >= height)) {
            scale *= 2;
        }

        // Fresh options reset inJustDecodeBounds to false, so this second pass decodes real
        // pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        // decodeFile returns null for an unreadable file; rotate passes a null bitmap through
        // unchanged.
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        int degree = exifOrientationToDegrees(path);
        Bitmap bitmap = rotate(bmp, degree);

        return bitmap;
    }

    /**
     * Maps only the 90, 180 and 270 orientation tags. Normal, flipped or transposed orientations
     * return 0, as does a file whose EXIF cannot be read.
     */
    public int exifOrientationToDegrees(String path) {
        int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        MyLog.d(TAG, "exifOrientation " + exifOrientation);

        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
            rotate = 90;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
            rotate = 180;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
            rotate = 270;

        return rotate;
    }

    /**
     * Returns the input unchanged when degrees is 0, when the bitmap is null, or when rotation
     * runs out of memory. Otherwise it returns a new bitmap rotated about its centre, with
     * filtering applied.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix mat = new Matrix();
            mat.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);

                // The identity check avoids recycling the bitmap that is about to be returned.
                if (bitmap != converted) {
                    // The input is recycled, so callers must not use the bitmap they passed in
                    // after a successful rotation.
                    bitmap.recycle();
                    bitmap = converted;
                }
            } catch (OutOfMemoryError ex) { }
        }
        return bitmap;
    }

    /*
    **************************************************************************************************
    Image
    **************************************************************************************************
    */
    public void setNewsImage(Context c, String path, ImageView v) {
        // A null view is tolerated here and simply ignored.
        if (v == null) {
            return;
        }
        if (StringUtils.isBlank(path)) {
            v.setImageResource(R.drawable.bg_news);
        } else {
            try {
                // Glide.with throws for a destroyed activity, and that case falls back to the
                // placeholder below. Load errors happen asynchronously inside Glide and are not
                // caught here.
                Glide.with(c).load(path).into(v);
            } catch (Exception e) {
                v.setImageResource(R.drawable.bg_news);
            }
        }
    }

    public void setAdAppImage(Context c, String path, ImageView v) {
        // Whitespace-only paths count as blank, so they get the bg_ad drawable rather than a Glide
        // request.
        if (StringUtils.isNotBlank(path)) {
            Glide.with(c).load(path).into(v);
        } else {
            v.setImageResource(R.drawable.bg_ad);
        }
    }

}
