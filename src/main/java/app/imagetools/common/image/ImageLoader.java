/*
 * Runs each load on a fixed pool and posts the result to the main thread. A web address is
 * downloaded whole; a local file is decoded sampled down to the view's size. The view's tag holds
 * the last requested path, and a result is dropped if the tag has changed by the time it arrives.
 * In LIFO mode new tasks go to the front of the queue, so the newest request runs first.
 */
package app.imagetools.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.imagetools.ImageDownloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads local image files into ImageViews on a small thread pool. Each file is decoded sampled
 * down to the view's size (a web address is downloaded whole) and set on the main thread, unless
 * the view was given another path in the meantime. With LIFO the newest request is decoded first.
 */
public class ImageLoader {
    public static final int DEFAULT_THREAD_COUNT = 2;

    public enum Type {
        FIFO, LIFO
    }

    /**
     * Built by the first getInstance call; thread count and order from later calls are ignored.
     */
    private static ImageLoader instance;
    private final ExecutorService pool;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, final Type type) {
        BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                // ThreadPoolExecutor queues tasks through offer when its threads are busy, so this
                // choice sets the order waiting tasks run in.
                return type == Type.LIFO ? offerFirst(task) : offerLast(task);
            }
        };
        // Core and maximum size are equal, so the pool never grows or shrinks and the keep-alive
        // of 0 has no effect.
        pool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
    }

    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        // A view not yet laid out reports size 0, so the screen's size is used as the target.
        final int width = imageView.getWidth() > 0 ? imageView.getWidth()
                : imageView.getResources().getDisplayMetrics().widthPixels;
        final int height = imageView.getHeight() > 0 ? imageView.getHeight()
                : imageView.getResources().getDisplayMetrics().heightPixels;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = path.startsWith("http") ? ImageDownloader.downloadBitmap(path)
                        : decodeSampled(path, width, height);
                // ImageView must be changed on the main thread, so the result goes there through
                // the main looper's handler.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more still covers the target. A 4000x3000 file for
        // a 500x400 view stops at sample 4, since 8 would give a height of 375, and it decodes to
        // 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
