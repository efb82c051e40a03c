package com.syvolin.imageedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordenor.ptuqushuiyin.R;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Native graphics give real pixel data, which the filter, text, mosaic and crop checks compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainEditImageActivityTest {

    private MainEditImageActivity activity;

    @Before
    public void setUp() {
        // AsyncTask work runs inline on the calling thread. Its main-thread results are delivered
        // by the idle in click() and open().
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = Robolectric.buildActivity(MainEditImageActivity.class).setup().get();
    }

    /** Answers the picker the editor opens 300 ms after start with a PNG of the picture. */
    private void open(Bitmap picture) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the opened picture keeps exact colours and pixels can be compared
        // for equality.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // Advances the clock by the 300 ms the editor waits before it starts the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imgPathList", paths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs work the click posted, so the caller sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedPictureShowsAndFilteredPictureIsSaved() throws Exception {
        open(filled(40, 30, Color.RED));
        assertSame(activity.bitmap, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());
        assertEquals(Color.RED, activity.bitmap.getPixel(20, 15));

        click(R.id.btn_filter);
        // The filter button switches the bottom gallery to page 3.
        assertEquals(3, activity.bottomGallery.getCurrentItem());
        click(R.id.filter_gray);
        click(R.id.apply);
        click(R.id.save_btn);

        Bitmap saved = BitmapFactory.decodeFile(activity.outputPath);
        assertEquals(40, saved.getWidth());
        int pixel = saved.getPixel(20, 15);
        // Pure red turned grey has roughly equal red and green, and red falls below 128. The 8
        // allows for rounding.
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Color.red(pixel) < 128);
        assertEquals(activity.getString(R.string.prompt_save_success),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void aSaveToAFileThatCannotBeOpenedIsReportedFailed() throws Exception {
        open(filled(40, 30, Color.RED));
        // a folder stands where the picture would go
        assertTrue(new File(activity.outputPath).mkdirs());
        click(R.id.save_btn);
        assertEquals(activity.getString(R.string.prompt_save_failed),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void typedTextIsDrawnOntoThePicture() throws Exception {
        open(filled(64, 64, Color.WHITE));
        click(R.id.btn_text);
        ((EditText) activity.findViewById(R.id.text_input)).setText("水印");
        click(R.id.apply);

        // Counts non-white pixels across the middle half of row 32 (x 16 to 47). The corner at
        // (2,2) must stay white.
        int changed = 0;
        for (int x = 16; x < 48; x++) {
            if (activity.bitmap.getPixel(x, 32) != Color.WHITE) changed++;
        }
        assertTrue(changed > 0);
        assertEquals(Color.WHITE, activity.bitmap.getPixel(2, 2));
    }

    @Test
    public void mosaicPixelatesOnlyThePaintedArea() throws Exception {
        Bitmap stripes = filled(64, 64, Color.WHITE);
        // Even columns are black and odd columns white, so every pair of neighbours differs before
        // the mosaic.
        for (int x = 0; x < 64; x += 2) {
            for (int y = 0; y < 64; y++) stripes.setPixel(x, y, Color.BLACK);
        }
        open(stripes);
        click(R.id.btn_mosaic);
        float[] from = {16, 32, 48, 32};
        // The stroke points are in picture coordinates. Mapping them through the image matrix
        // gives the view coordinates that touch events need.
        activity.imageView.getImageMatrix().mapPoints(from);
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, from[2], from[3], 0));
        click(R.id.apply);

        // Inside the painted band, columns 32 (black) and 33 (white) now share a block. Outside
        // it, at row 0, the stripes remain.
        assertEquals(activity.bitmap.getPixel(32, 32), activity.bitmap.getPixel(33, 32));
        assertNotEquals(activity.bitmap.getPixel(0, 0), activity.bitmap.getPixel(1, 0));
    }

    @Test
    public void toolRotatesAQuarterTurnAndCropsToTheCentredSquare() throws Exception {
        // The left half is red and the right half blue. After a clockwise quarter turn the picture
        // is 20x40 with blue at the bottom. The centred crop keeps rows 10 to 29, so (0,0) maps to
        // old x 10 (red) and (0,19) to old x 29 (blue).
        Bitmap picture = filled(40, 20, Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.BLUE);
        }
        open(picture);
        click(R.id.btn_tool);
        click(R.id.tool_rotate);
        click(R.id.tool_crop);
        click(R.id.apply);

        assertEquals(20, activity.bitmap.getWidth());
        assertEquals(20, activity.bitmap.getHeight());
        assertEquals(Color.RED, activity.bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, activity.bitmap.getPixel(0, 19));
    }

    @Test
    public void applyAndSaveNeedAPicture() {
        click(R.id.apply);
        assertEquals("请先选择图片!", ShadowToast.getTextOfLatestToast());
        // The reset keeps the first toast from satisfying the second check.
        ShadowToast.reset();
        click(R.id.save_btn);
        assertEquals("请先选择图片!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backInAPanelReturnsToTheMainPanelAndThenLeaves() throws Exception {
        open(filled(40, 30, Color.RED));
        click(R.id.btn_filter);
        click(R.id.filter_gray);

        // The first back leaves the filter panel and drops the unapplied grey preview, so the
        // picture is still red. The second back leaves the editor, cancelled.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, activity.currentMode);
        assertEquals(0, activity.bottomGallery.getCurrentItem());
        assertSame(activity.bitmap, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());
        assertEquals(Color.RED, activity.bitmap.getPixel(20, 15));
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
