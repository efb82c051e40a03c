/*
 * Lets the user pick images from a grid whose first tile is a camera entry, filter the grid by
 * folder through a popup, and then either preview the selection or return it. initView must run
 * before initData, because initData uses gridView, doneButton and reviewButton. Done returns the
 * first selected path with result code 1. Review opens MultiImagePreviewActivity and takes back
 * its Left_Select list. A camera capture is added to the selection and opened in InpaintActivity
 * or FindOriginalActivity, chosen by activityTag.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.DirPopup;

import lib.image.tools.data.AlbumItem;
import app.common.AppDirs;
import lib.image.tools.data.MediaStoreLoader;
import lib.image.tools.ui.adapter.FileGridAdapter;
import lib.image.tools.ui.adapter.ImageGridAdapter;
import app.imagetools.LogUtils;
import app.imagetools.PermissionPageManager;
import app.imagetools.SettingsPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectOriginalPictruesActivity extends ImageGridBaseActivity implements DirPopup.OnDirSelectedListener,
        ImageGridAdapter.SelectionListener {
    /**
     * Both request codes are matched in onActivityResult; the camera permission check in
     * openCamera uses 100.
     */
    protected int captureRequestCode = 101;// 拍照
    protected int reviewRequestCode = 2;// 预览
    /**
     * Set by openCamera before the camera starts and read back when the camera's result arrives.
     */
    protected String capturedPath;
    /**
     * Read from the actvity_tag extra. The value findoriginal_activity, with case ignored, sends
     * captures to FindOriginalActivity; a null tag compares unequal, so captures then go to
     * InpaintActivity.
     */
    protected String activityTag = "";
    protected Button doneButton;
    protected Button backButton;
    protected Button reviewButton;
    protected DirPopup folderPopup;
    protected TextView chooseDirText;
    protected RelativeLayout allPicsLayout;
    protected RelativeLayout bottomLayout;

    @Override
    public void openCamera() {
        // Camera permission is checked first and storage second; if either is missing, the method
        // stops here with a toast and no camera intent.
        if (checkCameraPermission(100, true)) {
            if (!PermissionPageManager.checkStoragePermission(this, this, 0, false)) {
                Toast.makeText(this, "请先授权读写权限，才能保存图片", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output file is named from the current time in milliseconds plus _img.jpg, inside
            // AppDirs.captureDir.
            capturedPath = AppDirs.captureDir + File.separator + System.currentTimeMillis() + "_img.jpg";
            File out = new File(capturedPath);
            if (!out.exists()) {
                try {
                    out.createNewFile();
                } catch (Exception e) {
                }
            } else
                out.deleteOnExit();
            Uri newUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CoverCropActivity.getMediaStoreUri(this, out)
                    : Uri.fromFile(out);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, newUri);
            startActivityForResult(camera, captureRequestCode);
        } else {
            Toast.makeText(this, "请先授权相机权限，否则无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // For example, 3 selected images give the done label followed by (3) and enable review; 0
        // restores the plain label and disables review.
        if (count > 0) {
            doneButton.setText(getResources().getString(R.string.done_name)
                    + "(" + count + ")");
            reviewButton.setEnabled(true);
        } else {
            doneButton.setText(getResources().getString(R.string.done_name));
            reviewButton.setEnabled(false);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            activityTag = intent.getStringExtra("actvity_tag");
        }
        LogUtils.logDebug("======activity_tag:" + activityTag);
        File file = new File("capture");
        // A placeholder "capture" File at index 0 becomes the camera tile. It is left out of the
        // album total and its first image path.
        dataList.add(0, file);
        // The grid adapter from initView is replaced by a FileGridAdapter over the list that now
        // includes the camera placeholder.
        adapter = new FileGridAdapter(this, dataList, R.layout.common_grid_view);
        ((ImageGridAdapter) adapter).setSelectionListener(this);
        if (intent != null) {
            // Preselected paths come from the IMGLIST list in the IMG bundle.
            Bundle bundle = intent.getBundleExtra("IMG");
            if (bundle != null) {
                ArrayList<String> temp = bundle.getStringArrayList("IMGLIST");
                ((ImageGridAdapter) adapter).setSelectedImages(temp);
            }
        }
        AlbumItem album = new AlbumItem();
        album.setName(getResources().getString(R.string.all_pictures));
        // For example, 11 entries including the placeholder give a count of 10 and use entry 1 as
        // the cover; with only the placeholder, the count is 0 and no cover path is set.
        album.setCount(dataList.size() - 1);
        if (dataList.size() > 1)
            album.setFirstImagePath(dataList.get(1).getAbsolutePath());
        albums.add(0, album);
        gridView.setAdapter(adapter);
        // The folder popup fills the width and takes 70% of the screen height, for example 1344 px
        // of 1920.
        folderPopup = new DirPopup(LayoutParams.FILL_PARENT,
                (int) ((SettingsPrefs.getScreenHeight(this)) * 0.7), albums,
                LayoutInflater.from(this).inflate(R.layout.list_dir, null));
        folderPopup.setOnDismissListener(new PopupDismissListener(this));
        folderPopup.setDirSelectedListener(this);
        // Restores the done label and the review button for preselected images, since no selection
        // change has been reported yet.
        if (((ImageGridAdapter) adapter).getSelectedImages().size() > 0) {
            doneButton.setText(getResources().getString(R.string.done_name)
                    + "(" + ((ImageGridAdapter) adapter).getSelectedImages().size() + ")");
            reviewButton.setEnabled(true);
        }
    }

    @Override
    public void onCaptureClick(int position) {
        openCamera();
    }

    @Override
    public void onClick(View view) {
        // The back branch does not return, so it falls through to finish() with no result set.
        if (view.getId() == R.id.back_multimg) {
        } else if (view.getId() == R.id.picture_sure) {
            if (((ImageGridAdapter) adapter).getSelectedImages() != null
                    && ((ImageGridAdapter) adapter).getSelectedImages().size() > 0) {
                Intent mIntent = new Intent();
                // Only the first selected path is returned, with result code 1 rather than
                // RESULT_OK; an empty or null selection shows a toast and keeps the screen open.
                mIntent.putExtra("image_path",
                        ((ImageGridAdapter) adapter).getSelectedImages().get(0));
                setResult(1, mIntent);
            } else {
                Toast.makeText(this, "没有选择任何内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (view.getId() == R.id.btn_review_images) {
            Intent intent = new Intent(this, MultiImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("AllSelected",
                    ((ImageGridAdapter) adapter).getSelectedImages());
            intent.putExtra("All_Select", bundle);
            startActivityForResult(intent, reviewRequestCode);
            return;
        } else if (view.getId() == R.id.all_pics_layout) {
            if (folderPopup != null) {
                folderPopup.setAnimationStyle(R.style.anim_popup_dir);
                folderPopup.showAsDropDown(bottomLayout, 0, 0);
                // The window is dimmed to 30% opacity while the popup shows.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.3f;
                getWindow().setAttributes(lp);
            }
            return;
        } else {
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == captureRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // On a successful capture, the loader is refreshed and capturedPath joins the
                // selection. The chosen editor then opens with FLAG_ACTIVITY_CLEAR_TOP and
                // receives the path as a single AllSelected string in the All bundle.
                MediaStoreLoader.getInstance(this).refresh();
                ((ImageGridAdapter) adapter).getSelectedImages().add(capturedPath);
                Intent start = new Intent(this, InpaintActivity.class);
                if ("findoriginal_activity".equalsIgnoreCase(activityTag))
                    start = new Intent(this, FindOriginalActivity.class);
                start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle temp = new Bundle();
                temp.putString("AllSelected", capturedPath);
                start.putExtra("All", temp);
                startActivity(start);
            }
        } else if (requestCode == reviewRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A RESULT_OK reply without the All bundle leaves the selection untouched;
                    // with it, the Left_Select list replaces the selection and the grid and labels
                    // are refreshed.
                    Bundle mData = data.getBundleExtra("All");
                    ArrayList<String> back = null;
                    if (mData != null) {
                        back = mData.getStringArrayList("Left_Select");
                        ((ImageGridAdapter) adapter).setSelectedImages(back);
                        adapter.notifyDataSetChanged();
                        onSelectedCountChanged(((ImageGridAdapter) adapter).getSelectedImages().size());
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDirSelected(AlbumItem album) {
        List<File> children;
        // Folders are told apart by name, so the entry whose name equals the all_pictures string
        // shows dataList with the camera tile included, and any other album uses getFilesInDir on
        // its directory path.
        if (album.getName().equalsIgnoreCase(getResources().getString(R.string.all_pictures))) {
            prepareFileList(dataList);
            adapter = new FileGridAdapter(this, dataList, R.layout.common_grid_view);
        } else {
            children = getFilesInDir(album.getDirPath());
            prepareFileList(children);
            adapter = new FileGridAdapter(this, children, R.layout.common_grid_view);
        }
        // A new adapter is created on every choice, so the selection listener is registered again
        // after the adapter is set.
        gridView.setAdapter(adapter);
        chooseDirText.setText(album.getName());
        ((ImageGridAdapter) adapter).setSelectionListener(this);
        folderPopup.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        LogUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_select_original_picture_main);
        doneButton = (Button) findViewById(R.id.picture_sure);
        backButton = (Button) findViewById(R.id.back_multimg);
        gridView = (GridView) findViewById(R.id.id_gridView);
        allPicsLayout = (RelativeLayout) findViewById(R.id.all_pics_layout);
        chooseDirText = (TextView) findViewById(R.id.btn_choose_dir);
        reviewButton = (Button) findViewById(R.id.btn_review_images);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        originalLayout = (RelativeLayout) findViewById(R.id.original_layout);
        // The four buttons share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        allPicsLayout.setOnClickListener(this);
    }
}
