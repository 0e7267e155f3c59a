/*
 * Shows one vocabulary item from a category with its translation, steps through the category's
 * items with Next and Previous, and speaks either side through TtsManager. onCreate reads the
 * starting item from the launching intent, loads the category from ItemDAO and builds items, the
 * list every handler indexes; with ckType Both it interleaves each stored item with a
 * language-swapped copy. Navigation keeps currentIndex and position equal and refreshes both the
 * views and the fields that the Translate button forwards to SingleItemEditActivity. Pronouncing
 * re-initializes the engine only when the language differs from currentLanguage, then speaks
 * through speakItem after a 1500 ms pause behind the progress dialog.
 */
package com.cyleRix.TranSpeak.activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.model.Item;
import com.cyleRix.TranSpeak.speech.TtsManager;

import java.util.ArrayList;
import java.util.List;

public class SingleItemActivity extends AppCompatActivity {
    Button btnTranslate, btnPrevious, btnNext, btnPronounce, btnPronounceTranslated;
    TextView itemWordView, synonymView, descriptionView, translatedWordView, translatedSynonymView;
    /**
     * itemId through categoryId start as the intent extras, are overwritten by Next and Previous
     * with the shown item's values, and are what the Translate button sends on.
     */
    String itemId;
    String itemName;
    String synonym;
    String description;
    String status;
    long categoryId;
    /**
     * Index into items read by both pronounce buttons and sent as the position extra; Next and
     * Previous set it equal to currentIndex after each step.
     */
    int position;
    String categoryType;
    /**
     * Read from the intent only in Translate mode and left null otherwise; each later dereference
     * sits behind a categoryType check through &&, so it is not touched when null.
     */
    String checkType;
    /**
     * One dialog reused for every delayed speech: speakItem shows it and DialogDismissTask cancels
     * it.
     */
    ProgressDialog progressDialog;
    /**
     * Created and initialized in onCreate and shut down in onDestroy; both pronounce buttons share
     * it.
     */
    TtsManager speechHelper = null;
    private ItemDAO itemRepository;
    /**
     * The list every handler indexes; in Both mode it holds two entries per stored item.
     */
    public List<Item> items;
    /**
     * lastIndex is recomputed from items.size() on each Next click.
     */
    int currentIndex, lastIndex;
    /**
     * Name of the language the engine was last switched to by a pronounce handler; starting as
     * English means the first English word is spoken with the engine as init left it, with no
     * re-init.
     */
    String currentLanguage = "English";
    int languageIndex;
    LinearLayout translateLayout;
    CardView translatedCard, translatedSynonymCard;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_item);

        //set actionbar here
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.tabsScrollColor));
        actionBar.setBackgroundDrawable(colorDrawable);

        // Created once here, before any handler can call speakItem.
        progressDialog = new ProgressDialog(SingleItemActivity.this);
        progressDialog.setTitle("Loading....");

        //text-to-speech
        speechHelper = new TtsManager();
        // The engine is initialized before any handler can call speak.
        speechHelper.init(SingleItemActivity.this);

        //item repository
        itemRepository = new ItemDAO(this);

        //get views here
        btnTranslate = (Button) findViewById(R.id.btn_translate);
        btnPrevious = (Button) findViewById(R.id.btn_previous);
        btnNext = (Button) findViewById(R.id.btn_next);
        itemWordView = (TextView) findViewById(R.id.item_word);
        synonymView = (TextView) findViewById(R.id.item_synonym);
        descriptionView = (TextView) findViewById(R.id.item_description);
        final TextView txt1 = (TextView)findViewById(R.id.txt1);
        final TextView txt2 = (TextView)findViewById(R.id.txt2);
        final TextView txt3 = (TextView)findViewById(R.id.txt3);
        translatedWordView = (TextView) findViewById(R.id.translated_item_word);
        translatedSynonymView = (TextView) findViewById(R.id.translated_item_synonym);
        translatedCard = (CardView) findViewById(R.id.card_view_translated_item);
        translatedSynonymCard = (CardView) findViewById(R.id.card_view_translated_item_synonym);
        translateLayout = (LinearLayout) findViewById(R.id.translate_liner);
        btnPronounce = (Button) findViewById(R.id.btn_pronounce);
        btnPronounceTranslated = (Button) findViewById(R.id.btn_pronounce1);

        final Intent intent = getIntent();
        itemId = intent.getStringExtra("item_id");
        itemName = intent.getStringExtra("item_name");
        synonym = intent.getStringExtra("synonym");
        description = intent.getStringExtra("item_description");
        status = intent.getStringExtra("item_status");
        // Falls back to 0 when the extra is missing.
        categoryId = intent.getLongExtra("category_id",0);
        // Falls back to 0; this value indexes items for the first translation shown and starts
        // currentIndex.
        position = intent.getIntExtra("position", 0);
        categoryType = intent.getStringExtra("categoryType");
        // Only Both mode fills this instance; the Translated, Original and non-Translate paths
        // replace it with the DAO list.
        items = new ArrayList<>();

        // The categoryType extra must be present, and for Translate the ckType extra must be too;
        // a missing one throws here. Original and Translated show the player's plain list. Any
        // other ckType leaves items empty, so Next and Previous then change nothing on screen.
        if (categoryType.equals("Translate")) {
            checkType = getIntent().getStringExtra("ckType");
            if (checkType.equals("Both")) {
                translatedCard.setVisibility(View.VISIBLE);
                translatedSynonymCard.setVisibility(View.VISIBLE);
                List<Item> storedItems;
                storedItems = itemRepository.getItemsByCategory(categoryId);
                // each item is followed by its reversed copy (languages swapped)
                for (int i = 0; i < storedItems.size(); i++) {
                    items.add(storedItems.get(i));
                    Item swappedItem = new Item();
                    // Word, language and synonym each trade places with their translated
                    // counterpart, while description, category and status stay shared.
                    swappedItem.setItem(storedItems.get(i).getTranslatedItem());
                    swappedItem.setLanguage1(storedItems.get(i).getLanguage2());
                    swappedItem.setTranslatedItem(storedItems.get(i).getItem());
                    swappedItem.setLanguage2(storedItems.get(i).getLanguage1());
                    swappedItem.setSynonym(storedItems.get(i).getTranslatedSynonym());
                    swappedItem.setTranslatedSynonym(storedItems.get(i).getSynonym());
                    swappedItem.setDescription(storedItems.get(i).getDescription());
                    swappedItem.setCategory(storedItems.get(i).getCategory());
                    swappedItem.setmRequestID(storedItems.get(i).getmRequestID());
                    swappedItem.setStatus(storedItems.get(i).getStatus());
                    // The copy keeps the stored id, so pressing Translate on a swapped entry sends
                    // the same item_id as its original.
                    swappedItem.setId(storedItems.get(i).getId());
                    items.add(swappedItem);
                }
            } else if (checkType.equals("Translated") || checkType.equals("Original")){
                translatedCard.setVisibility(View.VISIBLE);
                translatedSynonymCard.setVisibility(View.VISIBLE);
                items = itemRepository.getItemsByCategory(categoryId);
            }
        } else {
            // Outside Translate mode the Translate button, btnPronounce and translateLayout are
            // hidden, so only the translated-side pronounce button can still be pressed.
            btnPronounce.setVisibility(View.GONE);
            translateLayout.setVisibility(View.GONE);
            btnTranslate.setVisibility(View.GONE);
            items = itemRepository.getItemsByCategory(categoryId);
        }

        Log.e("catagory type:::::", categoryType);
        // Navigation starts from the entry the previous screen pointed at.
        currentIndex = position;

        // The word, synonym and description come from the intent extras, while the translated
        // fields come from items.get(position).
        itemWordView.setText(itemName);
        synonymView.setText(synonym);
        descriptionView.setText(description);
        // An empty items list or a position past its end throws here and is swallowed, leaving the
        // translated views as the layout set them.
        try {
            translatedWordView.setText(items.get(position).getTranslatedItem());
            translatedSynonymView.setText(items.get(position).getTranslatedSynonym());
        } catch (Exception ignore) {}

        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is stopped before the edit screen opens.
                speechHelper.stop();
                // The extras go onto the launching intent itself, so they stay on getIntent() for
                // onRestart, which relaunches with it and reopens the item last shown.
                intent.putExtra("original", itemName);
                intent.putExtra("ACTIVITY", "edit");
                intent.putExtra("CategoryID", categoryId);
                intent.putExtra("type", "Translate");
                // Translation and languages come from the entry at currentIndex, which equals
                // position after any step.
                intent.putExtra("translated", items.get(currentIndex).getTranslatedItem());
                intent.putExtra("lang2", items.get(currentIndex).getLanguage2());
                intent.putExtra("lang", items.get(currentIndex).getLanguage1());
                intent.putExtra("activity_name","single");

                intent.putExtra("item_id", itemId);
                intent.putExtra("item_name", itemName);
                intent.putExtra("synonym", synonym);
                intent.putExtra("item_description", description);
                intent.putExtra("item_status", status);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("position", position);
                intent.putExtra("categoryType", categoryType);
                intent.putExtra("translatedlan", items.get(currentIndex).getTranslatedItem());
                intent.putExtra("lan", items.get(currentIndex).getLanguage2());

                // A copy of the enriched intent, retargeted with setClass, opens the edit screen.
                startActivity(new Intent(intent).setClass(SingleItemActivity.this, SingleItemEditActivity.class));
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechHelper.stop();
                lastIndex = items.size() - 1;
                Log.e("posi", String.valueOf(currentIndex));
                // At the last index the click only stops speech and logs, because the refresh
                // below sits inside this if.
                if (currentIndex < lastIndex) {
                    // In Both mode entries alternate original and swapped copy, so a step of 2
                    // keeps the same orientation. With 3 stored items the list has 6 entries and
                    // lastIndex is 5: from 3 it moves to 5, but from 4 the step is refused and the
                    // refresh redraws entry 4 unchanged.
                    if (categoryType.equals("Translate") && checkType.equals("Both")) {
                        if (currentIndex <= (lastIndex - 2))
                            currentIndex = currentIndex + 2;
                    } else
                        currentIndex = currentIndex + 1;
                Log.e("position", String.valueOf(currentIndex));
                // Keeps position equal to currentIndex so the pronounce buttons and the Translate
                // extras follow the shown entry.
                position = currentIndex;
                itemId = String.valueOf(items.get(position).getId());
                itemName = items.get(currentIndex).getItem();
                synonym  = items.get(currentIndex).getSynonym();
                description = items.get(currentIndex).getDescription();
                status = items.get(currentIndex).getStatus();
                // Taken from the item's own category, so a later Translate press sends the shown
                // item's category id.
                categoryId = items.get(currentIndex).getCategory().getId();

                itemWordView.setText(itemName);
                synonymView.setText(synonym);
                descriptionView.setText(description);

                // The translated views are refreshed together with the original side, so both stay
                // on one entry.
                translatedWordView.setText(items.get(currentIndex).getTranslatedItem());
                translatedSynonymView.setText(items.get(currentIndex).getTranslatedSynonym());
            }
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("type", String.valueOf(checkType));
                speechHelper.stop();
               // At index 0 the click only logs and stops speech.
               if (currentIndex > 0) {
                   // Moves back by 2 in Both mode, for the same parity reason as Next. From 1
                   // the step is refused, as Next refuses one past the end.
                   if (categoryType.equals("Translate") && checkType.equals("Both")) {
                       if (currentIndex >= 2)
                           currentIndex = currentIndex - 2;
                   } else
                   currentIndex = currentIndex - 1;
               // As in Next, when the Both-mode step is refused the refresh still runs and redraws
               // the same entry.
               Log.e("position", String.valueOf(currentIndex));
               position = currentIndex;
           itemId = String.valueOf(items.get(currentIndex).getId());
           itemName = items.get(currentIndex).getItem();
           synonym  = items.get(currentIndex).getSynonym();
           description = items.get(currentIndex).getDescription();
           status = items.get(currentIndex).getStatus();
           categoryId = items.get(currentIndex).getCategory().getId();

           itemWordView.setText(itemName);
           synonymView.setText(synonym);
           descriptionView.setText(description);
           translatedWordView.setText(items.get(currentIndex).getTranslatedItem());
           translatedSynonymView.setText(items.get(currentIndex).getTranslatedSynonym());
               }
            }
        });

        btnPronounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at position, so in Both mode on an odd index this is the swapped copy and
                // the translated word is spoken in its own language.
                String language = items.get(position).getLanguage1();
                String text = items.get(position).getItem();

                // Empty text shows a toast and nothing is spoken.
                if (text.equals("")) {
                    Toast.makeText(SingleItemActivity.this, "Field is empty", Toast.LENGTH_SHORT).show();
                } else {

                    // Each branch works alike: if the engine is already on this language it speaks
                    // at once; otherwise it re-initializes with the branch's locale code, records
                    // the language and speaks through speakItem, so the 1500 ms pause follows the
                    // re-init. A language outside this chain matches no branch and nothing is
                    // spoken.
                    if (language.equals("Arabic"))
                    {
                        languageIndex = 1;
                        if (currentLanguage.equals("Arabic"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "ar_KSA");
                            // Recorded before speaking, so a second press in the same language
                            // skips the re-init and the dialog.
                            currentLanguage = "Arabic";
                            speakItem(text);
                        }
                    }
                    else if (language.equals("Bengali")) {
                        languageIndex = 2;
                        if (currentLanguage.equals("Bengali"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "bn_IND");
                            currentLanguage = "Bengali";
                            speakItem(text);
                        }
                    } else if (language.equals("English")) {
                        languageIndex = 3;
                        if (currentLanguage.equals("English"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "eng_USA");
                            currentLanguage = "English";
                            speakItem(text);
                        }
                    } else if (language.equals("Chinese")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Chinese"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "zho_CHN");
                            currentLanguage = "Chinese";
                            speakItem(text);
                        }
                    } else if (language.equals("Danish")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Danish"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "dan_DNK");
                            currentLanguage = "Danish";
                            speakItem(text);
                        }
                    } else if (language.equals("Dutch")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Dutch"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "nld_NLD");
                            currentLanguage = "Dutch";
                            speakItem(text);
                        }
                    } else if (language.equals("Estonian")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Estonian"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "est_EST");
                            currentLanguage = "Estonian";
                            speakItem(text);
                        }
                    } else if (language.equals("French")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("French"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "fra_FRA");
                            currentLanguage = "French";
                            speakItem(text);
                        }
                    } else if (language.equals("German")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("German"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "deu_DEU");
                            currentLanguage = "German";
                            speakItem(text);
                        }
                    } else if (language.equals("Greek")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Greek"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "ell_GRC");
                            currentLanguage = "Greek";
                            speakItem(text);
                        }
                    } else if (language.equals("Hindi")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Hindi"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "hin_IND");
                            currentLanguage = "Hindi";
                            speakItem(text);
                        }
                    } else if (language.equals("Italian")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Italian"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "ita_ITA");
                            currentLanguage = "Italian";
                            speakItem(text);
                        }
                    } else if (language.equals("Japanese")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Japanese"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "jpn_JPN");
                            currentLanguage = "Japanese";
                            speakItem(text);
                        }
                    } else if (language.equals("Spanish")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Spanish"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "spa_ESP");
                            currentLanguage = "Spanish";
                            speakItem(text);
                        }
                    } else if (language.equals("Swedish")) {
                        languageIndex = 1;
                        if (currentLanguage.equals("Swedish"))
                            speechHelper.speak(text);
                        else {
                            speechHelper.initWithLanguage(SingleItemActivity.this, "swe_SWE");
                            currentLanguage = "Swedish";
                            speakItem(text);
                        }
                    }
                }
            }

        });

        // Mirrors btnPronounce for language2 and the translated word; both buttons share
        // currentLanguage, so alternating between two different languages re-initializes the
        // engine on every press.
        btnPronounceTranslated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String language2 = items.get(position).getLanguage2();
                String text2 = items.get(position).getTranslatedItem();
        // An empty translation shows a toast and nothing is spoken.
        if (text2.equals("")) {
            Toast.makeText(SingleItemActivity.this, "Field is empty", Toast.LENGTH_SHORT).show();
        } else {
            if (language2.equals("Arabic")) {
                languageIndex = 1;
                if (currentLanguage.equals("Arabic"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "ar_KSA");
                    currentLanguage = "Arabic";
                    speakItem(text2);
                }
            } else if (language2.equals("Bengali")) {
                languageIndex = 2;
                if (currentLanguage.equals("Bengali"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "bn_IND");
                    currentLanguage = "Bengali";
                    speakItem(text2);
                }
            } else if (language2.equals("English")) {
                languageIndex = 3;
                if (currentLanguage.equals("English"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "eng_USA");
                    currentLanguage = "English";
                    speakItem(text2);
                }
            } else if (language2.equals("Chinese")) {
                languageIndex = 1;
                if (currentLanguage.equals("Chinese"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "zho_CHN");
                    currentLanguage = "Chinese";
                    speakItem(text2);
                }
            } else if (language2.equals("Danish")) {
                languageIndex = 1;
                if (currentLanguage.equals("Danish"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "dan_DNK");
                    currentLanguage = "Danish";
                    speakItem(text2);
                }
            } else if (language2.equals("Dutch")) {
                languageIndex = 1;
                if (currentLanguage.equals("Dutch"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "nld_NLD");
                    currentLanguage = "Dutch";
                    speakItem(text2);
                }
            } else if (language2.equals("Estonian")) {
                languageIndex = 1;
                if (currentLanguage.equals("Estonian"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "est_EST");
                    currentLanguage = "Estonian";
                    speakItem(text2);
                }
            } else if (language2.equals("French")) {
                languageIndex = 1;
                if (currentLanguage.equals("French"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "fra_FRA");
                    currentLanguage = "French";
                    speakItem(text2);
                }
            } else if (language2.equals("German")) {
                languageIndex = 1;
                if (currentLanguage.equals("German"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "deu_DEU");
                    currentLanguage = "German";
                    speakItem(text2);
                }
            } else if (language2.equals("Greek")) {
                languageIndex = 1;
                if (currentLanguage.equals("Greek"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "ell_GRC");
                    currentLanguage = "Greek";
                    speakItem(text2);
                }
            } else if (language2.equals("Hindi")) {
                languageIndex = 1;
                if (currentLanguage.equals("Hindi"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "hin_IND");
                    currentLanguage = "Hindi";
                    speakItem(text2);
                }
            } else if (language2.equals("Italian")) {
                languageIndex = 1;
                if (currentLanguage.equals("Italian"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "ita_ITA");
                    currentLanguage = "Italian";
                    speakItem(text2);
                }
            } else if (language2.equals("Japanese")) {
                languageIndex = 1;
                if (currentLanguage.equals("Japanese"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "jpn_JPN");
                    currentLanguage = "Japanese";
                    speakItem(text2);
                }
            } else if (language2.equals("Spanish")) {
                languageIndex = 1;
                if (currentLanguage.equals("Spanish"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "spa_ESP");
                    currentLanguage = "Spanish";
                    speakItem(text2);
                }
            } else if (language2.equals("Swedish")) {
                languageIndex = 1;
                if (currentLanguage.equals("Swedish"))
                    speechHelper.speak(text2);
                else {
                    speechHelper.initWithLanguage(SingleItemActivity.this, "swe_SWE");
                    currentLanguage = "Swedish";
                    speakItem(text2);
                }
            }
        }
            }
        });

    }

    // shows the progress dialog and speaks the text after a short delay
    public void speakItem(String text){
        progressDialog.show();
        // Called from click handlers on the UI thread, so runOnUiThread runs SpeakDelayTask at
        // once; it posts DialogDismissTask 1500 ms later, which cancels this dialog and speaks the
        // text.
        SingleItemActivity.this.runOnUiThread(new SpeakDelayTask(this, text));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_read_mode, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine when the activity is destroyed, including the finish in
        // onRestart.
        if (speechHelper != null)
            speechHelper.shutdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRestart() {
        // Each time the stopped activity returns to the foreground it finishes and relaunches
        // itself with its own intent, so onCreate reloads items from ItemDAO; extras added by the
        // Translate button reopen it on the item last shown.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
