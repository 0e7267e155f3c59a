/*
 * Starts the app at SplashScreenActivity under Robolectric on a 360x640dp xhdpi screen with native
 * graphics. It then keeps building whatever activity the current one started next, until a screen
 * starts nothing. At that point it draws the last screen's window into a bitmap and writes it as a
 * PNG named after that activity under target/screenshots.
 */
package com.cyleRix.TranSpeak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyleRix.TranSpeak.activites.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start runner (not part of the test run): starts the launcher activity, follows each screen
 * it opens and saves a screenshot of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next;
        // Each pass asks the latest screen for its next started intent; the walk ends at the first
        // screen that has started nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            // The class to build comes from the intent's component name, so this path works only
            // for intents that name their target class.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            // Runs the main looper's pending tasks so that a start they post is seen by the next
            // check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size; at xhdpi, 2 pixels per dp, a 360dp-wide
        // window is 720 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png").getAbsoluteFile();
        // Creates target/screenshots on the first run; when the folder already exists the call has
        // nothing to do.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + screen.getClass().getSimpleName() + ": " + file);
    }
}
