/*
 * Robolectric tests for the add-item screen reached from the player of a "Food" folder file: typed
 * text is sent for translation, spoken by engines in each language, kept in a recent list of up to
 * five rows, and saved into files, and the screen refuses empty or offline input. Every test gets
 * the screen through openFile, which pauses the choreographer, marks all networks connected and
 * walks from the main screen through the folder and the player to the Add button. Translation
 * finishes off the main thread, so waitFor polls with real sleeps while advancing the looper. The
 * real-spinner-selection system property is set before each test and cleared after it.
 */
package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Spinner;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyleRix.TranSpeak.activites.AddCategoryActivity;
import com.cyleRix.TranSpeak.activites.AddNewItemActivity;
import com.cyleRix.TranSpeak.activites.ListCategoryActivity;
import com.cyleRix.TranSpeak.activites.PlayerActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.model.Category;
import com.cyleRix.TranSpeak.model.Item;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Quick pronounce & translate, opened by the player's Add button on a file of the "Food" folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickTranslateTest {

    @Before
    public void realSpinnerSelection() {
        // System properties are shared by the whole process, so the After method clears this one
        // again.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static AddNewItemActivity open() throws InterruptedException {
        return openFile(StartTest.launchPastIntro(), "Food Spanish");
    }

    /** Main screen -> Quick Pronounce & Translate -> "Food" -> the file's player -> its Add button. */
    static AddNewItemActivity openFile(TranspeakActivity main, String file) throws InterruptedException {
        // With the choreographer paused, frames only run as idle() advances the looper clock.
        ShadowChoreographer.setPaused(true);
        network(true);
        // Marks the networks connected before the player opens, so the screen's network check
        // passes.
        PlayerActivity player = FilesTest.play(FilesTest.openFolder(main, "Food"), file);
        player.findViewById(R.id.imageButton).performClick();
        AddNewItemActivity screen = StartTest.follow(player, AddNewItemActivity.class);
        idle();
        return screen;
    }

    /** Robolectric's networks carry no type name, which the screen's network check reads. */
    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Gives each network the type name "WIFI" or "MOBILE" according to its type.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            // Sets the same connection state on every network.
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    static void idle() {
        // Advances the looper three times by 20 ms, 60 ms in all, to let queued frames and posts
        // run.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void waitFor(TextView view) throws InterruptedException {
        // Polls up to 200 × 50 ms (10 s real time), advancing the looper 100 ms each round, until
        // the view has text; if no text arrives it simply returns, and the caller's assertion
        // fails.
        for (int i = 0; i < 200 && view.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the delayed speech
    }

    static String text(AddNewItemActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the text and presses send. */
    static void send(AddNewItemActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.txt_item)).setText(text);
        screen.findViewById(R.id.textInputSend).performClick();
    }

    static List<Item> itemsOf(String file) {
        CategoryDAO files = new CategoryDAO(RuntimeEnvironment.getApplication());
        // Looks up the file's id by name on every call, so it also works for files created during
        // the test.
        return new ItemDAO(RuntimeEnvironment.getApplication()).getItemsByCategory(files.getIdByName(file));
    }

    /** A translated text opens the folder bar with the file's folder chosen and its files listed. */
    static Spinner translateAndOpenSave(AddNewItemActivity screen) throws InterruptedException {
        send(screen, "Good morning");
        waitFor(screen.findViewById(R.id.edit_translated));
        // Opens the save bar only after the translation has arrived, since an empty field is
        // refused.
        screen.findViewById(R.id.save_layout_btn).performClick();
        idle();
        return screen.findViewById(R.id.spinner_category);
    }

    @Test
    public void typedTextIsTranslatedSpokenListedAndReusedFromTheList() throws InterruptedException {
        AddNewItemActivity screen = open();
        send(screen, "Good morning");
        waitFor(screen.findViewById(R.id.edit_translated));
        // The translation arrives in the output field and is spoken by the newest engine.
        assertEquals("Buenos días", text(screen, R.id.edit_translated));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Buenos días", tts.getLastSpokenText());
        // The shadow engine never calls its init listener itself; calling it here makes the screen
        // set the engine's language, which the next assertion checks.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine answers ready
        assertEquals(new Locale("spa", "ESP"), tts.getCurrentLanguage());
        // The sent text becomes the first recent row.
        assertEquals("Good morning", text(screen, R.id.textView_recent1));

        // the same text again: answered at once from the recent list, which does not grow
        send(screen, "Good morning");
        // No wait is needed, because the answer comes back in the same call.
        assertEquals("Buenos días", text(screen, R.id.edit_translated));
        assertEquals(1, new RecentPrefs(screen).getRecentItems().size());

        // the recent row's listen button says the English text with an English engine
        screen.findViewById(R.id.listen_recent1).performClick();
        // Advances 2 s so the delayed speech runs before the newest engine is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Good morning", tts.getLastSpokenText());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("eng", "USA"), tts.getCurrentLanguage());

        // the language buttons' choosers: English as source, then Spanish as target translates at once
        ((EditText) screen.findViewById(R.id.txt_item)).setText("Good night");
        // Rows 5 and 13 depend on the order of the chooser lists; picking the target translates
        // the text already in the field without a send.
        choose(screen, R.id.btn_lan1, 5);
        choose(screen, R.id.btn_lan2, 13);
        waitFor(screen.findViewById(R.id.edit_translated));
        assertEquals("Noche buena", text(screen, R.id.edit_translated));
    }

    @Test
    public void aSixthResultPushesOutTheOldestRecentRow() throws InterruptedException {
        AddNewItemActivity screen = open();
        for (String text : new String[] {"one", "two", "three", "four", "five", "six"}) {
            send(screen, text);
            // Waits, up to 10 s per text, until that text appears in the recent list, so the six
            // results are stored in order.
            for (int i = 0; i < 200 && new RecentPrefs(screen).getRecentItems().stream().noneMatch(r -> r.getItem().equals(text)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        // Only five rows are kept: "one" is dropped, row 1 holds the oldest remaining text and row
        // 5 the newest.
        assertEquals("two", text(screen, R.id.textView_recent1));
        assertEquals("six", text(screen, R.id.textView_recent5));
    }

    static void choose(AddNewItemActivity screen, int button, int row) {
        screen.findViewById(button).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list row, passing the same value as both position and id.
        chooser.getListView().performItemClick(null, row, row);
        idle();
    }

    /** A new file "Food <language>" with one item, opened as open() does. */
    static AddNewItemActivity openNewFile(String language) throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        // Finds the "Food" folder among the folders of the "Translate" category; get() throws if
        // it is absent.
        long food = new DecDAO(main).getDecsByCategory("Translate").stream()
                .filter(d -> d.getName().equals("Food")).findFirst().get().getId();
        Category file = new CategoryDAO(main).insertCategory("Food " + language, "NA", "created", food, -1, language);
        // Gives the new file one item before its player is opened.
        new ItemDAO(main).insertItem("bread", "NA", "NA", "Active", file.getId(), -1, "English", language, "bread", "NA");
        return openFile(main, "Food " + language);
    }

    @Test
    public void anArabicTranslationIsSpokenByAnArabicEngine() throws InterruptedException {
        AddNewItemActivity screen = openNewFile("Arabic");
        send(screen, "Good morning");
        waitFor(screen.findViewById(R.id.edit_translated));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The spoken text is exactly the translation shown on screen.
        assertEquals(text(screen, R.id.edit_translated), tts.getLastSpokenText());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("ar", "KSA"), tts.getCurrentLanguage());
    }

    @Test
    public void aTeluguTranslationAfterEnglishSpeechGetsATeluguEngine() throws InterruptedException {
        AddNewItemActivity screen = openNewFile("Telugu");
        send(screen, "Good morning");
        waitFor(screen.findViewById(R.id.edit_translated));
        // An English engine is made first, so the next translation has to get a new engine in
        // Telugu rather than reuse the English one.
        screen.findViewById(R.id.listen_recent1).performClick();   // English speech
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        send(screen, "Good night");
        waitFor(screen.findViewById(R.id.edit_translated));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("te", "IN"), tts.getCurrentLanguage());
    }

    @Test
    public void savingPutsThePairIntoTheFolderFileOfTheTarget() throws InterruptedException {
        AddNewItemActivity screen = open();
        // on a phone-sized screen every language control and the Save and Library buttons show
        for (int id : new int[] {R.id.btn_lan1, R.id.spinner_lang1, R.id.spinner_lang2, R.id.btn_lan2, R.id.save_layout_btn, R.id.clear_btn}) {
            View view = screen.findViewById(id);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // Each control has a width, and its right edge fits inside the root view's width.
            assertTrue(view.getWidth() > 0 && at[0] + view.getWidth() <= view.getRootView().getWidth());
        }
        int before = itemsOf("Food Spanish").size();
        translateAndOpenSave(screen);
        int folder = ((Spinner) screen.findViewById(R.id.spinner_dec)).getSelectedItemPosition();
        // The folder spinner preselects "Food"; its position indexes into the static folderNames.
        assertEquals("Food", AddNewItemActivity.folderNames.get(folder));
        // Saving appends one item to the file and finishes the screen.
        screen.findViewById(R.id.save).performClick();
        List<Item> items = itemsOf("Food Spanish");
        assertEquals(before + 1, items.size());
        Item saved = items.get(items.size() - 1);
        assertEquals("Good morning", saved.getItem());
        assertEquals("Buenos días", saved.getTranslatedItem());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void createFileTakesTheItemIntoTheNewFile() throws InterruptedException {
        AddNewItemActivity screen = open();
        Spinner files = translateAndOpenSave(screen);
        // The last entry of the files spinner starts the create-file screen.
        files.setSelection(files.getCount() - 1); // "Create file"
        idle();
        AddCategoryActivity create = StartTest.follow(screen, AddCategoryActivity.class);
        idle();
        // The create screen preselects the target language, Spanish.
        assertEquals("Spanish", ((Spinner) create.findViewById(R.id.spinner_lang1)).getSelectedItem());
        ((EditText) create.findViewById(R.id.txt_category_name)).setText("Trip");
        // The new file is named from the typed name plus the language, "Trip Spanish", and it
        // receives the translated item.
        create.findViewById(R.id.btn_add).performClick();
        assertTrue(create.isFinishing());
        List<Item> items = itemsOf("Trip Spanish");
        assertEquals(1, items.size());
        assertEquals("Buenos días", items.get(0).getTranslatedItem());
    }

    @Test
    public void emptyFieldAndNoNetworkAreRefused() throws InterruptedException {
        AddNewItemActivity screen = open();
        // Save with an empty field only shows a toast and keeps the folder bar hidden.
        screen.findViewById(R.id.save_layout_btn).performClick();
        assertEquals("Empty field can't be save", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.spinner_liner).getVisibility());

        // With every network disconnected, sending shows a dialog instead of translating.
        network(false);
        send(screen, "Good morning");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Internet connection is required for translate feature",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Even after 1 s, nothing is translated and nothing is added to the recent list.
        assertEquals("", text(screen, R.id.edit_translated));
        assertEquals(0, new RecentPrefs(screen).getRecentItems().size());
    }

    @Test
    public void foodShortcutOpensItsFileList() throws InterruptedException {
        AddNewItemActivity screen = open();
        onClickOf(screen, "Food").performClick();
        ListCategoryActivity list = StartTest.follow(screen, ListCategoryActivity.class);
        assertEquals("Food", list.getSupportActionBar().getTitle());
    }

    @Test
    public void translationOffShowsThePronounceOnlyLayout() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        // The preference is written before openFile, so the screen reads it when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("active_button_pref", 0).edit()
                .putBoolean("translate_status", false).commit();
        AddNewItemActivity screen = openFile(main, "Food Spanish");
        assertEquals("Go to Quick Pronounce & Translation", text(screen, R.id.quick_hint));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.translate_rel_layout).getVisibility());
    }

    static View onClickOf(AddNewItemActivity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case; the first
        // match is returned, and get(0) throws if nothing matches.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
