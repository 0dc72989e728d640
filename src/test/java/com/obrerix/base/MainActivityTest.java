package com.obrerix.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obrerix.App;
import com.obrerix.R;
import com.obrerix.live.FragmentLivePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
            assertEquals(tab == R.id.bottom_navigation_bar_1, button.isSelected());
        }
        Fragment live = main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.bottom_navigation_bar_1));
        assertTrue(live instanceof FragmentLivePlatform);
        assertTrue(live.isVisible());
    }
}
