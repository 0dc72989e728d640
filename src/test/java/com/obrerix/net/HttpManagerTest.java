/*
 * Starts the app from launch against the back end and checks two request paths. One compares the
 * live tab's platform grid with the back end's data file. The other covers a token the server no
 * longer accepts, which must clear the stored login and open the login screen. Before each test,
 * App.backend() is called.
 */
package com.obrerix.net;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.base.MainActivity;
import com.obrerix.login.ActivityLogin;
import com.obrerix.mine.ActivityShare;
import com.obrerix.tools.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's requests to its back end, from the app's start against the stand-in; phones 1380000xxxx. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Before
    public void backend() throws Exception {
        App.backend();
    }

    @Test
    public void liveTabListsThePlatformsOfTheDataFile() throws Exception {
        List<String> titles = new ArrayList<>();
        // Reads stubs/backend/data.json relative to the working directory; the titles are expected
        // in the file's order.
        String data = new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement platform : new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("platforms")) {
            titles.add(platform.getAsJsonObject().get("title").getAsString());
        }

        MainActivity main = App.start();
        RecyclerView grid = main.findViewById(R.id.rv_view);
        // The adapter holds one item beyond the platforms. The loop below starts at child 1, so
        // that extra item is the first child.
        App.waitFor(() -> grid.getAdapter().getItemCount() == titles.size() + 1);
        // laid out taller than the screen, so every tile is made, not only those in view
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Without this layout, only the children that fit the screen would exist and the shown
        // list would be short.
        grid.layout(0, 0, grid.getWidth(), 4000);
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_platform_name)).getText().toString());
        }
        assertEquals(titles, shown);
        assertEquals("共" + titles.size() + "个", ((TextView) main.findViewById(R.id.tv_platform_num)).getText().toString());
    }

    @Test
    public void droppedTokenSendsTheAppToLogin() throws Exception {
        App.register("13800000001", "pw1");
        MainActivity main = App.start();
        App.login(main, "13800000001", "pw1");
        // Resetting the password from outside the app makes the token this phone holds invalid.
        App.resetPassword("13800000001", "pw1new");

        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        App.settle();
        main.findViewById(R.id.tv_share).performClick();
        ActivityShare share = App.next(main);
        App.settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refused request must clear both the stored token and the user info.
        assertTrue(SPUtils.isEmptyToken(share));
        assertNull(SPUtils.getUserInfo(share));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // The login intent is found among the application's started activities and carries
        // FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started from a
        // non-activity context.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
