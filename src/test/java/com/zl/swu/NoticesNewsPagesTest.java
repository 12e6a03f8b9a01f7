/*
 * Robolectric tests drive the notices screen (MessageActivity), the news screen (NewsActivity) and
 * three in-app browser activities against the server from Jobs.server(), after signing in with the
 * shared test account. Every activity opened through start() has its controller recorded so
 * destroy() can tear it down after the test. The row helper scrolls to a position and waits for a
 * laid-out view holder. dragUp and loadMore build on it to page forward with a synthetic upward
 * drag at the last row, and pullDown sends the opposite gesture to refresh. Several tests swap the
 * stored "authorization" value for a refused one so requests fail, then put the saved token back
 * before checking that the list recovers.
 */
package com.zl.swu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.PullToRefreshRecyclerView;
import com.zl.swu.adapter.NoticeAdapter;
import com.zl.swu.app.BrowserActivity;
import com.zl.swu.app.BrowserOriginalActivity;
import com.zl.swu.app.BrowserSchoolActivity;
import com.zl.swu.app.MessageActivity;
import com.zl.swu.app.NewsActivity;
import com.zl.swu.app.R;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.NoticeEntity;
import com.zl.swu.entity.ShareInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticesNewsPagesTest {
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        Jobs.server();
        Jobs.signIn(Jobs.ACCOUNT, Jobs.PASSWORD);
    }

    @After
    public void destroy() {
        for (ActivityController<?> c : built) {
            // setup() left each activity resumed, so it is paused and stopped before destroy,
            // following the normal lifecycle order.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        built.add(c);
        // setup() runs create, start and resume, so the activity is already visible and has begun
        // its first load when it is returned.
        return c.setup().get();
    }

    private static PullToRefreshRecyclerView list(Activity a) {
        // Both list screens use the same layout id, so this one lookup serves MessageActivity and
        // NewsActivity alike.
        return a.findViewById(R.id.message_recyclerView);
    }

    private static int count(RecyclerView rv) {
        // Assumes the list already has an adapter, which is why callers only count after the
        // screen has been set up.
        return rv.getAdapter().getItemCount();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titlebar_tvTitle)).getText().toString();
    }

    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        // scrollToPosition only requests a layout, so the holder can be missing until a layout
        // pass has run; waiting for both conditions avoids reading a stale or null item view.
        Jobs.until(() -> rv.findViewHolderForAdapterPosition(pos) != null && !rv.isLayoutRequested());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void dragUp(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and the up event comes 50 ms later; the finger moves
        // from y=300 to y=10, a 290 px upward drag with no MOVE events in between.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    private static void pullDown(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        // Mirror of dragUp: the finger goes from y=10 down to y=400, the gesture that triggers
        // pull-to-refresh.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static void loadMore(RecyclerView rv, int expected) {
        // Bringing the last row (index count-1, e.g. 19 on a first page of 20) into view puts the
        // list at its end, so the following drag asks for the next page; the wait ends at the
        // expected total, 28 for notices or 30 for news in these tests.
        row(rv, count(rv) - 1);
        dragUp(rv);
        Jobs.until(() -> count(rv) == expected);
    }

    private static void opened(Activity a, Class<?> cls, String title, String url) {
        // Each call consumes one recorded intent, so a test that opens a page checks it right
        // after the click that started it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra(BrowserActivity.EXTRA_TITLE));
        assertEquals(url, i.getStringExtra(BrowserActivity.EXTRA_URL));
    }

    @Test
    public void myNoticesPageReloadAndOpenGreyed() {
        MessageActivity a = start(MessageActivity.class, null);
        PullToRefreshRecyclerView rv = list(a);
        Jobs.until(() -> count(rv) == 20);
        assertEquals("我的通知", title(a));
        // Paging to 28 and then refreshing back to 20 shows that a refresh replaces the loaded
        // rows instead of appending to them.
        loadMore(rv, 28);
        rv.onRefresh();
        Jobs.until(() -> count(rv) == 20);
        // Row 0 is already read and shows no dot, while row 1 is unread and shows one.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.list_message_ivDot).getVisibility());
        View unread = row(rv, 1);
        assertEquals(View.VISIBLE, unread.findViewById(R.id.list_message_ivDot).getVisibility());
        String name = ((TextView) unread.findViewById(R.id.list_message_tvContent)).getText().toString();
        // Clicking the unread row opens the plain browser with the row's content text as its
        // title; the dot is then gone on the rebound row, so the click marks the notice read in
        // the list.
        unread.performClick();
        opened(a, BrowserActivity.class, name, "https://notice.campus.example/n29.html");
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.list_message_ivDot).getVisibility());
    }

    @Test
    public void failedLoadMoreAsksTheSamePageAgain() {
        // Both screens run in one test; their controllers pile up in built and are all destroyed
        // afterwards.
        for (Class<? extends Activity> cls : Arrays.asList(MessageActivity.class, NewsActivity.class)) {
            RecyclerView rv = list(start(cls, null));
            Jobs.until(() -> count(rv) == 20);
            String token = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");
            ShareInfo.saveTagString(MyApplication.getInstance(), "authorization", "Bearer refused");
            // Scrolling to row 19, the last of the first page, and dragging while the refused
            // token is stored makes this load-more request fail.
            row(rv, 19);
            dragUp(rv);
            ShareInfo.saveTagString(MyApplication.getInstance(), "authorization", token);
            // The drag is repeated inside the condition because one drag after the token is
            // restored may not trigger a load; the loop stops once more than 20 rows are present.
            Jobs.until(() -> {
                dragUp(rv);
                return count(rv) > 20;
            });
            Jobs.settle();
            // The totals equal those of a single clean load-more (30 news, 28 notices), so the
            // retry fetched the page that had failed rather than skipping past it.
            assertEquals(cls == NewsActivity.class ? 30 : 28, count(rv));
        }
    }

    @Test
    public void refusedNewsPullDownLeavesAnEmptyListThatScrolls() {
        NewsActivity a = start(NewsActivity.class, null);
        PullToRefreshRecyclerView rv = list(a);
        Jobs.until(() -> count(rv) == 20);
        String token = ShareInfo.getTagString(a, "authorization");
        ShareInfo.saveTagString(a, "authorization", "Bearer refused");
        rv.onRefresh();
        // The dialog shown by the refresh is captured here; once it closes, the refused request
        // has finished.
        Dialog waiting = ShadowDialog.getLatestDialog();
        Jobs.until(() -> !waiting.isShowing());
        ShareInfo.saveTagString(a, "authorization", token);
        // Scrolling the emptied list must work: the adapter stays at zero items and no child views
        // are laid out.
        rv.scrollBy(0, 300);
        Jobs.settle();
        assertEquals(0, count(rv));
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void refusedPullDownEndsItsRefreshSoTheNextPullReloads() {
        for (Class<? extends Activity> cls : Arrays.asList(MessageActivity.class, NewsActivity.class)) {
            RecyclerView rv = list(start(cls, null));
            Jobs.until(() -> count(rv) == 20);
            // The current adapter is kept so a later reload can be recognised by a new adapter
            // instance.
            RecyclerView.Adapter<?> shown = rv.getAdapter();
            String token = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");
            ShareInfo.saveTagString(MyApplication.getInstance(), "authorization", "Bearer refused");
            pullDown(rv);
            Dialog waiting = ShadowDialog.getLatestDialog();
            Jobs.until(() -> !waiting.isShowing());
            ShareInfo.saveTagString(MyApplication.getInstance(), "authorization", token);
            // A refused refresh empties the news list but leaves the 20 notices in place.
            assertEquals(cls == NewsActivity.class ? 0 : 20, count(rv));
            pullDown(rv);
            // Notices stay at 20 throughout, so their reload is proven by the adapter being
            // replaced; for news, going from 0 back to 20 is enough.
            Jobs.until(() -> count(rv) == 20 && (cls == NewsActivity.class || rv.getAdapter() != shown));
        }
    }

    @Test
    public void refusedOrMissingSignInClosesMyNotices() {
        // Each password is stored before the screen starts; "wrong99" and "x" must both make the
        // screen finish.
        for (String password : new String[]{"wrong99", "x"}) {
            ShareInfo.saveTagString(MyApplication.getInstance(), "password", password);
            MessageActivity a = start(MessageActivity.class, null);
            Jobs.until(a::isFinishing);
        }
    }

    @Test
    public void readNoticesAreGreyWithoutDotUnreadBlackWithDot() {
        // A bare Activity only supplies the context and colour resources that the adapter needs.
        Activity a = start(Activity.class, null);
        NoticeEntity unread = new NoticeEntity();
        unread.setREAD_STATUS("0");
        NoticeEntity read = new NoticeEntity();
        read.setREAD_STATUS("1");
        // The raw cast lets createViewHolder and bindViewHolder take a plain ViewHolder.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter)
                new NoticeAdapter(a, new ArrayList<>(Arrays.asList(unread, read, unread)));
        // One holder is rebound for all three positions, so each bind has to set the colours and
        // the dot itself instead of relying on what the previous bind left.
        RecyclerView.ViewHolder h = adapter.createViewHolder(new FrameLayout(a), 0);
        // Row 0 holds the unread colours and row 1 the read ones, each pair being content colour
        // then date colour; pos % 2 picks unread for positions 0 and 2 and read for position 1.
        int[][] colours = {{R.color.black, R.color.black_stlye02}, {R.color.black_stlye02, R.color.gray}};
        for (int pos = 0; pos < 3; pos++) {
            adapter.bindViewHolder(h, pos);
            int[] c = colours[pos % 2];
            assertEquals(a.getColor(c[0]), ((TextView) h.itemView.findViewById(R.id.list_message_tvContent)).getCurrentTextColor());
            assertEquals(a.getColor(c[1]), ((TextView) h.itemView.findViewById(R.id.list_message_tvDate)).getCurrentTextColor());
            assertEquals(pos % 2 == 0 ? View.VISIBLE : View.GONE, h.itemView.findViewById(R.id.list_message_ivDot).getVisibility());
        }
    }

    @Test
    public void newsPageReloadAndOpenOriginal() {
        NewsActivity a = start(NewsActivity.class, null);
        PullToRefreshRecyclerView rv = list(a);
        Jobs.until(() -> count(rv) == 20);
        // One load-more takes the news list from 20 to 30 rows.
        loadMore(rv, 30);
        rv.onRefresh();
        Jobs.until(() -> count(rv) == 20);
        row(rv, 0).performClick();
        // A news row opens BrowserOriginalActivity with the article title and its page URL.
        opened(a, BrowserOriginalActivity.class, "学校举行年度科技工作会议", "https://news.campus.example/2023/1030.html");
    }

    @Test
    public void inAppPagesShowTitleLoadAddressAndGoBackThenClose() throws Exception {
        Activity host = start(Activity.class, null);
        // The URL ends in "ticket=" so that a token can be appended to it.
        String url = "https://app.campus.example/open?ticket=";
        // Only the bare token is appended, without the "Bearer " prefix.
        String token = ShareInfo.getTagString(host, "authorization").replace("Bearer ", "");
        BrowserActivity.startIntentActivity(host, "页面", url);
        BrowserOriginalActivity.startIntentActivity(host, "页面", url);
        BrowserSchoolActivity.startIntentActivity(host, "页面", url);
        // The classes are listed in the reverse of the start calls, which is the order in which
        // getNextStartedActivity hands the three intents back here.
        Class<?>[] classes = {BrowserSchoolActivity.class, BrowserOriginalActivity.class, BrowserActivity.class};
        // Only BrowserSchoolActivity loads the URL with the token added; the other two load it
        // unchanged.
        String[] loaded = {url + token, url, url};
        for (int k = 0; k < 3; k++) {
            Intent i = shadowOf(host).getNextStartedActivity();
            assertEquals(classes[k].getName(), i.getComponent().getClassName());
            BrowserActivity page = start(classes[k].asSubclass(BrowserActivity.class), i);
            assertEquals("页面", title(page));
            ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.browser_webView));
            assertEquals(loaded[k], web.getLastLoadedUrl());
            // While the web view can go back, both the title-bar button and the system back key
            // call goBack, giving two invocations, and the page stays open; once it cannot, back
            // finishes the page.
            web.setCanGoBack(true);
            page.findViewById(R.id.titlebar_btnBack).performClick();
            page.onBackPressed();
            assertEquals(2, web.getGoBackInvocations());
            assertFalse(page.isFinishing());
            web.setCanGoBack(false);
            page.onBackPressed();
            assertTrue(page.isFinishing());
        }
    }
}
