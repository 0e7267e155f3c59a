/*
 * Exercises ConversationActivity from the main screen: choosing two languages in its settings
 * panel, a typed turn and a spoken turn each becoming a translated bubble, the speech and
 * recognition languages used, replay on tap, and restoring the languages on the next start.
 * Further tests check that speech output switches back to Swedish after an Arabic turn, that a
 * regional name gets its language's locale, and that Catalan and Basque get their own recognition
 * code and flag. Results are awaited with real sleeps plus fake-clock steps, and each test turns
 * the platform-like spinner behaviour on and off again.
 */
package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleRix.TranSpeak.activites.ConversationActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.language.CountryLookup;
import com.cyleRix.TranSpeak.speech.TtsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** A two-person conversation between Swedish and Danish, typed and spoken, through the server. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /** Spinners report a choice as the platform does (only a changed one), not on every setSelection. */
    @Before
    public void realSpinnerSelection() {
        // Set before the test's activities are built so the spinners created there follow it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // Cleared so later tests get Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The loading dialog's text animation repeats forever: frames run only as the test moves the clock. */
    static void waitForBubbles(RecyclerView list, int count) throws InterruptedException {
        // Up to 200 rounds of a 50 ms real sleep plus 20 ms of looper time, about 10 seconds of
        // wall time, before the assert reports the count reached. The sleep gives other threads
        // time to answer; the clock step runs posted UI work and frames.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(count, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // lets the delayed speech run
    }

    static ShadowTextToSpeech lastTts() {
        // The last TextToSpeech created anywhere in the run, which is the activity's engine as
        // long as it has not made another since.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** The engine answers ready (Robolectric's engine never does by itself); returns the language then set. */
    static Locale engineLanguage() {
        // The listener captured by the shadow is called by hand; the locale read next is whatever
        // the activity set in response.
        lastTts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return lastTts().getCurrentLanguage();
    }

    /** Opens the conversation from the main screen with the two languages chosen in its settings. */
    static ConversationActivity openWithLanguages(TranspeakActivity main, String lang1, String lang2) {
        main.findViewById(R.id.btn_conversation).performClick();
        ConversationActivity conv = StartTest.follow(main, ConversationActivity.class);
        // Names are collected in the order the spinners use, so indexOf gives spinner positions; a
        // missing name would give -1.
        ArrayList<String> names = new ArrayList<>();
        new CountryLookup().addCountryNames(names);
        conv.findViewById(R.id.btn_conversation_setting).performClick();
        ((Spinner) conv.findViewById(R.id.spinner_con_lang1)).setSelection(names.indexOf(lang1));
        ((Spinner) conv.findViewById(R.id.spinner_con_lang2)).setSelection(names.indexOf(lang2));
        for (int frame = 0; frame < 3; frame++) { // layout, then the selection notice
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Done applies the two chosen languages and closes the panel.
        conv.findViewById(R.id.btn_done).performClick();
        return conv;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void typedAndSpokenTurnsBecomeSpokenBubbles() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        // With frame callbacks paused, animation frames advance only when the test moves the
        // clock, so idling cannot loop on them.
        ShadowChoreographer.setPaused(true);
        ConversationActivity conv = openWithLanguages(main, "Swedish", "Danish");
        ArrayList<String> names = new ArrayList<>();
        new CountryLookup().addCountryNames(names);
        int swedish = names.indexOf("Swedish"), danish = names.indexOf("Danish");

        // person 1 types: a blank input sends nothing, a sentence becomes a left bubble spoken in Danish
        RecyclerView list = conv.findViewById(R.id.conversation_recycler);
        conv.findViewById(R.id.btn_keyboard1).performClick();
        EditText input = conv.findViewById(R.id.editText_input);
        // A whitespace-only input must be rejected before any request is made; an unchanged dialog
        // count shows that no loading dialog opened.
        input.setText("   ");
        int dialogs = ShadowDialog.getShownDialogs().size();
        conv.findViewById(R.id.btn_send).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no request, so no loading dialog
        input.setText("Jag talar svenska.");
        conv.findViewById(R.id.btn_send).performClick();
        waitForBubbles(list, 1);
        View left = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, left.findViewById(R.id.layout_first).getVisibility());
        assertEquals("Jag talar svenska.", text(left, R.id.textView_word_to_speak1));
        // Person 1's Swedish text goes into the left bubble with its Danish translation, which is
        // then spoken; the expected locale uses three-letter language and country codes.
        assertEquals("Jeg taler svenske.", text(left, R.id.textView_translated_text1));
        assertEquals("Jeg taler svenske.", lastTts().getLastSpokenText());
        assertEquals(new Locale("dan", "DNK"), engineLanguage());

        // person 2 speaks: the permission result starts listening in Danish; the result is a right bubble
        conv.findViewById(R.id.btn_mic_voice2).performClick();
        // Request code 100 with a granted RECORD_AUDIO result stands for the user allowing the
        // microphone; the test calls the callback itself.
        conv.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The recognizer should listen in person 2's language, Danish, given as "da".
        assertEquals("da", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add("Jeg taler dansk.");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        // Delivers "Jeg taler dansk." as if the recognizer had heard it.
        recognizer.triggerOnResults(results);
        waitForBubbles(list, 2);
        View right = list.getLayoutManager().findViewByPosition(1);
        // Person 2's bubble hides layout_first and shows the Swedish translation, spoken with the
        // Swedish locale.
        assertEquals(View.GONE, right.findViewById(R.id.layout_first).getVisibility());
        assertEquals("Jeg taler dansk.", text(right, R.id.textView_word_to_speak2));
        assertEquals("Jag pratar danska.", text(right, R.id.textView_translated_text2));
        assertEquals("Jag pratar danska.", lastTts().getLastSpokenText());
        assertEquals(new Locale("swe", "SWE"), engineLanguage());

        // tapping the first bubble speaks it again, in Danish
        left = list.getLayoutManager().findViewByPosition(0);
        // A press 5 pixels inside the first bubble's top-left corner, with DOWN and UP 50 ms
        // apart, makes a tap.
        long t = SystemClock.uptimeMillis();
        float x = left.getLeft() + 5, y = left.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Jeg taler svenske.", lastTts().getLastSpokenText());
        assertEquals(new Locale("dan", "DNK"), engineLanguage());

        // the next start keeps the two languages
        conv.findViewById(R.id.btn_back_to_home).performClick();
        // Back finishes the screen; reopening it should restore both spinner positions from what
        // was saved.
        assertTrue(conv.isFinishing());
        main.findViewById(R.id.btn_conversation).performClick();
        ConversationActivity again = StartTest.follow(main, ConversationActivity.class);
        assertEquals(swedish, ((Spinner) again.findViewById(R.id.spinner_con_lang1)).getSelectedItemPosition());
        assertEquals(danish, ((Spinner) again.findViewById(R.id.spinner_con_lang2)).getSelectedItemPosition());
    }

    @Test
    public void swedishAfterArabicIsSpokenBySwedishEngine() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        ShadowChoreographer.setPaused(true);
        ConversationActivity conv = openWithLanguages(main, "Swedish", "Arabic (Egypt)");
        RecyclerView list = conv.findViewById(R.id.conversation_recycler);
        // Speech alternates Swedish, Arabic, Swedish, so the engine must switch away from Arabic
        // again for the third turn.
        int[] keyboards = {R.id.btn_keyboard2, R.id.btn_keyboard1, R.id.btn_keyboard2}; // Swedish, Arabic, Swedish heard
        for (int turn = 0; turn < 3; turn++) {
            conv.findViewById(keyboards[turn]).performClick();
            ((EditText) conv.findViewById(R.id.editText_input)).setText("Hej");
            conv.findViewById(R.id.btn_send).performClick();
            waitForBubbles(list, turn + 1);
        }
        assertEquals(new Locale("swe", "SWE"), engineLanguage());
    }

    @Test
    public void regionalNamesAreSpokenInTheirLanguage() {
        // Built directly, skipping the main screen and the intro.
        ConversationActivity conv = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        // The activity's private TtsManager is read by reflection so the public method can be
        // called with it.
        TtsManager tts = ReflectionHelpers.getField(conv, "ttsHelper");
        conv.setTtsLanguageAndSpeak("Spanish (Spain)", "Buenos días", tts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Buenos días", lastTts().getLastSpokenText());
        assertFalse(tts.isLanguageReady());   // the engine has not answered yet
        // "Spanish (Spain)" must map to the spa-ESP locale once the engine reports ready.
        assertEquals(new Locale("spa", "ESP"), engineLanguage());
    }

    @Test
    public void catalanAndBasqueAreHeardInTheirOwnLanguageWithTheirFlag() {
        ArrayList<String> names = new ArrayList<>();
        new CountryLookup().addCountryNames(names);
        String[][] cases = {{"Catalan", "ca"}, {"Basque (Spain)", "eu"}};
        int[] flags = {R.drawable.ct, R.drawable.es};
        for (int i = 0; i < cases.length; i++) {
            // Saves person 2's spinner position under "pos_2" before the build; commit() writes it
            // at once, so the new activity starts with that language.
            RuntimeEnvironment.getApplication().getSharedPreferences("spinner_pref", 0).edit()
                    .putInt("pos_2", names.indexOf(cases[i][0])).commit();
            ConversationActivity conv = Robolectric.buildActivity(ConversationActivity.class).setup().get();
            ImageView flag = conv.findViewById(R.id.flag_person2);
            // Catalan should show the ct flag and Basque the es flag; getCreatedFromResId tells
            // which drawable was loaded.
            assertEquals(flags[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
            conv.findViewById(R.id.btn_mic_voice2).performClick();
            conv.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
            // Catalan is heard as "ca" and Basque as "eu", not as Spanish.
            assertEquals(cases[i][1], recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        }
    }
}
