/*
 * Drives the main screen's type buttons and their folder lists with Robolectric, checking folder
 * rows and their status labels, adding and deleting folders, and the dialog that hides buttons.
 * rows turns any ListView's adapter into a name-to-row map by building every row view afresh, and
 * the other helpers build on it; FilesTest reuses these helpers for its file list. holdAndConfirm
 * sends a real down and up touch pair so that the list's own long-press handling runs, while
 * longPressAndConfirm calls a row's long-click listener directly.
 */
package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleRix.TranSpeak.activites.AddDecActivity;
import com.cyleRix.TranSpeak.activites.ListCategoryActivity;
import com.cyleRix.TranSpeak.activites.ListDecActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.model.Category;
import com.cyleRix.TranSpeak.model.Dec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The type buttons and their dialog, the folder list, adding and deleting folders. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    /** Row name -> row view of a list whose rows show their name in nameId. */
    static Map<String, View> rows(ListView list, int nameId) {
        // A LinkedHashMap keeps adapter order, which holdAndConfirm relies on to turn a name into
        // a list position; a repeated name replaces the stored view but keeps its first position.
        Map<String, View> rows = new LinkedHashMap<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row for every position, so rows
            // exist even when the ListView has not laid them out.
            View row = adapter.getView(i, null, list);
            rows.put(((TextView) row.findViewById(nameId)).getText().toString(), row);
        }
        return rows;
    }

    static Map<String, View> folders(ListDecActivity list) {
        return rows(list.findViewById(R.id.list_decs), R.id.txt_dec_name);
    }

    static String label(View row) {
        TextView status = row.findViewById(R.id.empty_status);
        // Returns null rather than the text when the label is not visible; a folder that holds
        // files gives null.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : null;
    }

    /** Main screen -> type button -> folder list. */
    static ListDecActivity openType(TranspeakActivity main, int button) {
        main.findViewById(button).performClick();
        return StartTest.follow(main, ListDecActivity.class);
    }

    /** Long-presses a row (a row the adapter made has no parent for the fall-through menu). */
    static void longPressAndConfirm(View row) {
        // Calls the listener directly instead of dispatching touches, then presses the alert's
        // positive button; idle runs the work the confirm posted to the main looper.
        shadowOf(row).getOnLongClickListener().onLongClick(row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on the row named `name` past the long-press time, then lifted; then Delete. */
    static void holdAndConfirm(ListView list, int nameId, String name) {
        // The name's index in adapter order is its list position; an unknown name gives -1, and
        // the row lookup below then fails.
        int position = new ArrayList<>(rows(list, nameId).keySet()).indexOf(name);
        // setSelection brings the row into view, and the 100 ms idle lets layout place it before
        // getChildAt looks for it.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts only laid-out children, so the list position is shifted by the first
        // visible one; for example, position 7 with 5 first visible is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        // Touching 5 px inside the row's top-left corner keeps the point on this row.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing by the long-press timeout plus 100 ms lets the list's long-press fire while
        // the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The up event shares down time t, so it ends the same gesture, and after a long press it
        // is not taken as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opened the confirm dialog; its positive button runs the delete, and the
        // idle lets the resulting toast and list refresh happen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typeButtonsListTheirFoldersWithLabels() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        Map<String, View> words = folders(openType(main, R.id.btn_words));
        // The words button stored Word as the current type.
        assertEquals(new PrefsManager(main).getType(), "Word");
        assertTrue(words.keySet().toString(), words.containsKey("General Dictionary"));
        assertTrue(words.containsKey("Quick Note"));
        assertFalse(words.containsKey("General Sentence"));
        // GRE is built in and Child/Kid has no files, which gives the two different labels.
        assertEquals("Built in library", label(words.get("GRE")));
        assertEquals("Empty", label(words.get("Child/Kid")));

        Map<String, View> sentences = folders(openType(main, R.id.btn_sentences));
        assertTrue(sentences.keySet().toString(), sentences.containsKey("General Sentence"));
        Map<String, View> translate = folders(openType(main, R.id.btn_translate));
        assertNull(label(translate.get("Shop")));   // it holds files

        // a tap opens the folder's files
        ListDecActivity list = openType(main, R.id.btn_translate);
        folders(list).get("Food").performClick();
        ListCategoryActivity files = StartTest.follow(list, ListCategoryActivity.class);
        // Food holds three files.
        assertEquals(3, ((ListView) files.findViewById(R.id.list_categories)).getAdapter().getCount());
    }

    @Test
    public void addFolderRefusesEmptyAndDuplicateNamesAndSavesWithTheType() throws InterruptedException {
        ListDecActivity list = openType(StartTest.launchPastIntro(), R.id.btn_words);
        list.findViewById(R.id.btn_add_dec).performClick();
        AddDecActivity add = StartTest.follow(list, AddDecActivity.class);
        EditText name = add.findViewById(R.id.txt_dec_name);

        // An empty name is tried first, then a name a built-in folder already uses; each keeps the
        // screen open with its own toast.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("Enter a folder name.", ShadowToast.getTextOfLatestToast());
        name.setText("GRE");
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("Category already exist!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        name.setText("Verbs");
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());
        // The new folder is stored under type Word with request id -2, the same value the delete
        // test gives its user folder.
        assertTrue(new DecDAO(list).getDecsByCategory("Word").stream()
                .anyMatch(d -> d.getName().equals("Verbs") && d.getRequestID() == -2));
        StartTest.back(list);
        assertEquals("Empty", label(folders(list).get("Verbs")));
    }

    @Test
    public void deleteFolderTakesAUserFolderWithItsFilesAndRefusesABuiltInOne() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        // A user folder with one file and one item, so the delete must take the folder, its file
        // and the item together.
        Dec mine = new DecDAO(main).insertDec("Mine", "Word", "shown", -2);
        Category file = new CategoryDAO(main).insertCategory("Mine 1", "NA", "created", mine.getId(), -1, "NA");
        new ItemDAO(main).insertItem("cat", "NA", "NA", "Active", file.getId(), -1, "English", "Spanish", "gato", "NA");
        ListDecActivity list = openType(main, R.id.btn_words);

        // A row built by rows has no parent, so the listener is called directly; the built-in case
        // below uses a real held touch instead.
        longPressAndConfirm(folders(list).get("Mine"));
        assertEquals(main.getString(R.string.folder_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(folders(list).containsKey("Mine"));
        assertFalse(new DecDAO(main).decNameExists("Mine"));
        assertEquals(0, new CategoryDAO(main).getIdByName("Mine 1"));
        assertEquals(0, new ItemDAO(main).countItems(file.getId()));
        list.findViewById(R.id.btn_add_dec).performClick();
        AddDecActivity add = StartTest.follow(list, AddDecActivity.class);
        ((EditText) add.findViewById(R.id.txt_dec_name)).setText("Mine");
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());   // the deleted folder's name can be added again

        // GRE is built in: the delete is refused, and the held press must not also open the
        // folder's files.
        holdAndConfirm(list.findViewById(R.id.list_decs), R.id.txt_dec_name, "GRE");
        assertEquals("Sorry, built in folder/files cannot be deleted.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());   // the long press opens nothing
        assertTrue(folders(list).containsKey("GRE"));
        assertTrue(new DecDAO(main).decNameExists("GRE"));
    }

    @Test
    public void hidingButtonsInTheDialogHoldsAfterARestart() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        // The menu opens the dialog; taps on word and translate hide those buttons at once, before
        // OK is pressed.
        shadowOf(main).clickMenuItem(R.id.action_active_buttons);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.word).performClick();
        dialog.findViewById(R.id.translate).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.btn_words).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_translate).getVisibility());
        assertEquals("Quick Pronounce", ((TextView) main.findViewById(R.id.tv_quick_pronounce)).getText().toString());
        dialog.findViewById(R.id.submit_ok).performClick();
        assertFalse(dialog.isShowing());

        // A new activity instance reads the choice back, proving it was saved and not just applied
        // to the first screen.
        TranspeakActivity again = Robolectric.buildActivity(TranspeakActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.btn_words).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_translate).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_sentences).getVisibility());
        assertEquals("Quick Pronounce", ((TextView) again.findViewById(R.id.tv_quick_pronounce)).getText().toString());
    }
}
