package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static com.dordenor.ptuqushuiyin.AccountTest.register;
import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.document.UserSession;
import app.douyin.download.DownloadManager;
import app.douyin.download.DownloadTask;
import app.douyin.model.MediaInfo;
import app.douyin.parse.VideoParser;
import app.douyin.util.DownloadFile;
import app.error.MessageException;
import app.files.FileUtils;
import app.imagetools.SettingsPrefs;
import app.parse.VideoParseTask;
import app.remote.ApiClient;
import app.res.StringResources;

// A shared short-video link parsed by the parse stand-in, its video downloaded into the storage root
@RunWith(RobolectricTestRunner.class)
public class DouyinTest {
    private static final String SHARED = "看看这个作品 https://v.douyin.example/sharedclip/ 复制此链接打开";
    @Rule
    public final StandInRule standIn = new StandInRule();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    // the screen as opened with text on the clipboard, after a logged-in user's two free parses when used is 2
    private DouyinMainActivity screen(String clip, int used) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", clip));
        // Registers and logs in first, then sets the count, so the activity built last starts with
        // a session and that count already in place.
        register("dora", "pw");
        assertTrue(ApiClient.loginSavedUser(UserSession.getInstance()));
        // A count of 2 stands for the two free parses already used, which makes the next search
        // show the rating dialog instead of parsing.
        SettingsPrefs.setDouyinVideoCount(context, used);
        return Robolectric.buildActivity(DouyinMainActivity.class).setup().get();
    }

    private static List<File> videos() {
        // listFiles returns null when the root is not a readable directory, which is read here as
        // no videos.
        File[] files = FileUtils.getBaseDirectory().listFiles((dir, name) -> name.endsWith(".mp4"));
        return files == null ? Arrays.asList() : Arrays.asList(files);
    }

    @Test
    public void knownLinkDownloadsTheVideoIntoTheStorageRootThenOpensMyWorks() throws Exception {
        // A snapshot taken before the run, so only the file that the run adds is compared.
        List<File> before = videos();
        DouyinMainActivity activity = screen(SHARED, 0);
        assertEquals(SHARED, activity.searchEditor.getText().toString());
        activity.findViewById(R.id.search_button).performClick();
        // Parsing and downloading run off the main thread, so the test polls until the next screen
        // has been started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishDealActivity.class.getName(), works.getComponent().getClassName());
        List<File> after = videos();
        assertEquals(before.size() + 1, after.size());
        // The only file in the new listing that was not there before is the download.
        File video = after.stream().filter(f -> !before.contains(f)).findFirst().get();
        assertArrayEquals(standIn.server.parse.videos.get("shared_clip.mp4"), Files.readAllBytes(video.toPath()));
        // A successful parse raises the count from 0 to 1.
        assertEquals(1, SettingsPrefs.getDouyinVideoCount(context));

        // My works lists the download and deletes it
        FinishDealActivity myWorks = Robolectric.buildActivity(FinishDealActivity.class, works).setup().get();
        // The adapter is set only once the works listing has loaded, so the grid is read only
        // after that.
        waitFor(() -> myWorks.adapter != null);
        GridView grid = myWorks.findViewById(R.id.works_grid);
        assertTrue(myWorks.fileList.contains(video));
        // The item is picked by its position in fileList, which is the order the grid shows.
        shadowOf(grid).performItemClick(myWorks.fileList.indexOf(video));
        myWorks.findViewById(R.id.works_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast(context.getString(R.string.delete_success)));
        assertFalse(video.exists());
    }

    @Test
    public void unknownLinkEndsInTheFailedDownloadThenMyWorks() throws Exception {
        List<File> before = videos();
        DouyinMainActivity activity = screen("https://v.douyin.example/nosuchclip/", 0);
        activity.findViewById(R.id.search_button).performClick();
        // the parse answers code 1: an empty download address, which the download task fails on; the failed task
        // was the last one, so all are done and My works opens with nothing new
        waitFor(() -> activity.videoInfo != null);
        assertEquals("", activity.videoInfo.getDownloadUrl());
        // The downloader's task map is private, so it is read by reflection; this run adds one
        // task, which the next line checks.
        HashMap<String, DownloadTask> tasks = ReflectionHelpers.getField(activity.downloader, "tasks");
        waitFor(() -> tasks.values().iterator().next().isError());
        assertEquals(before, videos());
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishDealActivity.class.getName(), works.getComponent().getClassName());
        // No toast with this exact text appears on the failed run.
        assertFalse(ShadowToast.showedToast("\u5df2\u4e0b\u8f7d\u5230\u6211\u7684\u4f5c\u54c1\uff01"));
    }

    // what a download manager reports, in order
    private static class Reports implements DownloadManager.Listener {
        final List<String> seen = new ArrayList<>();
        /**
         * Progress calls are ignored so that seen holds only the terminal reports, in the order
         * they arrive.
         */
        public void onTaskDone(String tag, DownloadTask task) { seen.add("done " + tag); }
        public void onTaskProgress(String tag, DownloadTask task, long downloaded, long total) { }
        public void onTaskCancelled(String tag, DownloadTask task) { seen.add("cancelled " + tag); }
        public void onTaskError(String tag, DownloadTask task, Exception error) { seen.add("error " + tag); }
        public void onAllDone(DownloadManager manager, ArrayList<String> failed) { seen.add("all done, failed " + failed); }
        public void onAllProgress(DownloadManager manager, long downloaded, long total) { }
    }

    @Test
    public void aFileAlreadyThereIsDoneWithoutADownloadAndACancelledDownloadIsReported() throws Exception {
        String video = standIn.server.url() + "/douyin/videos/shared_clip.mp4";
        // The target file is created and filled before the start, so the manager finds it already
        // there.
        DownloadTask kept = new DownloadTask(video).setTargetFile(DownloadFile.FileType.VIDEO, "kept.mp4");
        kept.getFile().createNewFile();
        Files.write(kept.getFile().toPath(), "kept".getBytes());
        Reports reports = new Reports();
        // The assertions right after startAll need no wait: the existing file is reported done,
        // then all done with an empty failed list, before startAll returns.
        new DownloadManager().setListener(reports).addTask("kept", kept).startAll();
        assertTrue(kept.isDone());
        assertEquals(Arrays.asList("done kept", "all done, failed []"), reports.seen);

        Reports cancelled = new Reports();
        DownloadTask running = new DownloadTask(video).setTargetFile(DownloadFile.FileType.VIDEO, "running.mp4");
        // Cancelling right after the start catches the task while it runs; the report arrives
        // later, hence the wait.
        new DownloadManager().setListener(cancelled).addTask("running", running).startAll().cancelAll();
        waitFor(() -> !cancelled.seen.isEmpty());
        assertEquals(Arrays.asList("cancelled running"), cancelled.seen);
        assertTrue(running.isCanceled());
        // The second manager leaves the kept file's four bytes as they were.
        assertArrayEquals("kept".getBytes(), Files.readAllBytes(kept.getFile().toPath()));
    }

    @Test
    public void textWithoutALinkIsRefusedAndACancelledParseIsReported() throws Exception {
        try {
            VideoParser.create(context).parse("看看这个作品 复制此链接打开");
            fail();
        } catch (MessageException e) {
            assertEquals(context.getString(StringResources.exception_invalid_url), e.getMessage());
        }
        // A one-element array, so the anonymous callback can set a flag that the test reads.
        boolean[] cancelled = {false};
        VideoParseTask parse = new VideoParseTask(context, new VideoParseTask.Callback() {
            public void onSuccess(MediaInfo info) { }
            public void onError(Exception error) { }
            public void onCancelled() { cancelled[0] = true; }
        });
        parse.execute(SHARED);
        // Cancelling straight after execute must reach onCancelled, not onSuccess or onError.
        parse.cancel(true);
        waitFor(() -> cancelled[0]);
    }

    @Test
    public void emptyInputGivesTheCodesMessage() {
        DouyinMainActivity activity = screen(SHARED, 0);
        // Clearing empties the editor that the clipboard filled, so the search has nothing to
        // parse.
        activity.findViewById(R.id.clear_button).performClick();
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("\u8bf7\u5148\u590d\u5236\u6296\u97f3\u7684\u5206\u4eab\u94fe\u63a5\uff01",
                ShadowToast.getTextOfLatestToast());
        // Exactly one toast, so the empty input stops before any other message.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void loggedOutUserIsSentToTheLoginScreen() {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", SHARED));
        // No register or login here, unlike screen, so there is no session.
        DouyinMainActivity activity = Robolectric.buildActivity(DouyinMainActivity.class).setup().get();
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("请先登录，否则无法解析数据！", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginUserActivity.class.getName(), login.getComponent().getClassName());
        // Sending the user to the login screen does not use up a parse.
        assertEquals(0, SettingsPrefs.getDouyinVideoCount(context));
    }

    @Test
    public void thirdParseAsksForARatingWhichThenLetsParsesThrough() throws Exception {
        DouyinMainActivity activity = screen(SHARED, 2);
        activity.findViewById(R.id.search_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.comment_title), ((TextView) dialog.findViewById(R.id.dialog_title)).getText());
        // The dialog takes the place of any toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // "comment_sure": the rating is recorded and the market opened
        dialog.findViewById(R.id.dialog_back).performClick();
        assertFalse(dialog.isShowing());
        // The choice is stored, so later searches skip the dialog.
        assertTrue(SettingsPrefs.hasComment(context));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.welvevia.kuaiqu.ui", market.getDataString());

        activity.findViewById(R.id.search_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FinishDealActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The search after rating goes through yet leaves the count at 2.
        assertEquals(2, SettingsPrefs.getDouyinVideoCount(context));
    }
}
