/*
 * Robolectric tests that drive the app from MainActivity into the video tab and its entry screens,
 * checking displayed text and the URLs each WebView loads. Each test gets a ready MainActivity
 * from App helpers, then reaches the tab through videoTab, which clicks the bottom navigation and
 * returns the tab fragment's view. Every expected URL is built from HOST.
 */
package com.obrerix.video;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.base.MainActivity;
import com.obrerix.widget.BannerView;
import com.obrerix.widget.TitleBarBackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Video tab's jobs from the app's start against the stand-in; phones 1360000xxxx, cards C5-. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Compared as exact strings against loaded URLs, so any path difference fails an assertion.
     */
    private static final String HOST = "http://127.0.0.1:8686/";
    private static final String PW = "pw123456";

    /**
     * Runs App.backend() before each test.
     */
    @Before
    public void standIn() throws Exception {
        App.backend();
    }

    @Test
    public void tvEntryOpensTheTvPage() throws Exception {
        MainActivity main = App.vipUser("13600000021", PW, "C5-3001");
        View tab = videoTab(main);
        BannerView banners = tab.findViewById(R.id.bannerView);
        // Banners fill in asynchronously, so clicking before the adapter exists would find no
        // banner.
        App.waitFor(() -> banners.getAdapter() != null);
        assertEquals("欢迎使用盒子，新用户注册后充值卡密即可观看。", ((TextView) tab.findViewById(R.id.tv_gonggao)).getText().toString());
        App.banner(banners, 0).performClick();
        // getNextStartedActivity consumes the intent, so the following null check sees only what
        // banner 2 started.
        assertEquals(HOST + "page/banner1", shadowOf(main).getNextStartedActivity().getDataString());
        App.banner(banners, 2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        ActivityWebViewWSLive tv = App.open(main, tab, R.id.iv_wszb);
        assertEquals("卫视直播", title(tv));
        WebView page = tv.findViewById(R.id.webview_adv);
        // The page loads after the activity opens, so the last loaded URL is read only once set.
        App.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(HOST + "page/tv", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void vipCinemaPlaysThePageBeingShown() throws Exception {
        MainActivity main = App.vipUser("13600000022", PW, "C5-3002");
        ActivityWebViewVipVideo cinema = App.open(main, videoTab(main), R.id.iv_vipyy);
        WebView page = cinema.findViewById(R.id.webview_adv);
        App.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(HOST + "page/vip", shadowOf(page).getLastLoadedUrl());
        // Calling the client directly simulates in-page navigation; the play button then uses
        // page/movie1, not the first-loaded page/vip.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, HOST + "page/movie1");

        cinema.findViewById(R.id.bt_play).performClick();
        ActivityWebViewVipVideoPlayer player = App.next(cinema);
        WebView screen = player.findViewById(R.id.webview_adv);
        // The movie URL is appended unencoded as the url parameter: HOST + "page/jx?url=" + HOST +
        // "page/movie1".
        assertEquals(HOST + "page/jx?url=" + HOST + "page/movie1", shadowOf(screen).getLastLoadedUrl());
    }

    @Test
    public void videoColumnShowsTheListItIsHanded() throws Exception {
        MainActivity main = App.start();
        FragmentWSLive column = new FragmentWSLive();
        // commitNow attaches the fragment synchronously, so getView is non-null before
        // refreshData.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        column.refreshData(new ArrayList<>(Arrays.asList("CCTV-1", "CCTV-5")));
        RecyclerView list = (RecyclerView) column.getView();
        // Idling the main looper lets the RecyclerView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // Index 1 is the second row, confirming the handed list's order is kept.
        assertEquals("CCTV-5", ((TextView) list.getChildAt(1)).getText().toString());
    }

    private static View videoTab(MainActivity main) {
        // The tab fragment's tag is this navigation item's id as a string, used below to find it.
        main.findViewById(R.id.bottom_navigation_bar_3).performClick();
        // The iv_vipyy view appearing means the tab's layout has been inflated.
        App.waitFor(() -> main.findViewById(R.id.iv_vipyy) != null);
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.bottom_navigation_bar_3)).getView();
    }

    private static String title(Activity screen) {
        // The title text is the title bar's second child.
        return ((TextView) ((TitleBarBackView) screen.findViewById(R.id.tbv_view)).getChildAt(1)).getText().toString();
    }
}
