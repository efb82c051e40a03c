/*
 * Runs InpaintActivity with native graphics against Robolectric's fake MediaStore. The first test
 * inserts a 200x100 picture with a red watermark, writes its file to disk and hands its path back
 * as the picker result. It then paints one stroke across the mark in view coordinates and checks
 * the saved picture pixel by pixel. The second test counts the two free uses kept in
 * SettingsPrefs, then checks the login and VIP-group checks that follow them. setUp resets the
 * MediaStoreLoader singleton and AppDirs.inpaintDir, and tearDown logs out the user singletons, so
 * no state passes from one test to the next.
 */
package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.common.AppDirs;
import app.document.UserProfile;
import app.document.UserSession;
import app.imagetools.SettingsPrefs;
import lib.image.tools.data.MediaStoreLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InpaintActivityTest {
    /**
     * rgb(60, 120, 180): after inpainting, the painted band must match each of these channels
     * within 3.
     */
    private static final int BACKGROUND = Color.rgb(60, 120, 180);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers the fake provider under the MediaStore authority, so the resolver's insert and
        // query below have something to talk to.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Clearing the private instance field forces the next getInstance to scan this test's
        // store.
        ReflectionHelpers.setStaticField(MediaStoreLoader.class, "instance", null);
        // AppDirs was loaded under an earlier test's storage
        AppDirs.inpaintDir = new File(Environment.getExternalStorageDirectory(), "Save").getPath();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().logout(app);
        UserProfile.getInstance().logout(app);
    }

    /** 200x100: the background, a red mark (the watermark) at 90..110 x 40..60, a green spot at 10..20 x 10..20. */
    private static int original(int x, int y) {
        // A 20x20 red square centred on (100, 50); the stroke below is laid across it.
        if (x >= 90 && x < 110 && y >= 40 && y < 60) return Color.RED;
        if (x >= 10 && x < 20 && y >= 10 && y < 20) return Color.GREEN;
        return BACKGROUND;
    }

    /** Puts the picture into the MediaStore and writes its file, as the picker's test does. */
    private String addPicture() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "mark.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures");
        // The DATA column of the inserted row gives the file path the provider assigned; inserting
        // creates no file, so the parent directories are made and the PNG is written by hand.
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setPixel(x, y, original(x, y));
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so decoding the file gives exactly original(x, y) back.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    private static void touch(View view, int action, float x, float y) {
        // One pointer at view coordinates with both times at zero; the event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void grantStorage() {
        // Without both storage permissions, start and pick only toast the permission message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aPaintedWatermarkIsFilledFromItsSurroundingsInANewPicture() throws Exception {
        // Created before the picture is inserted, so the loader's list is later compared against a
        // scan that happens after the save.
        MediaStoreLoader.getInstance(app); // the gallery as scanned before the picture came
        String picture = addPicture();
        grantStorage();
        InpaintActivity activity = Robolectric.buildActivity(InpaintActivity.class).setup().get();
        activity.findViewById(R.id.pick_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectOriginalPictruesActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("inpaint_activity", pick.intent.getStringExtra("actvity_tag"));
        shadowOf(activity).receiveResult(pick.intent, 1, new Intent().putExtra("image_path", picture));
        // Idling the main looper lets the picked picture load and lay out before the view is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();

        // the picture shows fitted and centred in the paint view
        View view = activity.paintView;
        // The picture is fitted and centred; for example, a 400x300 view gives scale min(2, 3) =
        // 2, a 400x200 image, left 0 and top 50. The offsets use integer division, so an odd
        // remainder is dropped.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float left = (view.getWidth() - Math.round(200 * scale)) / 2;
        float top = (view.getHeight() - Math.round(100 * scale)) / 2;
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // (100, 50) lies inside the red mark and (150, 50) lies in plain background.
        assertEquals(Color.RED, shown.getPixel((int) (left + 100 * scale), (int) (top + 50 * scale)));
        assertEquals(BACKGROUND, shown.getPixel((int) (left + 150 * scale), (int) (top + 50 * scale)));

        // a pen 30 picture pixels wide, one stroke across the mark
        ((SeekBar) activity.findViewById(R.id.pen_size_seekbar)).setProgress(Math.round(30 * scale));
        // The stroke runs from x 85 to 115 at y 50, covering the red 90..110 with a margin; the
        // checked band, 60..140 by 25..75, is wider so that the fill may spread.
        touch(view, MotionEvent.ACTION_DOWN, left + 85 * scale, top + 50 * scale);
        touch(view, MotionEvent.ACTION_MOVE, left + 100 * scale, top + 50 * scale);
        touch(view, MotionEvent.ACTION_UP, left + 115 * scale, top + 50 * scale);
        activity.findViewById(R.id.start_inpaint).performClick();
        assertEquals("您有2次去图片水印机会，这是第1次试用", ShadowToast.getTextOfLatestToast());
        // Waits until a save dialog has been created and then closed.
        waitFor(() -> activity.saveDialog != null && !activity.saveDialog.isShowing());
        assertEquals("", ShadowToast.getTextOfLatestToast());

        // Exactly one file ends up in inpaintDir, and it keeps the picture's 200x100 size, not the
        // view's size.
        File[] saved = new File(AppDirs.inpaintDir).listFiles();
        assertEquals(1, saved.length);
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(200, result.getWidth());
        assertEquals(100, result.getHeight());
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                int pixel = result.getPixel(x, y);
                if (x >= 60 && x < 140 && y >= 25 && y < 75) {
                    // the stroke's band: painted pixels now match the background around them
                    assertTrue(x + "," + y, Math.abs(Color.red(pixel) - 60) <= 3
                            && Math.abs(Color.green(pixel) - 120) <= 3 && Math.abs(Color.blue(pixel) - 180) <= 3);
                } else {
                    // Outside the band every pixel, the green spot included, must be unchanged.
                    assertEquals(x + "," + y, original(x, y), pixel);
                }
            }
        }
        // the saved picture was announced to the media scanner, and the gallery scanned again after the save
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && saved[0].getPath().equals(i.getData().getPath())));
        assertEquals(Arrays.asList(new File(picture)), MediaStoreLoader.getInstance(app).getAllImages());
    }

    @Test
    public void twoFreeUsesThenOnlyALoggedInVip() throws Exception {
        // Storage is not granted yet, so both buttons only toast the permission message.
        InpaintActivity activity = Robolectric.buildActivity(InpaintActivity.class).setup().get();
        View start = activity.findViewById(R.id.start_inpaint);
        start.performClick();
        assertEquals("没有【存储】权限，请先授权。", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.pick_image).performClick();
        assertEquals("没有【存储】权限，请先授权。", ShadowToast.getTextOfLatestToast());
        // Refused clicks do not use up a free use.
        assertEquals(0, SettingsPrefs.getSaveCount(activity));

        grantStorage();
        for (int use = 1; use <= 2; use++) {
            Dialog before = activity.saveDialog;
            start.performClick();
            assertEquals("您有2次去图片水印机会，这是第" + use + "次试用", ShadowToast.getTextOfLatestToast());
            // Each allowed use creates a new saveDialog, so comparing against before tells this
            // save apart from the previous one.
            waitFor(() -> activity.saveDialog != before && !activity.saveDialog.isShowing());
        }
        assertEquals(2, SettingsPrefs.getSaveCount(activity));

        Dialog before = activity.saveDialog;
        start.performClick();
        // Once the two free uses are spent, a logged-out user gets need_to_login, and group 7 gets
        // need_to_vip.
        assertEquals(app.getString(R.string.need_to_login), ShadowToast.getTextOfLatestToast());
        UserSession.getInstance().setWebToken("0123456789abcdef").setGroupId(7);
        start.performClick();
        assertEquals(app.getString(R.string.need_to_vip), ShadowToast.getTextOfLatestToast());
        // The sleep and idle give a wrongly started save the time to show up; an unchanged
        // saveDialog proves that none started.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, activity.saveDialog);

        // group 9 passes the check and the saving starts
        UserSession.getInstance().setGroupId(9);
        start.performClick();
        waitFor(() -> activity.saveDialog != before && !activity.saveDialog.isShowing());
        // A save by a group-9 user does not raise the free-use count.
        assertEquals(2, SettingsPrefs.getSaveCount(activity));
    }
}
