/*
 * Shows one category's rows from ItemDAO in a ListView via the inner ItemAdapter, where rows can
 * be opened, deleted, added, searched and marked Active or Inactive. Listen enters player mode;
 * Play or Spell then starts a worker thread that advances the shared position and speaks each
 * Active row through TtsManager, using the repeat count and gap read from default
 * SharedPreferences. The worker shares position, rangeEnd, playing and playThread with the main
 * thread and posts its view changes through runOnUiThread. Pause, the TTS broadcast, headset loss,
 * leaving player mode and onDestroy clear playing, which ends the worker at its next loop check.
 */
package com.cyleRix.TranSpeak.activites;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.cyleRix.TranSpeak.AppController;
import com.cyleRix.TranSpeak.ActivityHelper;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.model.Item;
import com.cyleRix.TranSpeak.speech.TtsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener: bindViews registers it for row taps and long presses and for the
 * Play and Spell buttons, which onClick tells apart by view id.
 */
public class PlayerActivity extends AppCompatActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, View.OnClickListener
{

    //region Constants and Fields
    RelativeLayout addLayout;
    public Button playStopButton;
    Button spellButton;
    ImageButton addButton;
    TextView parentText;
    TextView itemText;
    TextView explanationText;
    TextView detailsText;
    /**
     * Read from the "check" extra; 0 shows only stored rows, and any other value also makes
     * onCreate ask the server for more rows after showing the stored ones.
     */
    private int checkMode;
    /**
     * Taken from the "DecName" extra; shown before the category name in the header and forwarded
     * to AddNewItemActivity.
     */
    public String destinationFolder;
    public TextView playRangeText;
    /**
     * Index at which the play loop wraps or stops. Set at each Play or Spell from the end field
     * when the range switch is on, otherwise from the list size; end 5 lets rows 1 to 5, indices 0
     * to 4, play.
     */
    public int rangeEnd;
    Button listenButton;
    TextView addItemText;
    Button tutorialButton;
    Button playerSettingButton;
    Button ttsSettingButton;
    public TextView emptyListText;
    public ListView itemListView;
    public ItemAdapter adapter;

    public com.cyleRix.TranSpeak.dao.ItemDAO database;
    /**
     * Current rows of the category. Reloads assign a fresh list from the DAO; an ItemAdapter built
     * over it holds the same list object, so its search filter edits this list in place.
     */
    public List<Item> items;
    /**
     * Paired list for the Both view: each stored row followed by a copy with item, synonym and
     * language fields swapped, so it holds twice as many rows as the category has.
     */
    public List<Item> translatedItems;
    public String categoryId;
    public String categoryName;
    public String categoryReqId;
    /**
     * -1 means no category was passed; onCreate, enterPlayerMode and the non-Translate reloads
     * skip their list setup then.
     */
    public long selectedCategoryId = -1;
    private ProgressDialog progressDialog;

    //Settings

    public int repeatNumber = 3;
    /**
     * Silence between repeats and after each row. loadPreferences sets it to the stored value
     * times 500, so a stored "2" gives 1000 ms, and this 1500 default lasts only until onCreate
     * loads preferences.
     */
    public int playGap = 1500;//millisecond
    /**
     * 1 plays rows in order; any other value picks a random row each turn. loadPreferences maps
     * the stored "1" to 1 and everything else to 2.
     */
    public int playOrder = 2;

    TtsManager speechEngine;
    Switch headphoneSwitch;
    public EditText startEditText;
    public EditText endEditText;
    Switch playRangeSwitch;
    /**
     * 0 while the plain list is shown, 1 in player mode; resetPlayerState navigates back when it
     * is 0 and leaves player mode when it is 1.
     */
    public  int listenMode;
    /**
     * True while the Play button is idle; onClick starts a play worker when it is true and pauses
     * when it is false.
     */
    boolean stopped = true;
    /**
     * Same role as stopped, for the Spell button.
     */
    boolean spellStopped = true;
    /**
     * Index of the row being played, shared by the main thread and the worker. Kept at -1 before a
     * run so the worker's first increment lands on index 0; pausing leaves it as is, so the next
     * Play continues at the following row.
     */
    public int position = -1;
    /**
     * Engine all speaking goes through; created and initialized in onCreate, re-initialized in
     * onRestart after settings, and rebuilt for every row by speakItemRepeated.
     */
    public TtsManager ttsEngine = null;

    /**
     * Run flag for the worker loops and for the repeat loops inside the speak methods. The worker
     * sets it true when it starts; the stop paths clear it.
     */
    public volatile boolean playing = false;
    /**
     * The newest playback or spell worker. An older one still sleeping or speaking when Play is
     * tapped again leaves its loop instead of advancing position alongside it.
     */
    volatile Thread playThread;

    /**
     * Which side of a row is spoken and shown: "Translated", "Original" or "Both". startPlayback
     * speaks the translated text only for "Translated", and onItemClick passes it on as ckType.
     */
    String displayMode = "Translated";
    /**
     * Category type; onCreate sets it to "Translate", and the Translate-only branches in this
     * class compare against it.
     */
    public String type;
    /**
     * Set when a settings screen is opened from the on-screen buttons; onRestart acts only when it
     * is true and clears it.
     */
    boolean returningFromSettings = false;
    /**
     * Counts refreshItems calls from 1. Play in Translate type refreshes only while it is 1, and
     * the refreshItems call that closes onCreate already raises it to 2.
     */
    int translateRefreshCount=1;
    /**
     * Set in onCreateOptionsMenu. resetPlayerState and enterPlayerMode change their visibility, so
     * those calls need the menu to have been created first.
     */
    public MenuItem ttsSettingsMenu;
    public MenuItem translateMenu;
    public MenuItem originalMenu;
    public MenuItem bothMenu;
    public MenuItem playerSettingsMenu;

    /**
     * Receives the local "custom-event-name" broadcast registered in onCreate and removed in
     * onDestroy. It stops speech, clears playing so any worker leaves its loop, and resets the
     * Play button; the Spell button and spellStopped are left as they are.
     */
    private BroadcastReceiver ttsReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ttsEngine.stop();
            playing = false;
            stopped = true;
            playStopButton.setText("Play");
        }
    };


    //endregion Constants and Fields


    private void showDeleteDialog(final Item selectedItem)
    {
        // Asks before deleting. A confirmed delete removes the row from the database, leaves
        // player mode if it is on so no worker keeps reading the list, and rebuilds the list from
        // the database.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Are you sure to delete this item?");
        builder.setTitle("Delete");

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                if (database != null) {
                    Toast toast;

                        // A request ID of -2 is refused with the built-in message and nothing is
                        // removed; the toast is still shown below.
                        if(selectedItem.getmRequestID()==-2) {
                            toast = Toast.makeText(PlayerActivity.this, "Sorry, built in items cannot be deleted.", Toast.LENGTH_SHORT);

                        }
                        else {
                            database.deleteItem(selectedItem);
                            Log.e("type::::",type);

                            // Listen reads "Stop" while player mode is on. Leaving it first clears
                            // playing and hides the player controls; position goes back to -1 for
                            // the next run.
                            if (!listenButton.getText().toString().equals("Listen")) {
                                addLayout.setVisibility(View.GONE);
                                position = -1;
                                listenButton.setText("Listen");
                                resetPlayerState();
                            }

                            // Translate type reloads from the database instead of removing one row.
                            // It rebuilds the paired list too, but shows the plain one, as the
                            // "Translated" mode it sets (and the reader it opens) expects.
                            if (type.equals("Translate")) {
                                Log.e("test:", type);

                                displayMode = "Translated";

                                translatedItems = new ArrayList<Item>();
                                items.clear();
                                items = database.getItemsByCategory(selectedCategoryId);
                                for (int i = 0; i < items.size(); i++) {

                                    translatedItems.add(items.get(i));

                                    Item swapped = new Item();
                                    swapped.setItem(items.get(i).getTranslatedItem());
                                    swapped.setLanguage1(items.get(i).getLanguage2());
                                    swapped.setTranslatedItem(items.get(i).getItem());
                                    swapped.setLanguage2(items.get(i).getLanguage1());
                                    swapped.setSynonym(items.get(i).getTranslatedSynonym());
                                    swapped.setTranslatedSynonym(items.get(i).getSynonym());
                                    swapped.setDescription(items.get(i).getDescription());
                                    swapped.setCategory(items.get(i).getCategory());
                                    swapped.setmRequestID(items.get(i).getmRequestID());
                                    swapped.setStatus(items.get(i).getStatus());
                                    swapped.setId(items.get(i).getId());

                                    translatedItems.add(swapped);
                                }
                                adapter = new ItemAdapter(PlayerActivity.this, items, "translate");

                                itemListView.setAdapter(adapter);

                            } else {

                                // Other types drop just this row from the shown list; when that
                                // empties it, the empty-list text replaces the ListView.
                                items.remove(selectedItem);
                                if (items.isEmpty()) {
                                    itemListView.setVisibility(View.GONE);
                                    emptyListText.setVisibility(View.VISIBLE);
                                }
                                adapter.setItems(items);
                            }
                            adapter.notifyDataSetChanged();

                            toast = Toast.makeText(PlayerActivity.this, R.string.item_deleted_successfully, Toast.LENGTH_SHORT);
                        }

                    toast.show();
                }
                dialog.dismiss();

                // After the dialog closes, non-Translate types reload from the database once more,
                // replacing the adapter set above and choosing between the list and the empty text
                // by the new row count.
                if(!type.equals("Translate")) {
                    if (selectedCategoryId != -1) {
                        items = database.getItemsByCategory(selectedCategoryId);
                        if (items != null && !items.isEmpty()) {
                            adapter = new ItemAdapter(PlayerActivity.this, items, "null");
                            itemListView.setAdapter(adapter);
                            listenButton.setVisibility(View.VISIBLE);
                        } else {
                            emptyListText.setVisibility(View.VISIBLE);
                            itemListView.setVisibility(View.GONE);
                            listenButton.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * True only for a non-empty string whose first character is '[' and last is ']': "[note]" and
     * "[]" pass, "[" and "" do not. speakRepeated and speakItemRepeated skip such text entirely.
     */
    static boolean isBracketed(String s){
        return (s.length()>0)&&(s.charAt(0)=='[')&&(s.charAt(s.length()-1) ==']');
    }


    /**
     * Clears the list the previous adapter may still hold, reloads the category, shows it in
     * "translate" mode and bumps translateRefreshCount.
     */
    private void refreshItems()
    {
        items.clear();
        items = database.getItemsByCategory(selectedCategoryId);
        adapter = new ItemAdapter(this, items, "translate");
        itemListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        translateRefreshCount++;
    }




    /**
     * Preference values are stored as strings and parsed here; a non-numeric repeat or gap value
     * makes Integer.valueOf throw NumberFormatException. Called from onCreate, onActivityResult
     * and onRestart, so values are re-read after the settings screens.
     */
    private void loadPreferences()
    {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PlayerActivity.this);
         repeatNumber = Integer.valueOf(prefs.getString("key_repeat_number", "3"));
         // The stored gap counts half seconds: "2" gives 1000 ms, "3" gives 1500 ms.
         playGap = Integer.valueOf(prefs.getString("key_play_gap", "2")) * 500;
        playOrder =  prefs.getString("key_play_order", "1").equals("1")? 1: 2;



        Log.e("Order::",String.valueOf(playOrder));

    }

    /**
     * Looks up the views once, hides every player-only control so the screen opens as a plain
     * list, and routes Play, Spell and row clicks to this activity.
     */
    private void bindViews()
    {

        addLayout=(RelativeLayout) findViewById(R.id.add);

        itemListView = (ListView) findViewById(R.id.player_list_items);

        parentText = (TextView) findViewById(R.id.txt_parent);



        playStopButton = (Button) findViewById(R.id.play_stop);
        playStopButton.setOnClickListener(this);
        playStopButton.setText("Play");
        playStopButton.setVisibility(View.GONE);

        spellButton = (Button) findViewById(R.id.btn_spell);
        spellButton.setOnClickListener(this);
        spellButton.setText("Spell");
        spellButton.setVisibility(View.GONE);

        startEditText = (EditText) findViewById(R.id.edit_start);
        endEditText = (EditText) findViewById(R.id.edit_end);
        playRangeText=(TextView) findViewById(R.id.txt_play_range);
        startEditText.setVisibility(View.GONE);
        endEditText.setVisibility(View.GONE);
        playRangeText.setVisibility(View.GONE);

        tutorialButton = (Button)findViewById(R.id.btn_tutorial);
        playerSettingButton = (Button)findViewById(R.id.btn_player_setting);
        ttsSettingButton = (Button)findViewById(R.id.btn_tts_setting);

        emptyListText = (TextView) findViewById(R.id.txt_empty_list_items);

        itemListView.setOnItemClickListener(this);
        itemListView.setOnItemLongClickListener(this);

        itemText=(TextView)findViewById(R.id.txt_item);
        itemText.setVisibility(View.GONE);
        explanationText=(TextView)findViewById(R.id.txt_explanation);
        explanationText.setVisibility(View.GONE);
        detailsText=(TextView)findViewById(R.id.txt_details);
        detailsText.setVisibility(View.GONE);

        headphoneSwitch=(Switch) findViewById(R.id.switch_headphone);
        headphoneSwitch.setVisibility(View.GONE);

        playRangeSwitch = (Switch)findViewById(R.id.switch_play_range) ;
        playRangeSwitch.setVisibility(View.GONE);

        addButton = (ImageButton) findViewById(R.id.imageButton);
        addButton.setVisibility(View.VISIBLE);
        // Safety mode starts on; updateHeadphoneSwitch resets it to the real headset state when
        // Play or Spell starts.
        headphoneSwitch.setChecked(true);
    }

    /**
     * Speaks one row n times and is called from the worker thread. Between repeats, not before the
     * first, it plays gap ms of silence: n 3 and gap 1000 give speak, silence, speak, silence,
     * speak. Each repeat re-checks the headset and stops everything when safety mode is on and no
     * wired headset is found.
     */
    public void speakRepeated(String word, int n, int gap) {

        // Drops each parenthesised part and one space after it, matching the shortest span: "cat
        // (animal) black" becomes "cat black". Text that is then wholly bracketed is not spoken.
        String spokenText= word.replaceAll("\\(.*?\\) ?", "");
        if(isBracketed(spokenText))return;
        if (ttsEngine.isInitialized()) {

            // Checking playing here lets Pause or headset loss cut the remaining repeats short.
            for (int i = 0; i < n && playing; i++) {
                syncHeadphoneSwitch(); //sync headphone status with switch
                if(i!=0) ttsEngine.playSilence(gap);

                // Runs on the worker thread, so the stop clears the shared flags here and posts
                // the view changes to the main thread. With position 0, the next sequential Play
                // without a start value begins at index 1.
                if (headphoneSwitch.isChecked() && !isHeadphoneConnected(getApplicationContext())) {
                    playing = false;
                    stopped = true;
                    position=0;
                    ttsEngine.stop();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playStopButton.setText("Play");
                            Toast.makeText(getApplicationContext(), "Headphone Disconnected", Toast.LENGTH_SHORT).show();
                            itemText.setVisibility(View.GONE);
                            explanationText.setVisibility(View.GONE);
                            detailsText.setVisibility(View.GONE);
                            if (type.equals("Sentence")) {
                                spellButton.setVisibility(View.GONE);
                                spellButton.setBackgroundResource(R.drawable.oval_player_inactive);
                                spellButton.setTextColor(getResources().getColor(R.color.input_login_hint));
                                spellButton.setClickable(false);

                            } else {
                                spellButton.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    ttsEngine.speak(spokenText);
                }
            }
        } else {
            Log.e("error", "TTS Not Initialized");
        }
    }

    /**
     * Like speakRepeated, but first rebuilds the engine for the row's language, so each call costs
     * a shutdown, a fresh initWithLanguage and a fixed 1 s sleep before the first word; it does
     * not check isInitialized. startPlayback uses it for Translate-type rows.
     */
    public void speakItemRepeated(String word, int n, int gap, String language ) {

        ttsEngine.shutdown();
        // getLanguageCode returns null for names it does not list, and that null is passed on as
        // is.
        ttsEngine.initWithLanguage(this,getLanguageCode(language));

        // Waits on the worker thread for the new engine; an interrupt only prints the stack trace
        // and speaking goes ahead.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {

            e.printStackTrace();
        }

        String spokenText= word.replaceAll("\\(.*?\\) ?", "");
        if(isBracketed(spokenText))return;
        for (int i = 0; i < n && playing; i++) {
            syncHeadphoneSwitch(); //sync headphone status with switch
            if(i!=0) ttsEngine.playSilence(gap);
            if (headphoneSwitch.isChecked() && !isHeadphoneConnected(getApplicationContext())) {
                playing = false;
                stopped = true;
                position=0;
                if(ttsEngine!=null) ttsEngine.stop();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playStopButton.setText("Play");
                        Toast.makeText(getApplicationContext(), "Headphone Disconnected", Toast.LENGTH_SHORT).show();
                        itemText.setVisibility(View.GONE);
                        explanationText.setVisibility(View.GONE);
                        detailsText.setVisibility(View.GONE);
                        if(type.equals("Sentence")) {
                            spellButton.setVisibility(View.GONE);
                            spellButton.setBackgroundResource(R.drawable.oval_player_inactive);
                            spellButton.setTextColor(getResources().getColor(R.color.input_login_hint));
                            spellButton.setClickable(false);
                        }
                        else
                        {
                            spellButton.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                ttsEngine.speak(spokenText);
            }
        }
    }

    /**
     * Reports only a wired headset through AudioManager.isWiredHeadsetOn; any other output counts
     * as disconnected, which stops playback when safety mode is on.
     */
    public boolean isHeadphoneConnected(Context c) {

        AudioManager audio = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
       if (audio.isWiredHeadsetOn())
       {
              return true;
           }
     return false;

  }

    /**
     * Maps a language display name from a row to the code string handed to
     * TtsManager.initWithLanguage. Matching is exact and case-sensitive; unknown names give null,
     * and a null name throws NullPointerException at the first equals.
     */
    public String getLanguageCode(String lang){

        if (lang.equals( "Arabic"))
            return "ar_KSA";
        else if (lang.equals( "Bengali"))
            return "bn_IND";
        else if (lang.equals( "English"))
            return "eng_USA";
        else if (lang.equals( "Chinese"))
            return "zho_CHN";
        else if (lang.equals( "Danish"))
            return "dan_DNK";
        else if (lang.equals( "Dutch"))
            return "nld_NLD";
        else if (lang.equals( "Estonian"))
            return "est_EST";
        else if (lang.equals( "French"))
            return "fra_FRA";
        else if (lang.equals( "German"))
            return "deu_DEU";
        else if (lang.equals( "Greek"))
            return "ell_GRC";
        else if (lang.equals( "Hindi"))
            return "hin_IND";
        else if (lang.equals( "Italian"))
            return "ita_ITA";
        else if (lang.equals( "Japanese"))
            return "jpn_JPN";
        else if (lang.equals( "Spanish"))
            return "spa_ESP";
        else if (lang.equals( "Swedish"))
            return "swe_SWE";
        else if (lang.equals( "Portuguese-Portugal"))
            return "pt-PT";
        else if (lang.equals( "Portuguese-Brazil"))
            return "pt-BR";
        else
            return null;
    }

    /**
     * Spell counterpart of speakRepeated: it keeps the parenthesis stripping but not the bracket
     * check, and hands each repeat to TtsManager.speakWords with 500 as its second argument. On
     * headset loss it turns the safety switch off, shows the Play button again and mentions safety
     * mode in its toast.
     */
    public void spellRepeated(String word, int n, int gap) {

        String spokenText= word.replaceAll("\\(.*?\\) ?", "");
        if (ttsEngine.isInitialized()) {

            for (int i = 0; i < n && playing; i++)
            {
               if(i!=0) ttsEngine.playSilence(gap);
                if (headphoneSwitch.isChecked() && !isHeadphoneConnected(getApplicationContext()))
                {
                    playing = false;
                    spellStopped = true;
                    position=0;
                    ttsEngine.stop();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            spellButton.setText("Spell");
                            Toast.makeText(getApplicationContext(), "Headphone Disconnected\nSafety Mode is turned off", Toast.LENGTH_SHORT).show();
                            itemText.setVisibility(View.GONE);
                            explanationText.setVisibility(View.GONE);
                            detailsText.setVisibility(View.GONE);
                            playStopButton.setVisibility(View.VISIBLE);
                            headphoneSwitch.setChecked(false);

                        }
                    });
                } else {
                    ttsEngine.speakWords(spokenText,500);
                }
            }
        } else {
            Log.e("error", "TTS Not Initialized");
        }
    }

    /**
     * Back action shared by the home button, the Listen toggle, deletes and view-mode switches.
     * Outside player mode it stops speech and performs the normal back navigation; inside it
     * clears playing so the worker ends, hides every player control, restores the title and add
     * button, and sets listenMode to 0. The menu fields must be set before the player branch runs.
     */
    void resetPlayerState() {
        if (listenMode == 0) {
            ttsEngine.stop();

            super.onBackPressed();
        }
        else {
            playing = false;
            ttsEngine.stop();


            listenMode = 0;
            explanationText.setVisibility(View.GONE);
            detailsText.setVisibility(View.GONE);
            itemText.setVisibility(View.GONE);
            playStopButton.setVisibility(View.GONE);
            spellButton.setVisibility(View.GONE);
            startEditText.setVisibility(View.GONE);
            endEditText.setVisibility(View.GONE);
            playRangeText.setVisibility(View.GONE);
            getSupportActionBar().setTitle("TranSpeak - Player");
            headphoneSwitch.setVisibility(View.GONE);
            playRangeSwitch.setVisibility(View.GONE);

            addButton.setVisibility(View.VISIBLE);
            playStopButton.setText("Play");
            spellButton.setText("Spell");
            ttsSettingsMenu.setVisible(true);
            playerSettingsMenu.setVisible(true);
            addButton.setVisibility(View.VISIBLE);

            listenButton.setVisibility(View.VISIBLE);
            addItemText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on return from AddNewItemActivity or the player settings screen. It reloads the
     * category, shows the ListView if rows now exist, hands the new list to the current adapter
     * and re-reads preferences.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (items == null || !items.isEmpty()) {
            items = new ArrayList<Item>();
        }

        if (database == null) {
            database = new ItemDAO(PlayerActivity.this);
        }
        items = database.getItemsByCategory(selectedCategoryId);


        if (items != null && !items.isEmpty() && itemListView.getVisibility() != View.VISIBLE) {
            emptyListText.setVisibility(View.GONE);
            itemListView.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            // setItems replaces only the shown rows; the adapter's search snapshot stays as it was
            // built.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        loadPreferences();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    /**
     * Handles the Play/Pause and Spell/Pause buttons. Starting a run reads the range fields, syncs
     * the safety switch, flips the label and starts a worker stored in playThread; pausing stops
     * speech and clears playing, which ends whichever worker is current.
     */
    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == R.id.play_stop) {
            if (stopped) //Play
            {
                playStopButton.setBackgroundResource(R.drawable.yeloo_back);
                // Translate type plays through startPlayback, which speaks each row in its own
                // language; the code below serves the other types.
                if(type.equals("Translate"))
                {
                    spellButton.setVisibility(View.GONE);
                    // The counter is already 2 after onCreate, so this refresh runs only while it
                    // is still 1.
                    if(translateRefreshCount==1)refreshItems();
                    startPlayback();
                    return;
                }

                // The start field is 1-based and the worker increments before reading, so it is
                // lowered twice: start 3 gives 1, and the first increment reaches index 2, the
                // third row. Values below 1 count as 1, giving -1 and then index 0. Non-numeric
                // text throws NumberFormatException.
                if (!startEditText.getText().toString().equals("") && playRangeSwitch.isChecked()) {
                    position = Integer.valueOf(startEditText.getText().toString());
                    if(position<1) position=1;
                    position--;
                    position--;
                }

                // The end value is the 1-based last row and serves as the exclusive index bound:
                // end 5 stops after index 4. Without the switch or a value, the bound is the list
                // size.
                if (!endEditText.getText().toString().equals("") && playRangeSwitch.isChecked()) {
                    rangeEnd = Integer.valueOf(endEditText.getText().toString());
                } else {
                    rangeEnd = items.size();
                }
                // Sets safety mode from the headset state at this moment; it is on only when a
                // wired headset is plugged in.
                updateHeadphoneSwitch(); //manually toggle headphone switch

                // Label and flag change before the thread starts, so a quick second tap takes the
                // pause branch.
                playStopButton.setText("Pause");
                stopped = false;
                Thread thread = new Thread(

                        new Runnable() {
                            @Override
                            public void run() {

                                playing = true;
                                Random random = new Random();
                                // The loop polls: it acts only when the engine is idle, and
                                // otherwise repeats until speech ends, playing turns false or
                                // a newer worker starts.
                                while (playing && playThread == Thread.currentThread())
                                {
                                    if(!ttsEngine.isSpeaking())
                                    {
                                        // Random mode draws from the items list size and may pick
                                        // the same row again; an empty list makes nextInt throw
                                        // IllegalArgumentException.
                                        if (playOrder == 1) {
                                            position++;
                                        } else {
                                            //random play
                                            position = random.nextInt(items.size());
                                        }

                                        // The scroll is posted before the range check, so it can
                                        // target the index that is about to wrap.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                itemListView.requestFocus();

                                                itemListView.setSelection(position);
                                                itemListView.smoothScrollToPosition(position);
                                            }
                                        });

                                        // Reached one past the last row to play, or the end of
                                        // the rows shown (an end past them, or a start after the
                                        // end). With a start value (one past the rows counts as
                                        // 1), playback resumes there after a single decrement,
                                        // because no increment follows before the row is read:
                                        // start 2 resumes at index 1. The start field is read here
                                        // even when the range switch is off.
                                        if (position == rangeEnd || position >= adapter.getCount()) {
                                            if (!startEditText.getText().toString().equals("")) {
                                                position = Integer.valueOf(startEditText.getText().toString());
                                                if(position<1 || position>adapter.getCount()) position=1;
                                                position--;
                                            } else {
                                                // Without a start value, a bound of 100 or more
                                                // stops the run and resets the buttons, while a
                                                // smaller bound starts again at index 0, so a 12-row
                                                // list with no end value keeps looping until paused.
                                                if (rangeEnd >=100) {
                                                    playing = false;
                                                    stopped = true;
                                                    position = 0;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            playStopButton.setText("Play");
                                                            spellButton.setText("Spell");
                                                            itemText.setVisibility(View.GONE);
                                                            detailsText.setVisibility(View.GONE);
                                                            explanationText.setVisibility(View.GONE);

                                                            if (type.equals("Sentence")) {
                                                                spellButton.setVisibility(View.GONE);
                                                                spellButton.setBackgroundResource(R.drawable.oval_player_inactive);
                                                                spellButton.setTextColor(getResources().getColor(R.color.input_login_hint));
                                                                spellButton.setClickable(false);
                                                            } else {
                                                                spellButton.setVisibility(View.GONE);
                                                            }
                                                            playStopButton.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                    // Returning ends this worker; playing and stopped
                                                    // are already cleared for the next Play.
                                                    return;
                                                } else {
                                                    position = 0;
                                                }
                                            }
                                        }

                                        final Item item = adapter.getItem(position);


                                        final String itemName = item.getItem();
                                        final String synonym = item.getSynonym();
                                        final String description = item.getDescription();


                                        // Inactive rows are skipped without speaking, and the next
                                        // pass of the loop advances again. If every row is
                                        // Inactive the loop can keep cycling silently until
                                        // playing is cleared.
                                        if (item.getStatus().equals("Inactive"))
                                        {
                                            continue;
                                        }
                                        else runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                spellButton.setVisibility(View.GONE);
                                                itemText.setText(itemName);
                                                explanationText.setText(synonym);
                                                detailsText.setText(description);
                                                explanationText.setVisibility(View.GONE);
                                                itemText.setVisibility(View.VISIBLE);
                                                detailsText.setVisibility(View.GONE);
                                                startEditText.setVisibility(View.VISIBLE);
                                                endEditText.setVisibility(View.VISIBLE);
                                            }
                                        });

                                        // The playSilence after the repeats puts one more gap
                                        // before the next row.
                                        speakRepeated(itemName, repeatNumber, playGap);

                                        ttsEngine.playSilence(playGap);

                                    }
                                }
                            }
                        }
                );

                // Assigned before start() so the new worker sees itself as current when it first
                // checks its loop condition; a worker started earlier then fails that check and
                // leaves its loop.
                playThread = thread;
                thread.start();
            } else {
                // Pause: stopping speech and clearing playing ends the worker at its next check;
                // position is kept, so the next Play continues from the following row.
                playStopButton.setBackgroundResource(R.drawable.light_blue_back);
                ttsEngine.stop();
                playing = false;
                stopped = true;
                playStopButton.setText("Play");
                addLayout.setVisibility(View.GONE);
            }

        } else if(viewId==R.id.btn_spell) {
            // Spell run: the same range setup as Play, then a worker that steps through rows in
            // order only and spells each one with spellRepeated.
            if (spellStopped) //Play
            {
                if (!startEditText.getText().toString().equals("") && playRangeSwitch.isChecked()) {
                    position = Integer.valueOf(startEditText.getText().toString());
                    if(position<1) position=1;
                    position--;
                    position--;
                }
                if (!endEditText.getText().toString().equals("") && playRangeSwitch.isChecked()) {
                    rangeEnd = Integer.valueOf(endEditText.getText().toString());
                } else {
                    rangeEnd = items.size();
                }
                updateHeadphoneSwitch(); //manually toggle headphone switch

                updateHeadphoneSwitch(); //manually toggle headphone switch
                spellButton.setText("Pause");
                spellStopped = false;
                Thread thread = new Thread(

                        new Runnable() {
                            @Override
                            public void run() {

                                playing = true;
                                // Shares playing and playThread with the Play worker, so starting
                                // one makes the other leave its loop at its next check.
                                while (playing && playThread == Thread.currentThread()) {

                                        if(!ttsEngine.isSpeaking()) {
                                        position++;

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                itemListView.requestFocus();

                                                itemListView.setSelection(position);
                                                itemListView.smoothScrollToPosition(position);
                                            }
                                        });

                                        // Only the list size bounds this loop; past the last row
                                        // it returns to index 0 and keeps going until paused.
                                        if (position >= items.size()) {
                                            position = 0;
                                        }

                                        final Item item = adapter.getItem(position);


                                        final String itemName = item.getItem();
                                        final String synonym = item.getSynonym();
                                        final String description = item.getDescription();


                                        if (item.getStatus().equals("Inactive"))
                                        {
                                            continue;
                                        }
                                        else runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                spellButton.setVisibility(View.GONE);
                                                // The Play button is hidden while spelling;
                                                // spellRepeated shows it again on headset loss.
                                                playStopButton.setVisibility(View.INVISIBLE);
                                                itemText.setText(itemName);
                                                explanationText.setText(synonym);
                                                detailsText.setText(description);

                                                explanationText.setVisibility(View.GONE);
                                                itemText.setVisibility(View.VISIBLE);
                                                detailsText.setVisibility(View.GONE);

                                            }


                                        });

                                        spellRepeated(itemName, repeatNumber, playGap);

                                    }
                                }
                            }
                        }
                );

                playThread = thread;
                thread.start();
            } else {

                // Pausing the spell run ends the worker the same way as Play's pause and keeps
                // position.
                ttsEngine.stop();
                playing = false;
                spellStopped = true;
                spellButton.setText("Spell");
                addLayout.setVisibility(View.GONE);

            }
        }

    }


    /**
     * Builds the screen in a fixed order: views first, since the rest reads them; then intent
     * extras, type, the TTS receiver, preferences and the engine; then the stored rows, an
     * optional server fetch, the Translate pairing and the button listeners, and finally
     * refreshItems, which decides the list shown when the screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        bindViews();
        addButton = (ImageButton) findViewById(R.id.imageButton);
        listenButton = (Button) findViewById(R.id.play_button);
        addItemText = (TextView)findViewById(R.id.addItem);

        database = new ItemDAO(this);
        com.cyleRix.TranSpeak.dao.CategoryDAO categoryDAO = new CategoryDAO(getApplicationContext());
        getSupportActionBar().setTitle("TranSpeak - Player");



        Intent intent = getIntent();
        if (intent != null)
        {
            // -1 marks no category and skips the list setup below.
            selectedCategoryId = intent.getLongExtra("extra_key_selected_category_id", -1);
        }

        categoryId = intent.getStringExtra("CategoryID");
        categoryReqId= intent.getStringExtra("CategoryReqID");
        categoryName = intent.getStringExtra("CategoryName");
        String categoryNote = intent.getStringExtra("CategoryNote");
         checkMode = intent.getIntExtra("check", 0);
        destinationFolder = intent.getStringExtra("DecName");

        parentText.setText(destinationFolder + " >> " + categoryName);
        // The Translate-only branches in this class compare against this value.
        type = "Translate";
        speechEngine = new TtsManager();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        // Lets other code stop playback by broadcasting this action; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(ttsReceiver , new IntentFilter("custom-event-name"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabsScrollColor)));

        // Preferences are loaded before any run can start.
        loadPreferences();

        ttsEngine = new TtsManager();
        // init is called only if the engine reports it is not yet initialized.
        if (!ttsEngine.initialized){
            ttsEngine.init(PlayerActivity.this);
        }

        if (selectedCategoryId != -1)
        {

            items = database.getItemsByCategory(selectedCategoryId);
            if (items != null && !items.isEmpty()) {
                // checkMode 0 shows only stored rows; otherwise the stored rows appear at once and
                // more rows are requested from the server.
                if(checkMode==0) {
                    adapter = new ItemAdapter(this, items, "null");
                    itemListView.setAdapter(adapter);
                    listenButton.setVisibility(View.VISIBLE);
                }
                else
                {

                    // Highest stored request ID for the category; sent as "max", with the category
                    // request ID as "id", in the POST form built by getParams.
                    final long maxId=database.getMaxReqId(selectedCategoryId);
                    adapter = new ItemAdapter(this, items, "null");
                    itemListView.setAdapter(adapter);
                    listenButton.setVisibility(View.VISIBLE);
                    // Volley calls onResponse on the main thread, after onCreate has finished.
                    // Each entry of the "items" array becomes an Active row, appended to whatever
                    // list the items field holds by then and stored with selectedCategoryId, its
                    // item_id as request ID and "NA" for the four trailing arguments.
                    StringRequest itemsRequest = new StringRequest(Request.Method.POST, "http://items-service.example/API/itemsApi", new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            JSONObject jsonResponse = null;
                            JSONArray itemArray;
                            try {
                                jsonResponse = new JSONObject(response);
                                itemArray = jsonResponse.getJSONArray("items");

                                if (itemArray.length() > 0) {

                                    ArrayList<Item> itemList = new ArrayList<Item>();
                                    for (int i = 0; i < itemArray.length(); i++) {
                                        JSONObject itemJsonObject = itemArray.getJSONObject(i);
                                        Item item = new Item();
                                        item.setItem(itemJsonObject.getString("item_name"));
                                        item.setSynonym(itemJsonObject.getString("item_meaning"));
                                        item.setDescription(itemJsonObject.getString("item_description"));
                                        item.setStatus("Active");
                                        item.setmRequestID(itemJsonObject.getInt("item_id"));

                                        itemList.add(item);
                                        items.add(item);
                                    }
                                    for (Item it : itemList) {
                                        database.insertItem(it.getItem(), it.getSynonym(), it.getDescription(), "Active", selectedCategoryId,it.getmRequestID(),"NA","NA","NA","NA");
                                    }
                                }

                                } catch (JSONException e) {
                                // A parse error part-way leaves the rows parsed so far in memory
                                // but stores none of them, since the inserts run only after the
                                // whole array has parsed.
                                e.printStackTrace();
                            }

                            // Refreshes whichever adapter is current at that time; it runs even
                            // when parsing failed.
                            adapter.notifyDataSetChanged();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                           // Network errors are only logged; the stored rows stay on screen.
                           VolleyLog.d("PlayerActivity", "Error: " + error.getMessage());

                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams()
                        {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("id",categoryReqId);
                            params.put("max",String.valueOf(maxId));


                            return params;
                        }

                    };

                    // Queued on the shared AppController queue; the code below runs before any
                    // response arrives.
                    AppController.getInstance().addToRequestQueue(itemsRequest);
                }


            } else {
                emptyListText.setVisibility(View.VISIBLE);
                itemListView.setVisibility(View.GONE);
                listenButton.setVisibility(View.INVISIBLE);
            }

              // For Translate type, builds the paired list and shows it in Both mode. The
              // refreshItems call at the end of onCreate then replaces this adapter with the plain
              // rows in translate mode.
              if(type.equals("Translate")) {

                displayMode = "Translated";

                translatedItems = new ArrayList<Item>();

                // clear() empties the list the adapter set above still holds, before a fresh list
                // is loaded.
                items.clear();
                items = database.getItemsByCategory(selectedCategoryId);
                for (int i = 0; i < items.size(); i++) {

                    translatedItems.add(items.get(i));

                    // The copy swaps item with translated item, synonym with translated synonym
                    // and the two language fields, keeping ID, status and category: a row "cat" in
                    // English with "chat" in French yields a second row "chat" in French with
                    // "cat" in English.
                    Item swapped = new Item();
                    swapped.setItem(items.get(i).getTranslatedItem());
                    swapped.setLanguage1(items.get(i).getLanguage2());
                    swapped.setTranslatedItem(items.get(i).getItem());
                    swapped.setLanguage2(items.get(i).getLanguage1());
                    swapped.setSynonym(items.get(i).getTranslatedSynonym());
                    swapped.setTranslatedSynonym(items.get(i).getSynonym());
                    swapped.setDescription(items.get(i).getDescription());
                    swapped.setCategory(items.get(i).getCategory());
                    swapped.setmRequestID(items.get(i).getmRequestID());
                    swapped.setStatus(items.get(i).getStatus());
                    swapped.setId(items.get(i).getId());

                    translatedItems.add(swapped);
                }
                adapter = new ItemAdapter(PlayerActivity.this, translatedItems, "Both");

                itemListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            }




        // Opens AddNewItemActivity for this category; onActivityResult reloads the list when it
        // returns. The "categoryLan" extra is passed through from this activity's own intent.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), com.cyleRix.TranSpeak.activites.AddNewItemActivity.class);
                intent.putExtra("CategoryID", categoryId);
                intent.putExtra("CategoryName", categoryName);
                intent.putExtra("ACTIVITY", "player_activity");
                intent.putExtra("destination_lang", categoryName);
                intent.putExtra("destination_folder", destinationFolder);
                Log.e("CATEGORY LANNN:", String.valueOf(getIntent().getStringExtra("categoryLan")));
                intent.putExtra("categoryLan", getIntent()
                        .getStringExtra("categoryLan"));
                intent.putExtra("type",type);

                startActivityForResult(intent, 40);
            }
        });


        // Toggles player mode by the button label; position goes back to -1 either way, so a run
        // without a start value begins at index 0.
        listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                addLayout.setVisibility(View.GONE);
                position = -1;
                if (listenButton.getText().toString().equals("Listen")) {
                    enterPlayerMode();
                    listenButton.setBackgroundResource(R.drawable.red_back);
                } else {
                    listenButton.setText("Listen");
                    resetPlayerState();
                    listenButton.setBackgroundResource(R.drawable.blue_back);
                }
            }
        });

        // Same as tapping the add button.
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                addButton.performClick();
            }
        });

        // Opens the system TTS settings screen and flags the return, so onRestart re-initializes
        // the engine and reloads the list.
        ttsSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                returningFromSettings=true;

                Intent intent = new Intent();
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Opens the player settings for a result; both onActivityResult and onRestart then re-read
        // preferences.
        playerSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
               returningFromSettings=true;

                Intent intent = new Intent(PlayerActivity.this, UserSettingActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // Only hides the keyboard; the range switch itself is read when Play or Spell starts.
        playRangeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        ActivityHelper mActivityHelper = new ActivityHelper(this,this);
        mActivityHelper.refresh();
        // Runs last, so the screen opens on the plain rows in translate mode and
        // translateRefreshCount becomes 2.
        refreshItems();
    }

    /**
     * Inflates the menu and keeps the items that resetPlayerState and enterPlayerMode change. The
     * three view-mode entries are hidden unless the type is Translate, and the search box filters
     * the current adapter by item text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.player, menu);
        MenuItem translateItem = (MenuItem) findViewById(R.id.action_translate);

        ttsSettingsMenu = menu.findItem(R.id.action_tts_settings);
        ttsSettingsMenu.setVisible(true);

        playerSettingsMenu = menu.findItem(R.id.action_player_settings);
        playerSettingsMenu.setVisible(true);

        translateMenu = menu.findItem(R.id.action_translate);
        originalMenu = menu.findItem(R.id.action_orginal);
        bothMenu = menu.findItem(R.id.action_both);

        if(!type.equals("Translate"))
        {

            bothMenu.setVisible(false);
            originalMenu.setVisible(false);
            translateMenu.setVisible(false);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Row positions change under a filter, so the range fields are cleared.
                startEditText.setText("");
                endEditText.setText("");

                // An empty query restores the adapter's full snapshot; a non-empty one filters
                // only when the items list has rows.
                if (TextUtils.isEmpty(query)) {
                    adapter.filter("");
                    if (items.size() > 0) {
                        itemListView.clearTextFilter();
                    }
                } else if (items.size() > 0) {
                    adapter.filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // SearchView never submits an empty query, so clearing the box restores every row here.
                if (TextUtils.isEmpty(newText)) {
                    return onQueryTextSubmit(newText);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Clears playing so a running worker leaves its loop, shuts the engine down and removes the
     * receiver registered in onCreate.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        playing = false;
        if (ttsEngine != null) {
            ttsEngine.shutdown();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ttsReceiver);
    }

    /**
     * Opens the row in SingleItemActivity; position is the index in the adapter's current,
     * possibly filtered, list. Long.parseLong throws NumberFormatException when the CategoryID
     * extra is missing or not a number.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = adapter.getItem(position);
        Intent intent = new Intent(this, SingleItemActivity.class);
        intent.putExtra("item_id", String.valueOf(item.getId()));
        intent.putExtra("item_name", item.getItem());
        intent.putExtra("synonym", item.getSynonym());
        intent.putExtra("item_description", item.getDescription());
        intent.putExtra("item_status", item.getStatus());
        intent.putExtra("category_id", Long.parseLong(categoryId));
        intent.putExtra("position", position);
        intent.putExtra("categoryType", type);
        intent.putExtra("ckType", displayMode);
        startActivity(intent);
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        Item item = adapter.getItem(position);
        Log.d("PlayerActivity", "longClickedItem : " + item.getItem() + " " + item.getSynonym());
        showDeleteDialog(item);

        return true;
    }

    /**
     * The home button leaves player mode, or goes back when not in it. The view-mode entries
     * reload the category from the database and set displayMode; Translated and Both first leave
     * player mode, Original does not. The settings entries open their screens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            listenButton.setText("Listen");
            resetPlayerState();
            return true;
        }

        // Unlike the TTS settings button, this does not set returningFromSettings, so onRestart
        // skips its reload afterwards.
        if (id == R.id.action_tts_settings) {
            Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            return super.onOptionsItemSelected(item);
        } else if (id == R.id.action_player_settings) {

            Intent intent = new Intent(PlayerActivity.this, UserSettingActivity.class);
            startActivityForResult(intent, 1);


            return true;
        } else if (id == R.id.action_translate) {

            // Leaving player mode first stops any run before the list it reads is replaced.
            if (!listenButton.getText().toString().equals("Listen")) {

                addLayout.setVisibility(View.GONE);
                position = -1;
                listenButton.setText("Listen");
                resetPlayerState();


            }
            items.clear();
            items = database.getItemsByCategory(selectedCategoryId);
            adapter = new ItemAdapter(this, items, "translate");
            itemListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            displayMode = "Translated";
        } else if (id == R.id.action_orginal) {
            items.clear();
            items = database.getItemsByCategory(selectedCategoryId);
            // ItemAdapter has no separate branch for "Original", so these rows keep its default
            // layout.
            adapter = new ItemAdapter(this, items, "Original");
            itemListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            displayMode = "Original";
        } else if (id == R.id.action_both) {

            if (!listenButton.getText().toString().equals("Listen")) {

                addLayout.setVisibility(View.GONE);
                position = -1;
                listenButton.setText("Listen");
                resetPlayerState();


            }

            // Rebuilds the paired list as onCreate does; the adapter then shows twice as many
            // rows, numbered in pairs.
            translatedItems = new ArrayList<Item>();

            items.clear();
            items = database.getItemsByCategory(selectedCategoryId);
            for (int i = 0; i < items.size(); i++) {

                translatedItems.add(items.get(i));

                Item swapped = new Item();
                swapped.setItem(items.get(i).getTranslatedItem());
                swapped.setLanguage1(items.get(i).getLanguage2());
                swapped.setTranslatedItem(items.get(i).getItem());
                swapped.setLanguage2(items.get(i).getLanguage1());
                swapped.setSynonym(items.get(i).getTranslatedSynonym());
                swapped.setTranslatedSynonym(items.get(i).getSynonym());
                swapped.setDescription(items.get(i).getDescription());
                swapped.setCategory(items.get(i).getCategory());
                swapped.setmRequestID(items.get(i).getmRequestID());
                swapped.setStatus(items.get(i).getStatus());
                swapped.setId(items.get(i).getId());

                translatedItems.add(swapped);
            }
            adapter = new ItemAdapter(this, translatedItems, "Both");
            itemListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            displayMode = "Both";
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only after a settings screen opened from the on-screen buttons: it re-initializes the
     * engine, re-reads preferences and reloads the list. Translate type rebuilds the pairs but
     * shows the plain rows in translate mode, and displayMode is set to Translated to match.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("restart", "activity restart");
        if(returningFromSettings) {

            returningFromSettings=false;
            ttsEngine.init(PlayerActivity.this);
            loadPreferences();
            if (type.equals("Translate")) {
                displayMode = "Translated";
                translatedItems = new ArrayList<Item>();

                items.clear();
                items = database.getItemsByCategory(selectedCategoryId);
                for (int i = 0; i < items.size(); i++) {

                    translatedItems.add(items.get(i));

                    Item swapped = new Item();
                    swapped.setItem(items.get(i).getTranslatedItem());
                    swapped.setLanguage1(items.get(i).getLanguage2());
                    swapped.setTranslatedItem(items.get(i).getItem());
                    swapped.setLanguage2(items.get(i).getLanguage1());
                    swapped.setSynonym(items.get(i).getTranslatedSynonym());
                    swapped.setTranslatedSynonym(items.get(i).getSynonym());
                    swapped.setDescription(items.get(i).getDescription());
                    swapped.setCategory(items.get(i).getCategory());
                    swapped.setmRequestID(items.get(i).getmRequestID());
                    swapped.setStatus(items.get(i).getStatus());
                    swapped.setId(items.get(i).getId());

                    translatedItems.add(swapped);
                }
                adapter = new ItemAdapter(PlayerActivity.this, items, "translate");
                itemListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
            else{

                // -1 skips the reload; otherwise the list or the empty text is shown by the row
                // count.
                if (selectedCategoryId != -1) {
                    items = database.getItemsByCategory(selectedCategoryId);
                    itemListView.setVisibility(View.VISIBLE);
                    if (items != null && !items.isEmpty()) {
                        adapter = new ItemAdapter(PlayerActivity.this, items, "null");
                        itemListView.setAdapter(adapter);
                        listenButton.setVisibility(View.VISIBLE);
                    } else {
                        emptyListText.setVisibility(View.VISIBLE);
                        itemListView.setVisibility(View.GONE);
                        listenButton.setVisibility(View.INVISIBLE);
                    }
                }
                }


        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Translate-type counterpart of the Play worker in onClick, with the same range and wrap
     * rules. It differs in the bound used without an end value and in speaking each row through
     * speakItemRepeated in that row's language.
     */
    public void startPlayback() {

        if (!startEditText.getText().toString().equals("") && playRangeSwitch.isChecked()) {
            position = Integer.valueOf(startEditText.getText().toString());
            if(position<1) position=1;
            position--;
            position--;
        }

        if (!endEditText.getText().toString().equals("") && playRangeSwitch.isChecked()) {
            rangeEnd = Integer.valueOf(endEditText.getText().toString());
        } else {
            // In Both mode the bound is the paired list size, twice the row count: 10 rows give
            // 20.
            rangeEnd = displayMode.equals("Both") ? translatedItems.size() : items.size();
        }
        updateHeadphoneSwitch(); //manually toggle headphone switch

        playStopButton.setText("Pause");
        stopped = false;

        Thread thread = new Thread(

                new Runnable() {
                    @Override
                    public void run() {
                                playing = true;
                                Random random = new Random();
                                while (playing && playThread == Thread.currentThread())
                                {
                                    if(!ttsEngine.isSpeaking())
                                    {
                                        if (playOrder == 1) {
                                            position++;
                                        } else {
                                            //random play
                                            position = random.nextInt(items.size());
                                        }

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                itemListView.requestFocus();

                                                itemListView.setSelection(position);
                                                itemListView.smoothScrollToPosition(position);
                                            }
                                        });

                                        if (position == rangeEnd || position >= adapter.getCount()) {
                                            if (!startEditText.getText().toString().equals("")) {
                                                position = Integer.valueOf(startEditText.getText().toString());
                                                if(position<1 || position>adapter.getCount()) position=1;
                                                position--;
                                            } else {
                                                if (rangeEnd >=100) {
                                                    playing = false;
                                                    stopped = true;
                                                    position = 0;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            playStopButton.setText("Play");
                                                            spellButton.setText("Spell");
                                                            itemText.setVisibility(View.GONE);
                                                            detailsText.setVisibility(View.GONE);
                                                            explanationText.setVisibility(View.GONE);

                                                            if (type.equals("Sentence")) {
                                                                spellButton.setVisibility(View.GONE);
                                                                spellButton.setBackgroundResource(R.drawable.oval_player_inactive);
                                                                spellButton.setTextColor(getResources().getColor(R.color.input_login_hint));
                                                                spellButton.setClickable(false);
                                                            } else {
                                                                spellButton.setVisibility(View.GONE);
                                                            }
                                                            playStopButton.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                    return;
                                                } else {
                                                    position = 0;
                                                }
                                            }
                                        }

                                        final Item item = adapter.getItem(position);


                                        final String itemName = item.getItem();
                                        final String synonym = item.getSynonym();
                                        final String description = item.getDescription();


                                        if (item.getStatus().equals("Inactive"))
                                        {
                                            continue;
                                        }
                                        else runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                spellButton.setVisibility(View.GONE);
                                                itemText.setText(itemName);
                                                explanationText.setText(synonym);
                                                detailsText.setText(description);
                                                explanationText.setVisibility(View.GONE);
                                                itemText.setVisibility(View.VISIBLE);
                                                detailsText.setVisibility(View.GONE);
                                                startEditText.setVisibility(View.VISIBLE);
                                                endEditText.setVisibility(View.VISIBLE);
                                            }
                                        });

                                        // Only "Translated" speaks the translated text in
                                        // language2; "Original" and "Both" speak the row's own
                                        // text in language1. In Both mode the swapped copies carry
                                        // the other side as their own text, so each pair is heard
                                        // in both languages.
                                        if (displayMode.equals("Original") || !displayMode.equals("Translated"))
                                        {

                                            speakItemRepeated(itemName, repeatNumber, playGap, item.getLanguage1());

                                        } else {

                                            speakItemRepeated(item.getTranslatedItem(), repeatNumber, playGap, item.getLanguage2());

                                        }

                                        // One more gap after each row's repeats.
                                        ttsEngine.playSilence(playGap);

                                    }
                                }
                            }
                        }

        );
        playThread = thread;
        thread.start();
    }

    /**
     * Called on the main thread before a run: safety mode turns on, with a toast, only when a
     * wired headset is plugged in, and off otherwise.
     */
    public void updateHeadphoneSwitch() {
        if (!isHeadphoneConnected(getApplicationContext())) {

            headphoneSwitch.setChecked(false);
        } else {
            headphoneSwitch.setChecked(true);
            Toast.makeText(getApplicationContext (), "Headphone connected\nSafety Mode is turned On", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Called from the worker threads; views may only be changed on the main thread, so the update
     * is posted and takes effect after the caller has moved on.
     */
    public void syncHeadphoneSwitch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                headphoneSwitch.setChecked(isHeadphoneConnected(getApplicationContext()));
            }
        });
    }


    /**
     * Switches to player mode: reloads rows, sets listenMode 1, resets both stopped flags and
     * relabels Listen as Stop. With rows present it shows the Play, range and safety controls and
     * hides the add button; non-Translate types also get a fresh adapter, while Translate keeps
     * the current one and its view mode. With no rows it shows the empty text and hides the
     * settings menu items.
     */
    void enterPlayerMode() {
        items = database.getItemsByCategory(selectedCategoryId);
        listenMode = 1;
        stopped = true;
        spellStopped = true;
        listenButton.setText("Stop");

        if (selectedCategoryId != -1) {

            if (items != null && !items.isEmpty()) {
                if(!type.equals("Translate")) {
                    adapter = new ItemAdapter(this, items, "null");
                    itemListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                playStopButton.setVisibility(View.VISIBLE);
                // Spell stays hidden for every type; Sentence type also greys it out and makes it
                // unclickable.
                if (type.equals("Sentence")) {
                    spellButton.setVisibility(View.GONE);
                    spellButton.setBackgroundResource(R.drawable.oval_player_inactive);
                    spellButton.setTextColor(getResources().getColor(R.color.input_login_hint));
                    spellButton.setClickable(false);
                } else {
                    spellButton.setVisibility(View.GONE);
                }

                headphoneSwitch.setVisibility(View.VISIBLE);
                playRangeSwitch.setVisibility(View.VISIBLE);
                startEditText.setVisibility(View.VISIBLE);
                endEditText.setVisibility(View.VISIBLE);
                playRangeText.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                addItemText.setVisibility(View.GONE);
                getSupportActionBar().setTitle("Player Mode");



            } else {
                emptyListText.setVisibility(View.VISIBLE);
                itemListView.setVisibility(View.GONE);

                ttsSettingsMenu.setVisible(false);
                playerSettingsMenu.setVisible(false);


            }
        }
    }

    /**
     * BaseAdapter over a list of rows plus a search snapshot. The mode picks the row layout:
     * "Both" numbers rows in pairs and hides the second text on odd rows, "translate" shows both
     * texts, and other modes leave visibility unchanged.
     */
    public class ItemAdapter extends BaseAdapter
    {

        /**
         * The list shown; it is the caller's list object, so filter edits the caller's list too.
         */
        private List<Item> items;
        private LayoutInflater inflater;
        String displayMode;
        /**
         * Copy of the rows made at construction; filter rebuilds the shown list from it.
         */
        private List<Item> allItems;



        public ItemAdapter(Context context, List<Item> items, String mode)
        {
            this.items = items;
            this.allItems = new ArrayList<Item>();
            this.allItems.addAll(this.items);
            setItems(items);
            this.inflater = LayoutInflater.from(context);

            displayMode = mode;
        }

        public List<Item> getItems()
        {
            return items;
        }

        /**
         * Rebuilds the shown list in place from the snapshot, keeping rows whose lower-cased item
         * text contains the lower-cased query: "Ca" keeps "Cat" and "Pecan". An empty query
         * restores every snapshot row. When the adapter was built over the activity's items list,
         * that list, and the sizes taken from it at Play, shrink with the filter.
         */
        public void filter(String name) {
            name = name.toLowerCase(Locale.getDefault());
            items.clear();
            if (name.length() == 0) {
                items.addAll(allItems);
            } else
            {
                for (Item candidate : allItems)
                {
                    if (candidate.getItem().toLowerCase().contains(name))
                    {
                        items.add(candidate);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Swaps only the shown list; the snapshot keeps the constructor's rows, so a later search
         * works over those.
         */
        public void setItems(List<Item> items)
        {
            this.items = items;
        }

        /**
         * 0 for a null or empty list.
         */
        @Override
        public int getCount()
        {
            return getItems() != null && !getItems().isEmpty() ? getItems().size() : 0;
        }

        /**
         * null for a null or empty list; an index past the end still throws from List.get.
         */
        @Override
        public Item getItem(int position)
        {
            return getItems() != null && !getItems().isEmpty() ? getItems().get(position) : null;
        }

        /**
         * Uses the row's database ID, or the position itself when there are no rows.
         */
        @Override
        public long getItemId(int position)
        {
            return getItems() != null && !getItems().isEmpty() ? getItems().get(position).getId() : position;
        }

        /**
         * Recycles rows through ViewHolder and numbers them from 1 by position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LinearLayout linearLayout;
            final Item item = getItem(position);
            ViewHolder viewHolder;

            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.player_list_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.list_checkBox);
                viewHolder.itemName = (TextView) convertView.findViewById(R.id.txt_item_name);
                viewHolder.synonym = (TextView) convertView.findViewById(R.id.txt_item_synonym);
                viewHolder.category = (TextView) convertView.findViewById(R.id.txt_category_name);
                viewHolder.description = (TextView) convertView.findViewById(R.id.txt_description);


                linearLayout=(LinearLayout) convertView.findViewById(R.id.liner) ;


                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind so it captures this row's item, not the one a reused row showed
            // before. Toggling writes Active or Inactive to the database and to the item, which
            // playback reads to skip Inactive rows.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    CheckBox cb = (CheckBox) view;
                    String status = "Inactive";
                    if (cb.isChecked()) {
                        status = "Active";
                    } else {
                        status = "Inactive";
                    }

                    database.updateItemStatus(item.getId(), status);
                    item.setStatus(status);
                    Toast.makeText(getApplicationContext(), item.getItem() + " is " + status, Toast.LENGTH_SHORT).show();
                }
            });

            int itemPosition = position + 1;
            if (item != null)
            {


                viewHolder.itemName.setText(itemPosition + ".   " + item.getItem());
                viewHolder.synonym.setText(item.getTranslatedItem());
                viewHolder.description.setText(item.getDescription());
                viewHolder.category.setText(item.getItem());


                // Any status other than Active shows unchecked.
                if (item.getStatus().equals("Active")) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }



            Log.e("type :", displayMode);
            // Pair numbers: rows 1 and 2 get 1, rows 3 and 4 get 2, row 5 gets 3, from (position +
            // 1) / 2 with integer division.
            if (displayMode.equals("Both"))
            {

                // each pair of rows shares one number
                int pairNumber = itemPosition == 1 ? itemPosition : (itemPosition + 1) / 2;
                viewHolder.itemName.setText(pairNumber + ".   " + item.getItem());

                // Odd rows hide the translated text; even rows show it.
                if (itemPosition % 2 != 0) {
                    viewHolder.synonym.setVisibility(View.GONE);
                } else {
                    // rows are recycled, so a hidden synonym must be shown again
                    viewHolder.synonym.setVisibility(View.VISIBLE);
                }

            } else if(displayMode.equals("translate"))
            {
                viewHolder.synonym.setVisibility(View.VISIBLE);
                viewHolder.itemName.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Holds a row's view lookups, stored as the row's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            CheckBox checkBox;
            TextView itemName;
            TextView synonym;
            TextView description;
            TextView category;


        }
    }
}
