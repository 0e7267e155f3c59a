package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleRix.TranSpeak.activites.ListDecActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Words button opens the folder list of the seeded "Word" folders. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    @Test
    public void wordsButtonListsTheWordFolders() throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        main.findViewById(R.id.btn_words).performClick();
        ListDecActivity folders = StartTest.follow(main, ListDecActivity.class);

        ListView list = folders.findViewById(R.id.list_decs);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.txt_dec_name)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("General Dictionary"));
        assertTrue(names.contains("GRE"));
        assertEquals(names, TranspeakActivity.folderNames);
    }
}
