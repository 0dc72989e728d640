package com.obrerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obrerix.base.MainActivity;
import com.obrerix.welcome.Activityadv;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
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
}
