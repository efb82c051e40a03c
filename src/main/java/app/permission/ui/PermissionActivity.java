/*
 * A base activity that runs runtime permission requests through AndPermission and reacts to how
 * they turn out. Subclasses call checkCameraPermission or checkStoragePermission. Each either
 * reports a grant that already exists or calls startPermissionRequest, which stores the array in
 * the permissions field, attaches the shared RationaleCallback and sends the request. The system
 * result arrives in onRequestPermissionsResult and is handed to AndPermission, which calls back
 * onSucceed or onFailed. Both forward to overridable hooks. On failure the activity either sends
 * the stored array again or shows a dialog whose positive button starts a chain of fallbacks that
 * try to open a permission settings screen.
 */
package app.permission.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import app.common.AppDirs;
import lib.image.tools.data.MediaStoreLoader;
import app.imagetools.LogUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.RationaleRequest;

import com.dordenor.ptuqushuiyin.R;

import java.io.File;

/**
 * Base activity for permission requests. It receives failure and success callbacks through onFailed(int)
 * and onSucceed(int).
 */
public class PermissionActivity extends Activity implements PermissionListener {
	/**
	 * This is the shared-preferences file name that getWritePermission reads. It is public and not
	 * final, so reassigning it changes which file is read.
	 */
	public static String prefsName = "kuaiqushuiyin";
	/**
	 * Starts empty and is replaced by every startPermissionRequest call. onFailed reads it, so it
	 * always holds the most recent request's array, even if the failing requestCode belongs to an
	 * earlier one. When it is empty, getDenyMessage returns an empty string.
	 */
	String[] permissions = new String[]{};
	/**
	 * One instance per activity, reused as the rationale listener for every request this activity
	 * sends.
	 */
	private RationaleListener permissionCallback = new RationaleCallback(this);
	/**
	 * The second step of the chain. It asks for a vendor security screen by action and passes the
	 * package name as an extra. If startActivity throws, it moves on to the app-details settings
	 * screen.
	 */
	private void openSecurityCenter(Context context) {
		LogUtils.logDebug("=================11===:"+context.getApplicationInfo().packageName);

		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");

		intent.addCategory("android.intent.category.DEFAULT");
		intent.putExtra("packageName", context.getApplicationInfo().packageName);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			openAppSettingsFallback(context);
		}
	}

	private void openAppSettingsFallback(Context context) {
			openAppDetailSettings(context);
	}

	/**
	 * The last step of the chain. Its startActivity call has no try block, so an exception here
	 * reaches the dialog click handler.
	 */
	private void openAppDetailSettings(Context context) {
		LogUtils.logDebug("=================33===:"+context.getApplicationInfo().packageName);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		// Builds the URI "package:<this app's package>" so that the settings screen opens for this
		// app.
		intent.setData(Uri.fromParts("package", context.getApplicationInfo().packageName, null));
		startActivity(intent);
	}

	// MIUI permission editor; falls back to the Meizu security screen, then the system app settings
	void openPermissionEditor(Context context) {
		LogUtils.logDebug("=================00===:"+context.getApplicationInfo().packageName);

		// Names an explicit component. If that activity is not installed, startActivity throws
		// ActivityNotFoundException, which is caught below and sends control to
		// openSecurityCenter.
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
		intent.putExtra("extra_pkgname", context.getApplicationInfo().packageName);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			openSecurityCenter(context);
		}
	}
	
	 /**
	  * Only calls super. No permission state is set up here, so requests start only when a
	  * subclass calls one of the check methods.
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	}
    
    /**
     * Reads the int "write_permission" from the private prefs file and returns 0 when the key is
     * absent. Nothing in this class writes that key.
     */
    static public int getWritePermission(Context context)
    {
    	return context.getSharedPreferences(PermissionActivity.prefsName,Context.MODE_PRIVATE).getInt("write_permission", 0);
    }


	
	/**
	 * Builds the label that onFailed places between its two message strings. It looks only at the
	 * first permission, compared without regard to case. For example, the camera array gives the
	 * first label, the storage array (WRITE first) gives the second, any other first entry gives
	 * the third, and an empty array gives "".
	 */
	public String getDenyMessage(String[] permissions)
	{
		String strMessage="";
		if( permissions.length>0)
		{
			String permission=permissions[0];
			if("android.permission.CAMERA".equalsIgnoreCase(permission))
				strMessage="【相机录音】";
			else if("android.permission.WRITE_EXTERNAL_STORAGE".equalsIgnoreCase(permission))
				strMessage="【存储读写】";
			else
				strMessage="【存储相机】";
		}
		return strMessage;	
	}
	
	/**
	 * The denial hook runs first, so a subclass sees every denial even when a retry follows.
	 */
	@Override
	public void onFailed(int requestCode) {		 
    	LogUtils.logDebug("=======onFailed=====");
		onPermissionDenied(requestCode);
		
		// If a rationale may still be shown, the stored array is sent again with the same code.
		// Each such denial therefore starts another request, and that request passes through the
		// rationale dialog again.
		if (AndPermission.shouldShowRationale(this, permissions)) {
			startPermissionRequest(permissions,  requestCode);
		} else {
			// This is the "never ask again" case. A normal prompt can no longer grant the
			// permission, so the dialog offers to open a settings screen (positive button) or
			// simply closes (negative button).
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getResources().getString(R.string.warm_info));
			dialog.setMessage(getResources().getString(R.string.reject_no_ask)+ getDenyMessage(permissions)+getResources().getString(R.string.reject_no_ask_1));
			// The handler calls openPermissionEditor, which tries each settings screen in turn
			// until one starts.
			dialog.setPositiveButton("授权", new PermissionEditorListener(this));
			dialog.setNegativeButton(getResources().getString(R.string.i_know), new CancelClickListener(this));
			dialog.show();
		}
		
		
    }
  
    /**
     * Forwards to the grant hook and does nothing else. No dialog or retry happens on success.
     */
    @Override
    public void onSucceed(int requestCode) {
    	LogUtils.logDebug("=======onSucceed=====");
		onPermissionGranted(requestCode);
    }

	// hooks for the subclasses: called from onSucceed(int) and onFailed(int)
	public void onPermissionGranted(int requestCode) {
	}

	/**
	 * Empty by default. It runs before onFailed decides between retrying and showing the dialog.
	 */
	public void onPermissionDenied(int requestCode) {
	}

 	@Override
 	protected void onDestroy() {
        super.onDestroy();
    }
 	
 	@Override
 	protected void onStop() {
 		super.onStop();

 		
 	}


    /**
     * Remembers the permissions first, so that a later failure callback can retry them or name
     * them. The manager is then configured and started with send().
     */
    public void startPermissionRequest(String[] permissions, int requestCode ) {
        this.permissions = permissions;

		// Returns a builder that is configured by separate calls rather than a chain. The request
		// code and the rationale listener must both be set before send().
		RationaleRequest manager = AndPermission.with(this);

		manager.requestCode(requestCode);
		manager.rationale(permissionCallback);
        manager. permission(permissions);
		manager.send();
    

    }
    
    /**
     * Returns true only when both camera and audio recording are already granted. When request is
     * true and a grant is missing, it starts the request but still returns false; the outcome
     * arrives later through onSucceed or onFailed with this requestCode.
     */
    public boolean checkCameraPermission(int requestCode,boolean request )
    {
    	String[] permissions={"android.permission.CAMERA","android.permission.RECORD_AUDIO"};
    	boolean havePermission=false;
    	 if (!AndPermission.hasPermission(this, permissions)) {
             if(request)
            	 startPermissionRequest(permissions, requestCode);
         } else {
            havePermission=true;
         }
    	 
    	 return havePermission;
    }


	/**
	 * Creates the five AppDirs directories, including any missing parents. The boolean result of
	 * mkdirs is ignored, so a directory that cannot be created causes no error here.
	 */
	public void createStorageDirs() {
		File dir = null;
		dir = new File(AppDirs.first);
		if (!dir.exists()) { //若文件不存在
			dir.mkdirs(); //则新建文件夹
		}
		dir = new File(AppDirs.second);
		if (!dir.exists()) { //若文件不存在
			dir.mkdirs(); //则新建文件夹
		}
		dir = new File(AppDirs.third);
		if (!dir.exists()) { //若文件不存在
			dir.mkdirs(); //则新建文件夹
		}
		dir = new File(AppDirs.fourth);
		if (!dir.exists()) { //若文件不存在
			dir.mkdirs(); //则新建文件夹
		}
		dir = new File(AppDirs.fifth);
		if (!dir.exists()) { //若文件不存在
			dir.mkdirs(); //则新建文件夹
		}
	}
    
    /**
     * Same pattern as checkCameraPermission. WRITE comes first in the array, so a denial shows the
     * storage label from getDenyMessage.
     */
    public boolean checkStoragePermission(int requestCode, boolean request)
    {
    	 String[] permissions={"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
    	 boolean havePermission=false;
    	 if (!AndPermission.hasPermission(this, permissions)) {
             if(request)
            	 startPermissionRequest(permissions, requestCode);
         } else {
        	 havePermission=true;
         }
     return havePermission;

    }


	/**
	 * The selection argument is not read.
	 */
	public void refreshService(int selection)
	{
		// When there is no current loader, only getInstance is called, with the application
		// context, and refresh() is skipped. Otherwise the existing instance is asked to refresh.
		if (MediaStoreLoader.current() == null) {
			MediaStoreLoader.getInstance(getApplicationContext());
		} else {
			MediaStoreLoader.getInstance(this).refresh();
		}
	}


	@Override

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		LogUtils.logDebug("=========1===onRequestPermissionsResult=====permission");
		// Passes the system result on, with this activity as the listener, which is what makes
		// onFailed(int) and onSucceed(int) fire.
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, PermissionActivity.this
		);
	}
}
