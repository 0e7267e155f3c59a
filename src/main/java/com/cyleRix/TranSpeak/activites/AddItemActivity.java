/*
 * Lets the user add an entry to a category, either as a word or sentence with synonym and
 * description, or as a translation pair when the category type is "Translate". In translate mode,
 * source and target languages come from two spinners or two dialogs, the input text is posted with
 * Volley to a translation endpoint, and the first returned translation fills editTranslated. Both
 * texts can be spoken through TtsManager, and the entry is saved with ItemDAO before the activity
 * finishes with RESULT_OK. The spinner listeners, setSpeechLanguage and the translate request
 * share sourceLanguage, targetLanguage, their codes, currentLanguage and speechLanguageState, so
 * each choice changes what later presses send or speak. onCreate must read the intent extras
 * before bindViews, because the hints depend on categoryType.
 */
package com.cyleRix.TranSpeak.activites;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.language.CountryLookup;
import com.cyleRix.TranSpeak.model.Category;
import com.cyleRix.TranSpeak.model.Dec;
import com.cyleRix.TranSpeak.model.Item;
import com.cyleRix.TranSpeak.speech.TtsManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives clicks on addButton and activeCheckBox through onClick, and selections on both language
 * spinners through onItemSelected. The remaining buttons get their own anonymous listeners in
 * onCreate.
 */
public class AddItemActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private CategoryDAO categoryStore;
    private ItemDAO itemStore;
    private EditText itemInput;
    private EditText synonymInput;
    private EditText descriptionInput;
    private CheckBox activeCheckBox;
    private Button addButton;
    private LinearLayout translateLayout;
    private RelativeLayout addLayout;
    private Button sourceLangButton;
    private Button pronounceTranslatedButton;
    private Button targetLangButton;
    private Spinner spinnerLang1;
    private Spinner spinnerLang2;
    private Button clearButton;
    private EditText editTranslated;
    private Button translateButton;
    private String sourceLanguage;
    private EditText translateInput;
    Button pronounceButton;
    Button saveButton;
    private Spinner decSpinner;
    Long decId;
    ProgressDialog progressDialog;
    /**
     * Parsed in onCreate from the "CategoryID" intent extra. Every insertItem call in this
     * activity stores the entry under this category.
     */
    public long categoryId;
    /**
     * Read from the "type" intent extra. "Sentence" changes the input hints in bindViews, and
     * "Translate" shows the translate layout instead of the add layout.
     */
    public String categoryType;
    /**
     * Sent as post_source. It is set by spinnerLang1's listener or by the source dialog.
     */
    private String sourceLanguageCode;
    /**
     * Sent as post_target. It is set by spinnerLang2's listener, the target dialog, or the
     * "player_activity" branch of onCreate.
     */
    private String targetLanguageCode;
    /**
     * Name of the language the spinners or setSpeechLanguage last applied. setSpeechLanguage
     * compares against it to decide whether it can speak at once.
     */
    String currentLanguage;
    TextView translatedLanguageLabel;
    CountryLookup languageMapper;
    private List<Dec> decList = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();

    /**
     * Display name, not a code, because setSpeechLanguage matches on names. insertItem also stores
     * this name.
     */
    private String targetLanguage;
    /**
     * Shows the shared progress dialog, then queues a form POST carrying the text and both codes.
     * The dialog is closed in both the success and the error callback, so it goes away whichever
     * way the request ends.
     */
    private void translateText(final String text, String targetCode, String sourceCode) {
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, "https://translator.example/translate.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is cancelled before parsing, so it closes even when the body
                        // cannot be parsed.
                        progressDialog.cancel();
                        try {
                            // Expects a body shaped as data.translations[0].translatedText. A
                            // missing key or a non-JSON body throws, the catch below swallows it,
                            // and editTranslated keeps its previous text.
                            JSONObject json = new JSONObject(response);
                            JSONObject data = (JSONObject) json.get("data");
                            JSONArray translations = data.getJSONArray("translations");
                            JSONObject translation = (JSONObject) translations.get(0);
                            editTranslated.setText(translation.getString("translatedText"));
                            // Makes the result editable by touch, so the user can correct the
                            // returned translation before saving.
                            editTranslated.setFocusableInTouchMode(true);
                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        progressDialog.cancel();
                    }

                }) {
            @Override
            protected Map < String, String > getParams() {
                // Sent as form fields: post_text is the raw input, and post_target and post_source
                // are the codes passed in, which may be null if no language was chosen yet.
                Map < String, String > params = new HashMap < > ();
                params.put("post_text", text);
                params.put("post_target", targetCode);
                params.put("post_source", sourceCode);
                return params;
            }
        };

        // Each press re-sends the request instead of taking a cached response.
        stringRequest.setShouldCache(false);

        // Builds a new request queue for every translation rather than reusing one.
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * Looks up all views and the progress dialog. Must run after categoryType is set, because the
     * hint choice below reads it.
     */
    private void bindViews() {
        itemInput = (EditText) findViewById(R.id.txt_item);
        // "Sentence" categories get the "Sentence" hint. Every other type, including "Translate",
        // gets "Word".
        if (categoryType.equals("Sentence"))
            itemInput.setHint("Sentence");
        else itemInput.setHint("Word");

        // Only "Sentence" relabels this field as "Explanation". Other types keep whatever hint the
        // layout defines.
        synonymInput = (EditText) findViewById(R.id.txt_synonym);
        if (categoryType.equals("Sentence"))
            synonymInput.setHint("Explanation");

        activeCheckBox = (CheckBox) findViewById(R.id.activity_status);
        activeCheckBox.setOnClickListener(this);
        descriptionInput = (EditText) findViewById(R.id.txt_description);
        addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);

        translateLayout = (LinearLayout) findViewById(R.id.linearLayout);
        addLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        clearButton = (Button) findViewById(R.id.clear_btn);
        translateButton = (Button) findViewById(R.id.translate_btn);
        sourceLangButton = (Button) findViewById(R.id.btn_lan1);

        pronounceTranslatedButton = (Button) findViewById(R.id.btn_pronounce1);
        targetLangButton = (Button) findViewById(R.id.btn_lan2);

        spinnerLang1 = (Spinner) findViewById(R.id.spinner_lang1);
        spinnerLang2 = (Spinner) findViewById(R.id.spinner_lang2);
        editTranslated = (EditText) findViewById(R.id.edit_translated);

        // Single dialog instance shared by translateText and scheduleSpeech. Each of them shows it
        // and cancels it when done.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        translateInput = (EditText) findViewById(R.id.txt_item_translate);
        pronounceButton = (Button) findViewById(R.id.btn_pronounce);

        saveButton = (Button) findViewById(R.id.save);

        translatedLanguageLabel = (TextView) findViewById(R.id.trans_lan_txt);

        messageView = (TextView) findViewById(R.id.message1);

        clearImageView = (ImageView) findViewById(R.id.clear1);
    }
    /**
     * Dialog alternative to spinnerLang2. Picking an entry updates the target name, code and
     * button label, then translates straight away.
     */
    private void pickTargetLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Choose a language");
        final String[] languages = {
                "Arabic",
                "Bengali",
                "English",
                "Chinese",
                "Danish",
                "Dutch",
                "Estonian",
                "French",
                "German",
                "Greek",
                "Hindi",
                "Italian",
                "Japanese",
                "Spanish",
                "Swedish",
        };
        // Index 0 is pre-checked, so "Arabic" appears selected when the dialog opens. A tap on any
        // entry, including that one, runs the listener.
        builder.setSingleChoiceItems(languages, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                targetLangButton.setText(languages[which]);
                targetLanguage = languages[which];
                targetLanguageCode = languageMapper.getLanguageCode(languages[which]);
                dialog.cancel();
                // Translates at once with the current input and whatever sourceLanguageCode holds.
                // Unlike the translate button, no empty-input or placeholder check happens here.
                translateText(translateInput.getText().toString(), targetLanguageCode, sourceLanguageCode);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }
    /**
     * Dialog alternative to spinnerLang1. It changes only sourceLanguageCode and the button label.
     * sourceLanguage, which the translate button's check and the pronounce button read, keeps its
     * value from spinnerLang1.
     */
    private void pickSourceLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Choose a language");
        final String[] languages = {
                "Arabic",
                "Bengali",
                "Chinese",
                "Danish",
                "Dutch",
                "English",
                "Estonian",
                "French",
                "German",
                "Greek",
                "Hindi",
                "Italian",
                "Japanese",
                "Spanish",
                "Swedish",
        };
        builder.setSingleChoiceItems(languages, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                sourceLangButton.setText(languages[which]);
                // Maps the name through languageMapper, so the code format is whatever
                // CountryLookup returns, not the literals used in onItemSelected.
                sourceLanguageCode = languageMapper.getLanguageCode(languages[which]);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }
    /**
     * Tapping it clears only translateInput. The clear button in onCreate empties both text
     * fields.
     */
    ImageView clearImageView;
    /**
     * Started with the plain init() in onCreate and released in onDestroy whenever it is non-null.
     */
    TtsManager myAndroidTTS = null;
    /**
     * Created in onCreate without init. It gets its language only through initWithLanguage in
     * onItemSelected or setSpeechLanguage, and scheduleSpeech speaks through it.
     */
    TtsManager myAndroidTTS2=null;
    /**
     * Target of showMessage when translateInput is tapped before a source language is chosen.
     */
    private TextView messageView;

    /**
     * Shows the message on the given view and hides it 3000 ms later. A second call within that
     * window resets the text, but the first timer still hides it early.
     */
    public void showMessage(String message, final TextView text) {
        text.setText(message);
        text.setVisibility(View.VISIBLE);
        // The runnable is posted to the view itself, so it runs on the UI thread that owns the
        // view.
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                text.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Zero until the first initWithLanguage call. onDestroy and the spinner handlers shut
     * myAndroidTTS2 down only when it is non-zero, so an engine that was never given a language is
     * not shut down.
     */
    int speechLanguageState = 0;
    /**
     * These hold the live Editable objects of the fields, not copies. Appending "NA" to them
     * changes the text shown on screen.
     */
    Editable itemText;
    Editable synonymText;
    Editable descriptionText;
    String statusValue;
    Boolean pendingFlag;

    // Speaks right away when the engine already has this language, otherwise switches the language first
    // and speaks after a delay.
    public void setSpeechLanguage(String source,String text, TtsManager myAndroidTTS) {
        // Each branch follows the same rule. For example, with currentLanguage "French" and source
        // "French", it speaks now and returns. With currentLanguage "English", it re-initialises
        // as "fra_FRA", records "French", and falls through to the delayed speech.
        if (source.equals("Arabic")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Arabic")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "ar_KSA");
                currentLanguage = "Arabic";
            }
        } else if (source.equals("Bengali")) {
            speechLanguageState = 2;
            if (currentLanguage.equals("Bengali")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "bn_IND");
                currentLanguage = "Bengali";
            }
        } else if (source.equals("English")) {
            speechLanguageState = 3;
            if (currentLanguage.equals("English")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "eng_USA");
                currentLanguage = "English";
            }
        } else if (source.equals("Chinese")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Chinese")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "zho_CHN");
                currentLanguage = "Chinese";
            }
        } else if (source.equals("Danish")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Danish")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "dan_DNK");
                currentLanguage = "Danish";
            }
        } else if (source.equals("Dutch")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Dutch")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "nld_NLD");
                currentLanguage = "Dutch";
            }
        } else if (source.equals("Estonian")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Estonian")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "est_EST");
                currentLanguage = "Estonian";
            }
        } else if (source.equals("French")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("French")) {
                myAndroidTTS.speak(text);
                return;

            } else {
                myAndroidTTS.initWithLanguage(this, "fra_FRA");
                currentLanguage = "French";
            }
        } else if (source.equals("German")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("German")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "deu_DEU");
                currentLanguage = "German";
            }
        } else if (source.equals("Greek")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Greek")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "ell_GRC");
                currentLanguage = "Greek";
            }
        } else if (source.equals("Hindi")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Hindi")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "hin_IND");
                currentLanguage = "Hindi";
            }
        } else if (source.equals("Italian")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Italian")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "ita_ITA");
                currentLanguage = "Italian";
            }
        } else if (source.equals("Japanese")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Japanese")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "jpn_JPN");
                currentLanguage = "Japanese";
            }
        } else if (source.equals("Spanish")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Spanish")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "spa_ESP");
                currentLanguage = "Spanish";
            }
        } else if (source.equals("Swedish")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Swedish")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "swe_SWE");
                currentLanguage = "Swedish";
            }
        } else if (source.equals("Portuguese-Brazil")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Portuguese-Brazil")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "pt-BR");
                currentLanguage = "Portuguese-Brazil";
            }
        } else if (source.equals("Portuguese-Portugal")) {
            speechLanguageState = 1;
            if (currentLanguage.equals("Portuguese-Portugal")) {
                myAndroidTTS.speak(text);
                return;
            } else {
                myAndroidTTS.initWithLanguage(this, "pt-PT");
                currentLanguage = "Portuguese-Portugal";
            }
        } else {
            // Names with no branch, including a null-safe miss such as the placeholder text,
            // return without speaking.
            return;
        }
        // Reached only after a re-initialisation. Both callers in this class pass myAndroidTTS2,
        // which is also the engine scheduleSpeech speaks through.
        scheduleSpeech(text);
    }
    /**
     * Speaks the text through myAndroidTTS2 after a 1500 ms pause, and keeps the progress dialog
     * up until then so the user sees the wait.
     */
    public void scheduleSpeech(final String text) {
        progressDialog.show();
        // Creating the Handler inside runOnUiThread binds it to the main looper. The delayed
        // runnable can then touch the dialog and the engine on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                // The 1500 ms gap separates the initWithLanguage call just made from the speak
                // call.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        myAndroidTTS2.speak(text);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Handles addButton and the checkbox. A checkbox click matches no case and does nothing here;
     * its state is read only when an entry is saved.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                itemText = itemInput.getText();
                synonymText = synonymInput.getText();
                descriptionText = descriptionInput.getText();
                // Status is stored as the text "Active" or "DeActive", not as a boolean.
                statusValue = activeCheckBox.isChecked() ? "Active" : "DeActive";
                if (!TextUtils.isEmpty(itemText)) {
                    // Only the item text is required. An empty synonym or description is filled
                    // with "NA" in the field itself before saving.
                    if (TextUtils.isEmpty(synonymText)) {
                        synonymText.append("NA");
                    }
                    if (TextUtils.isEmpty(descriptionText)) {
                        descriptionText.append("NA");
                    }
                    // Stores the entry in categoryId with the given status. The last five
                    // arguments are passed as fixed values in the add flow.
                    Item item = itemStore.insertItem(itemText.toString(), synonymText.toString(),
                            descriptionText.toString(), statusValue, categoryId,-1,"NA","NA","NA","NA");
                    Toast.makeText(this, R.string.item_created_successfully,
                            Toast.LENGTH_LONG).show();
                    Log.d("AddItemActivity", "added item : " + item.getItem() + " " + item.getSynonym() +
                            ", item.categoryId : "
                            + item.getCategory().getId());
                    // RESULT_OK tells the caller an entry was inserted before this activity
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else {

                    Toast.makeText(this, R.string.empty_fields_message, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            // Leaves the screen without saving.
            case R.id.btn_back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Reads the intent extras, starts the first speech engine, binds the views, fills both
     * language spinners, chooses the layout for categoryType, and wires every button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        languageMapper = new CountryLookup();


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabsScrollColor)));
        Intent i = getIntent();
        // Must be a decimal string, because Long.parseLong below throws NumberFormatException on
        // null or non-numeric input.
        String stringCategoryId = i.getStringExtra("CategoryID");
        // The first engine starts with init(). The second is only constructed here and gets its
        // language later.
        myAndroidTTS = new TtsManager();
        myAndroidTTS.init(AddItemActivity.this);
        myAndroidTTS2 = new TtsManager();
        categoryId = Long.parseLong(stringCategoryId);
        categoryType = i.getStringExtra("type");
        // 9999 is returned when no "decID" value is stored. The value is only logged in this
        // activity.
        final SharedPreferences decPreferences = getSharedPreferences("decID",MODE_PRIVATE);
        decId = decPreferences.getLong("decID",9999);
        Log.e("DecID",String.valueOf(decId));
        Log.d("CATEGORY TYPE", categoryType);
        bindViews();

        // Both spinners share this one list and adapter, so they always offer the same entries.
        // The spinner_lang1 branch recognises the placeholder by its text, while the spinner_lang2
        // branch skips position 0.
        List<String> language = new ArrayList<String>();
        language.add("Select Language 1");

        languageMapper.addLanguages(language);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, language);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLang1.setAdapter(dataAdapter);
        spinnerLang1.setOnItemSelectedListener(this);
        spinnerLang2.setAdapter(dataAdapter);
        spinnerLang2.setOnItemSelectedListener(this);

        // String.valueOf turns a missing extra into "null", so the comparisons cannot throw when
        // no "ACTIVITY" extra is present.
        if (String.valueOf(getIntent().getStringExtra("ACTIVITY")).equals("single_item")) {
            translateInput.setText(getIntent().getStringExtra("original"));
        } else if (String.valueOf(getIntent().getStringExtra("ACTIVITY")).equals("player_activity")) {
            spinnerLang2.setVisibility(View.GONE);
            String targetLan = getIntent().getStringExtra("categoryLan");
            translatedLanguageLabel.setText("Translated Language : " + targetLan);
            translatedLanguageLabel.setVisibility(View.VISIBLE);
            Log.e("Target Lan:", targetLan);
            // As after a spinner or dialog choice, targetLanguage holds the language name, which
            // setSpeechLanguage matches on, and targetLanguageCode holds the mapped code, which
            // the translate button sends as the target.
            targetLanguage = targetLan;
            targetLanguageCode = languageMapper.getLanguageCode(targetLan);
        }
        // Only "Translate" shows the translate layout. Every other type, including "Sentence",
        // uses the add layout.
        if (categoryType.equals("Translate")) {
            addLayout.setVisibility(View.GONE);
            translateLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            translateLayout.setVisibility(View.GONE);
        }
        // The DAOs are created after the views. onClick and the save button use itemStore, so
        // saving works only after onCreate has returned.
        categoryStore = new CategoryDAO(this);
        itemStore = new ItemDAO(this);

        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translateInput.setText("");
            }
        });
        // Clears both the input and the translation. Language choices and codes are left
        // untouched.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTranslated.setText("");
                translateInput.setText("");
            }
        });

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("BTN TRANSLATED : ", String.valueOf(sourceLanguage));
                // Translates only when the input is non-empty and the source selection differs
                // from "Select Language 1". It sends targetLanguageCode as the target.
                if (!sourceLanguage.equals("Select Language 1") && !translateInput.getText().toString().equals("")) {
                    translateText(translateInput.getText().toString(), targetLanguageCode, sourceLanguageCode);
                }
            }
        });
        sourceLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickSourceLanguage();
            }
        });
        targetLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickTargetLanguage();
            }
        });
        // Speaks the translation in targetLanguage. An empty field shows a short toast instead of
        // speaking.
        pronounceTranslatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pronounceText = editTranslated.getText().toString();
                if (pronounceText.equals("")) {
                    Toast.makeText(AddItemActivity.this, "Field is empty", Toast.LENGTH_SHORT).show();
                } else {
                    setSpeechLanguage(targetLanguage, pronounceText, myAndroidTTS2);
                }
            }
        });
        // Speaks the input in sourceLanguage, which comes from spinnerLang1 and not from the
        // source dialog.
        pronounceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pronounceText = translateInput.getText().toString();
                if (pronounceText.equals("")) {
                    Toast.makeText(AddItemActivity.this, "Field is empty", Toast.LENGTH_SHORT).show();
                } else {
                    setSpeechLanguage(sourceLanguage, pronounceText, myAndroidTTS2);
                }
            }
        });

        // Saves a translation pair: the input becomes the item text and the translation is stored
        // alongside both language names.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemText = translateInput.getText();
                synonymText = editTranslated.getText();
                descriptionText = descriptionInput.getText();
                statusValue = activeCheckBox.isChecked() ? "Active" : "DeActive";
                // An empty input saves nothing and shows no message.
                if (!TextUtils.isEmpty(itemText)) {
                    // This writes "NA" into editTranslated itself. For example, an empty
                    // translation becomes "NA", and the check below then shows "Translate item
                    // first" instead of saving.
                    if (TextUtils.isEmpty(synonymText)) {
                        synonymText.append("NA");
                    }
                    if (TextUtils.isEmpty(descriptionText)) {
                        descriptionText.append("NA");
                    }

                    Log.d("AddItemActivity", sourceLanguageCode + "," + pendingFlag);
                    // Blocks saving only in "Translate" categories. In any other category, a
                    // translation of "NA" is stored as it is.
                    if (categoryType.equals("Translate") && editTranslated.getText().toString().equals("NA")) {
                        Toast.makeText(AddItemActivity.this, "Translate item first", Toast.LENGTH_LONG).show();
                    } else {
                        // Here the synonym and description slots receive "NA", and the languages
                        // and translation go into the later arguments. This differs from the add
                        // flow, which stores the typed synonym and description.
                        itemStore.insertItem(itemText.toString(), "NA",
                                "NA", statusValue, categoryId, -1, sourceLanguage, targetLanguage, editTranslated.getText().toString(), "NA");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });

        // Works with the focusability set in onItemSelected. While the placeholder is selected the
        // field cannot be edited, and a tap shows the prompt for three seconds.
        translateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (spinnerLang1.getSelectedItem().toString().equals("Select Language 1")) {
                    showMessage("Select Language 1",messageView);
                }
            }
        });
    }
    /**
     * Releases the engines. myAndroidTTS is released whenever it exists, but myAndroidTTS2 only
     * after it has been given a language.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (myAndroidTTS!=null) {
            myAndroidTTS.shutdown();
        }
        // Zero means initWithLanguage was never called on myAndroidTTS2.
        if (speechLanguageState!=0) {
            myAndroidTTS2.shutdown();
        }
    }

    /**
     * Handles both language spinners, plus a spinner_dec branch that reloads categories for the
     * chosen entry. For the language spinners, each selection stores the name, sets
     * currentLanguage, maps the code, and re-initialises myAndroidTTS2 for speech.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner_dec) {
            List<String> categoryNameList = new ArrayList<String>();
            // Entries are offset by one from decList. Position 0 shows only "Select File", and
            // position p reads decList entry p-1.
            if (position == 0) {
                categoryList = categoryStore.getCategoriesByDec(decList.get(position).getId());
                categoryNameList.add("Select File");
            } else {
                categoryList = categoryStore.getCategoriesByDec(decList.get(position-1).getId());
                for (int i = 0; i < categoryList.size(); i++) {
                    categoryNameList.add(categoryList.get(i).getName());
                }
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryNameList);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            decSpinner.setAdapter(dataAdapter);

        } else if (parent.getId() == R.id.spinner_lang1) {
            // The display name is what the translate check, setSpeechLanguage and insertItem read.
            sourceLanguage = parent.getItemAtPosition(position).toString();
            // Set before the engine is re-initialised below. setSpeechLanguage then finds a match
            // and speaks at once for this language without the 1500 ms delay.
            currentLanguage = sourceLanguage;

            if (sourceLanguage.equals("Select Language 1")) {

                // While the placeholder is selected, the field cannot be typed into, so no text is
                // entered before a source language exists.
                translateInput.setFocusable(false);
            } else {
                // speechLanguageState is still 0 before any language has been applied, so the first selection skips
                // the shutdown. Only zero versus non-zero is read; the values 1, 2 and 3 are not.
                if (speechLanguageState!=0) {
                    myAndroidTTS2.shutdown();
                }
                // Turns editing back on after a real language is chosen. This undoes the
                // setFocusable(false) applied for the placeholder.
                translateInput.setFocusableInTouchMode(true);
                if (sourceLanguage.equals("Arabic")) {
                    sourceLanguageCode = "ar";
                    myAndroidTTS2.initWithLanguage(this,"ar_KSA");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Bengali")) {
                    sourceLanguageCode = "bn";
                    myAndroidTTS2.initWithLanguage(this,"bn_IND");
                    speechLanguageState = 2;
                } else if (sourceLanguage.equals("English")) {
                    sourceLanguageCode = "en";
                    myAndroidTTS2.initWithLanguage(this,"eng_USA");
                    speechLanguageState = 3;
                } else if (sourceLanguage.equals("Chinese")) {
                    // Codes here are literal strings, for example "Chinese" gives "zh-CN" for
                    // translation and "zho_CHN" for speech. Both Portuguese entries share the code
                    // "pt" and differ only in the speech locale.
                    sourceLanguageCode = "zh-CN";
                    myAndroidTTS2.initWithLanguage(this,"zho_CHN");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Danish")) {
                    sourceLanguageCode = "da";
                    myAndroidTTS2.initWithLanguage(this,"dan_DNK");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Dutch")) {
                    sourceLanguageCode = "nl";
                    myAndroidTTS2.initWithLanguage(this,"nld_NLD");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Estonian")) {
                    sourceLanguageCode = "et";
                    myAndroidTTS2.initWithLanguage(this,"est_EST");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("French")) {
                    sourceLanguageCode = "fr";
                    myAndroidTTS2.initWithLanguage(this,"fra_FRA");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("German")) {
                    sourceLanguageCode = "de";
                    myAndroidTTS2.initWithLanguage(this,"deu_DEU");
                    speechLanguageState = 1;
                }  else if (sourceLanguage.equals("Greek")) {
                    sourceLanguageCode = "el";
                    myAndroidTTS2.initWithLanguage(this,"ell_GRC");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Hindi")) {
                    sourceLanguageCode = "hi";
                    myAndroidTTS2.initWithLanguage(this,"hin_IND");
                    speechLanguageState = 1;
                }   else if (sourceLanguage.equals("Italian")) {
                    sourceLanguageCode = "it";
                    myAndroidTTS2.initWithLanguage(this,"ita_ITA");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Japanese")) {
                    sourceLanguageCode = "ja";
                    myAndroidTTS2.initWithLanguage(this,"jpn_JPN");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Spanish")) {
                    sourceLanguageCode = "es";
                    myAndroidTTS2.initWithLanguage(this,"spa_ESP");
                    speechLanguageState = 1;
                }  else if (sourceLanguage.equals("Swedish")) {
                    sourceLanguageCode = "sv";
                    myAndroidTTS2.initWithLanguage(this,"swe_SWE");
                    speechLanguageState = 1;
                } else if (sourceLanguage.equals("Portuguese-Brazil")) {
                    sourceLanguageCode = "pt";
                    myAndroidTTS2.initWithLanguage(this,"pt-BR");
                    speechLanguageState = 1;
                }   else if (sourceLanguage.equals("Portuguese-Portugal")) {
                    sourceLanguageCode = "pt";
                    myAndroidTTS2.initWithLanguage(this,"pt-PT");
                    speechLanguageState = 1;
                } else {
                    // The other listed languages have no speech branch; only their code is set.
                    sourceLanguageCode = languageMapper.getLanguageCode(sourceLanguage);
                }
            }
        } else if (parent.getId() == R.id.spinner_lang2 && position != 0) {
            // Position 0 is the placeholder, whose initial selection keeps the target set before.
            targetLanguage = parent.getItemAtPosition(position).toString();
            // The engine now speaks the target language. For example, with source English and
            // target French chosen, pressing the source pronounce button finds a mismatch,
            // re-initialises as "eng_USA", and speaks after the 1500 ms delay.
            currentLanguage = targetLanguage;
            if (!targetLanguage.equals("Select Language")) {
                if (speechLanguageState!=0) {
                    myAndroidTTS2.shutdown();
                }
                // Same mapping as for the source spinner, except the result goes into
                // targetLanguageCode.
                if (targetLanguage.equals("Arabic")) {
                    targetLanguageCode = "ar";
                    myAndroidTTS2.initWithLanguage(this,"ar_KSA");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Bengali")) {
                    targetLanguageCode = "bn";
                    myAndroidTTS2.initWithLanguage(this,"bn_IND");
                    speechLanguageState = 2;
                } else if (targetLanguage.equals("English")) {
                    targetLanguageCode = "en";
                    myAndroidTTS2.initWithLanguage(this,"eng_USA");
                    speechLanguageState = 3;
                } else if (targetLanguage.equals("Chinese")) {
                    targetLanguageCode = "zh-CN";
                    myAndroidTTS2.initWithLanguage(this,"zho_CHN");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Danish")) {
                    targetLanguageCode = "da";
                    myAndroidTTS2.initWithLanguage(this,"dan_DNK");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Dutch")) {
                    targetLanguageCode = "nl";
                    myAndroidTTS2.initWithLanguage(this,"nld_NLD");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Estonian")) {
                    targetLanguageCode = "et";
                    myAndroidTTS2.initWithLanguage(this,"est_EST");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("French")) {
                    targetLanguageCode = "fr";
                    myAndroidTTS2.initWithLanguage(this,"fra_FRA");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("German")) {
                    targetLanguageCode = "de";
                    myAndroidTTS2.initWithLanguage(this,"deu_DEU");
                    speechLanguageState = 1;
                }  else if (targetLanguage.equals("Greek")) {
                    targetLanguageCode = "el";
                    myAndroidTTS2.initWithLanguage(this,"ell_GRC");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Hindi")) {
                    targetLanguageCode = "hi";
                    myAndroidTTS2.initWithLanguage(this,"hin_IND");
                    speechLanguageState = 1;
                }   else if (targetLanguage.equals("Italian")) {
                    targetLanguageCode = "it";
                    myAndroidTTS2.initWithLanguage(this,"ita_ITA");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Japanese")) {
                    targetLanguageCode = "ja";
                    myAndroidTTS2.initWithLanguage(this,"jpn_JPN");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Spanish")) {
                    targetLanguageCode = "es";
                    myAndroidTTS2.initWithLanguage(this,"spa_ESP");
                    speechLanguageState = 1;
                }  else if (targetLanguage.equals("Swedish")) {
                    targetLanguageCode = "sv";
                    myAndroidTTS2.initWithLanguage(this,"swe_SWE");
                    speechLanguageState = 1;
                } else if (targetLanguage.equals("Portuguese-Brazil")) {
                    targetLanguageCode = "pt";
                    myAndroidTTS2.initWithLanguage(this,"pt-BR");
                    speechLanguageState = 1;
                }   else if (targetLanguage.equals("Portuguese-Portugal")) {
                    targetLanguageCode = "pt";
                    myAndroidTTS2.initWithLanguage(this,"pt-PT");
                    speechLanguageState = 1;
                } else {
                    // The other listed languages have no speech branch; only their code is set.
                    targetLanguageCode = languageMapper.getLanguageCode(targetLanguage);
                }
                // A new target translates the current input right away when it is non-empty, using
                // whatever sourceLanguageCode holds at that moment.
                if (!translateInput.getText().toString().equals("")) {
                    translateText(translateInput.getText().toString(), targetLanguageCode, sourceLanguageCode);
                }
            }
        }
    }

    /**
     * Nothing changes when a spinner loses its selection, so the last chosen languages and codes
     * stay in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The home arrow enabled in onCreate arrives here and behaves like the back button, leaving
     * without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
