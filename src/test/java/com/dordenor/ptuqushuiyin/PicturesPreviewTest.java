package com.dordenor.ptuqushuiyin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvevia.kuaiqu.view.MatrixImageView;
import com.welvevia.kuaiqu.view.MyVideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.common.AppDirs;
import app.document.UserSession;
import app.remote.ApiClient;
import standin.StandInServer;

// Paging through pictures and videos from addresses, zoom, play, and the VIP-only download
@RunWith(RobolectricTestRunner.class)
public class PicturesPreviewTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private Thread.UncaughtExceptionHandler crashHandler;
    private String picture;
    private String video;

    @Before
    public void setUp() throws Exception {
        // the screen makes itself the handler of every thread's uncaught exceptions
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        picture = standIn.server.url() + "/media/picture.jpg";
        video = standIn.server.url() + "/media/video.mp4";
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Each round sleeps 20 ms and also advances the main looper's clock by 20 ms, so delayed posts
     * run; after at most 250 rounds the condition is asserted.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    // as an image-search result opens it: the addresses, and From=showBaidu for the download button
    private PicturesPreviewActivity open() {
        Bundle selection = new Bundle();
        // The picture is position 0 and the video is position 1, which the page count shows as
        // "1/2" and "2/2".
        selection.putStringArrayList("AllSelected", new ArrayList<>(Arrays.asList(picture, video)));
        selection.putString("From", "showBaidu");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturesPreviewActivity.class)
                .putExtra("All_Select", selection);
        return Robolectric.buildActivity(PicturesPreviewActivity.class, intent).setup().get();
    }

    // a user registered and logged in through the app; group and rules are set on the server beforehand
    private void login(String name, int groupId, String rules) {
        UserSession.getInstance().setUsername(name);
        UserSession.getInstance().setNickname("pw");
        // The server's user record exists only after this agent login answers status 1, so group
        // and rules can be edited only afterwards; loginSavedUser then brings them into the
        // session.
        assertTrue(ApiClient.requestAgentLogin(UserSession.getInstance()).contains("\"status\":1"));
        standIn.server.account.users.get(name).groupId = groupId;
        standIn.server.account.users.get(name).rules = rules;
        assertTrue(ApiClient.loginSavedUser(UserSession.getInstance()));
    }

    private static String count(PicturesPreviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_num_of_images)).getText().toString();
    }

    private static MotionEvent touch(long down, int action, float... xy) {
        // xy holds x,y pairs, one per pointer, with ids 0..n-1; for example, (75, 200, 175, 200)
        // gives two pointers on one line. Every remaining field is 0 except both precisions, which
        // are 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float scale(MatrixImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X of the image matrix is the horizontal zoom, and the tests compare it to the fit
        // factor.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void pagesZoomsPlaysAndDownloadsForVip() throws Exception {
        // the media framework's answers for the served video (Robolectric decodes no video): its first frame and length
        Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // The frame is registered at time 1, and the media info gives a length of 1000 ms with no
        // preparation delay.
        ShadowMediaMetadataRetriever.addFrame(video, 1, frame);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PicturesPreviewActivity activity = open();
        View pager = activity.findViewById(R.id.viewpager);
        assertEquals("1/2", count(activity));

        // the picture comes from its address and is fitted into the page, then two fingers zoom it
        MatrixImageView[] shown = new MatrixImageView[1];
        // The one-element array lets the lambda keep the found view; a scale other than 1 shows
        // the fit has been applied.
        waitFor(() -> (shown[0] = findPicture(pager)) != null && scale(shown[0]) != 1f);
        MatrixImageView view = shown[0];
        float fit = Math.min(view.getWidth() / 160f, view.getHeight() / 120f);
        assertEquals(fit, scale(view), 0.001f);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 200));
        // The second finger goes down at pointer index 1, 50 pixels from the first; moving the
        // fingers to 75 and 175 makes them 100 apart, which doubles the scale.
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 150, 200));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 75, 200, 175, 200));
        assertEquals(2 * fit, scale(view), 0.001f);

        // a swipe to the left shows the video page and its number
        down = SystemClock.uptimeMillis();
        // The swipe goes from the right edge to x 10 in 20-pixel steps, 10 ms apart, so the pager
        // sees a fling; idling 500 ms lets the scroll settle.
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, w - 10, y));
        for (int x = w - 30; x > 10; x -= 20) {
            SystemClock.sleep(10);
            pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, x, y));
        }
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 10, y));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, activity.currentPosition);
        assertEquals("2/2", count(activity));

        // play: the cover gets the first frame, the video view the frame's shape, and the player starts
        ViewGroup page = (ViewGroup) activity.videoView.getParent();
        // The page's child 2 is clicked to play; child 0 is the cover image that receives the
        // frame.
        page.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(((android.widget.ImageView) page.getChildAt(0)).getDrawable());
        // The video view's height follows the frame's shape; for example, a page 320 wide gives
        // 320 × 120 / 160 = 240.
        assertEquals(page.getWidth() * 120 / 160, activity.videoView.getLayoutParams().height);
        MyVideoView player = activity.videoView;
        SurfaceHolder holder = shadowOf(player).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so the holder's callbacks are fired by hand; the
        // player starts only once the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(player).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor(player::isPlaying);
        assertEquals(View.VISIBLE, player.getVisibility());

        // a VIP whose rules hold 56 downloads the shown video into the save folder
        login("dora", 9, "1,56");
        new File(AppDirs.saveDirectory).mkdirs();
        activity.findViewById(R.id.photo_bt_del).performClick();
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Only .mp4 files starting with AppDirs.filePrefix count; the one found must match the
        // served bytes exactly.
        File[] saved = new File(AppDirs.saveDirectory).listFiles((dir, name) -> name.startsWith(AppDirs.filePrefix) && name.endsWith(".mp4"));
        assertEquals(1, saved.length);
        try (InputStream served = StandInServer.class.getResourceAsStream("media/video.mp4")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
    }

    @Test
    public void portraitFrameIsFittedInsideTheCover() throws Exception {
        // a 3:4 frame in the full-screen cover (320x470), which is taller than 3:4: the video view takes the cover's width
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888));
        PicturesPreviewActivity activity = open();
        // Nothing is clicked here: the layout is checked after opening and 100 ms of idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View cover = ((ViewGroup) activity.videoView.getParent()).getChildAt(0);
        assertEquals(cover.getWidth(), activity.videoView.getLayoutParams().width);
        // The width fills the cover and the height is 320 × 160 / 120 = 426, which fits inside the
        // 470-high cover.
        assertEquals(cover.getWidth() * 160 / 120, activity.videoView.getLayoutParams().height);
    }

    private static MatrixImageView findPicture(View view) {
        // Searches depth-first and returns the first MatrixImageView in child order.
        if (view instanceof MatrixImageView) {
            return (MatrixImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MatrixImageView found = findPicture(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void downloadIsRefusedWithoutLoginVipOrRules() throws Exception {
        PicturesPreviewActivity activity = open();
        View download = activity.findViewById(R.id.photo_bt_del);
        assertEquals("下载此图", ((TextView) download).getText().toString());
        download.performClick();
        assertEquals(activity.getString(R.string.need_to_login), ShadowToast.getTextOfLatestToast());

        // The second login replaces the session user; group 7 fails the VIP check even though its
        // rules hold 56.
        login("erin", 7, "1,56");
        download.performClick();
        assertEquals(activity.getString(R.string.need_to_vip), ShadowToast.getTextOfLatestToast());

        // group 9, but rules without 56
        login("fred", 9, "1,2");
        download.performClick();
        assertEquals(activity.getString(R.string.need_to_vip_rules), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 ms of idling, only the three refusal toasts have been shown, so no download
        // started.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
