/*
 * Drives PermissionActivity through Host, which records the request code passed to its granted and
 * denied hooks, with -1 meaning the hook never ran. Each test asks for storage through
 * checkStoragePermission and then calls onRequestPermissionsResult by hand, standing in for the
 * system. The tests check which hook fires and which dialog follows: a refusal with no rationale
 * offers a permission-editor intent, and a refusal with a rationale sends the request again. The
 * last two tests check that the denied count read by getWritePermission grows when
 * PermissionPageManager.onStorageDenied runs, and that createStorageDirs makes every AppDirs
 * folder.
 */
package app.permission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.common.AppDirs;
import app.imagetools.PermissionPageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * Both storage permissions, in the same order as the result arrays passed to
     * onRequestPermissionsResult; each result array needs one entry per permission.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Public and static so that Robolectric can create it as an activity.
     */
    public static class Host extends PermissionActivity {
        int granted = -1;
        int denied = -1;

        @Override
        public void onPermissionGranted(int requestCode) {
            granted = requestCode;
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            denied = requestCode;
        }
    }

    private Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void grantedStorageReachesTheGrantedHook() {
        Host activity = host();
        // Storage is not granted yet, so the call returns false and issues a request carrying code
        // 101.
        assertFalse(activity.checkStoragePermission(101, true));
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The shadow application grants the permissions before the result is delivered, so a later
        // check of the real permission state agrees with the granted result.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(101, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(101, activity.granted);
        assertEquals(-1, activity.denied);
    }

    @Test
    public void refusalWithoutRationaleOffersThePermissionEditor() {
        Host activity = host();
        activity.checkStoragePermission(101, true);
        activity.onRequestPermissionsResult(101, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(101, activity.denied);

        // The newest dialog shown. Its text is read from the platform message view so that it can
        // be compared as a plain string.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected message is two string resources joined around the storage label.
        assertEquals(activity.getString(com.dordenor.ptuqushuiyin.R.string.reject_no_ask) + "【存储读写】"
                        + activity.getString(com.dordenor.ptuqushuiyin.R.string.reject_no_ask_1),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, including the start of the editor activity.
        ShadowLooper.idleMainLooper();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void refusalWithRationaleAsksAgain() {
        Host activity = host();
        activity.checkStoragePermission(101, true);
        // Kept so its identity can be compared later: a different request object proves that a
        // second request was made.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        // Only the first permission gets a rationale, which is enough to take the ask-again
        // branch.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        activity.onRequestPermissionsResult(101, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.dordenor.ptuqushuiyin.R.string.reject_note),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(firstRequest != shadowOf(activity).getLastRequestedPermission());
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deniedCountIsReadWhereItIsWritten() {
        Host activity = host();
        // A fresh activity reads 0 denials.
        assertEquals(0, PermissionActivity.getWritePermission(activity));
        PermissionPageManager.onStorageDenied(activity, activity, 101, false);
        assertEquals(1, PermissionActivity.getWritePermission(activity));
    }

    @Test
    public void createStorageDirsMakesTheFoldersTheScreensWriteTo() {
        host().createStorageDirs();
        // Nine folders are checked. The path is the assertion message, so a failure names the
        // folder that is missing.
        for (String dir : new String[]{AppDirs.rootDir, AppDirs.outputDir, AppDirs.coverDir, AppDirs.workDir,
                AppDirs.saveDir, AppDirs.inpaintDir, AppDirs.imageDir, AppDirs.tempDir, AppDirs.captureDir}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
    }
}
