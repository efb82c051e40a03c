package app.remote;

import android.graphics.Bitmap;

/**
 * A task that sets one loaded image on the view of its load task.
 *
 */
class ImageViewUpdater implements Runnable {
	final Bitmap bitmap;
	final ImageLoadTask task;
	
	ImageViewUpdater(ImageLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Posted through the loader's handler so the view is touched on the thread that created
		// that handler.
		task.target.setImageBitmap(bitmap);
	}
}
