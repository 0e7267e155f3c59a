package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyleRix.TranSpeak.activites.AddNewItemActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Job 13: quick pronounce & translate, opened by the player's Add button on "Example Spanish". */
@RunWith(RobolectricTestRunner.class)
public class QuickTranslateTest {

    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The intent PlayerActivity's Add button builds on the seeded file "Example Spanish". */
    static AddNewItemActivity open() throws InterruptedException {
        StartTest.launchPastIntro();
        ShadowChoreographer.setPaused(true);
        network(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewItemActivity.class);
        intent.putExtra("CategoryID", 2L);
        intent.putExtra("CategoryName", "Example Spanish");
        intent.putExtra("ACTIVITY", "player_activity");
        intent.putExtra("destination_lang", "Example Spanish");
        intent.putExtra("destination_folder", "Example");
        intent.putExtra("categoryLan", "Spanish");
        intent.putExtra("type", "Translate");
        AddNewItemActivity screen = Robolectric.buildActivity(AddNewItemActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Robolectric's networks carry no type name, which the screen's network check reads. */
    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    static void idle() {
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void waitFor(TextView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the delayed speech
    }

    @Test
    public void typedTextIsTranslatedSpokenAndListed() throws InterruptedException {
        AddNewItemActivity screen = open();
        EditText input = screen.findViewById(R.id.txt_item);
        input.setText("Good morning");
        screen.findViewById(R.id.textInputSend).performClick();
        EditText translated = screen.findViewById(R.id.edit_translated);
        waitFor(translated);
        assertEquals("Buenos días", translated.getText().toString());
        assertEquals("Buenos días", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals("Good morning", ((TextView) screen.findViewById(R.id.textView_recent1)).getText().toString());
    }
}
