package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture the image search found: the full picture (objUrl), its thumbnail (thumbUrl), the
 * page it was found on and its size. Parcelable, so a list of them can go to
 * ShowBaiduImageActivity in an Intent.
 */
public class SimilarImage implements Parcelable {
    public String objUrl;
    public String thumbUrl;
    public String fromUrl;
    public String fromPageTitle;
    public String textHost;
    public String objType;
    public int width;
    public int height;
    public String fromUrlHost;
    public String flowUrl;

    public SimilarImage() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, since fields are matched by position, not
     * name.
     */
    private SimilarImage(Parcel in) {
        objUrl = in.readString();
        thumbUrl = in.readString();
        fromUrl = in.readString();
        fromPageTitle = in.readString();
        textHost = in.readString();
        objType = in.readString();
        width = in.readInt();
        height = in.readInt();
        fromUrlHost = in.readString();
        flowUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Change this order only together with the constructor above.
        dest.writeString(objUrl);
        dest.writeString(thumbUrl);
        dest.writeString(fromUrl);
        dest.writeString(fromPageTitle);
        dest.writeString(textHost);
        dest.writeString(objType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(fromUrlHost);
        dest.writeString(flowUrl);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild items from a Parcel.
     */
    public static final Creator<SimilarImage> CREATOR = new Creator<SimilarImage>() {
        @Override
        public SimilarImage createFromParcel(Parcel in) {
            return new SimilarImage(in);
        }

        @Override
        public SimilarImage[] newArray(int size) {
            return new SimilarImage[size];
        }
    };
}
