package lib.image.tools.data;

/**
 * One image folder of the MediaStore: its path, display name, cover (first image) and image count.
 */
public class AlbumItem {
    private String dirPath;
    /**
     * The folder's newest image, because the loader reads newest first.
     */
    private String firstImagePath;
    private String name;
    /**
     * Starts at 0; MediaStoreLoader adds one for each image found in the folder.
     */
    private int count;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
