/*
 * Lets the user pick an image from the gallery or take one with the camera, crop it, and show the
 * result in an ImageView. The popup menu starts either a gallery pick (request 9162) or, after a
 * camera permission check with code 100, startCamera (request 1458). startCrop writes its output
 * to a fixed temp PNG in AppDirs.rootDir. onActivityResult routes each result by request code and
 * updates the shared photoPath, imageUri and image view. Camera and crop save the previous
 * photoPath first so that a cancelled result can restore it, and onDestroy removes the crop temp
 * file.
 */
package com.dordenor.ptuqushuiyin;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.imagetools.LogUtils;
import app.imagetools.MediaScanUtils;
import app.photo.core.imagetools.PathUtils;
import app.imagetools.PermissionPageManager;
import app.imagetools.TimestampFormatter;
import app.permission.ui.PermissionActivity;
import app.common.AppDirs;
import com.welvevia.kuaiqu.crop.CropHelper;

/**
 *
 * 封面制作
 *
 */
public class CoverCropActivity extends PermissionActivity {

	private ImageView imageView;
	private Button coverButton;
	private Button cropButton;
	private Button saveButton;
	private Button backButton;
	Button selectPictureButton;
	private File tempDir;
	/**
	 * Path that was current before the latest camera or crop started; a cancelled result restores
	 * it and then clears it.
	 */
	private String previousPhotoPath;
	/**
	 * Path of the current image: the gallery file, the camera temp file, the crop temp file or the
	 * path returned with request 1200.
	 */
	String photoPath;
	PopupWindow popupWindow;
	/**
	 * Uri of the current image; startCrop overwrites it with the crop output Uri before the crop
	 * starts.
	 */
	Uri imageUri;
	View.OnClickListener clickListener=new CoverCropButtonsListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.setTranslucentStatus(this);
		setContentView(R.layout.cover_crop_main_activity);

		// 封面和裁剪按钮
		coverButton = (Button) findViewById(R.id.cover);
		cropButton = (Button) findViewById(R.id.crop);
		selectPictureButton=(Button)findViewById(R.id.select_picture);
		imageView = (ImageView) findViewById(R.id.imageview);
		saveButton=(Button)findViewById(R.id.save_pictrue);
		backButton=(Button)findViewById(R.id.back_covercrop);

		//注册监听
		coverButton.setOnClickListener(clickListener);
		cropButton.setOnClickListener(clickListener);
		selectPictureButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);

		tempDir = new File(AppDirs.rootDir);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteTempFile();
	}
	private void deleteTempFile() {
		// Uses the same fixed name as startCrop's output, so only the crop file is removed; camera
		// temp files have other names.
		File file = new File(tempDir, "Temp_"+".png");
		if (file.exists()||file.length()>0){
			file.delete();
		}
	}


	/**
	 * 处理裁剪的结果
	 * */
	private void handleCropResult(int resultCode, Intent data) {
		// Only RESULT_OK with non-null data updates the view; CropHelper.RESULT_ERROR shows the
		// error's message, and any other code is ignored.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				imageUri = CropHelper.getOutput(data);
				imageView.setImageURI(imageUri);
			}
		} else if (resultCode == CropHelper.RESULT_ERROR) {
			Toast.makeText(this, CropHelper.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 开始裁图
	 **/
	void startCrop(Uri imageUri) {
		//缓存文件,其实是个png图片
		File file = new File(tempDir, "Temp_" +".png");
		if (file.exists()) {
			file.delete();
		}else{
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//保存上一次图片位置，以便裁剪取消则返回
		previousPhotoPath=photoPath;
		// 保存裁剪后的路径
		photoPath=file.getAbsolutePath();
		// 跳转到图片裁剪页面
		this.imageUri=Uri.fromFile(file);
		// Here the parameter imageUri is the crop source, while this.imageUri, assigned just
		// above, is the output, so the two names refer to different Uris.
		CropHelper cropHelper=new CropHelper(imageUri);
		cropHelper.setOutput(this.imageUri);
		boolean fixAspect=false;//自由裁剪
		cropHelper.setFixedAspect(fixAspect);
		cropHelper.start(this);
	}
	final void cancelCrop() {
		CropHelper.cancel(this);
	}
	/**
	 * 通过注册的监听器，调用拍摄
	 * */
	final void launchCamera() {
		startCamera();
	}


	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and appends
	 * its id to the media base Uri, e.g. id 42 ends in /42. With no row it inserts one for an
	 * existing file and returns the new Uri; for a missing file it returns null.
	 */
	public static Uri getMediaStoreUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ",
				new String[]{path}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = Uri.parse("content://media/external/images/media");
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (cursor != null) cursor.close();
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}
	/**
	 * 创建用于保存图片的文件
	 */
	public String buildSaveName(String path){
		// Keeps the extension with its dot, e.g. "/x/pic.jpg" gives ".jpg", so the name is
		// AppDirs.filePrefix, the timestamp and ".jpg". The path must contain a dot, because
		// lastIndexOf returns -1 otherwise and substring throws.
		String extension=path.substring(path.lastIndexOf("."));
		String fullName= AppDirs.filePrefix+ TimestampFormatter.currentTimestamp()+extension;
		return fullName;
	}
	protected void startCamera(){
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径,Temp_camera 为缓存文件
		String  buildName="Temp_camera"+ String.valueOf(System.currentTimeMillis()) + ".png";
		File file = new File(tempDir,buildName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = getMediaStoreUri(this, file);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// photoPath is set before launching because the 1458 result reads it to locate the
		// captured image; the previous one is kept for a cancelled shot.
		previousPhotoPath=photoPath;
		photoPath=file.getPath();
		startActivityForResult(intent, 1458);
	}

	//权限被禁。直接提示用户进入权限页面
	@Override
	public void onPermissionDenied(int requestCode) {
		switch (requestCode){
			case 100:
				// Code 100 matches the checkCameraPermission(100, true) call in showPopupMenu; 101
				// is passed on unchanged.
				PermissionPageManager.onCameraPermissionDenied(this, this, 101, false);
				break;
		}
	}

	//权限被授予
	@Override
	public void onPermissionGranted(int requestCode) {
		switch (requestCode){
			case 100:
				launchCamera();
				break;
		}
	}
	public void showPopupMenu(Context context, View view) {
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.popup_window_menu, null);
		Button selectPicture=(Button)popupView.findViewById(R.id.pictrue);
		Button camera=(Button)popupView.findViewById(R.id.camera);
		selectPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow.isShowing())popupWindow.dismiss();

				// 根据ACTION_PICK,开启系统相册
				Uri mediaUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				Intent intent = new Intent(Intent.ACTION_PICK,mediaUri);
				// 设置类型， 设置图片
				intent.setType("image/*");
				// 启动系统相册
				startActivityForResult(intent, 9162);

			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow.isShowing())popupWindow.dismiss();
				// When the check returns false, launchCamera is reached only through
				// onPermissionGranted with code 100.
				if (checkCameraPermission(100,true)){
					launchCamera();
				}


			}
		});
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置可触碰
		popupWindow.setTouchable(true);
		//设置触碰监听
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 这里如果返回true的话，touch事件将被拦截,
				// 拦截后 PoppUpWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.xiangce_bg));

		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancellation is handled before the request code is checked; only a cancelled camera or
		// crop restores previousPhotoPath, which both set when they start.
		if (resultCode == RESULT_CANCELED) {
			//裁剪或拍摄被取消，则还原图片路径
			if (requestCode == CropHelper.REQUEST_CROP || requestCode == 1458) {
				photoPath = previousPhotoPath;
				previousPhotoPath = null;
				if (photoPath != null) {
					imageUri = Uri.fromFile(new File(photoPath));
				}
			}

		} else if (resultCode == RESULT_OK || resultCode == CropHelper.RESULT_ERROR) {
			if (requestCode == 9162) {//读取本地相册
				if (data != null && data.getData() != null) {
					// 得到图片的全路径
					imageUri = data.getData();
					imageView.setImageURI(data.getData());
					photoPath = PathUtils.getPathFromIntent(this, data);
					LogUtils.logDebug("=================photo path:" + photoPath + "====selectPictureUri:" + imageUri);
					//检查路径是否有效
					if (photoPath != null) {
						// File.length() is 0 for both an empty file and a missing one. Either case
						// clears imageUri and photoPath, shows a toast and asks MediaScanUtils to
						// update the store for that path.
						if (new File(photoPath).length() <= 0) {
							String deletedPath = photoPath;
							imageUri = null;
							photoPath = null;
							Toast.makeText(this, "\u539f\u6587\u4ef6\u53ef\u80fd\u5df2\u88ab\u5220\u9664\uff01", Toast.LENGTH_SHORT).show();
							MediaScanUtils.updateMediaStore(this, deletedPath);

						}

					} else {
						// An unresolved path leaves imageUri set from the pick, so the image stays
						// shown while photoPath is null.
						Toast.makeText(this, "\u56fe\u7247\u7edd\u5bf9\u8def\u5f84\u83b7\u53d6\u5f02\u5e38\uff01", Toast.LENGTH_SHORT).show();
					}
				}
			}else if (requestCode== CropHelper.REQUEST_CROP){//裁剪
				// CropHelper.RESULT_ERROR is let through by the outer check so that
				// handleCropResult can show the error.
				handleCropResult(resultCode,data);
			} else {
				if (requestCode == 1458) {//拍摄
					// photoPath points to the camera temp file set in startCamera; converting it
					// inserts a MediaStore row when none exists yet.
					if (photoPath == null) return;
					imageUri = getMediaStoreUri(this, new File(photoPath));

				} else if (requestCode == 1200 && data != null) {//返回的图片路径
					// Request 1200 carries a Bundle under "DATA" with the path under "img_path"; a
					// missing bundle or path returns without touching the view.
					Bundle bundle = data.getBundleExtra("DATA");
					if (bundle == null) {
						return;
					}
					//获取图片地址
					String coverPath = bundle.getString("img_path");
					if (coverPath == null) {
						return;
					}
					imageUri = Uri.fromFile(new File(coverPath));
					photoPath = coverPath;

				} else {
					// Other request codes return here, so the view is not refreshed with an
					// unchanged imageUri.
					return;
				}
				imageView.setImageURI(imageUri);
			}
		}
	}
}
