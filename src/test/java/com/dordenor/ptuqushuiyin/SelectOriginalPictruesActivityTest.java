/*
 * Exercises the picture picker against a FakeMediaProvider holding three images in two albums. It
 * checks the grid, the album popup, confirming a pick, the preview round trip and the camera tile
 * with and without storage permission. setUp seeds the images and clears the MediaStoreLoader
 * singleton so each picker queries this test's rows. It also saves a screen size, which the
 * popup's height is taken from. Every test opens the picker through open(), which names the
 * inpaint screen as caller; it then acts through tap and reads views with text and row.
 */
package com.dordenor.ptuqushuiyin;

import static lib.image.tools.data.MediaStoreLoaderTest.addImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AppDirs;
import app.imagetools.SettingsPrefs;
import lib.image.tools.data.MediaStoreLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectOriginalPictruesActivityTest {
    private Application app;
    /**
     * Paths returned by addImage; the grid lists them a2, b1, a1 after the camera tile, so a2 is
     * position 1, b1 position 2 and a1 position 3.
     */
    private String a1, b1, a2;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the provider under the MediaStore authority, so addImage's inserts and the
        // picker's queries hit one in-memory store.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        a1 = addImage(app.getContentResolver(), "Pictures/Alpha", "a1.png", 100);
        b1 = addImage(app.getContentResolver(), "DCIM/Beta", "b1.png", 200);
        a2 = addImage(app.getContentResolver(), "Pictures/Alpha", "a2.png", 300);
        // The loader is a static singleton that outlives a test; nulling it makes the next picker
        // query the provider set up just above instead of an earlier test's rows.
        ReflectionHelpers.setStaticField(MediaStoreLoader.class, "instance", null);
        // the splash screen stores the screen size; the album popup is 70 % of its height
        SettingsPrefs.saveScreenSize(Robolectric.buildActivity(Activity.class).setup().get(), app);
    }

    private SelectOriginalPictruesActivity open() {
        // The actvity_tag extra tells the picker who called it; the camera test relies on it to
        // see the photo forwarded to InpaintActivity.
        Intent intent = new Intent(app, SelectOriginalPictruesActivity.class).putExtra("actvity_tag", "inpaint_activity");
        return Robolectric.buildActivity(SelectOriginalPictruesActivity.class, intent).setup().get();
    }

    /** Taps the grid cell at the position (0 is the camera tile, then the pictures newest first). */
    private static void tap(SelectOriginalPictruesActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.id_gridView);
        // Running the main looper lets the grid lay out its cells, so getChildAt has a view to
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(position).findViewById(R.id.id_item_image).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsEveryPictureAndTheAlbumPopupSwitchesAlbum() {
        SelectOriginalPictruesActivity activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.id_gridView);
        // Three pictures plus the camera tile at position 0.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(a2, ((File) grid.getAdapter().getItem(1)).getAbsolutePath());

        activity.findViewById(R.id.all_pics_layout).performClick();
        assertTrue(activity.folderPopup.isShowing());
        // The window is dimmed to 0.3 alpha while the popup shows; closing it restores 1.
        assertEquals(0.3f, activity.getWindow().getAttributes().alpha, 0.001f);
        ListView albums = (ListView) activity.folderPopup.getContentView().findViewById(R.id.id_list_dir);
        assertEquals(3, albums.getAdapter().getCount());
        // Row 0 is the all-pictures entry with no count; each album row is its name plus the count
        // text, e.g. Alpha with two pictures.
        assertEquals(Arrays.asList("所有图片", "Alpha 2张", "Beta 1张"),
                Arrays.asList(row(albums, 0, false), row(albums, 1, true), row(albums, 2, true)));

        // Picking row 1 (Alpha) filters the grid: the camera tile, whose File path is just
        // capture, then a2 and a1, newest first, and the button shows the album's name.
        albums.performItemClick(null, 1, 1);
        assertFalse(activity.folderPopup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals("Alpha", text(activity, R.id.btn_choose_dir));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("capture", ((File) grid.getAdapter().getItem(0)).getPath());
        assertEquals(a2, ((File) grid.getAdapter().getItem(1)).getAbsolutePath());
        assertEquals(a1, ((File) grid.getAdapter().getItem(2)).getAbsolutePath());
    }

    private static String row(ListView list, int position, boolean withCount) {
        // The row is built straight from the adapter, so no layout pass of the ListView is needed;
        // withCount joins name and count with a single space.
        android.view.View view = list.getAdapter().getView(position, null, list);
        String name = ((TextView) view.findViewById(R.id.id_dir_item_name)).getText().toString();
        return withCount ? name + " " + ((TextView) view.findViewById(R.id.id_dir_item_count)).getText() : name;
    }

    @Test
    public void confirmingTheSelectionReturnsCode1WithThePath() {
        SelectOriginalPictruesActivity activity = open();
        // With nothing selected, confirming only shows a toast and the picker stays open.
        activity.findViewById(R.id.picture_sure).performClick();
        assertEquals("没有选择任何内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Position 2 is b1; the button label then carries the number of selected pictures.
        tap(activity, 2);
        assertEquals("完成(1)", text(activity, R.id.picture_sure));
        activity.findViewById(R.id.picture_sure).performClick();
        assertTrue(activity.isFinishing());
        // The picker answers with result code 1 rather than RESULT_OK (-1), the chosen path under
        // image_path.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(b1, shadowOf(activity).getResultIntent().getStringExtra("image_path"));
    }

    @Test
    public void thePreviewPagesThroughTheSelectionAndReturnsWhatIsLeft() {
        SelectOriginalPictruesActivity picker = open();
        // Positions 1 and 3 select a2 and a1, so the preview opens with two pages.
        tap(picker, 1);
        tap(picker, 3);
        picker.findViewById(R.id.btn_review_images).performClick();
        ShadowActivity.IntentForResult review = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MultiImagePreviewActivity.class.getName(), review.intent.getComponent().getClassName());

        // Built from the captured intent, the preview sees exactly what the picker sent.
        MultiImagePreviewActivity preview = Robolectric.buildActivity(MultiImagePreviewActivity.class, review.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", text(preview, R.id.tv_num_of_images));
        ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(preview, R.id.tv_num_of_images));
        // Deleting on page 2 removes a1, leaving one page.
        preview.findViewById(R.id.photo_bt_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", text(preview, R.id.tv_num_of_images));
        preview.findViewById(R.id.btn_to_confirm).performClick();
        assertTrue(preview.isFinishing());
        Intent left = shadowOf(preview).getResultIntent();
        // The remaining paths come back in a bundle extra All, under Left_Select.
        assertEquals(new ArrayList<String>(Arrays.asList(a2)), left.getBundleExtra("All").getStringArrayList("Left_Select"));

        // Handing the preview's result to the picker drops its count from 2 to 1.
        shadowOf(picker).receiveResult(review.intent, shadowOf(preview).getResultCode(), left);
        assertEquals("完成(1)", text(picker, R.id.picture_sure));
    }

    @Test
    public void theCameraTileTakesAPhotoAndItReachesTheCallingScreen() {
        // Every permission the camera path checks is granted, so the tap goes straight to the
        // camera intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the camera's output is given as a MediaStore row of the file (CoverCropActivity.getMediaStoreUri)
        Robolectric.setupContentProvider(CoverCropActivityTest.LegacyMediaProvider.class, MediaStore.AUTHORITY);
        // The folder the photo is expected to land in must exist before the camera starts.
        new File(AppDirs.captureDir).mkdirs();
        SelectOriginalPictruesActivity activity = open();
        tap(activity, 0);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.AUTHORITY, output.getAuthority());

        // RESULT_OK with no data is how a camera that wrote to EXTRA_OUTPUT answers; the picker
        // then starts InpaintActivity with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dordenor.ptuqushuiyin.InpaintActivity", start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
        String photo = start.getBundleExtra("All").getString("AllSelected");
        assertEquals(new File(AppDirs.captureDir), new File(photo).getParentFile());
        // The photo is a new file in the capture folder whose name ends in _img.jpg.
        assertTrue(photo.endsWith("_img.jpg") && new File(photo).exists());
    }

    @Test
    public void withoutStorageTheCameraTileShowsTheCodesMessage() {
        // Camera and audio only: the storage check fails, so the tap shows a toast instead of
        // opening the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SelectOriginalPictruesActivity activity = open();
        tap(activity, 0);
        assertEquals("请先授权读写权限，才能保存图片", ShadowToast.getTextOfLatestToast());
        // the storage check opens the app's settings page; no camera starts
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The settings intent was the only one started, so no camera intent followed it.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
