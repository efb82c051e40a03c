/*
 * Describes one image with an id, a name, a caption and a URL, and loads its bitmap through a
 * local PNG cache. getThumbnail decodes the file named after the record name in ApiConfig.imageDir
 * when that file has content, and otherwise downloads it there with FileDownloader first.
 * getDateText treats the id as Unix seconds and formats it as a date label.
 */
package app.document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.ApiConfig;
import app.util.FileDownloader;
import app.util.Logger;

public class ImageRecord {
    private int recordId = -1;
    private String name = null;
    private String imageUrl = null;
    private String caption = null;
    public ImageRecord(int _id, String _name, String _caption, String _imageUrl) {
        recordId = _id;
        name = _name;
        caption = _caption;
        imageUrl = _imageUrl;
    }

    private String formatDate(String unixTimeStampString) {
        Date date = new Date(Long.valueOf(unixTimeStampString)*1000L); // *1000 is to convert seconds to milliseconds
        // The date is formatted in the default time zone, and the result is prefixed with 至.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年/M月/d日"); // the format of your date
        return "至" + sdf.format(date);
    }

    public String getDateText() {
        // A negative id, including the default -1, gives null instead of a date.
        if (recordId < 0) {
            return null;
        }
        return formatDate(""+recordId);
    }
    
    public Bitmap getThumbnail() {
        String imageName = getName() + ".png";
        String targetFilePath = ApiConfig.imageDir + File.separator + imageName;
        File res = new File(targetFilePath);
        File pathDir = new File(ApiConfig.imageDir);
        if (pathDir.exists()) {
            // An empty file is ignored, so an earlier failed download is tried again.
            if (res.exists() && res.length() > 0) {
                return BitmapFactory.decodeFile(res.getAbsolutePath());
            } else {
                try {
                    if (res.exists()) {
                        // deleteOnExit only schedules removal for when the VM exits. createNewFile
                        // then returns false for the existing file, and the download writes into
                        // it.
                        res.deleteOnExit();
                    }
                    res.createNewFile();
                    // A failed download or any exception returns null. The file created above can
                    // stay empty, and the next call tries again.
                    if (FileDownloader.download(getImageUrl(), res)) {
                        return BitmapFactory.decodeFile(res.getAbsolutePath());
                    }
                } catch (Exception e) {
                    Logger.log("======e:"+e.toString());
                }
                return null;
            }
        } else {
            // With no image directory yet, it is made before the download.
            pathDir.mkdirs();
            // In this branch res is not created before the download.
            if (FileDownloader.download(getImageUrl(), res)) {
                return BitmapFactory.decodeFile(res.getAbsolutePath());
            }
        }
        return null;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }

    public String getSmallImageUrl() {
        if (imageUrl== null) {
            return imageUrl;
        }
        if (imageUrl.length() > 0) {
            // Replaces the last path segment with 132, so .../abc/0 becomes .../abc/132. An empty
            // URL is returned unchanged.
            return imageUrl.substring(0, imageUrl.lastIndexOf("/")) + "/132";
        }
        return imageUrl;
    }
    
    public String getName() {
        return name;
    }
}
