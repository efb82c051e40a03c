/*
 * Provides a drawing screen laid over an image, with pen shapes, colors, stroke size and alpha
 * taken from SettingsPrefs. onCreate reads the image path from the launching intent and binds
 * every tool button to shared listener objects. The background bitmap is loaded only on the first
 * window focus change, when the paint view has a real size. Saving runs on a new thread through
 * ImageSaveTask, and the result is returned to the caller either as a new path in a bundle or as a
 * plain cancel.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.welvevia.kuaiqu.view.CoverPaintDrawView;

import java.util.HashMap;

import app.util.CrashHandlerActivity;
import app.common.AppDirs;
import app.imagetools.LogUtils;
import app.imagetools.SettingsPrefs;
import app.imagetools.TimestampFormatter;

public class CoverActivity extends CrashHandlerActivity {

    private Button restoreButton;
    CoverPaintDrawView paintView;

    private Button sureButton;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Cleared after the first load attempt, so later focus changes resize the canvas without
     * decoding the image again.
     */
    private boolean needLoadImage = true;
    Button styleButton;
    Button penColorButton;
    private Button penSizeButton;
    private Button alphaButton;
    private Button clearButton;
    private Button rebackButton;
    SeekBar sizeSeekBar;
    SeekBar alphaSeekBar;
    Dialog dialog;
    PopupWindow popupWindow;
    String imagePath;

    /**
     * Indexed by the stored style value, so style 0 shows the pen label and style 3 the oval
     * label.
     */
    private int[] shapeNames = {
            R.string.pen,
            R.string.line,
            R.string.arrow,
            R.string.oval,
            R.string.oval_fill,
            R.string.rect,
            R.string.rect_fill};

    /**
     * Keyed by the color int stored in SettingsPrefs; refreshToolLabels looks up the label here,
     * so initColorNames must run before it.
     */
    private HashMap<Integer, Integer> colorNames = new HashMap<>();


    /**
     * Returns at once; ImageSaveTask does the work on a new thread and receives the given mode.
     */
    final void processCoverAsync(int mode) {
        new Thread(new ImageSaveTask(this, mode)).start();
    }

    private void initColorNames() {
        colorNames.put(Color.RED, R.string.red_str);
        colorNames.put(Color.GREEN, R.string.green_str);
        colorNames.put(Color.BLUE, R.string.blue_str);
        colorNames.put(Color.WHITE, R.string.white_str);
        colorNames.put(Color.YELLOW, R.string.yellow_str);
        colorNames.put(Color.BLACK, R.string.black_str);
    }

    /**
     * needLoadImage is cleared even when imagePath is null, so a missing path means the canvas
     * keeps no background for the life of the activity.
     */
    private void loadBackgroundImage() {
        if(needLoadImage) {
            if(imagePath != null) {
                paintView.setBackgroundBitmap(BitmapFactory.decodeFile(imagePath),
                        com.welvevia.kuaiqu.view.ImageOptions.ScaleMode.SCALE,
                        com.welvevia.kuaiqu.view.ImageOptions.Alignment.CENTER_CENTER);
            }
            needLoadImage = false;
        }
    }

    final void refreshToolLabels() {
        int style = SettingsPrefs.getStyle(this);
        // A style outside 0..6 leaves the button's current text instead of indexing past
        // shapeNames.
        if(style > -1 && style < shapeNames.length) {
            String styleName = getResources().getString(shapeNames[style]);
            styleButton.setText(styleName);
        }

        // The stored color must be one of the six keys put in initColorNames.
        int color = SettingsPrefs.getColor(this);
        String colorName = getResources().getString(colorNames.get(color));
        penColorButton.setText(colorName);
    }

    /**
     * All six color buttons share toolClickListener, which receives the clicked view.
     */
    public void showColorMenu(Context context, View view) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.color_menu_popupwindow, null);
        Button redButton = (Button) menuView.findViewById(R.id.red_button);
        Button greenButton = (Button) menuView.findViewById(R.id.green_button);
        Button blueButton = (Button) menuView.findViewById(R.id.blue_button);
        Button whiteButton = (Button) menuView.findViewById(R.id.white_button);
        Button yellowButton = (Button) menuView.findViewById(R.id.yellow_button);
        Button blackButton = (Button) menuView.findViewById(R.id.black_button);

        redButton.setOnClickListener(toolClickListener);
        greenButton.setOnClickListener(toolClickListener);
        blueButton.setOnClickListener(toolClickListener);
        whiteButton.setOnClickListener(toolClickListener);
        yellowButton.setOnClickListener(toolClickListener);
        blackButton.setOnClickListener(toolClickListener);

        showPopup(context, menuView, view);
    }

    /**
     * Replaces popupWindow on every call, so only the most recently shown popup is kept. The
     * fourth argument makes it focusable, and touches go first to CoverTouchListener. It is
     * centered in the window that holds srcView.
     */
    public void showPopup(Context context, View targetView, View srcView) {
        popupWindow = new PopupWindow(targetView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new CoverTouchListener(this));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.xiangce_bg));
        popupWindow.showAtLocation(srcView, Gravity.CENTER, 0, 0);
    }

    /**
     * The seven buttons follow the same order as shapeNames and share toolClickListener.
     */
    public void showStyleMenu(Context context, View view) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.cover_menu_popupwindow, null);
        Button penButton = (Button) menuView.findViewById(R.id.pen);
        Button lineButton = (Button) menuView.findViewById(R.id.line);
        Button arrowButton = (Button) menuView.findViewById(R.id.arrow);
        Button ovalButton = (Button) menuView.findViewById(R.id.oval);
        Button ovalFillButton = (Button) menuView.findViewById(R.id.oval_fill);
        Button rectButton = (Button) menuView.findViewById(R.id.rect);
        Button rectFillButton = (Button) menuView.findViewById(R.id.rect_fill);

        penButton.setOnClickListener(toolClickListener);
        lineButton.setOnClickListener(toolClickListener);
        arrowButton.setOnClickListener(toolClickListener);
        ovalButton.setOnClickListener(toolClickListener);
        ovalFillButton.setOnClickListener(toolClickListener);
        rectButton.setOnClickListener(toolClickListener);
        rectFillButton.setOnClickListener(toolClickListener);

        showPopup(context, menuView, view);
    }

    /**
     * These listener fields are built when the activity object is constructed, before onCreate,
     * and each keeps a reference to this activity.
     */
    View.OnClickListener toolClickListener = new CoverToolClickListener(CoverActivity.this);

    SeekBar.OnSeekBarChangeListener alphaChangeListener = new DrawAlphaSeekListener(CoverActivity.this);
    SeekBar.OnSeekBarChangeListener sizeChangeListener = new StrokeWidthSeekListener(CoverActivity.this);

    View.OnClickListener buttonClickListener = new CoverButtonClickListener(CoverActivity.this);

    int modeConfirm = 0;
    int modeSaveAs = 1;
    int msgSaveStart = 0;
    int msgSaveDone = 1;
    int msgSaveFailed = 2;
    /**
     * The path is nested in a Bundle under "DATA" with key "img_path", so the caller must unwrap
     * the bundle before reading it.
     */
    final void finishWithImage(String newPath) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("img_path", newPath);
        resultIntent.putExtra("DATA", bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Returns RESULT_CANCELED with no data intent.
     */
    final void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    Handler handler = new CoverSaveHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.setTranslucentStatus(CoverActivity.this);
        setContentView(R.layout.cover_main_activity);

        paintView = (CoverPaintDrawView) findViewById(R.id.cover_paint);
        styleButton = (Button) findViewById(R.id.cover_style);
        penColorButton = (Button) findViewById(R.id.pen_color);
        penSizeButton = (Button) findViewById(R.id.pensize);
        alphaButton = (Button) findViewById(R.id.alpha);
        sureButton = (Button) findViewById(R.id.sure_cover);
        saveButton = (Button) findViewById(R.id.save_cover);
        cancelButton = (Button) findViewById(R.id.cancel);
        rebackButton = (Button) findViewById(R.id.reback_button);
        restoreButton = (Button) findViewById(R.id.fuyuan_button);
        clearButton = (Button) findViewById(R.id.clear_button);

        sizeSeekBar = (SeekBar) findViewById(R.id.size_seekbar);
        alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekbar);

        // Listeners are attached before setProgress, so restoring the saved pen size and alpha
        // also reaches them (with fromUser false).
        sizeSeekBar.setOnSeekBarChangeListener(sizeChangeListener);
        alphaSeekBar.setOnSeekBarChangeListener(alphaChangeListener);

        sizeSeekBar.setProgress(SettingsPrefs.getPenSize(CoverActivity.this));
        alphaSeekBar.setProgress(SettingsPrefs.getAlpha(CoverActivity.this));

        styleButton.setOnClickListener(buttonClickListener);
        penColorButton.setOnClickListener(buttonClickListener);
        penSizeButton.setOnClickListener(buttonClickListener);
        alphaButton.setOnClickListener(buttonClickListener);
        sureButton.setOnClickListener(buttonClickListener);
        saveButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        rebackButton.setOnClickListener(buttonClickListener);
        restoreButton.setOnClickListener(buttonClickListener);
        clearButton.setOnClickListener(buttonClickListener);

        Intent intent = this.getIntent();
        if(intent != null) {
            // Without a "path" extra imagePath stays null and no background is ever loaded.
            imagePath = intent.getStringExtra("path");
        }
        LogUtils.logDebug("=============current path:"+imagePath);

        initColorNames();
        // Must follow initColorNames, because the color label lookup reads colorNames.
        refreshToolLabels();
    }

    /**
     * Keeps the extension from the last dot, so "a/b.jpg" gives filePrefix plus a timestamp plus
     * ".jpg". A path with no dot throws, because lastIndexOf returns -1.
     */
    public String buildOutputPath(String path) {
        String format = path.substring(path.lastIndexOf("."));
        String newPath = AppDirs.filePrefix + TimestampFormatter.currentTimestamp() + format;
        return newPath;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, so the canvas always follows the view's
        // current measured size.
        paintView.setCanvasSize(paintView.getWidth(), paintView.getHeight());
        loadBackgroundImage();
    }

}
