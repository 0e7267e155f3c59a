package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.cyleRix.TranSpeak.activites.SplashScreenActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.activites.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The launcher opens the main screen; the first launch seeds the library and shows the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** A screen that follow() opened comes back to the front, as on Back from the screen it opened. */
    static void back(Activity screen) {
        controllers.get(screen).pause().stop().restart().resume();
    }

    static long count(String table) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, table);
    }

    static void waitForSeed() throws InterruptedException {
        for (int i = 0; i < 200 && count("categories_table") < 39; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Launches the app the first time and steps through the intro; returns the main screen. */
    public static TranspeakActivity launchPastIntro() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TranspeakActivity first = follow(splash, TranspeakActivity.class);
        WelcomeActivity welcome = follow(first, WelcomeActivity.class);
        waitForSeed();
        welcome.findViewById(R.id.btn_skip).performClick();
        return follow(welcome, TranspeakActivity.class);
    }

    @Test
    public void firstLaunchSeedsOnceAndIntroEndsOnMainScreen() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TranspeakActivity first = follow(splash, TranspeakActivity.class);
        assertTrue(first.isFinishing());
        WelcomeActivity welcome = follow(first, WelcomeActivity.class);
        waitForSeed();
        assertEquals(25, count("decs"));
        assertEquals(39, count("categories_table"));

        ViewPager pager = welcome.findViewById(R.id.view_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        for (int slide = 1; slide < 4; slide++) {
            next.performClick();
            assertEquals(slide, pager.getCurrentItem());
        }
        assertEquals("Start", next.getText().toString());
        next.performClick();
        TranspeakActivity main = follow(welcome, TranspeakActivity.class);
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.btn_words));

        // a second launch goes straight to the main screen and seeds nothing more
        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TranspeakActivity second = follow(again, TranspeakActivity.class);
        assertFalse(second.isFinishing());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        waitForSeed();
        assertEquals(25, count("decs"));
    }
}
