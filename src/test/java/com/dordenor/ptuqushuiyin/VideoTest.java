/*
 * Tests the crop and repaint video screens and the works screen. Each video screen opens
 * MediaPickerActivity, receives the single clip and, on save, builds an FFmpegCmd array that the
 * shadow records and passes to the real run. setUp resets shared static state, seeds a 10 s clip
 * made by an ffmpeg process into a FakeMediaProvider, and makes every new MediaPlayer report
 * 160x120. Tests drag boxes, press save, wait for the task's cancelled toast and check the
 * recorded array with assertCommand; two free trials precede the login and VIP checks.
 */
package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ffmpegcmd.FFmpegCmd;
import com.welvevia.kuaiqu.view.MyVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import app.common.AppDirs;
import app.document.UserProfile;
import app.document.UserSession;
import app.remote.ApiClient;
import standin.StandInServer;

// The video picker, cropping a video, blurring boxes out of a video, my works
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoTest.RecordingFFmpegCmd.class, instrumentedPackages = "com.ffmpegcmd")
public class VideoTest {
    /**
     * Toast format; %d is the trial's number, 1 or 2 here.
     */
    private static final String TRIAL = "您有2次试用机会，这是第%d次试用，画框区域为视频裁剪保留区域及模糊水印区域。";
    private Context context;
    private String source;
    /**
     * Set by the create listener in setUp, so a test can drive the player the screen made.
     */
    private MediaPlayer mediaPlayer;
    private ShadowMediaPlayer player;

    /**
     * The FFmpegCmd stand-in as it is: each array handed to run is kept as it arrives, then the
     * stand-in runs it (Debian's ffmpeg refuses the blank option tokens, so run returns 1).
     * A test may set failure: the code a failed run then gives, as the native run gives other
     * codes than 1 for other errors (e.g. ffmpeg's 69 after too many decoding errors).
     */
    @Implements(FFmpegCmd.class)
    public static class RecordingFFmpegCmd {
        /**
         * Runs happen on the task's thread while the test reads on its own; a copy-on-write list
         * lets both use it without locking.
         */
        static final List<String[]> commands = new CopyOnWriteArrayList<>();
        /**
         * Volatile so the task's thread sees a value the test sets; setUp puts it back to 1.
         */
        static volatile int failure;

        @Implementation
        protected static int run(String[] cmd) {
            // A clone, so later changes to the caller's array do not alter the record.
            commands.add(cmd.clone());
            // @Direct calls the real static run past this shadow; instrumentedPackages in @Config
            // is what lets FFmpegCmd be shadowed at all.
            int result = reflector(Real.class).run(cmd);
            // Only a result of 1 is remapped: with failure left at 1 nothing changes, with 69 a
            // refused run reports 69 and other codes pass through.
            return result == 1 ? failure : result;
        }

        @ForType(FFmpegCmd.class)
        interface Real {
            @Static
            @Direct
            int run(String[] cmd);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The user singletons outlive a test, so the trial, login and VIP gates see no signed-in
        // user.
        UserSession.getInstance().logout(context);
        UserProfile.getInstance().logout(context);
        RecordingFFmpegCmd.commands.clear();
        RecordingFFmpegCmd.failure = 1;
        // Fresh provider per test, so addVideo's row is the only video the picker lists.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        source = addVideo(context.getContentResolver(), "my clip.mp4");
        // the test video as the player sees it: 10 s, 160x120; it is prepared when the test says so
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, -1));
        // Fires for every player created, keeping the last; the shadow's size fields are set
        // through reflection.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            mediaPlayer = mp;
            player = shadow;
            ReflectionHelpers.setField(shadow, "videoWidth", 160);
            ReflectionHelpers.setField(shadow, "videoHeight", 120);
        });
    }

    /** Registers a video in the MediaStore and makes its file with Debian's ffmpeg: 10 s of 160x120. */
    private static String addVideo(ContentResolver resolver, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // Inserting a row only makes the MediaStore entry; the file itself is written by ffmpeg
        // below.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/");
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Reads back the DATA column to learn where the provider placed the file, then makes its
        // folder.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        // A lavfi test pattern at 5 fps for 10 s; the process must exit 0 or the test stops here.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=5", "-t", "10", "-pix_fmt", "yuv420p", file.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        // The name holds a space; the tasks move the file to the name without spaces while they
        // run.
        return file.getPath();
    }

    /**
     * Opens a video screen, which opens the picker by itself; picks the only video there and
     * hands the picker's answer back; then the player reports the video's size and that it is
     * prepared, as a device's player does.
     */
    private <T extends Activity> T openWithPickedVideo(Class<T> screen, Function<T, Handler> playPoll) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        MyVideoView video = activity.findViewById(R.id.vv);
        // The fake surface holder only keeps its callbacks, so surfaceCreated is fired by hand on
        // each.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        // Within 300 ms the screen has started the picker, with request code 101.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        Intent pick = started.intent;

        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.media_picker_list);
        assertEquals(1, list.getCount());
        assertEquals("my clip.mp4", list.getItemAtPosition(0));
        // Clicking the only row answers the picker's caller and finishes the picker; that answer
        // is handed back to the screen.
        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The screen passed the picked path to its player.
        assertEquals(DataSource.toDataSource(source), player.getDataSource());
        ((MediaPlayer.OnVideoSizeChangedListener) ReflectionHelpers.getField(mediaPlayer, "mOnVideoSizeChangedListener"))
                .onVideoSizeChanged(mediaPlayer, 160, 120);
        // The state is set before the prepared callback so calls the screen makes on the player
        // are valid for a prepared player.
        player.setState(ShadowMediaPlayer.State.PREPARED);
        player.invokePreparedListener();
        // the screen's play-position poll (message 0) posts itself again at once and so would never
        // let the looper run empty; it is stopped here
        playPoll.apply(activity).removeMessages(0);
        // Lets layout and any short delayed steps settle before the test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // Down, one move and up, all with one timestamp and no pauses between them.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** The task's array: the given slots as expected, every other one blank, the output a new work. */
    private static void assertCommand(String[] cmd, int length, Object... slots) {
        // The last slot is the output path; slots holds index and value pairs, e.g. (5, path, 7,
        // crop) expects those two values and a blank in every other slot before the output.
        assertEquals(length, cmd.length);
        String out = cmd[length - 1];
        // The output lies in outputDir under a 快去水印_ prefix and ends in a dot.
        assertTrue(out, out.startsWith(AppDirs.outputDir + "/快去水印_") && out.endsWith("."));
        String[] expected = new String[length - 1];
        Arrays.fill(expected, "");
        for (int i = 0; i < slots.length; i += 2) {
            expected[(Integer) slots[i]] = (String) slots[i + 1];
        }
        assertArrayEquals(expected, Arrays.copyOf(cmd, length - 1));
    }

    /** After the task: its dialog with the stop button is closed, and the source is back under its own name. */
    private void assertDialogClosedAndSourceBack() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel_it button marks this as the task's progress dialog rather than some other
        // dialog.
        assertEquals(context.getString(R.string.cancel_it),
                ((ProgressDialog) dialog).getButton(ProgressDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(dialog.isShowing());
        assertTrue(new File(source).exists());
        // While the task ran the source lay under its spaceless name; afterwards only the original
        // name exists.
        assertFalse(new File(source.replace(" ", "")).exists());
    }

    @Test
    public void pickedVideoAndDrawnBoxReachFFmpegAsCropText() throws Exception {
        MainCropVideoActivity activity = openWithPickedVideo(MainCropVideoActivity.class, a -> a.progressHandler);
        // the 160x120 video fitted to the screen's width
        View video = activity.findViewById(R.id.vv);
        // Scale 2 keeps 4:3: 160x120 becomes 320x240.
        assertEquals(320, video.getWidth());
        assertEquals(240, video.getHeight());
        assertEquals("00:00:10", ((TextView) activity.findViewById(R.id.duration)).getText().toString());
        assertEquals("裁剪时间尚未设置", ((TextView) activity.findViewById(R.id.show_video_title)).getText().toString());

        // a box of 280x220 on screen is 140x110 of the video
        drag(activity.findViewById(R.id.cover_paint), 10, 10, 290, 230);
        // Save shows the first trial toast, then the run returns 1 and the test waits for the
        // task's cancelled toast.
        activity.findViewById(R.id.saveButton).performClick();
        assertTrue(ShadowToast.showedToast(String.format(TRIAL, 1)));
        waitFor(() -> ShadowToast.showedToast("已取消处理任务操作!"));

        assertEquals(1, RecordingFFmpegCmd.commands.size());
        // Ten slots: the spaceless source at 5 and crop=w:h:x:y at 7, the screen box halved:
        // 280x220 at (10,10) gives 140:110:5:5.
        assertCommand(RecordingFFmpegCmd.commands.get(0), 10, 5, source.replace(" ", ""), 7, "crop=140:110:5:5");
        assertDialogClosedAndSourceBack();
    }

    @Test
    public void timeRangeWithoutBoxReachesFFmpegAsStartAndEnd() throws Exception {
        MainCropVideoActivity activity = openWithPickedVideo(MainCropVideoActivity.class, a -> a.progressHandler);
        View paint = activity.findViewById(R.id.cover_paint);
        // Two boxes are refused by the crop screen; draw_clear removes them before a time range is
        // set.
        drag(paint, 10, 10, 100, 80);
        drag(paint, 150, 120, 300, 220);
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals("裁剪视频只能画一个区域。请看道场里的教程如何操作！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.draw_clear).performClick();

        // the range panel; its bars move in steps of 5 %, and the first three moves are not taken
        activity.findViewById(R.id.cut).performClick();
        ViewGroup range = activity.findViewById(R.id.video_setting_time_range);
        SeekBar min = (SeekBar) range.getChildAt(0);
        SeekBar max = (SeekBar) range.getChildAt(1);
        // Four key presses on each bar, moving max left and min right.
        for (int i = 0; i < 4; i++) {
            max.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            min.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals("时间裁剪:从第2.0秒到第8.0秒", ((TextView) activity.findViewById(R.id.show_video_title)).getText().toString());
        activity.findViewById(R.id.saveButton).performClick();
        waitFor(() -> ShadowToast.showedToast("已取消处理任务操作!"));

        assertEquals(1, RecordingFFmpegCmd.commands.size());
        // With a time range and no box the array is longer, 14 slots: source at 5, start at 7, end
        // at 9, as hh:mm:ss.
        assertCommand(RecordingFFmpegCmd.commands.get(0), 14, 5, source.replace(" ", ""), 7, "00:00:02", 9, "00:00:08");
        assertDialogClosedAndSourceBack();
    }

    @Test
    public void cropMessagesThenTheThirdSaveAsksForLoginAndVip() throws Exception {
        MainCropVideoActivity activity = openWithPickedVideo(MainCropVideoActivity.class, a -> a.progressHandler);
        View save = activity.findViewById(R.id.saveButton);
        // A save with no box or range still uses trial 1, then shows the missing-area message.
        save.performClick();
        assertTrue(ShadowToast.showedToast(String.format(TRIAL, 1)));
        assertEquals("没有裁剪或时间区域,请先画框标识裁剪或时间保留区域。请看道场里的教程如何操作！", ShadowToast.getTextOfLatestToast());

        View paint = activity.findViewById(R.id.cover_paint);
        // 90x90 on screen is 45x45 of the video, reported as too small; this save uses trial 2.
        drag(paint, 10, 10, 100, 100);
        save.performClick();
        assertTrue(ShadowToast.showedToast(String.format(TRIAL, 2)));
        assertEquals("选框区域太小(45*45),请重新清除再画框！", ShadowToast.getTextOfLatestToast());

        // past the two free uses the gate comes before the boxes are looked at
        drag(paint, 150, 120, 300, 220);
        save.performClick();
        // A third save with two valid-sized boxes is stopped at the login check, before the boxes
        // are looked at.
        assertEquals(context.getString(R.string.need_to_login), ShadowToast.getTextOfLatestToast());

        // A StandInServer for the login only; finally clears the property and stops the server
        // even if the login asserts fail.
        StandInServer server = StandInServer.start();
        System.setProperty("ptu.server", server.url());
        try {
            UserSession user = UserSession.getInstance();
            user.setUsername("erin");
            user.setNickname("pw");
            assertTrue(ApiClient.requestAgentLogin(user).contains("\"status\":1"));
            assertTrue(ApiClient.loginSavedUser(user));
        } finally {
            System.clearProperty("ptu.server");
            server.stop();
        }
        // Signed in but without VIP, the save stops at the VIP check, so ffmpeg never ran in this
        // test.
        save.performClick();
        assertEquals(context.getString(R.string.need_to_vip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, RecordingFFmpegCmd.commands.size());
    }

    @Test
    public void repaintSendsOneDelogoTermPerBoxAndOneSaveUsesTheTrial() throws Exception {
        // The repaint screen's play poll is drawHandler.
        MainRepaintVideoActivity activity = openWithPickedVideo(MainRepaintVideoActivity.class, a -> a.drawHandler);
        View save = activity.findViewById(R.id.saveButton);
        save.performClick();
        // This refused save still uses trial 1, so the next save reports trial 2.
        assertEquals("没有处理的地方,请先在水印上画一个标记框!", ShadowToast.getTextOfLatestToast());

        // the file's bit rate, where the file lies while the task runs (under its name without spaces)
        long bits = new File(source).length() * 8 / 10;
        ShadowMediaMetadataRetriever.addMetadata(source.replace(" ", ""), MediaMetadataRetriever.METADATA_KEY_BITRATE, "" + bits);
        View paint = activity.findViewById(R.id.cover_paint);
        drag(paint, 10, 10, 100, 80);
        // Dragged from bottom right to top left, yet the box comes out with positive width and
        // height.
        drag(paint, 300, 220, 150, 120);
        save.performClick();
        assertTrue(ShadowToast.showedToast(String.format(TRIAL, 2)));
        waitFor(() -> ShadowToast.showedToast("已取消去水印任务操作!"));

        assertEquals(1, RecordingFFmpegCmd.commands.size());
        // Twelve slots: source at 5, the bit rate in k at 7, one delogo term per box at 9; 10..100
        // by 10..80 halves to x=5:y=5:w=45:h=35, and 150..300 by 120..220 to x=75:y=60:w=75:h=50.
        assertCommand(RecordingFFmpegCmd.commands.get(0), 12, 5, source.replace(" ", ""), 7, bits / 1000 + "k",
                9, "delogo=x=5:y=5:w=45:h=35,delogo=x=75:y=60:w=75:h=50");
        assertDialogClosedAndSourceBack();

        // Both trials used and no user signed in, so the login check stops this save and no second
        // command is run.
        save.performClick();
        assertEquals(context.getString(R.string.need_to_login), ShadowToast.getTextOfLatestToast());
        assertEquals(1, RecordingFFmpegCmd.commands.size());
    }

    /** A clip the player gives the length 0, and a run failing with a code other than 1: the task still ends. */
    private <T extends Activity> void failingRunOfVideoWithoutLengthEnds(Class<T> screen, Function<T, Handler> playPoll,
            String cancelled) throws Exception {
        // The player reports a length of 0 and a refused run gives 69 instead of 1.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(0, -1));
        RecordingFFmpegCmd.failure = 69;
        T activity = openWithPickedVideo(screen, playPoll);
        drag(activity.findViewById(R.id.cover_paint), 10, 10, 290, 230);
        activity.findViewById(R.id.saveButton).performClick();
        // The task still ends with its cancelled toast, dialog closed and source back.
        waitFor(() -> ShadowToast.showedToast(cancelled));
        assertDialogClosedAndSourceBack();
    }

    @Test
    public void cropOfAVideoWithoutLengthFailingWithAnotherCodeEnds() throws Exception {
        failingRunOfVideoWithoutLengthEnds(MainCropVideoActivity.class, a -> a.progressHandler, "已取消处理任务操作!");
    }

    @Test
    public void repaintOfAVideoWithoutLengthFailingWithAnotherCodeEnds() throws Exception {
        failingRunOfVideoWithoutLengthEnds(MainRepaintVideoActivity.class, a -> a.drawHandler, "已取消去水印任务操作!");
    }

    @Test
    public void worksListsTheOutputFolderAndDeletesTheSelected() throws Exception {
        File dir = new File(AppDirs.outputDirectory);
        // A Save subfolder sits beside the works; the grid lists only the two files.
        new File(dir, "Save").mkdirs();
        // a work as the video tasks leave it: the video, and its first frame as a picture
        File video = new File(dir, "快去水印_20240101-1200000.");
        File cover = new File(dir, "快去水印_20240101-1200000");
        FileOutputStream out = new FileOutputStream(cover);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Files.copy(new File(source).toPath(), video.toPath());
        // The video is made 1 s newer than the cover, and the grid puts it first.
        video.setLastModified(cover.lastModified() + 1000);

        FinishDealActivity activity = Robolectric.buildActivity(FinishDealActivity.class).setup().get();
        // The list is built off the main thread; the adapter appears once it is done.
        waitFor(() -> activity.adapter != null);
        GridView grid = activity.findViewById(R.id.works_grid);
        assertEquals(2, grid.getCount());
        assertEquals(video, grid.getItemAtPosition(0));
        assertEquals(cover, grid.getItemAtPosition(1));

        shadowOf(grid).performItemClick(0);
        // Only the selected video is deleted after the confirm dialog; the cover stays, the grid
        // shrinks to one and the progress dialog is closed.
        activity.findViewById(R.id.works_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast(context.getString(R.string.delete_success)));

        assertFalse(video.exists());
        assertTrue(cover.exists());
        assertEquals(1, grid.getCount());
        assertFalse(activity.progressDialog.isShowing());
    }
}
