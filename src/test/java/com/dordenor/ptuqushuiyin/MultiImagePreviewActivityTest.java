/*
 * Opens MultiImagePreviewActivity with a one-address bundle marked From showBaidu, which turns the
 * bottom button into a download button. The first test checks the login, VIP-group and rules
 * checks in that order; the rules are encrypted with AesCrypto under the web token and must
 * contain 56 to pass. The second test checks that an address with no file extension is still
 * saved. setUp logs out both user singletons before each test.
 */
package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import app.common.AppDirs;
import app.document.UserProfile;
import app.document.UserSession;
import app.util.AesCrypto;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MultiImagePreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() {
        // the user singleton outlives a test
        UserSession.getInstance().logout(app);
        UserProfile.getInstance().logout(app);
    }

    @Test
    public void downloadOfAFoundPictureNeedsRulesWith56() throws Exception {
        ArrayList<String> found = new ArrayList<String>();
        // Port 1 on the loopback address, where nothing listens, so a started download fails.
        found.add("http://127.0.0.1:1/found.jpg");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AllSelected", found);
        bundle.putString("From", "showBaidu");
        MultiImagePreviewActivity preview = Robolectric.buildActivity(MultiImagePreviewActivity.class,
                new Intent(app, MultiImagePreviewActivity.class).putExtra("All_Select", bundle)).setup().get();
        Button download = (Button) preview.findViewById(R.id.photo_bt_del);
        assertEquals("下载此图", download.getText().toString());

        download.performClick();
        assertEquals(app.getString(R.string.need_to_login), ShadowToast.getTextOfLatestToast());
        String token = "0123456789abcdef";
        UserSession.getInstance().setWebToken(token).setGroupId(1);
        download.performClick();
        assertEquals(app.getString(R.string.need_to_vip), ShadowToast.getTextOfLatestToast());
        // The rules are encrypted with the same token the session holds; "12,34" has no 56, so the
        // click toasts need_to_vip_rules and no dialog is ever shown.
        UserSession.getInstance().setGroupId(9).setRules(AesCrypto.encrypt("12,34", token));
        download.performClick();
        assertEquals(app.getString(R.string.need_to_vip_rules), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // with 56 in the rules the saving starts (and fails here: nothing answers at that address)
        UserSession.getInstance().setRules(AesCrypto.encrypt("12,56", token));
        download.performClick();
        Dialog saving = null;
        // Polls for up to 250 × 20 ms, about 5 seconds, until a dialog has appeared and closed
        // again.
        for (int i = 0; i < 250 && (saving == null || saving.isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            saving = ShadowDialog.getLatestDialog();
        }
        assertFalse(saving.isShowing());
    }

    @Test
    public void aFoundPictureWhoseAddressNamesNoExtensionIsSaved() throws Exception {
        String token = "0123456789abcdef";
        // The session is fully set, with token, group 9 and rules holding 56, before the activity
        // is built.
        UserSession.getInstance().setWebToken(token).setGroupId(9).setRules(AesCrypto.encrypt("12,56", token));
        // Creates the image folder so that the save has a target directory.
        new File(AppDirs.imageDir).mkdirs();
        ArrayList<String> found = new ArrayList<String>();
        // The served path ends in a bare segment with no extension, yet the save is expected to
        // succeed.
        found.add(standIn.server.url() + "/mmopen/found/0");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AllSelected", found);
        bundle.putString("From", "showBaidu");
        MultiImagePreviewActivity preview = Robolectric.buildActivity(MultiImagePreviewActivity.class,
                new Intent(app, MultiImagePreviewActivity.class).putExtra("All_Select", bundle)).setup().get();
        preview.findViewById(R.id.photo_bt_del).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }
}
