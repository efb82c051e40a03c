/*
 * Provides static helpers for storage paths, time formatting and media scanning. The external
 * storage path is read once when the class loads and copied into baseDir. getBaseDirectory wraps
 * baseDir in a new File on each call, so reassigning baseDir changes later results.
 */
package app.files;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import ext.base.text.util.StringLookup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	public static String externalStorageDir = Environment.getExternalStorageDirectory() + "";
	public static String baseDir = externalStorageDir + "";
	
	public static String getTimestamp() {
        return formatNow("");
    }

    public static String getStringById(int resId) {
        return StringLookup.lookup(resId);
    }

    public static String formatNow(String pattern) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // must not be shared; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.format(new Date());
    }

    public static void scanFiles(Context context, File... files) {
        String[] paths = new String[files.length];

        for(int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }

        // Null MIME types leave type detection to the scanner, and a null callback means no
        // completion notice comes back.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    public static File getPicturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }
    
	public static File getBaseDirectory() {
		return new File(baseDir);
	}
}
