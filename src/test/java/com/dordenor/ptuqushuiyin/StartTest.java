/*
 * Runs the app's start as a user would, from the launcher's activity through the agreement dialog
 * and the menu's storage request. It then checks the menu's banner and its items, with StandInRule
 * giving each test its own StandInServer and a signed-out user. Delays are driven by moving the
 * paused main looper's clock through idleFor: the splash waits 2 s and the storage dialog 500 ms.
 * StartApp chains the static helpers in the same order: launch, accept the agreement, next to the
 * menu, answerStorage, then bannerPages.
 */
package com.dordenor.ptuqushuiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvolin.imageedit.activity.MainEditImageActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppDirs;
import app.util.PrefsHelper;
import lib.image.tools.data.MediaStoreLoader;

// The start and the menu's items: agreement, storage, the banner from the stand-in, each item's screen
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The two permissions the menu requests; answerStorage grants them and passes back one result
     * per entry, in this order.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Each test gets a fresh StandInServer, ptu.server set to its url, and no signed-in user
     * before or after.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // the loader and the folders outlive a test
        ReflectionHelpers.setStaticField(MediaStoreLoader.class, "instance", null);
        // File.delete removes only an empty folder and returns false otherwise, so this lets tests
        // check that granting storage creates the folders.
        for (String dir : folders()) {
            new File(dir).delete();
        }
    }

    static void idleFor(long millis) {
        // Moves the looper's clock on by millis and runs whatever is due by then; idleFor(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static AlertDialog latestDialog() {
        // The cast fails if the latest dialog is not the support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // the manifest's MAIN/LAUNCHER activity, started from the launcher's intent, after its 2 s
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the test follows whichever activity is
        // marked MAIN/LAUNCHER rather than naming one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Without these 2 s the splash's delayed step would not have run when the caller looks for
        // its dialog or next screen.
        idleFor(2000);
        return activity;
    }

    // the screen an activity started last
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call sees the next screen; a wrong
        // class fails here before anything is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // the menu's storage dialog, after its 500 ms, answered; the system's prompt answered as given
    static void answerStorage(MainMenuActivity menu, int result) {
        // The dialog appears only after 500 ms; its positive button leads to the system request
        // with code 101.
        idleFor(500);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);
        // Granting before the callback means the menu's own permission checks see storage as held;
        // on denial nothing is granted.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf((Application) menu.getApplicationContext()).grantPermissions(STORAGE);
        }
        // The system's answer is delivered by hand, with the same code 101 and one result per
        // permission.
        menu.onRequestPermissionsResult(101, STORAGE, new int[]{result, result});
        idleFor(0);
    }

    private static String[] folders() {
        // The app folders, in the order setUp deletes and the first-run test checks them.
        return new String[]{AppDirs.fifth, AppDirs.fourth, AppDirs.third, AppDirs.second, AppDirs.first};
    }

    @Test
    public void firstRunAgreementThenTheMenuAsksForStorageAndGrantingMakesTheFolders() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.txt_info);
        Spanned spanned = (Spanned) text.getText();
        // The agreement text carries two clickable spans: the first covers the
        // msg_privacy_protocol2 text and opens UserProtocolActivity, the second opens
        // AboutPrivacyActivity.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(splash.getString(R.string.msg_privacy_protocol2),
                spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        assertEquals(UserProtocolActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(text);
        assertEquals(AboutPrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Accepting finishes the splash, records the agreement and starts the menu; no folder
        // exists until storage is granted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(splash.isFinishing());
        assertTrue(PrefsHelper.isFirstAlert(splash));
        MainMenuActivity menu = next(splash, MainMenuActivity.class);
        assertFalse(new File(AppDirs.first).exists());

        // Granting storage creates every app folder and starts the MediaStore loader.
        answerStorage(menu, PackageManager.PERMISSION_GRANTED);
        for (String dir : folders()) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertNotNull(MediaStoreLoader.current());
    }

    @Test
    public void refusedStorageWarnsAndOffersTheSettings() {
        // The menu is built directly, skipping the splash, since only its storage flow is under
        // test.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        answerStorage(menu, PackageManager.PERMISSION_DENIED);
        assertEquals("取消授权【存储】权限可能导致软件不可用，请知晓！", ShadowToast.getTextOfLatestToast());
        AlertDialog settings = latestDialog();
        assertTrue(((TextView) settings.findViewById(android.R.id.message)).getText().toString().contains("【存储读写】"));
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // The settings dialog's positive button starts an intent with this permission-editor
        // action.
        assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(menu).getNextStartedActivity().getAction());

        // the next menu does not ask again
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        idleFor(500);
        // The later menu shows only a toast; its storage dialog is never built, so the latest
        // dialog is still the earlier settings one.
        assertEquals("您此前已拒绝了【存储】权限，可能导致软件无法正常运行！", ShadowToast.getTextOfLatestToast());
        assertEquals(settings, latestDialog());
    }

    @Test
    public void decliningTheStorageDialogIsNotAskedAgain() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        idleFor(500);
        AlertDialog dialog = latestDialog();
        // The negative button declines storage and records that the menu must not ask again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals("默认不授权，不再提示，需要授权请到【设置】", ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(MainMenuActivity.class).setup();
        idleFor(500);
        // The same dialog object is still the latest, so the second menu showed none.
        assertEquals(dialog, latestDialog());
    }

    @Test
    public void laterRunGoesStraightToTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the agreement flag set and storage already granted, the splash shows no dialog and
        // creates the folders and loader itself.
        PrefsHelper.setAlertFirst(app, 1);
        shadowOf(app).grantPermissions(STORAGE);
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(new File(AppDirs.fifth).isDirectory());
        assertNotNull(MediaStoreLoader.current());
        MainMenuActivity menu = next(splash, MainMenuActivity.class);
        // Storage is already held, so the menu's 500 ms step shows no dialog either.
        idleFor(500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // the banner's pages, left to right, once each shows its picture
    static List<ImageView> bannerPages(MainMenuActivity menu) throws InterruptedException {
        ViewPager pager = menu.cycleViewPager.getView().findViewById(R.id.viewPager);
        List<ImageView> pages = new ArrayList<>();
        // The pictures come from the server on other threads, so this polls up to 250 times, 20 ms
        // apart (about 5 s), running the looper each pass; if time runs out the pages found so far
        // are returned and the caller's asserts fail.
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            idleFor(0);
            pages.clear();
            for (int c = 0; c < pager.getChildCount(); c++) {
                pages.add((ImageView) pager.getChildAt(c));
            }
            // Done once every adapter page has a child view and each shows a decoded
            // BitmapDrawable.
            if (pages.size() == pager.getAdapter().getCount()
                    && pages.stream().allMatch(p -> p.getDrawable() instanceof BitmapDrawable)) {
                break;
            }
        }
        // A ViewPager's child order need not match screen order, so sorting by left edge gives
        // left to right.
        pages.sort(Comparator.comparingInt(View::getLeft));
        return pages;
    }

    @Test
    public void bannerShowsTheStandInsPicturesAndTurns() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        List<ImageView> pages = bannerPages(menu);
        // ads3 | ads1 ads2 ads3 | ads1: the loop's padding pages repeat the far ends; the colour of each picture's middle
        int[] colours = {0xC62828, 0x2E7D32, 0x1565C0, 0xC62828, 0x2E7D32};
        // Three pictures plus one padding page at each end of the loop.
        assertEquals(5, pages.size());
        for (int i = 0; i < 5; i++) {
            Drawable drawable = pages.get(i).getDrawable();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            assertEquals(360, bitmap.getWidth());
            int pixel = bitmap.getPixel(300, 120);
            // Shifts 0, 8 and 16 compare blue, green and red separately; each may differ by less
            // than 8, so small decoding differences pass.
            for (int shift = 0; shift < 24; shift += 8) {
                assertTrue(Math.abs((pixel >> shift & 0xff) - (colours[i] >> shift & 0xff)) < 8);
            }
        }
        ViewPager pager = menu.cycleViewPager.getView().findViewById(R.id.viewPager);
        // The pager starts on page 1, the first real picture after the padding page; 5 s later the
        // auto turn has moved it to page 2.
        assertEquals(1, pager.getCurrentItem());
        idleFor(5000);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void eachMenuItemOpensItsOwnScreen() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Each row pairs a menu view id with the activity its click must start.
        Object[][] items = {
                {R.id.cover_crop_layout, MainEditImageActivity.class},
                {R.id.high_level_layout, InpaintActivity.class},
                {R.id.find_original_layout, AIForInpaintActivity.class},
                {R.id.crop_video_layout, MainCropVideoActivity.class},
                {R.id.repaint_video_layout, MainRepaintVideoActivity.class},
                {R.id.parser_video_layout, DouyinMainActivity.class},
                {R.id.work_layout, FinishDealActivity.class},
                {R.id.tech_layout, TechActivity.class},
                {R.id.auto_layout, DocumentDetailActivity.class},
                {R.id.about_me_layout, AboutMeActivity.class}};
        for (Object[] item : items) {
            menu.findViewById((Integer) item[0]).performClick();
            // Consumes the started intent, so the next item's click is read fresh.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            // declared, so the system can start it
            assertNotNull(menu.getPackageManager().resolveActivity(intent, 0));
        }
    }
}
