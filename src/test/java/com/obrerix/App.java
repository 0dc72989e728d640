/*
 * Helpers for Robolectric tests of the whole app. One Backend is started per JVM on the port the
 * app is configured for, the app is launched from its splash screen, started activities are
 * followed by their intents, and the main looper is pumped while OkHttp threads deliver replies.
 * Account setup goes straight over HTTP to the back end, while login and recharge go through the
 * app's own screens. loggedIn composes register, start and login, and vipUser adds a 30-day
 * recharge on top.
 */
package com.obrerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import android.widget.EditText;

import com.obrerix.base.MainActivity;
import com.obrerix.login.ActivityLogin;
import com.obrerix.mine.ActivityVipRenew;
import com.obrerix.net.HttpManager;
import com.obrerix.welcome.Activityadv;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the back end stand-in and drives the app from its real start. */
public class App {
    /**
     * Shared by every test in the JVM, and read and set only inside the synchronized backend().
     */
    private static Backend backend;

    /** The stand-in on the port of the app's servicer_url setting, started once per test JVM. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start(8686);
        }
        return backend;
    }

    /** Launches the splash as Android does, lets its 2.5 s pass and opens the main screen it starts. */
    public static MainActivity start() {
        Activityadv adv = Robolectric.buildActivity(Activityadv.class).setup().get();
        // Advances the main looper's clock by 2500 ms and runs whatever falls due, so the splash's
        // delayed start fires without real waiting.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // The cast fails with ClassCastException if the splash started anything other than
        // MainActivity.
        return (MainActivity) next(adv);
    }

    /** Builds the activity that the given one started last, from its own intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns; the application is checked second
        // because a start may go through the application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A ten-second wall-clock limit, counted from the first call.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                // idle handles messages that OkHttp threads have posted to the main looper; the
                // sleep gives those threads time to progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user straight at the stand-in (captcha, SMS code, register), as a test's own call. */
    public static void register(String phone, String password) throws Exception {
        Backend b = backend();
        // The same device id is used for the captcha fetch and the SMS request, so the captcha the
        // back end hands out for it matches.
        String did = "test-" + phone;
        call("GET", "mobile/Verify/index/d_id/" + did + "/", null);
        String sent = call("POST", "mobile/sms/send", "{\"mobile\":\"" + phone + "\",\"type\":\"register\",\"verify\":\""
                + b.captcha(did) + "\",\"d_id\":\"" + did + "\"}");
        // Success is matched as the string "0" in the reply text, not as a parsed number.
        assertTrue(sent, sent.contains("\"code\":\"0\""));
        String reply = call("POST", "mobile/user/register", "{\"mobile\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"invite_code\":\"test\",\"code\":\"" + b.smsCode(phone, "register") + "\"}");
        assertTrue(reply, reply.contains("\"code\":\"0\""));
    }

    /** Logs in through the app's own screens: the fourth tab asks for a login, the login screen closes on success. */
    public static void login(MainActivity main, String phone, String password) {
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        // With no token saved, the fourth tab opens the login screen, which next picks up.
        ActivityLogin login = next(main);
        ((EditText) login.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pw)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // If the login fails, the screen stays open and waitFor fails after ten seconds.
        waitFor(login::isFinishing);
    }

    private static String call(String method, String path, String body) throws Exception {
        // Plain HttpURLConnection outside the app's HttpManager, so no app token or state takes
        // part.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8686/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until every request the app has sent so far is answered and its reply handled. */
    public static void settle() {
        try {
            Field field = HttpManager.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            // Called before the field is read, so the read happens after HttpManager has been set
            // up.
            HttpManager.getInstance();
            Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                // The loop ends when the dispatcher has no running or queued call; idling inside
                // the condition handles replies that were already posted.
                return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
            });
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Resets the password straight at the stand-in, as from another phone: the user's tokens are dropped there. */
    public static void resetPassword(String phone, String password) throws Exception {
        Backend b = backend();
        // A "reset-" device id keeps this captcha apart from the one register fetched for the same
        // phone.
        String did = "reset-" + phone;
        call("GET", "mobile/Verify/index/d_id/" + did + "/", null);
        String sent = call("POST", "mobile/sms/send", "{\"mobile\":\"" + phone + "\",\"type\":\"resetpwd\",\"verify\":\""
                + b.captcha(did) + "\",\"d_id\":\"" + did + "\"}");
        assertTrue(sent, sent.contains("\"code\":\"0\""));
        String reply = call("POST", "mobile/user/resetpwd", "{\"mobile\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + b.smsCode(phone, "resetpwd") + "\"}");
        assertTrue(reply, reply.contains("\"code\":\"0\""));
    }

    /** Recharges the logged-in user on the renew screen the Mine tab opens, with a card the test adds at the stand-in. */
    public static void recharge(MainActivity main, String card, int days) throws Exception {
        // The card is added first so that it exists when the renew screen submits it.
        backend().addCard(card, days);
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        // The Mine tab's content may appear later, so the test waits for the renew entry before
        // tapping it.
        waitFor(() -> main.findViewById(R.id.tv_vip_renew) != null);
        main.findViewById(R.id.tv_vip_renew).performClick();
        ActivityVipRenew renew = next(main);
        ((EditText) renew.findViewById(R.id.et_card_pw)).setText(card);
        renew.findViewById(R.id.bt_add_money).performClick();
        // Success is recognized only by the exact toast text; for 30 days it is "充值成功，增加30天".
        waitFor(() -> ("充值成功，增加" + days + "天").equals(ShadowToast.getTextOfLatestToast()));
        renew.finish();
    }

    /** A pull to refresh: what the layout calls once the user pulls it down far enough. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly,
            // skipping the touch gesture.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The banner page at the index (its image carries the index under tag_two), brought on screen as a swipe would. */
    public static View banner(ViewPager pager, int index) {
        // false switches pages without smooth scrolling; the idle then lets the pager lay out the
        // page.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only attached pages are searched; a null or non-Integer tag simply doesn't match.
            if (Integer.valueOf(index).equals(pager.getChildAt(i).getTag(R.string.tag_two))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    /** A new user, registered at the stand-in by the test's own call, logged in from the app's start. */
    public static MainActivity loggedIn(String phone, String password) throws Exception {
        register(phone, password);
        MainActivity main = start();
        login(main, phone, password);
        return main;
    }

    /** A logged-in user with the VIP time of a card that the test adds and recharges on the renew screen. */
    public static MainActivity vipUser(String phone, String password, String card) throws Exception {
        MainActivity main = loggedIn(phone, password);
        recharge(main, card, 30);
        return main;
    }

    /** Taps a tab's entry; the screen opens once the join check passes. */
    public static <T extends Activity> T open(MainActivity main, View tab, int entry) {
        tab.findViewById(entry).performClick();
        // peekNextStartedActivity leaves the intent in place for next; the wait covers the join
        // check's reply arriving later.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }
}
