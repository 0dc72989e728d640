/*
 * Runs the first tab's jobs. They cover the platform grid and its header, a platform's room list,
 * entering a room as a VIP user and using the room's controls, the login needed to open rooms, the
 * renew dialog for an account without VIP time, and the error hint when the back end is down. Each
 * test uses its own phone and card. The pull helper checks that a pull starts a refresh and waits
 * for the replies to end it. The row helper waits for a position to be laid out without scrolling,
 * so it serves only rows already on screen.
 */
package com.obrerix.live;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.base.MainActivity;
import com.obrerix.login.ActivityLogin;
import com.obrerix.mine.ActivityVipRenew;
import com.obrerix.widget.BannerView;
import com.obrerix.widget.IndicatorView;
import com.obrerix.widget.MsgDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Live tab's job from the app's start against the stand-in; phones 1360000xxxx, cards C5-. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private static final String HOST = "http://127.0.0.1:8686/";
    private static final String PW = "pw123456";

    @Before
    public void standIn() throws Exception {
        App.backend();
    }

    @Test
    public void platformOpensItsRoomsAndAVipUserEntersARoom() throws Exception {
        MainActivity main = App.loggedIn("13600000001", PW);
        // Buys VIP time with the card; entering a room needs it later.
        App.recharge(main, "C5-1001", 30);
        main.findViewById(R.id.bottom_navigation_bar_1).performClick();
        View tab = live(main).getView();
        RecyclerView grid = tab.findViewById(R.id.rv_view);
        pull(tab.findViewById(R.id.srl_view));
        // Five items: the header at position 0 and four platforms, matching the header's count.
        assertEquals(5, grid.getAdapter().getItemCount());
        View header = row(grid, 0);
        assertEquals("共4个", text(header, R.id.tv_platform_num));
        assertEquals("欢迎使用盒子，新用户注册后充值卡密即可观看。", text(header, R.id.tv_gonggao));
        // The indicator has one child per banner, three here.
        assertEquals(3, ((IndicatorView) header.findViewById(R.id.indicatorView)).getChildCount());
        BannerView banners = header.findViewById(R.id.bannerView);
        assertEquals(3, banners.getAdapter().getCount());
        App.banner(banners, 0).performClick();
        assertEquals(HOST + "page/banner1", shadowOf(main).getNextStartedActivity().getDataString());
        App.banner(banners, 2).performClick();
        // The third banner starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        View platform = row(grid, 1);
        assertEquals("星光直播", text(platform, R.id.tv_platform_name));
        assertEquals("3", text(platform, R.id.iv_platform_rooms));

        platform.performClick();
        ActivityRoomList rooms = App.next(main);
        RecyclerView list = rooms.findViewById(R.id.rv_view);
        App.waitFor(() -> list.getAdapter() != null);
        pull(rooms.findViewById(R.id.srl_view));
        // The room list also keeps a header at position 0 with the platform's name and room count,
        // then three rooms at positions 1 to 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("星光直播", text(row(list, 0), R.id.tv_platform_name));
        assertEquals("3", text(row(list, 0), R.id.iv_platform_rooms));
        assertEquals("户外钓鱼", text(row(list, 2), R.id.tv_live_title));

        row(list, 1).performClick();
        // Entering a room waits for a reply before the room screen is started, so the test waits
        // until an intent is queued.
        App.waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        ActivityLiving living = App.next(rooms);
        View room = living.getWindow().getDecorView();
        assertEquals("晚间唱歌", text(room, R.id.tv_title));
        // The cover travels to the room screen as the "img" extra.
        assertEquals(HOST + "img/cover_xg1.png", living.getIntent().getStringExtra("img"));
        assertEquals(HOST + "media/xg1.m3u8", shadowOf((VideoView) living.findViewById(R.id.plv_video)).getVideoPath());
        assertEquals("系统提示：请文明观看，切勿相信主播留下的任何联系方式。", text(room, R.id.tv_sys_msg));

        living.findViewById(R.id.iv_report).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        living.findViewById(R.id.tv_close_sys_msg).performClick();
        assertEquals(View.GONE, living.findViewById(R.id.tv_sys_msg).getVisibility());
        // Closing the message hides it and relabels the button to turn it back on; the second tap
        // restores both.
        assertEquals("开字幕", text(room, R.id.tv_close_sys_msg));
        living.findViewById(R.id.tv_close_sys_msg).performClick();
        assertEquals(View.VISIBLE, living.findViewById(R.id.tv_sys_msg).getVisibility());
        assertEquals("关字幕", text(room, R.id.tv_close_sys_msg));
        living.findViewById(R.id.iv_finish).performClick();
        assertTrue(living.isFinishing());
    }

    @Test
    public void roomsNeedALoginAndAJoinNeedsVipTime() throws Exception {
        MainActivity main = App.start();
        RecyclerView grid = live(main).getView().findViewById(R.id.rv_view);
        // With no login, the first platform at position 1 opens the login screen instead of its
        // rooms.
        row(grid, 1).performClick();
        ActivityLogin login = App.next(main);
        // The account is made on the back end directly, then logged in through the screen. Waiting
        // for the login screen to finish means the token is stored before the next tap.
        App.register("13600000002", PW);
        ((EditText) login.findViewById(R.id.et_tel)).setText("13600000002");
        ((EditText) login.findViewById(R.id.et_pw)).setText(PW);
        login.findViewById(R.id.bt_login).performClick();
        App.waitFor(login::isFinishing);

        row(grid, 1).performClick();
        ActivityRoomList rooms = App.next(main);
        RecyclerView list = rooms.findViewById(R.id.rv_view);
        row(list, 1).performClick();
        // The new account has no VIP time, so joining a room shows a dialog tagged msgDialog
        // instead of the room.
        App.waitFor(() -> rooms.getSupportFragmentManager().findFragmentByTag("msgDialog") != null);
        MsgDialog dialog = (MsgDialog) rooms.getSupportFragmentManager().findFragmentByTag("msgDialog");
        assertEquals("您的VIP已到期，请续费后观看", dialog.getMsg());
        Button renew = dialog.getView().findViewById(R.id.bt_ok);
        assertEquals("续费", renew.getText().toString());
        renew.performClick();
        Intent next = shadowOf(rooms).getNextStartedActivity();
        assertEquals(ActivityVipRenew.class.getName(), next.getComponent().getClassName());
        // The renew button starts exactly one screen.
        assertNull(shadowOf(rooms).getNextStartedActivity());
    }

    @Test
    public void aFailedReplyShowsTheNetworkError() throws Exception {
        MainActivity main = App.loggedIn("13600000003", PW);
        // Position 2 is the second platform.
        row((RecyclerView) live(main).getView().findViewById(R.id.rv_view), 2).performClick();
        ActivityRoomList rooms = App.next(main);
        RecyclerView list = rooms.findViewById(R.id.rv_view);
        // The first load must finish before the back end goes down, so only the pull's request
        // fails.
        App.waitFor(() -> list.getAdapter() != null);
        App.backend().setDown(true);
        try {
            pull(rooms.findViewById(R.id.srl_view));
        } finally {
            // The reset sits in finally, so the back end comes back up even if the pull's assert
            // fails and later tests find it running.
            App.backend().setDown(false);
        }
        assertEquals(rooms.getString(R.string.hint_net_err), ShadowToast.getTextOfLatestToast());
        // The failed refresh keeps the rows of the first load, three here.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** A pull starts a refresh that the replies end. */
    private static void pull(SwipeRefreshLayout layout) {
        App.pull(layout);
        // isRefreshing is checked at once, so the pull itself must set it before any reply.
        assertTrue(layout.isRefreshing());
        App.waitFor(() -> !layout.isRefreshing());
    }

    private static FragmentLivePlatform live(MainActivity main) {
        return (FragmentLivePlatform) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.bottom_navigation_bar_1));
    }

    /** The list's row at the adapter position, once the list has laid out what arrived. */
    private static View row(RecyclerView list, int position) {
        // This helper does not scroll, so the position must already be on screen.
        App.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
