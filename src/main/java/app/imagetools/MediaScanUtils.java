/*
 * Holds external storage paths and Android media helpers. One method sets a view's background from
 * a raw resource bitmap. Three send a broadcast asking the system media scanner to index a file at
 * a given absolute path.
 */
package app.imagetools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class MediaScanUtils {

    /**
     * Built once at class load from the external storage root, so both paths stay fixed for the
     * life of the process.
     */
    public static String tencentDirectory = Environment.getExternalStorageDirectory() + "/tencent/";
    private static String cacheDirectory = Environment.getExternalStorageDirectory() + "/zzdBitmap";



    /**
     * set background drawable use bitmap,avoid occurs OutOfMemoryException
     *
     * @param context    Activity Instance
     * @param view       the view if setted bg,Bitmap set to this view as bg.
     * @param resourceid the bg image from the resourceid.
     */
    public static void setBackgroundFromRawResource(final Context context, final View view, final int resourceid) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // These two flags take effect only on older platform versions and are ignored on newer
        // ones.
        options.inPurgeable = true;
        options.inInputShareable = true;
        try {
            InputStream bitmapin = context.getResources().openRawResource(resourceid);
            bitmap = BitmapFactory.decodeStream(bitmapin, null, options);

            try {
                bitmapin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError oom) {
            System.gc();
            System.runFinalization();

        }
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), bitmap);
            // setBackgroundDrawable is the older name of setBackground.
            view.setBackgroundDrawable(bmpDraw);

        }
    }

    public static void scanMediaFile(Context context, String appfilepath) {
        Intent mediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + appfilepath));
        context.sendBroadcast(mediascan);
    }

    public static void refreshGalleryFile(Context context, String filename) {
        // Sends the same broadcast as scanMediaFile.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filename));
        context.sendBroadcast(intent);
    }

    public static void updateMediaStore(Context context, String filename) {
        // Sends the same broadcast as scanMediaFile and refreshGalleryFile.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filename));
        context.sendBroadcast(intent);
    }


}
