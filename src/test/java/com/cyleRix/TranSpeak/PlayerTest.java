/*
 * Robolectric tests drive a file's player, its item reader, its editor and its settings screen
 * through their views, then check what the item database holds. Each test starts with openPlayer,
 * which seeds three items into "Food Spanish" and stores that file's id in the static fileId;
 * status then reads items back by that id. The helpers row, rows and text render adapter rows so
 * list contents can be compared as strings. Playback runs off the main thread, so the playback
 * tests mix real sleeps with idling the main looper, and workers counts the threads that belong to
 * the player.
 */
package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import com.cyleRix.TranSpeak.activites.PlayerActivity;
import com.cyleRix.TranSpeak.activites.SingleItemActivity;
import com.cyleRix.TranSpeak.activites.SingleItemEditActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.activites.UserSettingActivity;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.model.Item;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The player of a file, its settings, the item reader and the item editor. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Set by each openPlayer call and read by status, so status is only meaningful after
     * openPlayer has run in the same test.
     */
    static long fileId;

    /** Seeds the library, gives "Food Spanish" a built-in and two own items, and opens it from the main screen. */
    static PlayerActivity openPlayer() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        Context app = RuntimeEnvironment.getApplication();
        fileId = new CategoryDAO(app).getIdByName("Food Spanish");
        ItemDAO items = new ItemDAO(app);
        // Hello gets -2 in the sixth argument while the other two items get -1; the long-press
        // test relies on this, since Hello is refused as built in and Thank you can be deleted.
        items.insertItem("Hello", "Good day", "A greeting", "Active", fileId, -2, "English", "Spanish", "Hola", "NA");
        items.insertItem("Thank you", "Thanks", "Saying thanks", "Active", fileId, -1, "English", "Spanish", "Gracias", "NA");
        items.insertItem("Good night", "Sleep well", "Said at night", "Active", fileId, -1, "English", "Spanish", "Buenas noches", "NA");
        PlayerActivity player = FilesTest.play(FilesTest.openFolder(main, "Food"), "Food Spanish");
        // Runs the work posted to the main looper during opening, so callers see the filled list.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ListView list(PlayerActivity player) {
        return player.findViewById(R.id.player_list_items);
    }

    static View row(PlayerActivity player, int i) {
        // Passing a null convertView inflates a fresh row on every call, so listeners the adapter
        // sets on the row, such as the checkbox's, act on that fresh view.
        return list(player).getAdapter().getView(i, null, list(player));
    }

    static List<String> rows(PlayerActivity player) {
        List<String> names = new ArrayList<>();
        // Reads the name view of every adapter position, and the numbering prefix is included, so
        // rows come back as "1.   Hello", "2.   Thank you" and so on.
        for (int i = 0; i < list(player).getAdapter().getCount(); i++) names.add(text(row(player, i), R.id.txt_item_name));
        return names;
    }

    static String status(String name) {
        for (Item item : new ItemDAO(RuntimeEnvironment.getApplication()).getItemsByCategory(fileId))
            if (item.getItem().equals(name)) return item.getStatus();
        // An item missing from fileId's items also reads as "deleted" here, and so does an item
        // that was renamed and is looked up under its old name.
        return "deleted";
    }

    @Test
    public void playerListsChecksSearchesAndSwitchesViews() throws InterruptedException {
        PlayerActivity player = openPlayer();
        // Rows keep insertion order and are numbered from 1, and the first row shows the
        // translation "Hola" as its synonym.
        assertEquals("[1.   Hello, 2.   Thank you, 3.   Good night]", rows(player).toString());
        assertEquals("Hola", text(row(player, 0), R.id.txt_item_synonym));

        ((CheckBox) row(player, 1).findViewById(R.id.list_checkBox)).performClick();
        // Clicking the checkbox of an Active item writes Inactive to the database at once, with no
        // save step.
        assertEquals("Inactive", status("Thank you"));

        MenuBuilder menu = new MenuBuilder(player);
        player.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The search ignores case: "NIGHT" matches only "Good night", and the single match is
        // numbered 1 again.
        search.setQuery("NIGHT", true);
        assertEquals("[1.   Good night]", rows(player).toString());
        // An empty query brings back all three rows.
        search.setQuery("", false);
        assertEquals(3, rows(player).size());

        // Both: each item and its swapped copy share a number; the copy shows the original as its translation.
        shadowOf(player).clickMenuItem(R.id.action_both);
        assertEquals("[1.   Hello, 1.   Hola, 2.   Thank you, 2.   Gracias, 3.   Good night, 3.   Buenas noches]", rows(player).toString());
        // An original row (position 0) hides its synonym view, while its swapped copy at position
        // 1 shows the source word there.
        assertEquals(View.GONE, row(player, 0).findViewById(R.id.txt_item_synonym).getVisibility());
        assertEquals("Hello", text(row(player, 1), R.id.txt_item_synonym));
        // the reader on a swapped copy: Previous from 1 has no pair before it and stays there
        list(player).performItemClick(null, 1, 0);
        SingleItemActivity copy = StartTest.follow(player, SingleItemActivity.class);
        copy.findViewById(R.id.btn_previous).performClick();
        assertEquals("Hola", text(copy.getWindow().getDecorView(), R.id.item_word));
        // Going back to the Original view leaves three rows again.
        shadowOf(player).clickMenuItem(R.id.action_orginal);
        assertEquals(3, rows(player).size());
        // Position 2 is "Good night", and the reader is started with ckType "Original".
        list(player).performItemClick(null, 2, 0);
        SingleItemActivity reader = StartTest.follow(player, SingleItemActivity.class);
        assertEquals("Original", reader.getIntent().getStringExtra("ckType"));
        reader.findViewById(R.id.btn_pronounce).performClick();
        // In Original mode the pronounce button speaks the source word, not the translation.
        assertEquals("Good night", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        shadowOf(player).clickMenuItem(R.id.action_translate);
        // The Translate view lists the same three names in the same order.
        assertEquals("[1.   Hello, 2.   Thank you, 3.   Good night]", rows(player).toString());
    }

    @Test
    public void longPressDeletesOwnItemAndRefusesBuiltIn() throws InterruptedException {
        PlayerActivity player = openPlayer();
        // Position 0 is Hello, seeded as built in: confirming the delete only shows the refusal
        // toast, and the item stays Active.
        list(player).getOnItemLongClickListener().onItemLongClick(list(player), null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast and the database work happen through the main looper, so it is idled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry, built in items cannot be deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals("Active", status("Hello"));

        // Position 1 is Thank you, an own item: confirming removes it from the database and the
        // list is renumbered.
        list(player).getOnItemLongClickListener().onItemLongClick(list(player), null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(player.getString(R.string.item_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("deleted", status("Thank you"));
        assertEquals("[1.   Hello, 2.   Good night]", rows(player).toString());
        // After the delete, position 1 maps to Good night, which shows that the reader follows the
        // refreshed list.
        list(player).performItemClick(null, 1, 0);
        SingleItemActivity reader = StartTest.follow(player, SingleItemActivity.class);
        assertEquals("Buenas noches", text(reader.getWindow().getDecorView(), R.id.translated_item_word));
    }

    @Test
    public void playSpeaksActiveItemsByTheRepeatNumberPausesAndUpReturnsToTheList() throws InterruptedException {
        // The repeat number is written before openPlayer so the player reads 2 when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("key_repeat_number", "2").commit();
        PlayerActivity player = openPlayer();
        ((CheckBox) row(player, 1).findViewById(R.id.list_checkBox)).performClick();
        View play = player.findViewById(R.id.play_stop);
        TextView listen = player.findViewById(R.id.play_button);

        // Listen switches the screen into play mode and shows the play/stop control.
        listen.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        // Each item gets its own engine in its language: collect the engines as playback makes them.
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Playback starts on a background thread and creates a new engine for each item.
        play.performClick();
        List<TextToSpeech> engines = new ArrayList<>();
        // Polls for up to 150 × 50 ms (7.5 s), idling the looper each time, and collects each
        // engine that differs from the one present before play, until three have been collected.
        for (int i = 0; i < 150 && engines.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (last != first && !engines.contains(last)) engines.add(last);
        }
        // A second press pauses playback and sets the label back to "Play".
        play.performClick();
        assertEquals("Play", ((TextView) play).getText().toString());
        // With repeat number 2, each active item is spoken twice. Thank you is Inactive, so the
        // engine after Hola speaks Buenas noches.
        assertEquals("[Hola, Hola]", shadowOf(engines.get(0)).getSpokenTextList().toString());
        assertEquals("[Buenas noches, Buenas noches]", shadowOf(engines.get(1)).getSpokenTextList().toString());
        int spoken = shadowOf(engines.get(2)).getSpokenTextList().size();
        // After 1.2 s more there is no new engine and no extra speech on the third one, which
        // shows that the pause stopped the loop.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(engines.get(2), ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(spoken, shadowOf(engines.get(2)).getSpokenTextList().size());

        // Home while in play mode hides the play control and keeps the activity open instead of
        // finishing it.
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, play.getVisibility());
        assertFalse(player.isFinishing());
        listen.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        // Listening again shows play mode, with the title "Player Mode".
        assertEquals("Player Mode", player.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void playWithARangeEndPastTheListStopsAfterTheLastRow() throws InterruptedException {
        PlayerActivity player = openPlayer();
        TextView play = player.findViewById(R.id.play_stop);
        player.findViewById(R.id.play_button).performClick();
        ((CompoundButton) player.findViewById(R.id.switch_play_range)).setChecked(true);
        ((TextView) player.findViewById(R.id.edit_end)).setText("150");
        // The range end of 150 is past the three rows. The loop waits up to 120 × 50 ms (6 s)
        // while the label reads "Pause", and playback must then end on its own.
        play.performClick();
        for (int i = 0; i < 120 && play.getText().toString().equals("Pause"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Play", play.getText().toString());
    }

    /** Threads running the player's playback loops. */
    static long workers() {
        // Counts live threads whose stack holds any frame from a class nested in PlayerActivity,
        // whose name starts with "PlayerActivity$".
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().startsWith(PlayerActivity.class.getName() + "$"))).count();
    }

    @Test
    public void pauseAndQuickPlayLeaveOnePlaybackRunning() throws InterruptedException {
        PlayerActivity player = openPlayer();
        View play = player.findViewById(R.id.play_stop);
        player.findViewById(R.id.play_button).performClick();
        // Three quick presses mean play, pause, then play again, all before the first worker has
        // spoken.
        play.performClick();
        play.performClick();
        play.performClick();
        // The first worker sleeps a second before it speaks; only then can it see it was replaced.
        Thread.sleep(1000);
        // Polls up to 60 × 50 ms more for the replaced worker to exit.
        for (int i = 0; i < 60 && workers() > 1; i++) Thread.sleep(50);
        assertEquals(1, workers());
        // Leaves playback paused at the end.
        play.performClick();
    }

    @Test
    public void changedRepeatNumberShowsInSummaryAndPlayer() throws InterruptedException {
        PlayerActivity player = openPlayer();
        // The settings button starts UserSettingActivity; the test builds that activity itself
        // from the intent that was started.
        player.findViewById(R.id.btn_player_setting).performClick();
        Intent opened = shadowOf(player).getNextStartedActivity();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, opened).setup().get();
        ListPreference repeat = (ListPreference) settings.findPreference("key_repeat_number");
        // The default repeat number shown in the summary is "3".
        assertEquals("3", repeat.getSummary());
        // Does what the framework does: the value is stored only if the change listener accepts
        // it.
        if (repeat.getOnPreferenceChangeListener().onPreferenceChange(repeat, "5")) repeat.setValue("5");
        // Accepting the change starts a fresh settings screen, and that screen's summary shows
        // "5".
        settings = StartTest.follow(settings, UserSettingActivity.class);
        assertEquals("5", settings.findPreference("key_repeat_number").getSummary());

        // Back on the player, repeatNumber has been read again as 5 and the list is unchanged.
        StartTest.back(player);
        assertEquals(5, player.repeatNumber);
        assertEquals("[1.   Hello, 2.   Thank you, 3.   Good night]", rows(player).toString());
        list(player).performItemClick(null, 1, 0);
        SingleItemActivity reader = StartTest.follow(player, SingleItemActivity.class);
        assertEquals("Gracias", text(reader.getWindow().getDecorView(), R.id.translated_item_word));
    }

    @Test
    public void readerStepsAndPronouncesBothSides() throws InterruptedException {
        PlayerActivity player = openPlayer();
        list(player).performItemClick(null, 0, 0);
        SingleItemActivity reader = StartTest.follow(player, SingleItemActivity.class);
        assertEquals("Hello", text(reader.getWindow().getDecorView(), R.id.item_word));
        assertEquals("Hola", text(reader.getWindow().getDecorView(), R.id.translated_item_word));

        // Next steps to the following list item and updates both the word and the translation.
        reader.findViewById(R.id.btn_next).performClick();
        assertEquals("Thank you", text(reader.getWindow().getDecorView(), R.id.item_word));
        assertEquals("Gracias", text(reader.getWindow().getDecorView(), R.id.translated_item_word));
        reader.findViewById(R.id.btn_pronounce).performClick();
        assertEquals("Thank you", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // The second pronounce button speaks the translation after a delay, so the looper is
        // advanced 1600 ms first.
        reader.findViewById(R.id.btn_pronounce1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("Gracias", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Previous steps back to the first item.
        reader.findViewById(R.id.btn_previous).performClick();
        assertEquals("Hello", text(reader.getWindow().getDecorView(), R.id.item_word));
    }

    @Test
    public void editorSavesTheChangedWordAndTheReaderShowsIt() throws InterruptedException {
        PlayerActivity player = openPlayer();
        list(player).performItemClick(null, 1, 0);
        SingleItemActivity reader = StartTest.follow(player, SingleItemActivity.class);
        // In the reader, this button opens the editor for the current item.
        reader.findViewById(R.id.btn_translate).performClick();
        SingleItemEditActivity editor = StartTest.follow(reader, SingleItemEditActivity.class);
        ((TextView) editor.findViewById(R.id.edit_word)).setText("Thanks a lot");
        ((TextView) editor.findViewById(R.id.edit_lan2)).setText("Muchas gracias");
        // Saving stores the edited item, so an Active item named "Thanks a lot" now exists in the
        // file.
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("Active", status("Thanks a lot"));

        // Saving also starts a reader that shows the edited word and translation.
        reader = StartTest.follow(editor, SingleItemActivity.class);
        assertEquals("Thanks a lot", text(reader.getWindow().getDecorView(), R.id.item_word));
        assertEquals("Muchas gracias", text(reader.getWindow().getDecorView(), R.id.translated_item_word));
    }
}
