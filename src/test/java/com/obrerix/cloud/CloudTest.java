/*
 * Runs the second tab's jobs for a user given VIP time by App.vipUser. These cover the notice and
 * banners, the novel screen with one tab per category and ten rows a page, paging by a drag, a
 * novel's text, the video list and player, and the end-of-list hint with a pull that reloads. Each
 * test uses its own phone and card, so accounts made by one test never meet another's. The helpers
 * find the tab's fragment, a category's list and a laid-out row, and fake a drag to the list's
 * end.
 */
package com.obrerix.cloud;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.base.MainActivity;
import com.obrerix.player.VideoPlayer;
import com.obrerix.widget.BannerView;
import com.obrerix.widget.RefreshRecyclerLayout;
import com.obrerix.widget.TitleBarBackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Cloud tab's jobs from the app's start against the stand-in; phones 1360000xxxx, cards C5-. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * Base of the links the tests expect; it must match the back end's port.
     */
    private static final String HOST = "http://127.0.0.1:8686/";
    private static final String PW = "pw123456";

    @Before
    public void standIn() throws Exception {
        App.backend();
    }

    @Test
    public void novelsComeByCategoryTenAPageAndOpenTheirText() throws Exception {
        MainActivity main = App.vipUser("13600000011", PW, "C5-2001");
        View tab = cloudTab(main);
        BannerView banners = tab.findViewById(R.id.bannerView);
        App.waitFor(() -> banners.getAdapter() != null);
        assertEquals("欢迎使用盒子，新用户注册后充值卡密即可观看。", text(tab, R.id.tv_gonggao));
        // Banner indexes are zero-based: index 1 opens the second banner's page.
        App.banner(banners, 1).performClick();
        assertEquals(HOST + "page/banner2", shadowOf(main).getNextStartedActivity().getDataString());
        App.banner(banners, 2).performClick();
        // The third banner starts nothing, so no intent is queued.
        assertNull(shadowOf(main).getNextStartedActivity());

        ActivityYCXS novels = App.open(main, tab, R.id.iv_ycxs);
        TabLayout tabs = novels.findViewById(R.id.tl_tab);
        App.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("都市", tabs.getTabAt(0).getText().toString());
        assertEquals("玄幻", tabs.getTabAt(1).getText().toString());
        assertEquals("历史", tabs.getTabAt(2).getText().toString());
        RecyclerView list = list(novels, 0);
        // The first category's first page is full at ten rows, so a drag to its end asks for the
        // next page.
        App.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("城南旧事新编", ((TextView) row(list, 0)).getText().toString());

        dragUp(list);
        // The second page adds two rows, so positions 10 and 11 are the new ones.
        App.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("雨天的伞", ((TextView) row(list, 10)).getText().toString());
        row(list, 11).performClick();
        ActivityWebViewXSContent content = App.next(novels);
        // The text screen's title bar shows the clicked novel's name in its second child.
        assertEquals("周末菜市场", ((TextView) ((TitleBarBackView) content.findViewById(R.id.tbv_view)).getChildAt(1)).getText().toString());
        WebView page = content.findViewById(R.id.webview_adv);
        // The text arrives in a later reply, so the test waits for loadDataWithBaseURL before
        // checking the HTML.
        App.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>第一章 讨价还价</p><p>卖菜的阿姨多给了一把葱，说下次再来。</p>"));
    }

    @Test
    public void videosOpenInThePlayer() throws Exception {
        MainActivity main = App.vipUser("13600000012", PW, "C5-2002");
        ActivityJCVideo videos = App.open(main, cloudTab(main), R.id.iv_jcsp);
        RecyclerView list = videos.findViewById(R.id.rv_view);
        App.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("海边日出", text(row(list, 1), R.id.tv_video_name));

        row(list, 1).performClick();
        VideoPlayer player = App.next(videos);
        assertEquals("海边日出", text(player.getWindow().getDecorView(), R.id.tv_title));
        // The player's title and video path come from the clicked row's data.
        assertEquals(HOST + "media/v2.m3u8", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void theLastPageSaysNoMoreAndAPullReloadsTheFirst() throws Exception {
        MainActivity main = App.vipUser("13600000013", PW, "C5-2003");
        ActivityYCXS novels = App.open(main, cloudTab(main), R.id.iv_ycxs);
        TabLayout tabs = novels.findViewById(R.id.tl_tab);
        App.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        RecyclerView list = list(novels, 2);
        // The third category has only three rows, fewer than a page, so the next drag finds
        // nothing more.
        App.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        dragUp(list);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        RefreshRecyclerLayout refresh = (RefreshRecyclerLayout) list.getParent();
        // After the empty reply the layout stops offering more and is not refreshing.
        assertFalse(refresh.isMore());
        assertFalse(refresh.isRefreshing());

        App.pull(refresh);
        // A pull turns paging back on and starts a refresh at once.
        assertTrue(refresh.isMore());
        assertTrue(refresh.isRefreshing());
        App.waitFor(() -> !refresh.isRefreshing());
        // The reload replaces the first page rather than adding to it: there are still three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("书院风雨", ((TextView) row(list, 2)).getText().toString());
    }

    private static View cloudTab(MainActivity main) {
        main.findViewById(R.id.bottom_navigation_bar_2).performClick();
        // The tab's fragment is added by a transaction that runs later, so the test waits for one
        // of its views before reading the fragment by its tag.
        App.waitFor(() -> main.findViewById(R.id.iv_ycxs) != null);
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.bottom_navigation_bar_2)).getView();
    }

    private static RecyclerView list(ActivityYCXS novels, int category) {
        ViewPager pager = novels.findViewById(R.id.vp_pager);
        // The category index is the pager position. A page has a view only once the pager builds
        // it, hence the wait. The page's root view is the refresh layout that wraps the list.
        FragmentXS page = (FragmentXS) ((AdapterViewPagerFragment) pager.getAdapter()).getItem(category);
        App.waitFor(() -> page.getView() != null);
        return ((RefreshRecyclerLayout) page.getView()).getRv_view();
    }

    /** The list's row at the adapter position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; the row exists after the next layout pass,
        // hence the wait.
        list.scrollToPosition(position);
        App.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The user drags the list up by its height and lets go without a fling, as to see its end. */
    private static void dragUp(RecyclerView list) {
        // Worked example: a list 800 px tall gets the down at y 799, then a 50 px move to 749 that
        // starts the drag, then a move to y 1. The last move repeats y 1 900 ms later, so the
        // velocity at the up is zero and the list stops without flinging.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, bottom - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, x, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
