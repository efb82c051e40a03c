/*
 * Writes a 400x400 PNG into the cache, inflates a list row through ViewHolder and lays it out 480
 * px wide, then asks the holder to show that file in the row's image. The result arrives off the
 * main thread, so the test polls the main looper until a drawable is set. It then checks that the
 * bitmap was shrunk but is still no narrower than the laid-out view.
 */
package app.imagetools.common.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordenor.ptuqushuiyin.R;
import com.welvevia.kuaiqu.view.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void viewHolderLoadsTheFileSampledToTheViewOffTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ViewHolder holder = ViewHolder.get(context, null, new FrameLayout(context), R.layout.list_dir_item, 0);
        View row = holder.getConvertView();
        // An exact width with an unspecified height lets the row take its natural height; the
        // layout that follows gives the image a real width, without which getWidth() would be 0
        // and the last check would pass trivially.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        ImageView image = holder.getView(R.id.id_dir_item_image);

        holder.setImageUrl(R.id.id_dir_item_image, file.getAbsolutePath());
        // Up to 200 rounds of 10 ms, about two seconds. Each round idles the main looper so that a
        // result posted from the background can be applied to the view.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(image.getDrawable());
        // The cast expects the holder to set a BitmapDrawable; any other drawable fails here with
        // a ClassCastException.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // 400 px sampled down by powers of two, but not below the 80dp view.
        assertTrue(shown.getWidth() < 400);
        assertTrue(shown.getWidth() >= image.getWidth());
    }
}
