/*
 * Drives MainActivity through its start, the version check, replies that land after the screen is
 * stopped or destroyed, and the double back press that closes the app. Tests that raise the back
 * end's latest version restore it in a finally block, so later tests see no update. Holding the
 * back end's monitor in a synchronized block keeps its replies waiting until the block ends, which
 * lets a test choose the lifecycle state in which a reply lands.
 */
package com.obrerix.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.live.FragmentLivePlatform;
import com.obrerix.manger.ActivitySatckManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashMovesOnToTheLiveTab() {
        MainActivity main = App.start();

        int[] tabs = {R.id.bottom_navigation_bar_1, R.id.bottom_navigation_bar_2,
                R.id.bottom_navigation_bar_3, R.id.bottom_navigation_bar_4};
        for (int tab : tabs) {
            View button = main.findViewById(tab);
            assertEquals(View.VISIBLE, button.getVisibility());
            // All four tabs must be visible, and only the first starts selected.
            assertEquals(tab == R.id.bottom_navigation_bar_1, button.isSelected());
        }
        // Tab fragments are tagged with their tab's view id as a string, which is how the live
        // fragment is found here.
        Fragment live = main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.bottom_navigation_bar_1));
        assertTrue(live instanceof FragmentLivePlatform);
        assertTrue(live.isVisible());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWithItsDownloadLink() throws Exception {
        int current = Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.version_code));
        // One above the app's own version code makes the back end report a newer build; a version
        // code of 7, for example, makes it answer 8.
        App.backend().setLatestVersion(current + 1);
        try {
            MainActivity main = App.start();
            // The dialog appears only after the version reply, so the test waits for its tag
            // instead of looking at once.
            App.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("versionDialog") != null);
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("versionDialog");
            dialog.getDialog().findViewById(R.id.bt_ok).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each started
            // intent is read once.
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1:8686/page/download", download.getDataString());
        } finally {
            App.backend().setLatestVersion(current); // the data file's version_code, as the other tests expect
        }
    }

    @Test
    public void updateReplyToAStoppedScreenShowsAndKeepsItsLinkWhenTheScreenIsRecreated() throws Exception {
        int current = Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.version_code));
        App.backend().setLatestVersion(current + 1);
        try {
            ActivityController<MainActivity> screen;
            synchronized (App.backend()) { // the user goes on to another app before the reply comes
                screen = Robolectric.buildActivity(MainActivity.class).setup();
                // Saving state between pause and stop follows the platform's order, so the screen
                // is stopped and saved before the held reply can arrive.
                screen.pause().saveInstanceState(new Bundle()).stop();
            }
            // Releasing the monitor and then settling delivers the version reply while the screen
            // is stopped; the dialog is looked for only after restart and resume.
            App.settle();
            screen.restart().start().resume();
            App.waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("versionDialog") != null);
            synchronized (App.backend()) { // the recreated screen asks again; that reply waits
                // The recreate runs while the new reply waits, so the dialog and link found next
                // come from the restored state and not from a fresh reply.
                screen.recreate();
                DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("versionDialog");
                dialog.getDialog().findViewById(R.id.bt_ok).performClick();
                assertEquals("http://127.0.0.1:8686/page/download", shadowOf(screen.get()).getNextStartedActivity().getDataString());
            }
            // Lets the recreated screen's held reply land before the finally block resets the
            // version.
            App.settle();
        } finally {
            App.backend().setLatestVersion(current);
        }
    }

    @Test
    public void tabRepliesThatComeAfterTheScreenIsGoneAreDropped() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        App.settle();
        MainActivity main = screen.get();
        // The pull and the two tab clicks all send requests that cannot be answered until the
        // screen is destroyed; the test passes if settling those late replies throws nothing.
        synchronized (App.backend()) {
            FragmentLivePlatform live = (FragmentLivePlatform) main.getSupportFragmentManager()
                    .findFragmentByTag(String.valueOf(R.id.bottom_navigation_bar_1));
            App.pull(live.getView().findViewById(R.id.srl_view));
            main.findViewById(R.id.bottom_navigation_bar_2).performClick();
            main.findViewById(R.id.bottom_navigation_bar_3).performClick();
            shadowOf(main.getMainLooper()).idle(); // the novels and videos tabs ask for their banners
            screen.pause().stop().destroy();
        }
        App.settle();
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        App.backend();
        MainActivity main = App.start();
        App.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("versionDialog"));
    }

    @Test
    @Config(shadows = MainActivityTest.ProcessEnds.class)
    public void backTwiceWithinTwoSecondsClosesTheApp() {
        // Empties the static activity stack so it holds only the activity this test starts.
        ActivitySatckManager.getInstace().getActivityStacks().clear();
        MainActivity main = App.start();
        // No clock time passes between the two presses, so the second falls inside the two-second
        // window; the first press only shows the hint toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.hint_click_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // wasKilled holds because the shadow records the kill before it throws.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * On a device killProcess(myPid()) ends the app there and then. Robolectric only records the kill and
     * returns, so AppExit would go on to System.exit and end the test JVM (JDK 25 has no SecurityManager to
     * stop it): this records the kill and stops AppExit as the kill would (AppExit swallows the exception).
     */
    @Implements(Process.class)
    public static class ProcessEnds extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            ShadowProcess.killProcess(pid);
            throw new IllegalStateException("进程已结束");
        }
    }
}
