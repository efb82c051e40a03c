/*
 * Serves a picker started through open, which puts the MediaOptions under "media_options".
 * onCreate reads the MediaStore once into two lists kept in step: the content URIs held in uris
 * and the display names shown by the adapter. Either path back, a single tap or the done button,
 * goes through returnSelected, which wraps each URI in a MediaItem. The caller then reads them
 * with getMediaSelected.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import media.picker.model.MediaItem;
import media.picker.model.MediaOptions;

/**
 * Lists the MediaStore's videos (or pictures), newest first, and returns the chosen ones with
 * RESULT_OK. With single selection a tap returns at once; otherwise taps check entries and done
 * returns them.
 */
public class MediaPickerActivity extends Activity {
	private static final String EXTRA_OPTIONS = "media_options";
	private static final String EXTRA_SELECTED = "media_selected";
	/**
	 * Index i here is row i of the list, which is how a tapped position or a checked position maps
	 * back to a content URI.
	 */
	private final ArrayList<Uri> uris = new ArrayList<Uri>();
	private ListView listView;

	public static void open(Activity activity, int requestCode, MediaOptions options) {
		Intent intent = new Intent(activity, MediaPickerActivity.class);
		intent.putExtra(EXTRA_OPTIONS, options);
		activity.startActivityForResult(intent, requestCode);
	}

	public static List<MediaItem> getMediaSelected(Intent data) {
		return data.getParcelableArrayListExtra(EXTRA_SELECTED);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_picker);
		// Only open supplies these options, so the activity expects to be started through it.
		MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
		Uri store = options.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ArrayList<String> names = new ArrayList<String>();
		// Column 0 is _ID and column 1 is DISPLAY_NAME; sorting by DATE_MODIFIED descending puts
		// the newest first.
		Cursor cursor = getContentResolver().query(store,
				new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME}, null, null,
				MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
		// A null cursor leaves both lists empty, so the list shows nothing and done returns an
		// empty selection.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The row's id is appended to the store URI; for example, id 42 gives the store
				// URI followed by "/42".
				uris.add(ContentUris.withAppendedId(store, cursor.getLong(0)));
				names.add(cursor.getString(1));
			}
			cursor.close();
		}

		listView = (ListView) findViewById(R.id.media_picker_list);
		findViewById(R.id.media_picker_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (options.isMultiSelect()) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
			View done = findViewById(R.id.media_picker_done);
			done.setVisibility(View.VISIBLE);
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Uri> checked = new ArrayList<Uri>();
					SparseBooleanArray positions = listView.getCheckedItemPositions();
					// Walking uris by index keeps list order rather than tap order; get(i) is
					// false for rows never checked.
					for (int i = 0; i < uris.size(); i++) {
						if (positions.get(i)) {
							checked.add(uris.get(i));
						}
					}
					returnSelected(checked);
				}
			});
		} else {
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ArrayList<Uri> chosen = new ArrayList<Uri>();
					chosen.add(uris.get(position));
					returnSelected(chosen);
				}
			});
		}
	}

	private void returnSelected(List<Uri> chosen) {
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();
		for (Uri uri : chosen) {
			items.add(new MediaItem(uri));
		}
		// The back button finishes without setting a result, so the caller gets RESULT_CANCELED
		// with no data. getMediaSelected should only be read after RESULT_OK.
		setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED, items));
		finish();
	}
}
