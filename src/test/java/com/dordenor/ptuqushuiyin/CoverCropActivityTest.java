/*
 * Exercises the cover flow of CoverCropActivity. A picture comes from a gallery pick or a camera
 * shot, is cut on CropImageActivity, is drawn on in CoverActivity, and comes back to be saved.
 * Each child screen is built from the intent the parent started, and its recorded result is handed
 * back with receiveResult, so every step runs in order on the test thread. touch, drag and frame
 * send gestures and force a draw; galleryPicture writes a 200x100 PNG to the file a media row
 * points to, and pick returns its URI as the gallery's answer. The camera tests use
 * LegacyMediaProvider so that the capture URI can be written as a file.
 */
package com.dordenor.ptuqushuiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.welvevia.kuaiqu.crop.CropHelper;
import com.welvevia.kuaiqu.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppDirs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverCropActivityTest {

    private static void touch(View view, int action, float x, float y) {
        // Down and event times both use the current uptime, so the gesture's events carry real
        // timestamps.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, MotionEvent.ACTION_MOVE, x2, y2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
        // One draw after the gesture applies anything the view only takes up while drawing, as a
        // real frame would.
        frame(view);
    }

    /** Draws the view once, as the screen would after invalidate(). */
    private static void frame(View view) {
        // A throwaway bitmap the size of the view. The view must already be laid out with a
        // nonzero size, or createBitmap throws.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            // decodeStream returns null for unreadable data, so callers that read the width fail
            // with a NullPointerException.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as showing a popup or starting a child
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 200x100 picture in the gallery, blue left of x = 50, green from there; returns its content URI. */
    private static Uri galleryPicture(ContentResolver resolver) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the file path the provider assigned to the new row; the PNG is
        // written there.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        Canvas canvas = new Canvas(picture);
        // The clip limits drawColor to x below 50, so only that strip turns blue and the rest
        // stays green.
        canvas.clipRect(0, 0, 50, 100);
        canvas.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    /** 选择照片 → 相册: the gallery answers with the picture's URI. */
    private static void pick(CoverCropActivity activity, Uri picture) {
        click(activity, R.id.select_picture);
        // The popup exists only after select_picture has been clicked; its pictrue item opens the
        // gallery.
        activity.popupWindow.getContentView().findViewById(R.id.pictrue).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // 9162 is the request code the screen uses for a gallery pick, and 6709 further down is
        // the one it uses for a crop.
        assertEquals(9162, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void pickedPictureIsCroppedDrawnOnAndSaved() throws Exception {
        // FakeMediaProvider answers under the MediaStore authority, so the resolver calls in
        // galleryPicture reach it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri picked = galleryPicture(app.getContentResolver());
        CoverCropActivity activity = Robolectric.buildActivity(CoverCropActivity.class).setup().get();
        // The AppDirs folders must exist before any cropped or drawn file is written into them.
        activity.createStorageDirs();

        pick(activity, picked);
        // Right after the pick, photoPath holds the whole 200-pixel-wide picture.
        assertEquals(200, decode(activity.photoPath).getWidth());

        // 裁剪: on the crop screen (made 400x400: the picture is shown twice its size, 100 px down)
        // a drag from (40,120) to (160,200) is the rectangle (20,10)-(80,50) of the picture
        click(activity, R.id.crop);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        View cropView = cropScreen.findViewById(R.id.crop_image);
        cropView.layout(0, 0, 400, 400);
        drag(cropView, 40, 120, 160, 200);
        click(cropScreen, R.id.crop_done);
        // The crop screen's recorded result code and intent go back to the parent exactly as the
        // crop screen set them.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Bitmap cropped = decode(activity.photoPath);
        assertEquals(new File(AppDirs.rootDir, "Temp_.png").getPath(), activity.photoPath);
        // The crop is 80 - 20 = 60 wide and 50 - 10 = 40 high. The blue edge at picture x 50 falls
        // at 50 - 20 = 30, so x 10 is blue and x 50 is green.
        assertEquals(60, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(10, 20));
        assertEquals(Color.GREEN, cropped.getPixel(50, 20));

        // 封面: draw on the cropped picture
        click(activity, R.id.cover);
        ShadowActivity.IntentForResult cover = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.photoPath, cover.intent.getStringExtra("path"));
        CoverActivity coverScreen = Robolectric.buildActivity(CoverActivity.class, cover.intent).setup().windowFocusChanged(true).get();
        View paint = coverScreen.paintView;
        // w and h are the paint view's laid-out size; the lines below are drawn in these view
        // coordinates.
        int w = paint.getWidth();
        int h = paint.getHeight();
        // 直线 from the shape menu, 黄色 from the colour menu, size 40 on the size bar
        click(coverScreen, R.id.cover_style);
        coverScreen.popupWindow.getContentView().findViewById(R.id.line).performClick();
        assertEquals(coverScreen.getString(R.string.line), coverScreen.styleButton.getText().toString());
        click(coverScreen, R.id.pen_color);
        coverScreen.popupWindow.getContentView().findViewById(R.id.yellow_button).performClick();
        assertEquals(coverScreen.getString(R.string.yellow_str), coverScreen.penColorButton.getText().toString());
        // Picking a colour closes the popup.
        assertFalse(coverScreen.popupWindow.isShowing());
        click(coverScreen, R.id.pensize);
        assertEquals(View.VISIBLE, coverScreen.sizeSeekBar.getVisibility());
        coverScreen.sizeSeekBar.setProgress(40);
        // a line across the middle, undone, restored, then cleared
        drag(paint, 0, h / 2, w, h / 2);
        assertEquals(1, coverScreen.paintView.getAllDrawToolsList().size());
        // reback_button removes the line and fuyuan_button restores it. The view is drawn after
        // each click so that the next count reflects the redraw.
        click(coverScreen, R.id.reback_button);
        frame(paint);
        assertEquals(0, coverScreen.paintView.getAllDrawToolsList().size());
        click(coverScreen, R.id.fuyuan_button);
        frame(paint);
        assertEquals(1, coverScreen.paintView.getAllDrawToolsList().size());
        click(coverScreen, R.id.clear_button);
        frame(paint);
        assertEquals(0, coverScreen.paintView.getAllDrawToolsList().size());
        // a line down the middle, then 另存为: written to the save folder and scanned into the gallery
        drag(paint, w / 2, 0, w / 2, h);
        click(coverScreen, R.id.save_cover);
        File saved = null;
        // The save finishes in the background. The test polls for up to 500 rounds of 10 ms and
        // takes the file named by a media-scan broadcast; if none arrives, saved stays null and
        // the next line fails.
        for (int i = 0; i < 500 && saved == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())) {
                    saved = new File(broadcast.getData().getPath());
                }
            }
        }
        assertEquals(new File(AppDirs.saveDir), saved.getParentFile());
        assertDrawing(decode(saved.getPath()));

        // 确定: the drawing goes back to the crop screen, whose 保存 keeps a copy
        click(coverScreen, R.id.sure_cover);
        // The confirm step finishes the cover screen asynchronously, so the test polls until it is
        // finishing before taking its result.
        for (int i = 0; i < 500 && !coverScreen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(activity).receiveResult(cover.intent, shadowOf(coverScreen).getResultCode(), shadowOf(coverScreen).getResultIntent());
        // The drawing comes back as a file in the work folder, and photoPath now points to it.
        assertEquals(new File(AppDirs.workDir), new File(activity.photoPath).getParentFile());
        assertDrawing(decode(activity.photoPath));
        click(activity, R.id.save_pictrue);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        byte[] kept = Files.readAllBytes(new File(activity.photoPath).toPath());
        boolean copied = false;
        // The save must leave a byte-for-byte copy of the work file among the files in the save
        // folder; any one match is enough.
        for (File file : new File(AppDirs.saveDir).listFiles()) {
            copied |= Arrays.equals(kept, Files.readAllBytes(file.toPath()));
        }
        assertTrue(copied);
    }

    /**
     * The MediaStore as an app of targetSdk 28 has it (Robolectric's own refuses _data): a row may name its file,
     * and the row's URI opens that file.
     */
    public static class LegacyMediaProvider extends ContentProvider {
        /**
         * Row ids are list index plus one, so the first insert gets id 1 and ids follow insertion
         * order.
         */
        private final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only _ID is returned, matched by treating selectionArgs[0] as a file path. With no
            // arguments or an unknown path the cursor is empty.
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            if (selectionArgs != null && paths.contains(selectionArgs[0])) {
                cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The new id is the list size after the add; the third insert, for example, returns id
            // 3.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The id is mapped back to the stored path, and parseMode turns the mode string, such
            // as "w", into open flags.
            return ParcelFileDescriptor.open(new File(paths.get((int) ContentUris.parseId(uri) - 1)),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void cameraAsksForItsPermissionFirstAndItsWholeShotIsKeptWhenTheCropIsLeftAsItIs() throws Exception {
        // This provider lets the capture URI the screen creates be opened as a plain file, both by
        // the test and by the screen.
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
        String[] camera = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CoverCropActivity activity = Robolectric.buildActivity(CoverCropActivity.class).setup().get();
        activity.createStorageDirs();

        // 拍照 without the camera permission: only the permission is asked for
        click(activity, R.id.select_picture);
        activity.popupWindow.getContentView().findViewById(R.id.camera).performClick();
        // 100 is the camera permission request. The only started activity is the permission
        // request, and the second lookup is null, which shows the camera was not launched.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // granted: the camera is asked for a shot at the output URI; the camera app writes it there
        shadowOf(app).grantPermissions(camera);
        activity.onRequestPermissionsResult(100, camera,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant, the capture request follows with code 1458 and an output URI in
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(1458, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 30x20 PNG through the resolver, as a camera app would write to the output URI.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A null result intent, so the screen has to rely on the output URI it kept, which the
        // next line checks.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(output, activity.imageUri);

        // the crop screen shows the shot; done without a drag keeps all of it
        click(activity, R.id.crop);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Done without a drag keeps the whole 30x20 shot.
        click(cropScreen, R.id.crop_done);
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Bitmap cropped = decode(activity.photoPath);
        assertEquals(30, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
    }

    @Test
    public void pictureTheCropScreenCannotReadComesBackAsTheErrorsToast() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri picked = galleryPicture(app.getContentResolver());
        CoverCropActivity activity = Robolectric.buildActivity(CoverCropActivity.class).setup().get();
        activity.createStorageDirs();
        pick(activity, picked);
        // Deleting the picked file before the crop makes the crop screen unable to read its input.
        assertTrue(new File(activity.photoPath).delete());

        click(activity, R.id.crop);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The crop screen ends with result code 404 and puts the error in its result intent, where
        // CropHelper.getError finds it; the parent shows that error's message as a toast.
        assertEquals(404, shadowOf(cropScreen).getResultCode());
        Throwable error = CropHelper.getError(shadowOf(cropScreen).getResultIntent());
        assertTrue(error instanceof FileNotFoundException);
        shadowOf(activity).receiveResult(crop.intent, 404, shadowOf(cropScreen).getResultIntent());
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledPickOrShotAfterACropKeepsTheCroppedPicture() throws Exception {
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CoverCropActivity activity = Robolectric.buildActivity(CoverCropActivity.class).setup().get();
        activity.createStorageDirs();
        // a shot, then cropped as it is
        click(activity, R.id.select_picture);
        activity.popupWindow.getContentView().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // The camera permissions were granted at the start, so the camera item goes straight to
        // the capture request.
        try (OutputStream out = app.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        click(activity, R.id.crop);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        click(cropScreen, R.id.crop_done);
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        String cropped = activity.photoPath;

        // 相册 left without a picture, then 拍照 left without a shot
        click(activity, R.id.select_picture);
        activity.popupWindow.getContentView().findViewById(R.id.pictrue).performClick();
        // A cancelled gallery result leaves photoPath on the cropped picture, and so does the
        // cancelled shot below.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(cropped, activity.photoPath);
        click(activity, R.id.select_picture);
        activity.popupWindow.getContentView().findViewById(R.id.camera).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(cropped, activity.photoPath);
        // Still the 30-pixel-wide cropped shot.
        assertEquals(30, decode(activity.photoPath).getWidth());
    }

    @Test
    public void closeCameraAndToolButtonsWorkWithNoPopupOpenedYet() {
        CoverCropActivity activity = Robolectric.buildActivity(CoverCropActivity.class).setup().get();
        // The listeners are called on a fresh screen that has no popup yet. The camera listener
        // still asks for permission with code 100.
        new CoverCropCloseListener(activity).onClick(activity.selectPictureButton);
        new CoverCropCameraClickListener(activity).onClick(activity.selectPictureButton);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        // A bare view carrying the red_button id is enough, since toolClickListener dispatches on
        // the clicked view's id.
        View red = new View(cover);
        red.setId(R.id.red_button);
        cover.toolClickListener.onClick(red);
        assertEquals(cover.getString(R.string.red_str), cover.penColorButton.getText().toString());
    }

    /** The cropped picture with the second line (yellow, x = 30, about 7 px wide) and without the cleared first one. */
    private static void assertDrawing(Bitmap drawn) {
        assertEquals(60, drawn.getWidth());
        // Points near the top and bottom of the vertical line at x 30 are yellow. Points at y 20,
        // where the cleared horizontal line ran, show the original blue and green.
        assertEquals(Color.YELLOW, drawn.getPixel(30, 5));
        assertEquals(Color.YELLOW, drawn.getPixel(30, 35));
        assertEquals(Color.BLUE, drawn.getPixel(10, 20));
        assertEquals(Color.GREEN, drawn.getPixel(50, 20));
    }
}
