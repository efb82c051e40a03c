/*
 * Drives the inpaint screen against the server held by StandInRule. picture() writes a test PNG,
 * pick() dismisses the tip dialog and feeds that file back as the picker's result, and touch()
 * sends single motion events. The main test paints over the red mark, submits it, and waits for
 * the progress dialog to close. It then checks the returned bitmap, the temp folder, what the view
 * draws, and the saved file with its media-scan broadcast. Other tests cover a submit with no
 * picture, an upload the server cannot read, a server that is down, and the limit of free saves
 * before a VIP check.
 */
package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import app.common.AppDirs;
import app.document.UserSession;
import app.imagetools.SettingsPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIForInpaintActivityTest {
    /**
     * The colour is (60, 120, 180); isBackground accepts up to 3 of drift per channel from it.
     */
    private static final int BACKGROUND = Color.rgb(60, 120, 180);
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // AppDirs was loaded under an earlier test's storage
        File storage = Environment.getExternalStorageDirectory();
        // Save and Temp under the current external storage, so the file counts asserted later
        // start from this test's own empty folders.
        AppDirs.saveDir = new File(storage, "Save").getPath();
        AppDirs.tempDir = new File(storage, "Temp").getPath();
        // Storage is granted up front so that the screen can read the picked file and write its
        // output.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A width x height picture: the background, a red mark (the watermark) in the middle sixth, a green spot top left. */
    private String picture(int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BACKGROUND);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The mark spans 45% to 55% of the width and 40% to 60% of the height. For 1200x600 that
        // is x 540 to 660 and y 240 to 360; the green spot below spans x 120 to 180 and y 120 to
        // 180.
        canvas.drawRect(width * 0.45f, height * 0.4f, width * 0.55f, height * 0.6f, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(width * 0.1f, height * 0.2f, width * 0.15f, height * 0.3f, paint);
        // Every call writes the same path, so a later picture overwrites an earlier one.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/mark.png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** The screen with the tip closed and the picture picked through the picker. */
    private AIForInpaintActivity pick(String picture) {
        AIForInpaintActivity activity = Robolectric.buildActivity(AIForInpaintActivity.class).setup().get();
        ((AlertDialog) activity.tipDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.tipDialog);
        activity.findViewById(R.id.ai_pick_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectOriginalPictruesActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("inpaint_activity", pick.intent.getStringExtra("actvity_tag"));
        // The picker's answer is delivered with result code 1 and the path in the image_path
        // extra.
        shadowOf(activity).receiveResult(pick.intent, 1, new Intent().putExtra("image_path", picture));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, which is enough for events that are sent one at a
        // time.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static boolean isBackground(int pixel) {
        return Math.abs(Color.red(pixel) - 60) <= 3 && Math.abs(Color.green(pixel) - 120) <= 3
                && Math.abs(Color.blue(pixel) - 180) <= 3;
    }

    @Test
    public void aPaintedWatermarkIsRepaintedByTheServerShownAndSaved() throws Exception {
        AIForInpaintActivity activity = pick(picture(1200, 600));
        View view = activity.paintView;
        // The picture is fitted inside the view at the smaller of the two ratios and centred. For
        // example, a 600x800 view gives scale min(0.5, 1.33) = 0.5, a 600x300 picture, left 0 and
        // top (800 - 300) / 2 = 250. The halving is integer division before the value becomes a
        // float.
        float scale = Math.min(view.getWidth() / 1200f, view.getHeight() / 600f);
        float left = (view.getWidth() - Math.round(1200 * scale)) / 2;
        float top = (view.getHeight() - Math.round(600 * scale)) / 2;

        // the pen bar comes with the pen button; a pen 160 picture pixels wide, one stroke across the mark
        activity.findViewById(R.id.ai_pen).performClick();
        assertEquals(View.VISIBLE, activity.penSizeSeekBar.getVisibility());
        // The bar works in view pixels, so 160 picture pixels become 160 * scale.
        activity.penSizeSeekBar.setProgress(Math.round(160 * scale));
        // The stroke runs from picture point (520,300) to (680,300). With a pen 160 wide it
        // reaches about x 440 to 760 and y 220 to 380, which covers the whole mark.
        touch(view, MotionEvent.ACTION_DOWN, left + 520 * scale, top + 300 * scale);
        touch(view, MotionEvent.ACTION_UP, left + 680 * scale, top + 300 * scale);
        activity.findViewById(R.id.ai_submit).performClick();
        // A non-null progress dialog shows that the submit started; once it stops showing, the
        // server round trip is over.
        waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());

        // sent with the long side at 1000, answered at that size: the mark now matches the background
        Bitmap result = activity.bitmap;
        // The long side 1200 goes to 1000, a factor of 5/6, so 600 becomes 500. The mark's box
        // becomes x 450 to 550 and y 200 to 300, exactly the range the loops scan.
        assertEquals(1000, result.getWidth());
        assertEquals(500, result.getHeight());
        for (int y = 200; y < 300; y++) {
            for (int x = 450; x < 550; x++) {
                assertTrue(x + "," + y, isBackground(result.getPixel(x, y)));
            }
        }
        // At 5/6 the green spot covers x 100 to 150 and y 100 to 150, so (125,125) lies inside it.
        // This shows that unpainted parts come back unchanged.
        assertEquals(Color.GREEN, result.getPixel(125, 125));
        // The files used for the upload have been removed from the temp folder.
        assertEquals(0, new File(AppDirs.tempDir).list().length);
        // The view is drawn into a bitmap to check what is on screen. The view's centre is the
        // picture's centre, where the mark was.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertTrue(isBackground(shown.getPixel(view.getWidth() / 2, view.getHeight() / 2)));

        activity.findViewById(R.id.ai_save).performClick();
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.dialog.isShowing());
        File[] saved = new File(AppDirs.saveDir).listFiles();
        // Exactly one file, which relies on setUp pointing saveDir at a fresh folder.
        assertEquals(1, saved.length);
        Bitmap savedPicture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(1000, savedPicture.getWidth());
        // (500,250) is the centre of the 1000x500 result, inside the former mark.
        assertTrue(isBackground(savedPicture.getPixel(500, 250)));
        // announced to the media scanner
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && saved[0].getPath().equals(i.getData().getPath())));
    }

    @Test
    public void noPictureIsRefused() {
        // No picture is picked, so the submit happens with nothing loaded.
        AIForInpaintActivity activity = Robolectric.buildActivity(AIForInpaintActivity.class).setup().get();
        activity.findViewById(R.id.ai_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择图片，不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any progress dialog is made.
        assertNull(activity.progressDialog);
    }

    @Test
    public void aServerThatAnswersNothingClosesTheProgress() throws Exception {
        String picture = picture(200, 100);
        AIForInpaintActivity activity = pick(picture);
        Bitmap picked = activity.bitmap;
        // the file changes after the pick: the server cannot read what it is sent and gives no answer
        FileOutputStream out = new FileOutputStream(picture);
        out.write("not a picture".getBytes());
        out.close();
        activity.findViewById(R.id.ai_submit).performClick();
        waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertSame(picked, activity.bitmap);
        assertEquals(0, new File(AppDirs.tempDir).list().length);
    }

    @Test
    public void aServerThatCannotBeReachedClosesTheProgress() throws Exception {
        AIForInpaintActivity activity = pick(picture(200, 100));
        // With the server stopped before the submit, the request cannot connect.
        standIn.server.stop();
        activity.findViewById(R.id.ai_submit).performClick();
        waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertEquals(0, new File(AppDirs.tempDir).list().length);
    }

    @Test
    public void threeFreeSavesThenOnlyAVip() throws Exception {
        AIForInpaintActivity activity = pick(picture(200, 100));
        View save = activity.findViewById(R.id.ai_save);
        // Each save replaces activity.dialog. Waiting for a new dialog that is no longer showing
        // marks the end of that save.
        for (int use = 1; use <= 3; use++) {
            Dialog before = activity.dialog;
            save.performClick();
            waitFor(() -> activity.dialog != before && !activity.dialog.isShowing());
            assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, SettingsPrefs.getAiRepaintCount(activity));

        // the fourth save: a logged-in user of group 7 (not VIP) is refused and nothing is saved
        Dialog before = activity.dialog;
        // A web token and group 7 make the fourth save check this user's group instead of counting
        // another free use.
        UserSession.getInstance().setWebToken("0123456789abcdef").setGroupId(7);
        save.performClick();
        assertEquals(app.getString(R.string.need_to_vip), ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any background save time to act. The unchanged dialog and a
        // count still at 3 show that none ran.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, activity.dialog);
        assertEquals(3, SettingsPrefs.getAiRepaintCount(activity));
    }
}
