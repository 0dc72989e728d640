/*
 * Starts the app against App.backend(), waits with App.settle() for its screens and replies, then
 * prints every visible text in the main window and draws the window into a PNG. The back end is
 * started first so it can answer the activity's first requests. The picture is taken only after
 * settling, so it shows the replies' content.
 */
package com.obrerix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrerix.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Runs the app as its host does (README, "Start"): the stand-in back end, then the launcher screen
 * welcome.Activityadv under Robolectric with real graphics. Once the splash has passed and the replies
 * are in, it prints the texts on the main screen and saves a picture of it as main-screen.png in the
 * build directory (target/). Not a test: surefire's default includes leave it out; -Dtest=AppStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        App.backend();
        MainActivity main = App.start();
        App.settle();

        View screen = main.getWindow().getDecorView();
        print(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The resource sits in com/android/tools, so four getParentFile calls climb from the file
        // to the classpath root that holds it. It must be a plain file, since the File constructor
        // refuses a jar URI.
        File testClasses = new File(AppStart.class.getResource("/com/android/tools/test_config.properties").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile();
        File png = new File(testClasses.getParentFile(), "main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("主界面截图：" + png);
    }

    /** Each visible TextView's text, in the order of the view tree. */
    private static void print(View view) {
        // A hidden or gone view is skipped with all its children, so texts under a hidden
        // container never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
