/*
 * Robolectric tests of PermissionPageManager on a plain Activity, plus one BitmapUtils check. They
 * cover missing, granted and refused storage or camera permissions, the rationale dialog's two
 * buttons, the storage-denial count kept in shared preferences, and the settings screen chosen for
 * each phone maker. Results are read back from the shadows' recorded requests, toasts, dialogs and
 * started intents. Each getNextStartedActivity call removes one intent from the queue, so the
 * order of the assertions matters.
 */
package app.imagetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PermissionPageManagerTest {

    private Activity activity;
    // the system's runtime permission prompt
    private static final String PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Before
    public void setUp() {
        // A fresh activity for each test, so the recorded requests and started intents begin
        // empty.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void missingStorageIsRequestedThroughTheSystemPrompt() {
        // With nothing granted, the check returns false and asks under the given code 101.
        assertFalse(PermissionPageManager.checkStoragePermission(activity, activity, 101, true));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals("请到权限授权【存储】权限！", ShadowToast.getTextOfLatestToast());
        // the system prompt with no settings page over it; asked without a prompt, the settings page is the way to grant
        assertEquals(PROMPT, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PermissionPageManager.checkStoragePermission(activity, activity, 101, false));
        // The queue was empty before this call, so settings being the next intent means no prompt
        // was started ahead of it.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void missingCameraIsRequestedWithoutOpeningSettings() {
        // Code 7 this time; the camera is the first permission asked for.
        assertFalse(PermissionPageManager.checkCameraAndAudio(activity, activity, 7, true));
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PROMPT, shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing follows the prompt: no settings screen is opened for the camera.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedStorageNeedsNoRequest() {
        // Grants both storage permissions at the application level, which the check accepts.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(PermissionPageManager.checkStoragePermission(activity, activity, 101, true));
        // No request is recorded when everything is already granted.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void rationaleDialogResumesOrFinishes() {
        // The system now reports that a rationale should be shown for the camera, and the check
        // answers with a dialog instead of a request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        assertFalse(PermissionPageManager.checkCameraPermission(activity, activity, 7, true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is up, no permission has been requested yet.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertEquals("拒绝授权后，部分功能将无法使用。是否继续授权？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted to the main looper before the request is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A second check shows a new dialog, and its negative button ends the activity.
        PermissionPageManager.checkCameraPermission(activity, activity, 7, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageDenialIsCountedOnceThenSendsToSettings() {
        // The first denial shows a warning toast and raises the write_permission counter in the
        // kuaiqushuiyin preferences to 1, opening no screen.
        PermissionPageManager.onStorageDenied(activity, activity, 101, true);
        assertEquals("取消授权【存储】权限可能导致软件不可用，请知晓！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getSharedPreferences("kuaiqushuiyin", 0).getInt("write_permission", 0));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A second denial, with the counter already at 1, shows another toast and opens the app's
        // settings screen.
        PermissionPageManager.onStorageDenied(activity, activity, 101, true);
        assertEquals("您此前已经拒绝【存储】权限，请到系统设置授权", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void vendorPermissionScreensNameThisApp() {
        // Build.MANUFACTURER is static, so it is set by reflection and restored in finally,
        // leaving the real value for other tests.
        String manufacturer = Build.MANUFACTURER;
        try {
            for (String vendor : new String[]{"Huawei", "Meizu", "Xiaomi", "Sony", "OPPO", "LG", "Letv", "vivo"}) {
                ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", vendor);
                PermissionPageManager.openPermissionSettings(activity, 5);
                Intent intent = shadowOf(activity).getNextStartedActivity();
                // The extra holding the package name differs by maker: vivo uses packagename,
                // Xiaomi extra_pkgname, and the rest packageName.
                String key = vendor.equals("vivo") ? "packagename" : vendor.equals("Xiaomi") ? "extra_pkgname" : "packageName";
                // The maker name is the assertion message, so a failure tells which maker broke.
                assertEquals(vendor, "com.dordenor.ptuqushuiyin", intent.getStringExtra(key));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    @Test
    public void aVendorScreenMissingOnTheDeviceFallsBackToTheAppDetails() {
        // Only the app-details screen for this package is registered as something that can be
        // opened.
        ResolveInfo details = new ResolveInfo();
        details.activityInfo = new ActivityInfo();
        details.activityInfo.packageName = "com.android.settings";
        details.activityInfo.name = "com.android.settings.InstalledAppDetails";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), details);
        // With checkActivities on, starting an intent that nothing resolves throws, so no maker's
        // screen can open and every maker must end up on app details.
        shadowOf((Application) activity.getApplicationContext()).checkActivities(true);
        String manufacturer = Build.MANUFACTURER;
        try {
            for (String vendor : new String[]{"Huawei", "Meizu", "Xiaomi", "Sony", "OPPO", "LG", "Letv", "vivo"}) {
                ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", vendor);
                PermissionPageManager.openPermissionSettings(activity, 5);
                assertEquals(vendor, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    @Test
    public void compressingAFileThatCannotBeOpenedGivesNothing() {
        // A file missing from the cache directory yields null rather than an exception.
        assertNull(BitmapUtils.compressImageFile(new File(activity.getCacheDir(), "missing.jpg").getPath(), 100, 100));
    }
}
