/*
 * Checks that Done in the native-language picker finishes the picker and opens
 * SpeakNativeActivity, whose greeting is only spoken after the text-to-speech engine reports that
 * it is ready.
 */
package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.cyleRix.TranSpeak.activites.SpeakNativeActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.activites.WelcomeNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

/** The native-language picker's Done opens SpeakNativeActivity, which says "Welcome". */
@RunWith(RobolectricTestRunner.class)
public class NativeSpeakTest {

    @Test
    public void doneOpensSpeakNativeWhichSaysWelcome() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        main.findViewById(R.id.btn_native).performClick();
        WelcomeNative picker = StartTest.follow(main, WelcomeNative.class);
        picker.findViewById(R.id.btn_done).performClick();
        assertTrue(picker.isFinishing());
        StartTest.follow(picker, SpeakNativeActivity.class);
        // The shadow records the last text the engine was asked to speak.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(tts.getLastSpokenText()); // a device drops speech before the engine answers
        // The init callback is fired by hand with SUCCESS; the 1500 ms idle then runs what the
        // activity posted, after which Welcome has been spoken.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Welcome", tts.getLastSpokenText());
    }
}
