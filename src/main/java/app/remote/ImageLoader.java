/*
 * Shows record thumbnails: displayImage puts a still-live soft-cached bitmap on the view at once,
 * then in every case submits an ImageLoadTask to a three-thread pool. That task fetches the
 * thumbnail, caches it and posts it back through handler.
 */
package app.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import app.document.ImageRecord;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	
	public static String storageRoot = Environment.getExternalStorageDirectory() + "/Shuiyinwang";
	public static String imageDir = storageRoot+"/Image";
	public static String tempStickName = "temp_stick.png";
	public static String saveStickName = "save_stick.dat";
	public static String tempName = "temp.png";
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Created without a looper, this handler binds to the constructing thread's looper, so the
     * loader must be built on the UI thread for view updates to land there.
     */
    final Handler handler = new Handler();
	
    public Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    public Map<String, SoftReference<Bitmap>> softBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private Context context;
	
	public Bitmap displayImage(Context ctx, ImageRecord request,ImageView target, int width, int height) {
		final String cacheKey = request.getSmallImageUrl();
		context = ctx;
		
		if(softBitmapCache.containsKey(cacheKey)) {
			SoftReference<Bitmap> reference = softBitmapCache.get(cacheKey);
			Bitmap cachedBitmap = reference.get();
			if(cachedBitmap != null) {
				target.setImageBitmap(cachedBitmap);
			}
		}
    	executor.submit(new ImageLoadTask(this, request, cacheKey, target));
    	return null;
    }
}
