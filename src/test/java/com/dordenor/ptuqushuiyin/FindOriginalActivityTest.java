/*
 * Drives FindOriginalActivity in Robolectric against the local server from StandInRule, which
 * serves pictures under /n/pictures/. Each test either types an address with search or hands back
 * a picked file through the picker result. It then waits in results until the activity starts
 * ShowBaiduImageActivity, builds that screen from the captured intent and reads its grid adapter.
 * A search for lake.png finds one larger picture, lake_large.png. A search for stripes.png, a
 * refused upload, a stopped server and non-web text all end with an empty grid or no screen at
 * all.
 */
package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.SimilarImage;

// Finding the original of a picture, against the image search stand-in
@RunWith(RobolectricTestRunner.class)
public class FindOriginalActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandInRule standIn = new StandInRule();

    private String picture(String name) {
        return standIn.server.url() + "/n/pictures/" + name;
    }

    /**
     * Builds and sets up a new activity, types the address into the URL field and clicks search;
     * it returns at once, so callers must wait, either through results or by polling toasts.
     */
    private static FindOriginalActivity search(String address) {
        FindOriginalActivity activity = Robolectric.buildActivity(FindOriginalActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.find_original_url)).setText(address);
        activity.findViewById(R.id.find_original_search).performClick();
        return activity;
    }

    // the grid of ShowBaiduImageActivity once the search has opened it
    private static GridView results(FindOriginalActivity activity) throws InterruptedException {
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it; the progress dialog must already be closed by the time the result
        // screen is started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(activity.progressDialog.isShowing());
        // Building the result screen from the captured intent gives it exactly the extras the
        // search put there.
        ShowBaiduImageActivity shown = Robolectric.buildActivity(ShowBaiduImageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        return (GridView) shown.findViewById(R.id.common_gridview);
    }

    private static String found(GridView grid, int position) {
        // The cast assumes the adapter holds SimilarImage items; objUrl is the address the search
        // reported for that result.
        return ((SimilarImage) grid.getAdapter().getItem(position)).objUrl;
    }

    @Test
    public void aPictureFindsItsLargerSizeByAddressAndAsAPickedFile() throws Exception {
        FindOriginalActivity activity = search(picture("lake.png"));
        GridView grid = results(activity);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(picture("lake_large.png"), found(grid, 0));
        // The larger picture is 96 pixels wide, and the preview below checks the same width on the
        // downloaded bitmap.
        assertEquals(96, ((SimilarImage) grid.getAdapter().getItem(0)).width);

        // opening it previews the picture from its address; its download is behind the rules check
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The grid's context is the ShowBaiduImageActivity, so the preview intent is read from
        // that activity's shadow, not from the search activity's.
        Intent open = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(Arrays.asList(picture("lake_large.png")),
                open.getBundleExtra("All_Select").getStringArrayList("AllSelected"));
        MultiImagePreviewActivity preview = Robolectric.buildActivity(MultiImagePreviewActivity.class, open)
                .setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager);
        // a page holds the picture once it has been downloaded
        waitFor(() -> pager.getChildCount() == 1 && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 1);
        ImageView page = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertEquals(96, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        // No user is logged in here, so the download button stops at the login check and toasts
        // need_to_login.
        preview.findViewById(R.id.photo_bt_del).performClick();
        assertEquals(app.getString(R.string.need_to_login), ShadowToast.getTextOfLatestToast());

        // the same picture picked on the device goes up to the search
        File picked = new File(app.getFilesDir(), "picked.png");
        // Copies the served picture out of the test resources into the app's files directory, so
        // the picker can return a real local path.
        try (InputStream in = getClass().getResourceAsStream("/standin/pictures/lake.png")) {
            Files.copy(in, picked.toPath());
        }
        activity.findViewById(R.id.find_original_select).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is told which screen asked for it through the actvity_tag extra.
        assertEquals("findoriginal_activity", pick.getStringExtra("actvity_tag"));
        // Request code 1 with an image_path extra stands for the picker returning the chosen file.
        shadowOf(activity).receiveResult(pick, 1, new Intent().putExtra("image_path", picked.getPath()));
        // results consumed the first started intent earlier, so this call waits for a second
        // screen, the one opened by the upload search.
        grid = results(activity);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(picture("lake_large.png"), found(grid, 0));
    }

    @Test
    public void aPictureWithNoOtherSizeShowsAnEmptyResult() throws Exception {
        GridView grid = results(search(picture("stripes.png")));
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aRefusedUploadOrAnUnreachableHostShowsAnEmptyResult() throws Exception {
        File picked = new File(app.getFilesDir(), "picked.png");
        try (InputStream in = getClass().getResourceAsStream("/standin/pictures/lake.png")) {
            Files.copy(in, picked.toPath());
        }
        // the upload answered 404: the image host has nothing at this server's /gone/n/image
        System.setProperty("ptu.server", standIn.server.url() + "/gone");
        FindOriginalActivity activity = Robolectric.buildActivity(FindOriginalActivity.class).setup().get();
        activity.findViewById(R.id.find_original_select).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1,
                new Intent().putExtra("image_path", picked.getPath()));
        assertEquals(0, results(activity).getAdapter().getCount());

        // the search by address with the host down
        String address = picture("lake.png");
        // The address is built first and the server stopped afterwards, so the request goes to a
        // port where nothing answers; the search then still opens an empty result screen rather
        // than failing.
        standIn.server.stop();
        assertEquals(0, results(search(address)).getAdapter().getCount());
    }

    @Test
    public void anAddressThatIsNoWebAddressIsRefused() throws Exception {
        FindOriginalActivity activity = search("lake picture");
        // Text that is not a web address produces exactly two toasts: the format-or-network one,
        // then the failure toast, which stays the latest.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("地址格式不对或者网络错误!"));
        assertEquals("找图失败！", ShadowToast.getTextOfLatestToast());
        // The progress dialog is closed again and no screen is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAddressThatIsNoWebAddressAfterAFoundPictureFindsNothing() throws Exception {
        FindOriginalActivity activity = search(picture("lake.png"));
        results(activity);
        // The text goes straight into the activity's urlInput field before the second search
        // click.
        activity.urlInput.setText("lake picture");
        activity.findViewById(R.id.find_original_search).performClick();
        waitFor(() -> "找图失败！".equals(ShadowToast.getTextOfLatestToast()));
        // results already consumed the first search's screen, so null here means the second search
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
