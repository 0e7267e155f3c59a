/*
 * Main menu. While the "welcome" PrefsManager reports a first launch, onCreate starts seeding,
 * guarded by the intro-shown flag, then opens WelcomeActivity and finishes before any layout is
 * inflated. Otherwise it shows the menu, hides the words, sentences and translate buttons whose
 * flags in "active_button_pref" are false, and sends every click either straight to a screen or,
 * for the three folder types, through openFolders. The static fields are public and outlive any
 * one instance; ListDecActivity refills folderNames.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dialogs.ActiveButtonDialog;
import com.cyleRix.TranSpeak.fileExplore.StartBrowseExportActivity;
import com.cyleRix.TranSpeak.speech.TtsManager;
import com.cyleRix.TranSpeak.task.SeedDataTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen. The first launch seeds the built-in folders and files and shows the intro
 * slides, which come back here.
 */
public class TranspeakActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it keeps the names of the last folder list loaded even after that screen or this
     * one is gone.
     */
    public static List<String> folderNames = new ArrayList<>();
    /**
     * Assigned only on a normal launch in onCreate and stay null on the first-launch path.
     */
    public static Button wordsButton, sentencesButton, translateButton;
    public static TextView quickPronounceText;

    TtsManager language2Speaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsManager welcomePrefs = new PrefsManager(this, "welcome");
        if (welcomePrefs.isFirstTimeLaunch()) {
            // The intro flag makes seeding run at most once, even if the first-launch path is
            // taken again on a later start.
            if (!welcomePrefs.isIntroShown()) {
                new SeedDataTask(this, this).execute();
                welcomePrefs.setIntroShown(true);
            }
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            // Returning here skips setContentView and every findViewById on an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_main);

        wordsButton = (Button) findViewById(R.id.btn_words);
        sentencesButton = (Button) findViewById(R.id.btn_sentences);
        translateButton = (Button) findViewById(R.id.btn_translate);
        quickPronounceText = (TextView) findViewById(R.id.tv_quick_pronounce);

        // Each flag defaults to true, so a missing preference leaves its button shown.
        SharedPreferences preferences = getSharedPreferences("active_button_pref", MODE_PRIVATE);
        wordsButton.setVisibility(preferences.getBoolean("word_status", true) ? View.VISIBLE : View.GONE);
        sentencesButton.setVisibility(preferences.getBoolean("sentence_status", true) ? View.VISIBLE : View.GONE);
        // Hiding translate also changes the quick pronounce label's text.
        if (!preferences.getBoolean("translate_status", true)) {
            translateButton.setVisibility(View.GONE);
            quickPronounceText.setText("Quick Pronounce");
        }

        // All eight ids share one onClick; any id missing from activity_main would make
        // findViewById return null and this loop would throw. Buttons set to GONE still get a
        // listener but cannot be tapped.
        int[] buttons = {R.id.btn_words, R.id.btn_sentences, R.id.btn_translate, R.id.btn_conversation,
                R.id.btn_chat, R.id.btn_native, R.id.btn_share, R.id.btn_settings};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_active_buttons) {
            new ActiveButtonDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The folder list and CategoryAdapter read the type back from PrefsManager.
    private void openFolders(String type) {
        new PrefsManager(this).setType(type);
        Intent intent = new Intent(this, ListDecActivity.class);
        // The type travels both ways: saved in prefs and passed as the extra that ListDecActivity
        // reads for its query and title.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The three folder buttons pass the exact strings "Word", "Sentence" and "Translate",
        // which become the DAO key for ListDecActivity.
        switch (v.getId()) {
            case R.id.btn_chat:
                startActivity(new Intent(this, ConfigActivity.class));
                break;
            case R.id.btn_conversation:
                startActivity(new Intent(this, ConversationActivity.class));
                break;
            case R.id.btn_native:
                startActivity(new Intent(this, WelcomeNative.class));
                break;
            case R.id.btn_words:
                openFolders("Word");
                break;
            case R.id.btn_sentences:
                openFolders("Sentence");
                break;
            case R.id.btn_translate:
                openFolders("Translate");
                break;
            case R.id.btn_share:
                startActivity(new Intent(this, StartBrowseExportActivity.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, UserSettingActivity.class));
                break;
            default:
                break;
        }
    }
}
