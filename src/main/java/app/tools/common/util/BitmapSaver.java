package app.tools.common.util;

import android.graphics.Bitmap;

import app.imagetools.BitmapUtils;

public class BitmapSaver {

    /**
     * Writes the bitmap scaled to width x height as dir/fileName (PNG for a ".png" name), through
     * BitmapUtils.saveBitmap. Returns whether the file was written.
     */
    public static boolean saveScaled(Bitmap src, double width, double height, String dir, String fileName) {
        // The casts truncate toward zero, so 999.6 x 749.7 becomes 999 x 749; filtering is on.
        Bitmap scaled = Bitmap.createScaledBitmap(src, (int) width, (int) height, true);
        return BitmapUtils.saveBitmap(scaled, fileName, dir);
    }
}
