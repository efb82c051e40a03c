package lib.image.tools.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * App-wide reader of the device's MediaStore images: every image, newest first, and one album per
 * folder. The first scan runs when the instance is made; refresh() scans again after saves and
 * deletes.
 */
public class MediaStoreLoader {
    private static MediaStoreLoader instance;
    private final Context context;
    private List<File> allImages = new ArrayList<File>();
    private List<AlbumItem> albumList = new ArrayList<AlbumItem>();

    private MediaStoreLoader(Context context) {
        // Only the application context is kept, because the single instance outlives the screen
        // that first asks for it.
        this.context = context.getApplicationContext();
        refresh();
    }

    /**
     * Once the instance exists, the context passed by later calls is ignored.
     */
    public static synchronized MediaStoreLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaStoreLoader(context);
        }
        return instance;
    }

    /** The live instance, or null before the first getInstance. */
    public static MediaStoreLoader current() {
        return instance;
    }

    /**
     * The current snapshot. refresh() swaps in new lists instead of changing these, so a list
     * already handed out keeps its old contents.
     */
    public List<File> getAllImages() {
        return allImages;
    }

    public List<AlbumItem> getAlbumList() {
        return albumList;
    }

    public void refresh() {
        List<File> images = new ArrayList<File>();
        // Keyed by parent folder. Insertion order lists folders by their newest image: rows
        // a/3.jpg, b/2.jpg, a/1.jpg give album a (cover 3.jpg, count 2), then b (count 1).
        LinkedHashMap<String, AlbumItem> albums = new LinkedHashMap<String, AlbumItem>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves both lists empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                images.add(file);
                String dir = file.getParent();
                AlbumItem album = albums.get(dir);
                if (album == null) {
                    // The newest image of a folder is its cover.
                    album = new AlbumItem();
                    album.setDirPath(dir);
                    album.setName(new File(dir).getName());
                    album.setFirstImagePath(file.getAbsolutePath());
                    albums.put(dir, album);
                }
                album.setCount(album.getCount() + 1);
            }
            cursor.close();
        }
        // Both lists are replaced only after the whole scan, never filled in place.
        allImages = images;
        albumList = new ArrayList<AlbumItem>(albums.values());
    }
}
