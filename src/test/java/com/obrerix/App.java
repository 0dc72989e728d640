package com.obrerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.EditText;

import com.obrerix.base.MainActivity;
import com.obrerix.login.ActivityLogin;
import com.obrerix.welcome.Activityadv;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the back end stand-in and drives the app from its real start. */
public class App {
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
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return (MainActivity) next(adv);
    }

    /** Builds the activity that the given one started last, from its own intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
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
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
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
        String did = "test-" + phone;
        call("GET", "mobile/Verify/index/d_id/" + did + "/", null);
        String sent = call("POST", "mobile/sms/send", "{\"mobile\":\"" + phone + "\",\"type\":\"register\",\"verify\":\""
                + b.captcha(did) + "\",\"d_id\":\"" + did + "\"}");
        assertTrue(sent, sent.contains("\"code\":\"0\""));
        String reply = call("POST", "mobile/user/register", "{\"mobile\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"invite_code\":\"test\",\"code\":\"" + b.smsCode(phone, "register") + "\"}");
        assertTrue(reply, reply.contains("\"code\":\"0\""));
    }

    /** Logs in through the app's own screens: the fourth tab asks for a login, the login screen closes on success. */
    public static void login(MainActivity main, String phone, String password) {
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        ActivityLogin login = next(main);
        ((EditText) login.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pw)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
    }

    private static String call(String method, String path, String body) throws Exception {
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
}
