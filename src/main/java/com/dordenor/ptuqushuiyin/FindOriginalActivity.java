package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.widget.EditText;

import app.model.SimilarImage;

import java.util.ArrayList;

/**
 * 找原图: searches for the same picture in other sizes, by a picture's web address typed into
 * urlInput or by a picture picked in the picker (or just taken with its camera), and shows what
 * was found in ShowBaiduImageActivity.
 */
public class FindOriginalActivity extends Activity {
    Handler handler = new FindOriginalStatusHandler(this);
    int msgStart = 0;
    int msgBadUrl = 1;
    int msgDone = 2;
    int msgFail = 3;
    ArrayList<SimilarImage> result;
    EditText urlInput;
    /**
     * Request code for the picker. Its answer is recognised by result code 1, not RESULT_OK.
     */
    int requestCode = 1;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_original);
        urlInput = (EditText) findViewById(R.id.find_original_url);
        findViewById(R.id.find_original_close).setOnClickListener(new FindOriginalCloseClickListener(this));
        findViewById(R.id.find_original_search).setOnClickListener(new FindOriginalSearchClickListener(this));
        findViewById(R.id.find_original_select).setOnClickListener(new FindOriginalSelectClickListener(this));
        // a picture taken with the picker's camera comes as "All" -> "AllSelected"
        Bundle bundle = getIntent().getBundleExtra("All");
        // Without this extra the screen just waits for a typed address or a pick. With it,
        // fetching starts at once off the UI thread.
        if (bundle != null) {
            new Thread(new FindOriginalFetchRunnable(this, bundle.getString("AllSelected"))).start();
        }
    }

    /**
     * Matches the whole string against Android's web-address pattern; a null url throws.
     */
    boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Each call starts its own thread, so repeated taps run searches side by side.
     */
    void search(String url) {
        new Thread(new FindOriginalCheckRunnable(this, url)).start();
    }

    /**
     * result must be filled before this is called. It travels as the parcelable list "all_find"
     * inside the bundle "DATA".
     */
    void showResult() {
        Intent intent = new Intent(this, ShowBaiduImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("all_find", result);
        intent.putExtra("DATA", bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picker answers with result code 1 and the picture's path
        if (requestCode == this.requestCode && resultCode == 1) {
            // The path goes to a new thread as given; a missing path is passed on as null.
            new Thread(new FindOriginalFetchRunnable(this, data.getStringExtra("image_path"))).start();
        }
    }
}
