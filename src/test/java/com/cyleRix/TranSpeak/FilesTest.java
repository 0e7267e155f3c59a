/*
 * Drives the translate folders' file screens through Robolectric. Every test launches the app past
 * its intro, walks from the main screen into a folder or a share screen, then checks list rows,
 * the database through the DAO classes, toasts, dialogs and the intents that activities start. The
 * static helpers chain together: openFolder reaches a file list, files turns that list's adapter
 * rows into a name-to-view map, play and pick follow the activity a tap starts, and jsonFile
 * writes the input that the import and share tests pick. Some tests poll with real sleeps while
 * advancing the main looper, because a fetch finishes off the main thread and posts its result
 * back.
 */
package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.cyleRix.TranSpeak.activites.AddCategoryActivity;
import com.cyleRix.TranSpeak.activites.ListCategoryActivity;
import com.cyleRix.TranSpeak.activites.ListDecActivity;
import com.cyleRix.TranSpeak.activites.PlayerActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.fileExplore.FilePicker;
import com.cyleRix.TranSpeak.fileExplore.StartBrowseExportActivity;
import com.cyleRix.TranSpeak.fileExplore.StartBrowseImportActivity;
import com.cyleRix.TranSpeak.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/** The file list, adding and deleting files, importing and sharing a .json file. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /** Main screen -> Quick Pronounce & Translate -> the named folder's file list. */
    static ListCategoryActivity openFolder(TranspeakActivity main, String folder) {
        // Enters through the Translate button, so the folder must be one of that type's rows; an
        // unknown name makes get return null and the click throw a NullPointerException.
        ListDecActivity folders = FoldersTest.openType(main, R.id.btn_translate);
        FoldersTest.folders(folders).get(folder).performClick();
        return StartTest.follow(folders, ListCategoryActivity.class);
    }

    /** Taps the file in the list and opens the player it starts, once its items are fetched where it had none. */
    static PlayerActivity play(ListCategoryActivity list, String file) throws InterruptedException {
        // A file that holds no items fetches them first, so the player may start only after a
        // background request and the click alone may leave nothing started yet.
        files(list).get(file).performClick();
        // Polls at most 100 times, each round sleeping 50 ms of real time and then running 100 ms
        // of main-looper work, so the wait gives up after about 5 s of real time.
        for (int i = 0; i < 100 && shadowOf(list).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return StartTest.follow(list, PlayerActivity.class);
    }

    /**
     * Keys are each row's txt_category_name text; rows stores them in a LinkedHashMap, so list
     * order is kept and a repeated name keeps only the later view.
     */
    static Map<String, View> files(ListCategoryActivity list) {
        return FoldersTest.rows(list.findViewById(R.id.list_categories), R.id.txt_category_name);
    }

    /** A .json file in the folder the picker opens at. */
    static File jsonFile(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Download/texvoice");
        // mkdirs returns false when the folder already exists, which is harmless because only the
        // write below has to succeed.
        dir.mkdirs();
        File file = new File(dir, name);
        // Files.write truncates any earlier file of this name. The single item's item_optional_3
        // is the translation the import test reads back, and note is the text it expects on the
        // category.
        Files.write(file.toPath(), ("{\"note\":\"from a friend\",\"items\":[{\"item_name\":\"Bread\",\"synonym\":\"NA\","
                + "\"item_description\":\"NA\",\"item_status\":\"Active\",\"item_req_id\":\"-1\",\"item_optional_1\":\"English\","
                + "\"item_optional_2\":\"German\",\"item_optional_3\":\"Brot\",\"item_optional_4\":\"NA\"}]}").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Picks the named file in the FilePicker that `from` started and hands the result back. */
    static void pick(Activity from, String name) {
        // Peeking leaves the started intent queued for follow while keeping a reference, because
        // receiveResult matches the result to this exact request.
        Intent request = shadowOf(from).peekNextStartedActivity();
        FilePicker picker = StartTest.follow(from, FilePicker.class);
        ListView list = picker.getListView();
        // A name that is not listed gets no click, so the picker stays open and the isFinishing
        // assertion fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
                // No row view is passed, so this works only while the picker's click handling uses
                // the position and not the view.
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result on its own, so the picker's
        // result intent is handed to from with RESULT_OK here.
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static int icon(View row) {
        // Reads the resource id the status drawable was created from, which the tests compare with
        // the cloud-done and cloud-download drawables.
        return shadowOf(((ImageView) row.findViewById(R.id.img_category_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fileListShowsCountIconsAndFiltersBySearch() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        CategoryDAO categories = new CategoryDAO(main);
        // Giving Shop Hindi one item makes its row show cloud-done, while Shop German, still
        // empty, shows cloud-download.
        new ItemDAO(main).insertItem("milk", "NA", "NA", "Active", categories.getIdByName("Shop Hindi"), -1, "English", "Hindi", "doodh", "NA");
        ListCategoryActivity list = openFolder(main, "Shop");
        Map<String, View> rows = files(list);
        assertEquals(3, rows.size());
        assertEquals(R.drawable.ic_cloud_done_black_48dp, icon(rows.get("Shop Hindi")));
        assertEquals(R.drawable.ic_cloud_download_black_48dp, icon(rows.get("Shop German")));

        EditText search = list.findViewById(R.id.txt_search);
        // The search ignores case: the upper-case GERM still keeps the German file and hides the
        // other two.
        search.setText("GERM");
        assertEquals("[Shop German]", files(list).keySet().toString());
        // Clearing the text brings all three rows back.
        search.setText("");
        assertEquals(3, files(list).size());
    }

    @Test
    public void tappingAFileWithoutItemsFetchesThemThenOpensThePlayer() throws Exception {
        ShadowChoreographer.setPaused(true);
        TranspeakActivity main = StartTest.launchPastIntro();
        ListCategoryActivity list = openFolder(main, "Food");

        // while the request fails (no connection can be trusted), the loading dialog closes
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        // An SSLContext built with an empty TrustManager array has nothing that can accept a
        // server certificate, so every handshake through its factory fails.
        SSLContext untrusting = SSLContext.getInstance("TLS");
        untrusting.init(null, new TrustManager[0], null);
        // setDefaultSSLSocketFactory is JVM-wide, which is why the finally block restores the
        // saved factory; without that, later HTTPS requests in the same run would fail too.
        HttpsURLConnection.setDefaultSSLSocketFactory(untrusting.getSocketFactory());
        try {
            files(list).get("Food Spanish").performClick();
            // The latest dialog right after the click is the loading dialog; holding the reference
            // lets the loop watch that dialog even if another one is shown later.
            Dialog loading = ShadowDialog.getLatestDialog();
            // Uses the same polling as play: up to 100 rounds of 50 ms of real sleep plus 100 ms
            // of looper time, ending as soon as the dialog closes.
            for (int i = 0; i < 100 && loading.isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse(loading.isShowing());
            // getNextStartedActivity also removes the intent, so a failed fetch must have started
            // nothing, and nothing stale is left for play to pick up.
            assertNull(shadowOf(list).getNextStartedActivity());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
        // With the default factory back, the second tap's fetch can succeed, and play waits for
        // the player to start.
        Intent player = play(list, "Food Spanish").getIntent();
        assertEquals("Food Spanish", player.getStringExtra("CategoryName"));
        // The extras carry the file name, its folder and the language, which here is the file
        // name's last word: Food Spanish gives Spanish.
        assertEquals("Food", player.getStringExtra("DecName"));
        assertEquals("Spanish", player.getStringExtra("categoryLan"));
        CategoryDAO categories = new CategoryDAO(main);
        // Four stored items show that the fetched data reached the database and not only the
        // player.
        assertEquals(4, new ItemDAO(main).countItems(categories.getIdByName("Food Spanish")));
        assertEquals("el pan", new ItemDAO(main).getItemsByCategory(categories.getIdByName("Food Spanish")).get(0).getTranslatedItem());

        // back on the list, the file shows its items as fetched, and the next tap opens the player at once
        StartTest.back(list);
        // The icon turns to cloud-done once the file has items, as Shop Hindi did in the first
        // test.
        assertEquals(R.drawable.ic_cloud_done_black_48dp, icon(files(list).get("Food Spanish")));
        files(list).get("Food Spanish").performClick();
        // No polling is needed here: with items present, the tap starts the player directly.
        assertNotNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addFileToATranslateFolderNeedsALanguageAndAddsItToTheName() throws InterruptedException {
        ListDecActivity folders = FoldersTest.openType(StartTest.launchPastIntro(), R.id.btn_translate);
        // My Files is checked as Empty before the add, so the missing label at the end proves that
        // the new file counts.
        assertEquals("Empty", FoldersTest.label(FoldersTest.folders(folders).get("My Files")));
        FoldersTest.folders(folders).get("My Files").performClick();
        ListCategoryActivity list = StartTest.follow(folders, ListCategoryActivity.class);
        list.findViewById(R.id.btn_add_category).performClick();
        AddCategoryActivity add = StartTest.follow(list, AddCategoryActivity.class);
        EditText name = add.findViewById(R.id.txt_category_name);
        Spinner language = add.findViewById(R.id.spinner_lang1);

        name.setText("Trip");
        // With a name but no language chosen, the add is refused.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("Select Language", ShadowToast.getTextOfLatestToast());
        SpinnerAdapter languages = language.getAdapter();
        // Finds German by the adapter's item text instead of relying on a fixed position.
        for (int i = 0; i < languages.getCount(); i++) {
            if (languages.getItem(i).equals("German")) {
                language.setSelection(i);
            }
        }
        name.setText("");
        // Now the language is set but the name is empty, which gives the empty-fields toast and
        // keeps the screen open.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(add.getString(R.string.empty_fields_message), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        name.setText("Trip");
        // With both set, the add succeeds; the stored name is the typed name, a space and the
        // language, so Trip becomes Trip German.
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());
        StartTest.back(list);
        assertTrue(files(list).containsKey("Trip German"));
        // Looks among the folder's own categories through the dec_id extra the list was opened
        // with; the default of -1 would match none, and get() would then throw.
        Category trip = new CategoryDAO(list).getCategoriesByDec(list.getIntent().getLongExtra("dec_id", -1)).stream()
                .filter(c -> c.getName().equals("Trip German")).findFirst().get();
        assertEquals("German", trip.getLan());
        // A file added by hand gets status created and the chosen language.
        assertEquals("created", trip.getStatus());
        StartTest.back(folders);
        // label returns null once the status view is hidden, which is what a folder holding a file
        // shows.
        assertNull(FoldersTest.label(FoldersTest.folders(folders).get("My Files")));
    }

    @Test
    public void deleteFileWritesABackupAndRefusesABuiltInOne() throws Exception {
        TranspeakActivity main = StartTest.launchPastIntro();
        CategoryDAO categories = new CategoryDAO(main);
        // Finds the Shop folder's id among the Translate type's folders so that the user file can
        // be placed in it.
        long shop = new DecDAO(main).getDecsByCategory("Translate").stream()
                .filter(d -> d.getName().equals("Shop")).findFirst().get().getId();
        // Notes is a user-created file whose note is mine, the text the backup JSON must carry.
        Category notes = categories.insertCategory("Notes", "mine", "created", shop, -1, "German");
        new ItemDAO(main).insertItem("bag", "NA", "NA", "Active", notes.getId(), -1, "English", "German", "Tasche", "NA");
        ListCategoryActivity list = openFolder(main, "Shop");

        // Deletes through a real held touch, so the test also proves the press is not taken as a
        // tap that opens the player.
        FoldersTest.holdAndConfirm(list.findViewById(R.id.list_categories), R.id.txt_category_name, "Notes");
        assertEquals(main.getString(R.string.category_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());   // the long press opens no player
        // The backup lands under Download/texvoice/Deleted and is named after the file with a
        // .json ending.
        File backup = new File(Environment.getExternalStorageDirectory() + "/Download/texvoice/Deleted/Notes.json");
        assertTrue(backup.exists());
        String json = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8);
        // json is passed as the assertion message, so the written text is shown if the note or the
        // item's translation is missing.
        assertTrue(json, json.contains("\"note\":\"mine\"") && json.contains("Tasche"));
        // getIdByName gives 0 for a name that is not stored, and an item count of 0 shows that the
        // file's items were deleted with it.
        assertEquals(0, categories.getIdByName("Notes"));
        assertEquals(0, new ItemDAO(main).countItems(notes.getId()));
        assertFalse(files(list).containsKey("Notes"));
        ((EditText) list.findViewById(R.id.txt_search)).setText("");
        // Filtering the list anew must still leave Notes out.
        assertFalse(files(list).containsKey("Notes"));

        // Shop German is built in: the delete is refused with the toast, and its id stays above 0.
        FoldersTest.longPressAndConfirm(files(list).get("Shop German"));
        assertEquals("Sorry, built in folder/files cannot be deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(categories.getIdByName("Shop German") > 0);
    }

    @Test
    public void importAJsonFileIntoAFolder() throws Exception {
        // The file has to exist in the picker's start folder before browse lists it.
        jsonFile("trip.json");
        ListCategoryActivity list = openFolder(StartTest.launchPastIntro(), "Shop");
        list.findViewById(R.id.btn_import_category).performClick();
        StartBrowseImportActivity browse = StartTest.follow(list, StartBrowseImportActivity.class);
        // browse starts the FilePicker, and pick returns trip.json to the import screen as a
        // picked file.
        browse.findViewById(R.id.browse).performClick();
        pick(browse, "trip.json");

        // The proposed name is the picked file's name without its .json ending.
        assertEquals("trip", ((EditText) browse.findViewById(R.id.newCategoryName)).getText().toString());
        browse.findViewById(R.id.addCategory).performClick();
        assertEquals("Imported Successfully", ShadowToast.getTextOfLatestToast());
        StartTest.back(list);
        assertTrue(files(list).containsKey("trip"));
        CategoryDAO categories = new CategoryDAO(list);
        Category trip = categories.getCategoriesByDec(list.getIntent().getLongExtra("dec_id", -1)).stream()
                .filter(c -> c.getName().equals("trip")).findFirst().get();
        // An imported file gets status Imported and keeps the note and the items from the JSON.
        assertEquals("Imported", trip.getStatus());
        assertEquals("from a friend", trip.getNote());
        assertEquals("Brot", new ItemDAO(list).getItemsByCategory(trip.getId()).get(0).getTranslatedItem());
    }

    @Test
    public void shareAJsonFileThroughTheChooser() throws Exception {
        // Only the intents are checked here, not what the file contains.
        File file = jsonFile("trip.json");
        TranspeakActivity main = StartTest.launchPastIntro();
        main.findViewById(R.id.btn_share).performClick();
        StartBrowseExportActivity share = StartTest.follow(main, StartBrowseExportActivity.class);
        pick(share, "trip.json");

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
