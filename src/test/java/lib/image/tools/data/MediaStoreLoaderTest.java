/*
 * Checks that MediaStoreLoader reads images from a Robolectric fake MediaStore, lists them newest
 * first and groups them into one album per folder. addImage inserts a row and then writes a PNG at
 * the DATA path the provider reports, so each returned path names a real file. The loader's static
 * singleton is cleared by reflection first, and added images appear only after refresh.
 */
package lib.image.tools.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreLoaderTest {

    /** Inserts an image into the MediaStore and writes its file at the path (under external storage) the store gives it. */
    public static String addImage(ContentResolver resolver, String dir, String name, long modified) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // The DATA path is read back from the provider rather than built from RELATIVE_PATH by
        // hand.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        // The folders under external storage may not exist yet, so they are made before the PNG is
        // written.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void groupsImagesIntoAlbumsNewestFirstAndRefreshPicksUpNewOnes() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String a1 = addImage(resolver, "Pictures/Alpha", "a1.png", 100);
        String b1 = addImage(resolver, "DCIM/Beta", "b1.png", 200);
        String a2 = addImage(resolver, "Pictures/Alpha", "a2.png", 300);
        ReflectionHelpers.setStaticField(MediaStoreLoader.class, "instance", null);

        MediaStoreLoader loader = MediaStoreLoader.getInstance(RuntimeEnvironment.getApplication());
        List<File> images = loader.getAllImages();
        // Modified times 300, 200 and 100 give the order a2, b1, a1 across both folders.
        assertEquals(3, images.size());
        assertEquals(a2, images.get(0).getAbsolutePath());
        assertEquals(b1, images.get(1).getAbsolutePath());
        assertEquals(a1, images.get(2).getAbsolutePath());
        List<AlbumItem> albums = loader.getAlbumList();
        // Alpha leads because its newest image, a2 at 300, is newer than Beta's b1 at 200.
        assertEquals(2, albums.size());
        assertAlbum(albums.get(0), "Alpha", a2, 2);
        assertAlbum(albums.get(1), "Beta", b1, 1);

        String b2 = addImage(resolver, "DCIM/Beta", "b2.png", 400);
        // The loader keeps its first scan, so b2 is not counted until refresh.
        assertEquals(3, loader.getAllImages().size());
        loader.refresh();
        assertEquals(4, loader.getAllImages().size());
        // After refresh, Beta's newest is b2 at 400, newer than a2 at 300, so Beta moves to the
        // front with two images.
        assertAlbum(loader.getAlbumList().get(0), "Beta", b2, 2);
    }

    private static void assertAlbum(AlbumItem album, String name, String first, int count) {
        assertEquals(name, album.getName());
        assertEquals(new File(first).getParent(), album.getDirPath());
        assertEquals(first, album.getFirstImagePath());
        assertEquals(count, album.getCount());
    }
}
