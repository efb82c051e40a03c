package media.picker.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One picked entry of the MediaStore, kept as its content Uri.
 */
public class MediaItem implements Parcelable {
	private final Uri uri;

	public MediaItem(Uri uri) {
		this.uri = uri;
	}

	/**
	 * The file of the entry, or null when the store no longer has it.
	 */
	public String getPath(Context context) {
		// A null cursor and an empty result both give null.
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	@Override
	public int describeContents() {
		// 0: the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the Uri is written, so createFromParcel must read back exactly this one value.
		dest.writeParcelable(uri, flags);
	}

	public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
		@Override
		public MediaItem createFromParcel(Parcel source) {
			return new MediaItem(source.readParcelable(Uri.class.getClassLoader()));
		}

		@Override
		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};
}
