/*
 * Checks runtime permissions through AndPermission and, when one is missing, either starts a
 * runtime request or sends the user to a permission settings screen. openPermissionSettings picks
 * a vendor screen by Build.MANUFACTURER. Each vendor method launches through startVendorActivity,
 * which falls back to the system app details screen when that screen does not exist. Every
 * startActivityForResult call here passes the static requestCode that openPermissionSettings
 * stores, so calling a vendor method directly reuses the last stored code. Camera and storage
 * refusals are counted in SharedPreferences, which lets the denial handlers tell a first refusal
 * from a later one.
 */
package app.imagetools;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.ptuqushuiyin.R;

import java.util.Iterator;
import java.util.List;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RationaleRequest;

public class PermissionPageManager {
    /**
     * Written only by openPermissionSettings. It starts at 0, so launches made before any
     * openPermissionSettings call report code 0.
     */
    private static int requestCode;
    /**
     * SharedPreferences file holding the camera_permission and write_permission counters. Pointing
     * this at another name makes both counters read 0 again, because the new file has no keys.
     */
    public static String prefsName = "kuaiqushuiyin";

    /**
     * Explicit-component pattern shared by most vendor methods: new-task flag, the package name
     * under the packageName extra, then a launch through startVendorActivity.
     */
    public static void openHuaweiPermissionSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", activity.getPackageName());
        ComponentName comp = new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity");
        intent.setComponent(comp);
        // Explicit component. If the activity is missing on the device, startVendorActivity opens
        // the app details screen instead.
        startVendorActivity(activity, intent);
    }

    public static void openMeizuPermissionSettings(Activity activity) {
        // Resolved by action and default category, not by an explicit component, so any activity
        // declaring this action can take it. If none does, startVendorActivity falls back to app
        // details.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", activity.getPackageName());
        startVendorActivity(activity, intent);
    }

    public static void openXiaomiPermissionSettings(Activity activity) {
        // Both an action and an explicit component are set, and the component decides which
        // activity starts.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        ComponentName componentName = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.setComponent(componentName);
        // This method passes the package name under extra_pkgname, where most other vendor methods
        // use packageName.
        intent.putExtra("extra_pkgname", activity.getPackageName());
        startVendorActivity(activity, intent);
    }

    /**
     * Same explicit-component pattern as the first vendor method, with only the target component
     * changed.
     */
    public static void openSonyPermissionSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", activity.getPackageName());
        ComponentName comp = new ComponentName("com.sonymobile.cta",
                "com.sonymobile.cta.SomcCTAMainActivity");
        intent.setComponent(comp);
        startVendorActivity(activity, intent);
    }

    /**
     * Same explicit-component pattern as the first vendor method, with only the target component
     * changed.
     */
    public static void openOppoPermissionSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", activity.getPackageName());
        ComponentName comp = new ComponentName("com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity");
        intent.setComponent(comp);
        startVendorActivity(activity, intent);
    }

    public static void openLgPermissionSettings(Activity activity) {
        // Uses the MAIN action together with an explicit component inside the system settings
        // package.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", activity.getPackageName());
        ComponentName comp = new ComponentName("com.android.settings",
                "com.android.settings.Settings$AccessLockSummaryActivity");
        intent.setComponent(comp);
        startVendorActivity(activity, intent);
    }

    /**
     * Same explicit-component pattern as the first vendor method, with only the target component
     * changed.
     */
    public static void openLetvPermissionSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", activity.getPackageName());
        ComponentName comp = new ComponentName("com.letv.android.letvsafe",
                "com.letv.android.letvsafe.PermissionAndApps");
        intent.setComponent(comp);
        startVendorActivity(activity, intent);
    }

    /**
     * API 25 (N_MR1) and newer get the first component, and older releases the second. The extra
     * key is lowercase packagename and no new-task flag is set. The catch only sees exceptions
     * that startVendorActivity lets through.
     */
    public static void openVivoPermissionSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            ComponentName comp = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                comp = new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            } else {
                comp = new ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
            }
            intent.putExtra("packagename", activity.getPackageName());
            intent.setComponent(comp);
            startVendorActivity(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts refusals under camera_permission. On the first call the stored count is 0, so it
     * writes 1 and only shows a toast. On any later call it reads 1, shows a different toast and,
     * when valid is true, opens the permission screen through openPermissionSettings, which also
     * stores requestCode. This code never raises the count past 1.
     */
    public static void onCameraPermissionDenied(Activity activity,Context context,int requestCode,boolean valid) {
        int permission = getCameraPermission(context);
        if(permission == 0){
            saveCameraPermission(context,permission+1);
            Toast.makeText(context, "取消授权【相机】权限可能导致软件不可用，请知晓！", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(context, "您此前已经拒绝【相机】权限，请到系统设置授权", Toast.LENGTH_LONG).show();

            if(valid){
                openPermissionSettings(activity,requestCode);
            }
        }
    }

    /**
     * Same flow as onCameraPermissionDenied, but counted under write_permission, so camera and
     * storage refusals are tracked apart.
     */
    public static void onStorageDenied(Activity activity,Context context,int requestCode,boolean valid) {
        int permission = getWritePermission(context);
        if(permission == 0){
            saveWritePermission(context,permission+1);
            Toast.makeText(context, "取消授权【存储】权限可能导致软件不可用，请知晓！", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(context, "您此前已经拒绝【存储】权限，请到系统设置授权", Toast.LENGTH_LONG).show();

            if(valid){
                openPermissionSettings(activity,requestCode);
            }
        }
    }

    /**
     * Checks read first, then write, and returns false at the first missing permission without
     * checking the next. Example: read granted, write missing and valid false shows the second
     * toast, opens settings and returns false.
     */
    public static boolean checkStoragePermission(Activity activity,Context context,int requestCode,boolean valid){

        // When valid is true, this call also starts a runtime request for read storage. The method
        // still returns false at once.
        if(!checkReadStoragePermission(activity,context,requestCode,valid)){
            Toast.makeText(context, "请到权限授权【存储】权限！", Toast.LENGTH_LONG).show();

            // With valid set, the runtime request above asks the user, so settings open only
            // without it.
            if(!valid){
                openPermissionSettings(activity,requestCode);
            }
            return false;
        }

        if(!checkWriteStoragePermission(activity,context,requestCode,valid)){
            Toast.makeText(context, "请到权限授权【存储】存储权限！", Toast.LENGTH_LONG).show();
            if(!valid){
                openPermissionSettings(activity,requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Camera first, then audio. Each failure shows the custom toast, opens settings unless valid
     * started a runtime request, and returns false.
     */
    public static boolean checkCameraAndAudio(Activity activity,Context context,int requestCode,boolean valid){

        if(!checkCameraPermission(activity,context,requestCode,valid)){

            showCustomToast(activity,context,"无权限，请到权限管理授权【相机】存储权限！");
            if(!valid){
                openPermissionSettings(activity,requestCode);
            }
            return false;
        }

        // Audio is checked only once camera is granted, so each runtime request here asks for a
        // single permission.
        if(!checkRecordAudioPermission(activity,context,requestCode,valid)){
            showCustomToast(activity,context,"无权限，请到权限管理授权【麦克风】存储权限！");
            if(!valid){
                openPermissionSettings(activity,requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Inflates user_define_toast, passing the activity's toast_layout view as root, and writes msg
     * into txt_context. The inflated layout must contain txt_context, otherwise findViewById
     * returns null and setText throws.
     */
    private static void showCustomToast(Activity activity,Context context,String msg){

        View toastloadView  = activity.getLayoutInflater().inflate(R.layout.user_define_toast, (ViewGroup)activity.findViewById(R.id.toast_layout));

        TextView loadingTitle = (TextView) toastloadView.findViewById(R.id.txt_Title);
        TextView loadingContext = (TextView) toastloadView.findViewById(R.id.txt_context);

        loadingContext.setText(msg);
        // The toast uses the custom view, a long duration and the bottom edge with zero offsets.
        Toast mtoast = new Toast(context);
        mtoast.setGravity(Gravity.BOTTOM, 0, 0);
        mtoast.setDuration(Toast.LENGTH_LONG);
        mtoast.setView(toastloadView);
        mtoast.show();
    }

    /**
     * Stores code first so that every launch below reports with it. A switch on a String compares
     * with equals, so the match is exact and case-sensitive. Any other manufacturer value goes to
     * the app details screen.
     */
    public static void openPermissionSettings(Activity activity,int code) {
        requestCode = code;
        switch (Build.MANUFACTURER) {
            case "Huawei":
                openHuaweiPermissionSettings(activity);
                break;
            case "Meizu":
                openMeizuPermissionSettings(activity);
                break;
            case "Xiaomi":
                openXiaomiPermissionSettings(activity);
                break;
            case "Sony":
                openSonyPermissionSettings(activity);
                break;
            case "OPPO":
                openOppoPermissionSettings(activity);
                break;
            case "LG":
                openLgPermissionSettings(activity);
                break;
            case "Letv":
                openLetvPermissionSettings(activity);
                break;
            case "vivo":
                openVivoPermissionSettings(activity);
                break;
            case "YuLong":
                // Only this branch is wrapped here. The other vendor methods fall back to the app
                // details screen when their screen is missing.
                try {
                    // Passes a name with a ":remote" suffix as the package. startLauncherActivity
                    // returns without opening anything if the package manager does not know that
                    // name.
                    startLauncherActivity("com.yulong.android.security:remote",activity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                openAppDetailsSettings(activity);
                break;
        }
    }

    /**
     * Opens the first launcher activity of an installed package. A NameNotFoundException leaves
     * packageinfo null, and the method returns without any fallback. Otherwise it queries
     * MAIN/LAUNCHER activities restricted to that package, logs them and starts the first one with
     * the stored requestCode. If that start throws, it opens app details instead.
     */
    private static void startLauncherActivity(String packageName,Activity activity) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null){
            return;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageinfo.packageName);

        List<ResolveInfo> resolveinfoList = activity.getPackageManager().queryIntentActivities(intent,0);

        // Logs at error level how many activities matched and each package/class pair.
        Log.e("PermissionPageManager", "resolveinfoList" + resolveinfoList.size());
        for (int i=0;i<resolveinfoList.size();i++){
            Log.e("PermissionPageManager", resolveinfoList.get(i).activityInfo.packageName+"name=="+resolveinfoList.get(i).activityInfo.name);
        }
        Iterator<ResolveInfo> iterator = resolveinfoList.iterator();
        ResolveInfo resolveinfo = iterator.next();
        if (resolveinfo != null) {
            String pkgName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkgName, className);
            launchIntent.setComponent(cn);
            try {
                activity.startActivityForResult(launchIntent,requestCode);
            } catch (Exception e) {
                openAppDetailsSettings(activity);
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a vendor permission screen; when the device lacks it, opens the app details screen.
     */
    private static void startVendorActivity(Activity activity, Intent intent) {
        try {
            // Only ActivityNotFoundException triggers the fallback. Any other exception thrown by
            // the launch goes to the caller.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            openAppDetailsSettings(activity);
        }
    }

    /**
     * Last fallback: the system app details screen for this package, addressed by a package: URI.
     * Failures are only printed, so nothing opens if this screen is also unavailable.
     */
    private static void openAppDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            activity.startActivityForResult(intent,requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when CAMERA is already granted. When it is missing and valid is true, a
     * runtime request starts with the given requestCode, but the method returns false right away
     * without waiting for the user's answer.
     */
    public static boolean checkCameraPermission(Activity activity,Context context,int requestCode,boolean valid) {

        String[] perms = {Manifest.permission.CAMERA};

        if (!AndPermission.hasPermission(context, perms)) {
            // Do not have permissions, request them now
            if (valid){
                requestRuntimePermissions(activity, context, perms, requestCode);
            }
             return false;
        }

        return true;
    }

    /**
     * Same pattern as checkCameraPermission, for RECORD_AUDIO.
     */
    public static boolean checkRecordAudioPermission(Activity activity,Context context,int requestCode,boolean valid) {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (!AndPermission.hasPermission(context, perms)) {
            // Do not have permissions, request them now
           if (valid){
               requestRuntimePermissions(activity, context, perms, requestCode);
           }
            return false;
        }
        return true;
    }

    /**
     * Same pattern as checkCameraPermission, for READ_EXTERNAL_STORAGE.
     */
    public static boolean checkReadStoragePermission(Activity activity,Context context,int requestCode,boolean valid) {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!AndPermission.hasPermission(context, perms)) {
            // Do not have permissions, request them now
            if (valid){
                requestRuntimePermissions(activity, context, perms, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Same pattern as checkCameraPermission, for WRITE_EXTERNAL_STORAGE.
     */
    public static boolean checkWriteStoragePermission(Activity activity,Context context,int requestCode,boolean valid) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!AndPermission.hasPermission(context, perms)) {
            // Do not have permissions, request them now
            if (valid){
                requestRuntimePermissions(activity, context, perms, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the number of recorded camera refusals, or 0 when the key has never been written.
     */
    private static int getCameraPermission(Context context){

        SharedPreferences prefs =  context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);

        int permissionCount = prefs.getInt("camera_permission", 0);

        return permissionCount;
    }

    /**
     * Returns the number of recorded storage refusals, or 0 when the key has never been written.
     */
    private static int getWritePermission(Context context){

        SharedPreferences prefs =  context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);

        int permissionCount = prefs.getInt("write_permission", 0);

        return permissionCount;
    }

    /**
     * commit() writes synchronously, so a read made right after this call sees the new count.
     */
    private static void saveCameraPermission(Context context,int count){

        SharedPreferences prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE) ;

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("camera_permission", count);

        editor.commit();
    }

    /**
     * Uses the same synchronous commit for the write_permission key.
     */
    private static void saveWritePermission(Context context,int count){

        SharedPreferences prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE) ;

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("write_permission", count);

        editor.commit();
    }

    /**
     * Builds an AndPermission request for perms on activity. When the library needs a rationale,
     * it calls the RationaleDialogHandler: accept resumes this request and reject finishes the
     * activity.
     */
    private static void requestRuntimePermissions (Activity activity,Context context,String[] perms, int requestCode)
    {
        // Context and activity are kept apart because the handler builds its dialog from context
        // but finishes activity.
        RationaleDialogHandler handler = new RationaleDialogHandler(context,activity);
        RationaleRequest permissionToRequestBuilder = AndPermission.with(activity);
        // Request code must be set before send(), which sends the request with everything
        // configured so far.
        permissionToRequestBuilder.requestCode(requestCode);
        permissionToRequestBuilder.rationale(handler);
        permissionToRequestBuilder.permission(perms);
        permissionToRequestBuilder.send();
    }

}
