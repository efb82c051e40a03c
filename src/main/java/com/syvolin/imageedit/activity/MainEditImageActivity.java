/*
 * Hosts the image editor screen. On creation it sets up the views and a six-page panel pager, then
 * posts a delayed runnable. A picture chosen in SelectPictureActivity comes back through
 * onActivityResult, is decoded off the main thread by LoadImageTask at about two thirds of the
 * screen size, and is shown in the zoomable image view. The shared state is the current bitmap,
 * the input and output paths, and currentMode. currentMode decides whether the apply button and
 * the back key go to the tool, filter, text or mosaic panel or, with no mode set, close the
 * screen. Saving runs in SaveImageTask behind a progress dialog and ends with a Snackbar for
 * success or failure.
 */
package com.syvolin.imageedit.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.xinlan.imageeditlibrary.editimage.view.CropImageView;
import com.xinlan.imageeditlibrary.editimage.view.CustomViewPager;
import com.xinlan.imageeditlibrary.editimage.view.RotateImageView;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import com.dordenor.ptuqushuiyin.R;

import app.common.util.DebugUtils;
import app.common.util.ImageSaver;
import app.ui.progress.ProgressDialogHelper;
import app.image.edit.EditImageBaseActivity;
import app.image.edit.core.panel.FilterPanelFragment;
import app.image.edit.core.panel.MainPanelFragment;
import app.image.edit.core.panel.MosaicPanelFragment;
import app.image.edit.core.panel.TextPanelFragment;
import app.image.edit.core.panel.ToolPanelFragment;
import app.image.edit.core.util.SampledBitmapLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片编辑主界面
 */
public class MainEditImageActivity extends EditImageBaseActivity {


    /**
     * Edit modes held in currentMode. Each non-zero value routes the back key and the apply button
     * to one panel. With MODE_NONE, back closes the screen and apply does nothing.
     */
    private static final int MODE_NONE=0;//不编辑
    private static final int MODE_TOOL=1;
    private static final int MODE_FILTER=2;//滤镜
    private static final int MODE_TEXT=3;
    private static final int MODE_MOSAIC=5;//马赛克

    /**
     * Request code for SelectPictureActivity; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int CHOOSE_IMG_REQUEST_CODE = 102;

    /**
     * Read by onKeyDown and ApplyClickListener. This class only reads it, so any change of mode
     * comes from outside through this public field.
     */
    public int currentMode=MODE_NONE;

    /**
     * imagePath stays null until a picture is opened, and the apply and save buttons both refuse
     * to act while it is null or empty.
     */
    public String imagePath;
    /**
     * Absolute path chosen in openImage. SaveImageTask passes only its file name to ImageSaver and
     * then decodes from the full path.
     */
    public String outputPath;
    /**
     * The bitmap on screen, owned by this activity. setBitmap, LoadImageTask and onDestroy recycle
     * the previous one before dropping it, so nothing else may keep drawing a bitmap once it has
     * been replaced.
     */
    public Bitmap bitmap;

    /**
     * Decode target size, set in initViews to the screen size divided by 1.5 and truncated; a 1080
     * x 1920 screen gives 720 x 1280.
     */
    private int targetWidth, targetHeight;

    public ImageViewTouch imageView;
    public ViewFlipper bannerFlipper;

    public StickerView stickerView;//贴图区域

    public CropImageView cropView;//剪切

    public RotateImageView rotateView;//旋转

    public CustomViewPager bottomGallery;

    private View backButton;
    private View saveButton;
    private View applyButton;

    private PanelPagerAdapter panelAdapter;
    private MainPanelFragment mainPanel;
    public ToolPanelFragment toolPanel;
    public FilterPanelFragment filterPanel;
    private TextPanelFragment textPanel;
    public MosaicPanelFragment mosaicPanel;

    /**
     * The last load started, kept so that a newer load or onDestroy can cancel it.
     */
    private LoadImageTask loadTask;

    /**
     * Set to this in initViews so PanelPagerAdapter can build fallback main panels.
     */
    private MainEditImageActivity hostActivity;

    /**
     * One helper shows and dismisses the dialog for both loading and saving.
     */
    private ProgressDialogHelper progressHelper = new ProgressDialogHelper();

    /**
     * With inJustDecodeBounds set, BitmapFactory reads the file's header for its dimensions
     * instead of loading pixel data.
     */
    public static Bitmap decodeImageBounds(String filepath, int targetWidth, int targetHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        return BitmapFactory.decodeFile(filepath, opt);
    }

    /**
     * Records the input path and picks a fresh output name of the form edit<current millis>.jpg.
     * It then shows the loading dialog, which LoadImageTask dismisses once the bitmap is in place.
     */
    private void openImage(String path) {
        imagePath = path;

        outputPath = ImageSaver.getWatermarkFile("edit" + System.currentTimeMillis() + ".jpg").getAbsolutePath();

        progressHelper.show(this, "加载中...", "", null);

        loadBitmapAsync(imagePath);
    }

    /**
     * Only the first path of imgPathList is opened. With more than one path, a toast says only one
     * picture can be edited at a time; an empty list leaves the current image as it is.
     */
    private void handlePickedImages(Intent intent) {

        ArrayList<String> paths = intent.getStringArrayListExtra("imgPathList");

        if (paths.size() > 0) {

            if (paths.size() > 1) {
                Toast.makeText(this, "每次只能编辑一张图", Toast.LENGTH_SHORT).show();
            }

            openImage(paths.get(0));
        }
    }

    /**
     * Reports RESULT_CANCELED to the caller before finishing. Used by the back button and by the
     * back key when no mode is active.
     */
    final void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    private void initViews() {

        hostActivity = this;

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Two thirds of the screen on each axis. The cast truncates, so widths of 1080 and 1081
        // both give 720.
        targetWidth = (int) (metrics.widthPixels / 1.5);
        targetHeight = (int) (metrics.heightPixels / 1.5);

        bannerFlipper = findViewById(R.id.banner_flipper);
        bannerFlipper.setInAnimation(this, R.anim.in_bottom_to_top);
        bannerFlipper.setOutAnimation(this, R.anim.out_bottom_to_top);

        applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new ApplyClickListener());

        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new SaveClickListener());

        imageView = findViewById(R.id.main_image);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        stickerView = findViewById(R.id.sticker_panel);

        cropView = findViewById(R.id.crop_panel);

        rotateView = findViewById(R.id.rotate_panel);


        bottomGallery = findViewById(R.id.bottom_gallery);
        // Six matches getCount, so every panel page stays attached once created instead of being
        // destroyed when scrolled away.
        bottomGallery.setOffscreenPageLimit(6);
        mainPanel = MainPanelFragment.create(this);

        // getItem returns the panel fields, so the panels below must exist before the adapter is
        // attached by setAdapter.
        panelAdapter = new PanelPagerAdapter(getSupportFragmentManager());

        toolPanel = ToolPanelFragment.create(this);
        filterPanel = FilterPanelFragment.create(this);
        textPanel = TextPanelFragment.create(this);
        mosaicPanel = MosaicPanelFragment.create(this);

        bottomGallery.setAdapter(panelAdapter);

        // The no-argument Handler binds to the main thread's looper, so the runnable runs there
        // 300 ms later, after onCreate has returned.
        new Handler().postDelayed(new PickImageRunnable(this), 300);

    }

    /**
     * Recycles the old bitmap unless it is already recycled, then displays the new one. The caller
     * hands over ownership of newBit.
     */
    public void setBitmap(Bitmap newBit) {

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        bitmap = newBit;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Cancelling the earlier task means its onPostExecute will not run, so only the newest path's
     * bitmap reaches the screen.
     */
    public void loadBitmapAsync(String path) {

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new LoadImageTask();
        loadTask.execute(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result for another request changes nothing; the loaded image and
        // the paths stay as they were.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_IMG_REQUEST_CODE) {

            handlePickedImages(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtils.setTranslucentStatus(this);
        // initEnvironment and the status bar setup run before setContentView. initViews must come
        // after it, since it looks every view up by id in that layout.
        initEnvironment();

        setContentView(R.layout.activity_image_edit);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling a pending load keeps its onPostExecute from touching the views of a destroyed
        // screen; the current bitmap is then freed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;

            System.gc();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // In an edit mode the back key goes to that panel's handleBack and is consumed. With no
        // mode, the screen finishes with RESULT_CANCELED and the key is still passed to the
        // superclass. Other keys go straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (currentMode == MODE_TOOL) {
                toolPanel.handleBack();
                return true;
            } else if (currentMode == MODE_FILTER) {
                filterPanel.handleBack();
                return true;
            } else if (currentMode == MODE_TEXT) {
                textPanel.handleBack();
                return true;
            } else if (currentMode == MODE_MOSAIC) {
                mosaicPanel.handleBack();
                return true;
            } else {

                cancelAndFinish();

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void pickImage() {
        Intent intent = new Intent(this, SelectPictureActivity.class);
        // The result arrives in onActivityResult under CHOOSE_IMG_REQUEST_CODE.
        startActivityForResult(intent, CHOOSE_IMG_REQUEST_CODE);
    }

    private final class BackClickListener implements OnClickListener {

        /**
         * Holds the activity passed in; initViews passes this, so it is the same object as the
         * outer instance.
         */
        private MainEditImageActivity activity;

        public BackClickListener(MainEditImageActivity hostActivity) {
            activity = hostActivity;
        }

        @Override
        public void onClick(View v) {
            activity.cancelAndFinish();
        }
    }

    private final class ApplyClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(MainEditImageActivity.this, "请先选择图片!", Toast.LENGTH_SHORT).show();
                return;
            }

            // With MODE_NONE or any mode not listed, no case matches and the click is ignored.
            switch (currentMode) {

                case MODE_FILTER:
                    filterPanel.apply();
                    break;
                case MODE_TOOL:
                    toolPanel.applyTool();
                    break;
                case MODE_TEXT:
                    textPanel.apply();
                    break;
                case MODE_MOSAIC:
                    mosaicPanel.apply();
                    break;
            }
        }
    }

    private final class SaveClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {

            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(MainEditImageActivity.this, "请先选择图片!", Toast.LENGTH_SHORT).show();
                return;
            }

            // This dialog is dismissed in SaveImageTask, in onPostExecute on success or in
            // onCancelled(Bitmap) on failure.
            progressHelper.show(MainEditImageActivity.this, "保存图片中..", "", null);

            // A new task is made for each click, because an AsyncTask instance can be executed
            // only once.
            SaveImageTask task = new SaveImageTask();

            task.execute(outputPath);
        }
    }

    /**
     * Runs the save in the background. Calling cancel(false) in doInBackground makes the framework
     * call onCancelled(Bitmap) instead of onPostExecute, and that choice decides which message the
     * user sees.
     */
    private class SaveImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {

            // Writes the edited bitmap to the output path, in ImageSaver's folder; a file that
            // cannot be written ends in onCancelled, the failed save.
            if (ImageSaver.saveBitmap(new File(params[0]).getName(), bitmap) == null) {
                cancel(false);
            }
            // The returned value reaches onPostExecute or onCancelled as result; both callbacks
            // only show a message.
            return decodeImageBounds(params[0], targetWidth, targetHeight);
        }

        /**
         * onCancelled(Result) exists from Honeycomb onward, hence the annotation. Its default
         * implementation, reached here through super, goes on to call the no-argument onCancelled
         * below.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);

            progressHelper.dismiss();

            Snackbar.make(saveButton, ResourceIds.prompt_save_failed,
                    Snackbar.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);

            progressHelper.dismiss();

            Snackbar.make(saveButton, ResourceIds.prompt_save_success,
                    Snackbar.LENGTH_SHORT).show();
        }

        @Override
        protected void onCancelled() {

            super.onCancelled();
        }
    }


    /**
     * Positions 0 and 2 to 5 reuse the panel fields. Position 1, or any other, gets a new
     * MainPanelFragment on each call to getItem.
     */
    private final class PanelPagerAdapter extends FragmentPagerAdapter {

        @Override
        public int getCount() {
            // Keep in step with the positions getItem handles and with the offscreen limit of 6.
            return 6;
        }

        public PanelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            DebugUtils.logWithCaller("createFragment-->" + position);

            if (position == 0) {
                return mainPanel;

            } else if (position == 2) {
                return toolPanel;

            } else if (position == 3) {
                return filterPanel;

            } else if (position == 4) {
                return textPanel;

            } else if (position == 5) {
                return  mosaicPanel;
            }

            return MainPanelFragment.create(hostActivity);
        }
    }


    /**
     * Decodes the chosen file off the main thread, sized toward targetWidth by targetHeight. The
     * decoding itself is done by SampledBitmapLoader.
     */
    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            return SampledBitmapLoader.decodeSampled(params[0],
                    targetWidth, targetHeight);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Frees the shown bitmap before replacing it. A null result still replaces the image,
            // leaving the view empty.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
                System.gc();
            }
            bitmap = result;
            imageView.setImageBitmap(bitmap);
            // FIT_TO_SCREEN makes the view scale the new image to fit its bounds.
            imageView.setDisplayType(com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

            // Dismisses the dialog opened in openImage.
            progressHelper.dismiss();
        }
    }
}
