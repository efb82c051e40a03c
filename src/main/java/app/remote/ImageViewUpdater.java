package app.remote;

import android.graphics.Bitmap;

/**
 * A task that sets one loaded image on the view of its load task.
 *
 */
class ImageViewUpdater implements Runnable {
	final Bitmap bitmap;
	final ImageLoadTask loader;
	
	ImageViewUpdater(ImageLoadTask task, Bitmap bitmap) {
		this.loader = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Posted through the loader's handler so the view is touched on the thread that created
		// that handler.
		loader.target.setImageBitmap(bitmap);
	}
}
