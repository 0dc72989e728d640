package com.obrerix.welcome;

import android.widget.ImageView;

import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.base.MainActivity;
import com.obrerix.tools.SPUtils;
import com.obrerix.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash: the start ad is fetched and cached, then shown and opened on the next start. */
@RunWith(RobolectricTestRunner.class)
public class ActivityadvTest {

    @Before
    public void backend() throws Exception {
        App.backend();
    }

    @Test
    public void adFetchedAtFirstStartIsShownAndOpensItsLinkAtTheNext() {
        Activityadv first = Robolectric.buildActivity(Activityadv.class).setup().get();
        assertNull(((ImageView) first.findViewById(R.id.iv_adv)).getDrawable());
        App.waitFor(() -> SPUtils.getAdvLocPath(first) != null);
        assertTrue(new File(SPUtils.getAdvLocPath(first)).length() > 0);
        first.findViewById(R.id.bt_jump).performClick();
        assertTrue(App.next(first) instanceof MainActivity);

        Activityadv second = Robolectric.buildActivity(Activityadv.class).setup().get();
        ImageView ad = second.findViewById(R.id.iv_adv);
        App.waitFor(() -> ad.getDrawable() != null);
        ad.performClick();
        WebViewActivity page = App.next(second);
        assertEquals("http://127.0.0.1:8686/page/adv", page.getIntent().getStringExtra("url"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void noAdFromTheBackEndCachesNothing() throws Exception {
        App.backend().setStartAdv(false);
        try {
            Activityadv adv = Robolectric.buildActivity(Activityadv.class).setup().get();
            App.settle();
            assertNull(SPUtils.getAdvInfo(adv).link);
            assertNull(SPUtils.getAdvLocPath(adv));
        } finally {
            App.backend().setStartAdv(true);
        }
    }
}
