// Stand-in for the xinlan ImageEditor library's SelectPictureActivity (com.xinlan.imageeditlibrary; not served by any
// registry): lists the images in the MediaStore, newest first; a tap returns RESULT_OK with that one path in the
// ArrayList<String> extra "imgPathList". Back returns RESULT_CANCELED. No layout: the list is built in code.
package com.xinlan.imageeditlibrary.picchooser;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class SelectPictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ArrayList<String> paths = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picked = new ArrayList<String>();
                picked.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("imgPathList", picked));
                finish();
            }
        });
        setContentView(listView);
    }
}
