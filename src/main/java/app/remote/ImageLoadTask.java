package app.remote;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.document.ImageRecord;

import java.lang.ref.SoftReference;

/**
 * Loads the thumbnail of one record, keeps it in the soft cache and posts it
 * to the target ImageView.
 * 
 */
class ImageLoadTask implements Runnable {

	final String cacheKey;
	final ImageRecord request;
	final ImageLoader manager;
	final ImageView target;
	
	ImageLoadTask(ImageLoader loader, ImageRecord request, String key,ImageView target) {
		this.manager = loader;
		this.request = request;
		this.cacheKey = key;
		this.target = target;
	}

	@Override
	public void run() {
		try {
			// Runs on a pool thread; a null thumbnail leaves both the cache and the view
			// unchanged.
			final Bitmap bm = request.getThumbnail();
			if (bm != null) {
				manager.softBitmapCache.put(cacheKey, new SoftReference<Bitmap>(bm));
				manager.handler.post(new ImageViewUpdater(this,bm));
			}
		} catch (final Exception e) {
			// Rethrown unchecked because run() cannot declare checked exceptions.
			throw new RuntimeException(e);
		}
	}
}
