package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.DocumentCache;
import app.cache.HashUtil;
import app.document.DocumentEntry;
import app.document.DocumentRepository;
import app.wxpay.res.net.HttpUtils;

// The tutorial page, the fixed article and the paged article list against the server stand-in
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * All three at -1 is the "no page loaded yet" state, which
     * nextPageBeforeAnyIsRefusedAndNotCached depends on.
     */
    @Before
    public void setUp() throws Exception {
        // the repository's paging state outlives a test
        DocumentRepository.totalCount = DocumentRepository.perPage = DocumentRepository.currentPage = -1;
    }

    // the ids of the server's entries from..to, and of the list's
    private List<String> served(int from, int to) {
        List<String> ids = new ArrayList<>();
        // subList is half-open, so served(0, 5) gives the first five ids; a "to" past the entry
        // count throws.
        for (String[] entry : standIn.server.documents.entries.subList(from, to)) {
            ids.add(entry[0]);
        }
        return ids;
    }

    private static List<String> listed(MainYinQuanActivity activity) {
        List<String> ids = new ArrayList<>();
        for (DocumentEntry entry : activity.documents) {
            ids.add(entry.getId());
        }
        return ids;
    }

    // the list scrolled to its end and come to rest there
    private static void scrollToEnd(XRecyclerView list) {
        // The item count includes the two headers, so the last position is the last row of the
        // list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the pending layout, so the scroll has taken effect before the idle state is
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
        // scrollToPosition reports no scroll state change, so coming to rest is reported by hand;
        // the next page is asked for from there.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void tutorialLoadsAndOpensInTheBrowser() {
        TechActivity activity = Robolectric.buildActivity(TechActivity.class).setup().get();
        String page = shadowOf((WebView) activity.findViewById(R.id.document_content)).getLastLoadedUrl();
        assertEquals(standIn.server.url() + "/index.php/v1/document_factory/get_document_content/?id=46", page);
        assertTrue(HttpUtils.get(page).contains("示例教程 46"));

        activity.findViewById(R.id.openUrl).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
    }

    @Test
    public void articleLoadsAndItsLoadingViewHidesWhenDone() {
        DocumentDetailActivity activity = Robolectric.buildActivity(DocumentDetailActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.document_content);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(standIn.server.url() + "/app/public/index.php/v1/document_factory/get_document_content/?id=19", page);
        assertTrue(HttpUtils.get(page).contains("示例文章 19"));

        // the page's load as the WebView reports it
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, page, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadView).getVisibility());
        client.onPageFinished(web, page);
        assertEquals(View.GONE, activity.findViewById(R.id.loadView).getVisibility());
    }

    @Test
    public void listPagesToTheEndRefreshesFromTheCacheAndOpensAnEntry() throws Exception {
        MainYinQuanActivity activity = Robolectric.buildActivity(MainYinQuanActivity.class).setup().get();
        XRecyclerView list = activity.documentList;
        // the refresh header and the added header come before the entries
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 5);
        List<String> firstPage = served(0, 5);
        assertEquals(firstPage, listed(activity));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // a thumbnail is downloaded into its cache file and shown
        File thumb = new File(DocumentRepository.imageDir, HashUtil.hash(activity.documents.get(0).getThumb()) + ".png");
        waitFor(() -> thumb.length() > 0
                && ((ImageView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.thumb)).getDrawable() != null);
        assertEquals(thumb.getAbsolutePath(), activity.documents.get(0).getLocalPath());

        // more, page by page, up to the last (12 entries, 5 a page)
        scrollToEnd(list);
        // Two pages of 5.
        waitFor(() -> activity.documents.size() == 10);
        scrollToEnd(list);
        // The third page holds the last 2 of the 12 entries.
        waitFor(() -> activity.documents.size() == 12);
        assertEquals(served(0, 12), listed(activity));
        // no more: the end asks for nothing
        scrollToEnd(list);
        // pageIndex stays where the third load left it, so the last scroll sent no request.
        assertEquals(2, activity.pageIndex);

        // pulled down at the top: the first page again, from the cache though the server's first page has changed
        standIn.server.documents.entries.remove(0);
        // The pull-down only reaches the refresh header when the list is at its top.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 over 300 ms, which the refresh header takes as a pull to
        // refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 5);
        assertEquals(firstPage, listed(activity));
        // The refresh reset the paging to the first page.
        assertEquals(1, DocumentRepository.currentPage);

        // Position 2 + 1 is the second entry after the two headers, hence documents.get(1) below.
        list.findViewHolderForAdapterPosition(2 + 1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(activity.documents.get(1).getId(), detail.getStringExtra("ID"));
        assertEquals(activity.documents.get(1).getTitle(), detail.getStringExtra("DOCUMENT_TITLE"));
    }

    @Test
    public void nextPageBeforeAnyIsRefusedAndNotCached() {
        Context context = RuntimeEnvironment.getApplication();
        // no page loaded yet: page 0 of -1 rows, which the server refuses
        assertTrue(DocumentRepository.loadNextPage(context).isEmpty());
        assertNull(DocumentCache.get(context));
        // With no page loaded nothing counts as remaining, rather than the -1 total.
        assertEquals(0, DocumentRepository.getRemainingCount());

        // Page "1" of "5" rows; afterwards 12 - 5 = 7 entries remain.
        assertEquals(5, DocumentRepository.fetchDocuments(context, "1", "5", false, false).size());
        assertNotNull(DocumentCache.get(context));
        assertEquals(12 - 5, DocumentRepository.getRemainingCount());
        // a thumb not yet cached: its address on the list's host, or as given when it is a full address
        assertEquals(standIn.server.url() + "/uploads/t.png", new DocumentEntry("1", "a", "t", "d").setThumb("uploads/t.png").getLocalPath());
        // A thumb with a full address is kept as given, not put on the list's host.
        assertEquals("http://cdn.example/t.png",
                new DocumentEntry("1", "a", "t", "d").setThumb("http://cdn.example/t.png").getLocalPath());
    }
}
