package app.photo.core.imagetools;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

public class PathUtils {

	/**
	 * The file path (the MediaStore DATA column) of the picture an ACTION_PICK result points at, or
	 * null when the store has none for it.
	 */
	public static String getPathFromIntent(Context context, Intent data) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(data.getData(),
				new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		// A null cursor, or one without rows for the URI, leaves path null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column 0 is DATA, the only column in the projection.
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
