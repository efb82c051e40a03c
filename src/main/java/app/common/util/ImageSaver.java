/*
 * Renders a puzzle view into an ARGB bitmap and writes it as JPEG, either into a fixed folder
 * under external storage or into a caller-given file that is then added to the media store.
 * captureView feeds the gallery path, while saveBitmap and getWatermarkFile both find their
 * location through getWatermarkDir, which creates the folder on demand.
 */
package app.common.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    public static Bitmap captureView(PuzzleView puzzleLayout) {
        puzzleLayout.clearHandling();
        puzzleLayout.invalidate();
        // The bitmap takes the view's current size, so a view not yet laid out (width or height 0)
        // makes createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(puzzleLayout.getWidth(),
                puzzleLayout.getHeight(), Bitmap.Config.ARGB_8888);
        puzzleLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns the folder once it exists or mkdirs succeeds; if mkdirs fails, the same path comes
     * back anyway and may not exist, which is why getWatermarkFile checks exists.
     */
    public static File getWatermarkDir() {
        String name = "快去水印";
        if(name == null) {
            return new File(Environment.getExternalStorageDirectory() + "/Kuaiqu/" + "快去水印");
        } else {
            File file = new File(Environment.getExternalStorageDirectory() + "/Kuaiqu/" + name);
            if (file.exists()) {
                return file;
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.mkdirs()) {
                return file;
            }
            return new File(Environment.getExternalStorageDirectory() + "/Kuaiqu/" + "快去水印");
        }
    }

    public static File getWatermarkFile(String name) {
        File watermarkDir = getWatermarkDir();
        if (watermarkDir != null && watermarkDir.exists()) {
            return new File(watermarkDir, name);
        } else {
            // Callers must handle null, which is returned when the folder could not be created.
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the watermark folder and returns the path, or
     * null when the file could not be created or opened.
     */
    public static String saveBitmap(String fileName, Bitmap bitmap) {
        File file = new File(ImageSaver.getWatermarkDir().getAbsolutePath(), fileName);
        FileOutputStream fileOutputStream = null;
        try {
            // createNewFile just returns false for an existing file; the stream opened below then
            // truncates and overwrites it.
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        try {
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Quality i is the JPEG quality passed to compress, 0 to 100. On success the callback gets
     * onSuccess, on a file that cannot be opened it gets onFailed.
     */
    public static void saveViewToGallery(PuzzleView puzzleLayout, File file, int i, com.xiaopo.flying.photolayout.Callback callback) {
        Bitmap bitmap = null;
        FileOutputStream fileOutputStream = null;
        try {
            bitmap = captureView(puzzleLayout);
            // Opening the stream creates or truncates the file before the bitmap is written into
            // it.
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, fileOutputStream);
            if (!file.exists()) {
                Log.e("FileUtils", "notifySystemGallery: the file do not exist.");
            } else {
                // Register the image with the gallery and ask the media scanner to pick it up
                try {
                    // A FileNotFoundException here is only logged; the scan broadcast and
                    // onSuccess still follow.
                    MediaStore.Images.Media.insertImage(puzzleLayout.getContext().getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                puzzleLayout.getContext().sendBroadcast(
                        new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed();
            }
        } finally {
            // The captured bitmap is recycled here, so it is never usable after this method
            // returns.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
