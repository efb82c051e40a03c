package app.image.edit.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.imagetools.BitmapUtils;

/**
 * Decodes a picture file sampled down toward reqWidth x reqHeight, so a large photo is not decoded
 * at full size. A picture already smaller is decoded as it is.
 */
public class SampledBitmapLoader {

    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. The second pass decodes the pixels with the
        // sample size.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds this returns null and only fills outWidth and outHeight.
        BitmapFactory.decodeFile(path, options);
        // The request goes in as a pixel count, 1080 x 1920 giving 2073600, and -1 as the other
        // limit.
        options.inSampleSize = BitmapUtils.computeSampleSize(options, -1, reqWidth * reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
