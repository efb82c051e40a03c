/*
 * Holds one asset path that StylizeAdapter opens and decodes as a thumbnail.
 */
package app.stylize;

public class AssetImage {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
