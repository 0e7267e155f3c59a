/*
 * Runs a two-person translation screen. Each person picks a language from a flag spinner, then
 * speaks or types a phrase; the phrase is posted to a translation service and shown in a chat
 * list. Voice input goes through startVoiceInput, a RECORD_AUDIO permission request,
 * onRequestPermissionsResult starting the recognizer, and onResults into translateText; typed
 * input goes from the send button straight to translateText. The response handler appends a
 * ConversationModel, scrolls to it and speaks the translation through setTtsLanguageAndSpeak.
 * isPerson1Active, the two language codes and names, and currentLanguage are shared by all these
 * paths, and most actions first click the done button so that spinner choices are saved and
 * reloaded before use.
 */
package com.cyleRix.TranSpeak.activites;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.RecyclerItemClickListener;
import com.cyleRix.TranSpeak.adapter.ConversationAdapter;
import com.cyleRix.TranSpeak.adapter.FlagSpinnerAdapter;
import com.cyleRix.TranSpeak.dialogs.LoadingDialog;
import com.cyleRix.TranSpeak.language.CountryList;
import com.cyleRix.TranSpeak.language.CountryLookup;
import com.cyleRix.TranSpeak.model.ConversationModel;
import com.cyleRix.TranSpeak.model.CountryModel;
import com.cyleRix.TranSpeak.speech.SpeechSupport;
import com.cyleRix.TranSpeak.speech.TtsManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, spinner-selection and speech-recognition listener, so every registered
 * button, both spinners and the recognizer report back into the handlers in this class.
 */
public class ConversationActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RecognitionListener {
    LinearLayout promptLayout, keyboardLayout1, keyboardLayout2, micLayout1,
            micLayout2, speechDialogLayout;
    View settingView;
    RelativeLayout toolbarLayout, sendMessageLayout, voiceLayout;
    Spinner spinnerLang1, spinnerLang2;
    CircleImageView flagPerson1, flagPerson2;
    private Button micButton, settingsButton, homeButton, backSettingButton, doneButton, sendButton;
    Button voiceMicButton1, voiceMicButton2, keyboardButton1, keyboardButton2;
    ImageView backImage, flagImage1, flagImage2;
    com.cyleRix.TranSpeak.adapter.ConversationAdapter conversationAdapter;
    ArrayList<String> languageNames1, languageNames2;
    ArrayList<Integer> flagIds;
    EditText inputText;
    SpeechRecognizer speechRecognizer;
    Intent recognizerIntent;
    com.cyleRix.TranSpeak.adapter.FlagSpinnerAdapter adapter1, adapter2;
    String lang1Name, lang2Name;
    String lang2Code, lang1Code;
    com.cyleRix.TranSpeak.speech.TtsManager ttsHelper;
    LoadingDialog loadingDialog;
    ArrayList<ConversationModel> conversationModels;
    RecyclerView conversationRecycler;
    RequestQueue requestQueue;
    /**
     * True when person 1 (spinner 1) is the speaker; it picks the translation direction, which
     * flag and side a new bubble gets, and which language is spoken back.
     */
    private boolean isPerson1Active;
    CountryLookup languageCodeMapper;
    /**
     * Spinner positions chosen for each person; they also index flagIds, and they are what the
     * done button saves to preferences.
     */
    int lang1Index, lang2Index;
    private InterstitialAd interstitialAd;
    int spinner1Index, spinner2Index;
    /**
     * Counts recognizer results between interstitial ads; see onResults for the cycle it drives.
     */
    private int resultCount = 1;
    /**
     * Source text of the current turn, recognised or typed, stored in each new bubble as the word
     * to speak.
     */
    String spokenText = "";
    /**
     * Each side's first translation uses a short-lived dialog from showLoadingDialog; later
     * translations use the shared loadingDialog.
     */
    boolean firstRunPerson1 = true, firstRunPerson2 = true;
    String translatedText = "";
    /**
     * Name of the language the TTS engine was last set up for; setTtsLanguageAndSpeak skips
     * re-initialising when it matches, and onClick also writes language codes into it.
     */
    String currentLanguage = "";


    /**
     * Hides the soft keyboard attached to the window of the given view.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Posts the text to the translation endpoint, with the target and source codes as form fields,
     * and handles the reply on the main thread as Volley delivers it.
     */
    private void translateText(final String text, final String targetCode, final String sourceCode) {
        // The first request from each side gets a temporary dialog that closes itself after about
        // one second; every later request shows the shared dialog, which the response or error
        // handler cancels.
        if (isPerson1Active && firstRunPerson1) {
            showLoadingDialog();
            firstRunPerson1 = false;
        } else if (!isPerson1Active && firstRunPerson2) {
            showLoadingDialog();
            firstRunPerson2 = false;
        } else
            loadingDialog.show();
        // Endpoint that receives the POST; the handler below parses its reply as a JSON array.
        String URL = "https://translator.example/translate.php";
        Request<String> stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    // Each array element's "language1" string becomes one new bubble, so a
                    // three-element array adds three bubbles and speaks three times.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        translatedText = json.getString("language1");
                        ConversationModel conversationModel = new ConversationModel();
                        conversationModel.setWordToSpeak(spokenText);
                        // The bubble records the listener's language: when person 1 speaks, the
                        // translation is in lang2Name and is spoken in that language.
                        if (isPerson1Active) {
                            conversationModel.setTarLang(lang2Name);
                            setTtsLanguageAndSpeak(lang2Name, translatedText, ttsHelper);
                        } else {
                            conversationModel.setTarLang(lang1Name);
                            setTtsLanguageAndSpeak(lang1Name, translatedText, ttsHelper);
                        }
                        conversationModel.setTranslatedText(translatedText);
                        // The flag is the speaker's own, and setFromLeft places person 1's turns
                        // on the left side.
                        conversationModel.setFlagId(isPerson1Active ? flagIds.get(lang1Index) : flagIds.get(lang2Index));
                        conversationModel.setFromLeft(isPerson1Active);
                        conversationModels.add(conversationModel);
                        conversationAdapter.notifyDataSetChanged();
                        // Keeps the newest bubble in view; with five bubbles this scrolls to
                        // position 4.
                        conversationRecycler.scrollToPosition(conversationModels.size() - 1);
                        // Only the shared dialog is checked here; the first-run dialog closes on
                        // its own timer.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        sendMessageLayout.setVisibility(View.GONE);
                        voiceLayout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A malformed reply adds nothing and only closes the shared dialog if it is
                    // open.
                    e.printStackTrace();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network or server failures are logged and close the shared dialog; no bubble is
            // added and nothing is spoken.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                Log.e("vol_err", String.valueOf(error));
            }
        }) {
            // Volley sends these pairs as form-encoded fields of the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postData = new HashMap<>();
                postData.put("post_text", text);
                postData.put("post_target", targetCode);
                postData.put("post_source", sourceCode);
                return postData;
            }
        };
        // Caching is off, so a repeated identical phrase is fetched again rather than answered
        // from the cache.
        stringRequest.setShouldCache(false);
        // One request queue serves every translation of this screen; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Starts the voice path for one side; listening begins only later, in the permission callback.
     */
    private void startVoiceInput(String languageCode) {
        initSpeechRecognizer(languageCode);
    }

    private void initSpeechRecognizer(String languageCode) {
        // Request code 100 is matched in onRequestPermissionsResult, where startListening actually
        // runs, so the recognizer and intent set up below must be ready before that callback
        // arrives.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        // A new recognizer is made on each call; the one before it is destroyed first. onStop
        // destroys the latest one.
        if (speechRecognizer != null) speechRecognizer.destroy();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        Log.e("check__", "isRecognitionAvailable: " + SpeechRecognizer.isRecognitionAvailable(this));
        // Routes the ready, end, error and result callbacks to this activity.
        speechRecognizer.setRecognitionListener(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        Log.e("lan__", languageCode);
        recognizerIntent.putExtra(RecognizerIntent
                .EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Up to three alternatives may come back, but onResults and onActivityResult use only the
        // first.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
    }

    /**
     * Reloads the interstitial after it closes or takes the user out of the app, so a fresh ad can
     * be ready for the next showInterstitialAd call.
     */
    private void setupAdListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

    /**
     * Sets up ads, binds every view field and the recycler, then fills the spinners and applies
     * the saved language choice; onCreate relies on these fields being bound before it attaches
     * the listeners and the adapter.
     */
    private void initViews() {

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest =
                new AdRequest.Builder().build();
        // The first ad starts loading here; showInterstitialAd shows it only once it has loaded.
        interstitialAd.loadAd(adRequest);

        promptLayout = findViewById(R.id.layout_prompt);
        keyboardLayout1 = findViewById(R.id.layout_keyboard1);
        keyboardLayout2 = findViewById(R.id.layout_keyboard2);
        micLayout1 = findViewById(R.id.layout_mic1);
        micLayout2 = findViewById(R.id.layout_mic2);
        voiceMicButton1 = findViewById(R.id.voice_mic1);
        voiceMicButton2 = findViewById(R.id.btn_mic_voice2);
        keyboardButton1 = findViewById(R.id.btn_keyboard1);
        keyboardButton2 = findViewById(R.id.btn_keyboard2);
        new SpeechSupport(this);
        settingView = findViewById(R.id.include_setting);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        settingsButton = findViewById(R.id.btn_conversation_setting);
        homeButton = findViewById(R.id.btn_back_to_home);
        doneButton = findViewById(R.id.btn_done);
        sendButton = findViewById(R.id.btn_send);
        backSettingButton = findViewById(R.id.back_setting);
        inputText = findViewById(R.id.editText_input);
        speechDialogLayout = findViewById(R.id.speech_dialog_layout);
        loadingDialog = new LoadingDialog(this);
        backImage = findViewById(R.id.imageView_back);
        flagImage1 = findViewById(R.id.keyboard_flag_person1);
        flagImage2 = findViewById(R.id.keyboard_flag_person2);
        micButton = findViewById(R.id.btn_mic);
        sendMessageLayout = findViewById(R.id.send_message_layout);
        voiceLayout = findViewById(R.id.voice_layout);
        flagPerson1 = findViewById(R.id.flag_person1);
        flagPerson2 = findViewById(R.id.flag_person2);
        languageCodeMapper = new CountryLookup();
        languageNames1 = new ArrayList<>();
        languageNames2 = new ArrayList<>();
        flagIds = new ArrayList<>();
        spinnerLang1 = findViewById(R.id.spinner_con_lang1);
        spinnerLang2 = findViewById(R.id.spinner_con_lang2);
        conversationRecycler = findViewById(R.id.conversation_recycler);
        // Tapping a bubble replays its translation in the bubble's target language.
        conversationRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, conversationRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String targetLang = conversationModels.get(position).getTarLang();
                String wordToSpeak = conversationModels.get(position).getTranslatedText();
                // Tapping a bubble with an empty translation does nothing.
                if (!wordToSpeak.equals("")) {
                    // For these eight names, a tap opens the TTS settings prompt instead of
                    // speaking; the names are compared exactly as stored, without stripping any
                    // bracketed region.
                    if (targetLang.equals("Tamil") || targetLang.equals("Telugu") || targetLang.equals("Punjabi") || targetLang.equals("Urdu") || targetLang.equals("Arabic") || targetLang.equals("Kannada") || targetLang.equals("Marathi") || targetLang.equals("Gujarati")) {
                        showTtsSettingsDialog();
                    } else setTtsLanguageAndSpeak(targetLang, wordToSpeak, ttsHelper);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // The recycler's own size does not depend on how many bubbles the adapter holds.
        conversationRecycler.setHasFixedSize(true);
        conversationRecycler.setLayoutManager(new LinearLayoutManager(this));
        setupSpinners();
        restoreSpinnerSelection();

    }

    /**
     * Rebuilds flagIds with one flag per CountryList entry, in list order; clearing first keeps a
     * second call from doubling the list. Spinner positions are used as indexes into it, so its
     * order has to line up with the spinner names.
     */
    private void loadFlagIds() {
        if (!flagIds.isEmpty()) {
            flagIds.clear();
        }
        List<CountryModel> countryList = CountryList.getCountries();
        for (CountryModel model : countryList) {
            flagIds.add(model.getCountryFlag());
        }
    }


    /**
     * Fills each spinner's name list separately, so each adapter gets its own list, while both
     * adapters share the one flagIds list.
     */
    private void setupSpinners() {
        // Set-up flag spinners
        languageCodeMapper.addCountryNames(languageNames1);
        loadFlagIds();
        adapter1 = new FlagSpinnerAdapter(getApplicationContext(), languageNames1, flagIds);
        spinnerLang1.setAdapter(adapter1);

        languageCodeMapper.addCountryNames(languageNames2);
        adapter2 = new FlagSpinnerAdapter(getApplicationContext(), languageNames2, flagIds);
        spinnerLang2.setAdapter(adapter2);
    }

    /**
     * Loads the saved spinner positions and derives each person's code, name and flags from them;
     * the done button calls it to apply new spinner choices.
     */
    private void restoreSpinnerSelection() {

        SharedPreferences sharedPreferences = getSharedPreferences("spinner_pref", MODE_PRIVATE);
        // With nothing saved, person 1 starts at position 9 and person 2 at position 5; a position
        // past the end of the list would make get throw.
        int index1 = sharedPreferences.getInt("pos_1", 9);
        int index2 = sharedPreferences.getInt("pos_2", 5);

        lang1Code = languageCodeMapper.getTranslationCode(languageNames1.get(index1));
        flagPerson1.setImageResource(flagIds.get(index1));
        flagImage1.setImageResource(flagIds.get(index1));
        spinnerLang1.setSelection(index1);

        lang2Code = languageCodeMapper.getTranslationCode(languageNames1.get(index2));
        lang1Name = languageNames1.get(index1);
        lang2Name = languageNames2.get(index2);

        flagPerson2.setImageResource(flagIds.get(index2));
        flagImage2.setImageResource(flagIds.get(index2));
        spinnerLang2.setSelection(index2);

        // Copies the restored positions into the index fields, so a later done press saves them
        // unchanged if the spinners were not touched.
        lang1Index = index1;
        lang2Index = index2;
    }

    /**
     * Shows the interstitial only once it has finished loading; otherwise the turn goes on without
     * an ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Forces the soft keyboard open and focuses the input box.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputText.requestFocus();
    }

    /**
     * Offers to open the system text-to-speech settings for languages that a bubble tap does not
     * speak directly.
     */
    private void showTtsSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(R.string.msg_lang_not_support);
        builder.setPositiveButton("GO TO SETTING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Opened by action string with FLAG_ACTIVITY_NEW_TASK.
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The buttons are styled after show(), since the dialog creates its buttons when it is
        // shown.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.tabsScrollColor));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tabsScrollColor));
    }

    /**
     * Speaks the text in the named language and re-initialises the TTS manager only when that
     * language differs from currentLanguage.
     */
    public void setTtsLanguageAndSpeak(String targetLang, String translatedText, com.cyleRix.TranSpeak.speech.TtsManager ttsManager) {
        // The spinners hold regional names such as "Spanish (Spain)"; the branches below match the language.
        targetLang = targetLang.replaceAll("\\s*\\(.*\\)", "").trim();
        // Each branch maps one name to the locale tag passed to initWithLanguage. On a change, the
        // branch records the name and speaks through speakText, which waits about 100 ms. If the
        // name equals currentLanguage, the branch is skipped and the call after the chain speaks
        // the text at once. Two French replies in a row therefore initialise once and speak the
        // second immediately.
        if (targetLang.equals("Arabic")) {
            if (!currentLanguage.equals("Arabic")) {
                ttsManager.initWithLanguage(this, "ar_KSA");
                currentLanguage = "Arabic";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Bengali")) {
            if (!currentLanguage.equals("Bengali")) {
                ttsManager.initWithLanguage(this, "bn_IND");
                currentLanguage = "Bengali";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("English")) {
            if (!currentLanguage.equals("English")) {
                ttsManager.initWithLanguage(this, "eng_USA");
                currentLanguage = "English";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Chinese")) {
            if (!currentLanguage.equals("Chinese")) {
                ttsManager.initWithLanguage(this, "zho_CHN");
                currentLanguage = "Chinese";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Danish")) {
            if (!currentLanguage.equals("Danish")) {
                ttsManager.initWithLanguage(this, "dan_DNK");
                currentLanguage = "Danish";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Dutch")) {
            if (!currentLanguage.equals("Dutch")) {
                ttsManager.initWithLanguage(this, "nld_NLD");
                currentLanguage = "Dutch";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Estonian")) {
            if (!currentLanguage.equals("Estonian")) {
                ttsManager.initWithLanguage(this, "est_EST");
                currentLanguage = "Estonian";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("French")) {
            if (!currentLanguage.equals("French")) {
                ttsManager.initWithLanguage(this, "fra_FRA");
                currentLanguage = "French";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("German")) {
            if (!currentLanguage.equals("German")) {
                ttsManager.initWithLanguage(this, "deu_DEU");
                currentLanguage = "German";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Greek")) {
            if (!currentLanguage.equals("Greek")) {
                ttsManager.initWithLanguage(this, "ell_GRC");
                currentLanguage = "Greek";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Hindi")) {
            if (!currentLanguage.equals("Hindi")) {
                ttsManager.initWithLanguage(this, "hin_IND");
                currentLanguage = "Hindi";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Italian")) {
            if (!currentLanguage.equals("Italian")) {
                ttsManager.initWithLanguage(this, "ita_ITA");
                currentLanguage = "Italian";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Japanese")) {
            if (!currentLanguage.equals("Japanese")) {
                ttsManager.initWithLanguage(this, "jpn_JPN");
                currentLanguage = "Japanese";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Spanish")) {
            if (!currentLanguage.equals("Spanish")) {
                ttsManager.initWithLanguage(this, "spa_ESP");
                currentLanguage = "Spanish";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Swedish")) {
            if (!currentLanguage.equals("Swedish")) {
                ttsManager.initWithLanguage(this, "swe_SWE");
                currentLanguage = "Swedish";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Portuguese-Brazil")) {
            if (!currentLanguage.equals("Portuguese-Brazil")) {
                ttsManager.initWithLanguage(this, "pt-BR");
                currentLanguage = "Portuguese-Brazil";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Portuguese-Portugal")) {
            if (!currentLanguage.equals("Portuguese-Portugal")) {
                ttsManager.initWithLanguage(this, "pt-PT");
                currentLanguage = "Portuguese-Portugal";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Tamil")) {
            if (!currentLanguage.equals("Tamil")) {
                ttsManager.initWithLanguage(this, "ta-IN");
                currentLanguage = "Tamil";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Telugu")) {
            if (!currentLanguage.equals("Telugu")) {
                ttsManager.initWithLanguage(this, "te-IN");
                currentLanguage = "Telugu";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Marathi")) {
            if (!currentLanguage.equals("Marathi")) {
                ttsManager.initWithLanguage(this, "IN-mr");
                currentLanguage = "Marathi";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Kannada")) {
            if (!currentLanguage.equals("Kannada")) {
                ttsManager.initWithLanguage(this, "kn-IN");
                currentLanguage = "Kannada";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Gujarati")) {
            if (!currentLanguage.equals("Gujarati")) {
                ttsManager.initWithLanguage(this, "gu-IN");
                currentLanguage = "Gujarati";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Urdu")) {
            if (!currentLanguage.equals("Urdu")) {
                ttsManager.initWithLanguage(this, "ur-PK");
                currentLanguage = "Urdu";
                speakText(translatedText);
                return;
            }
        } else if (targetLang.equals("Turkish")) {
            if (!currentLanguage.equals("Turkish")) {
                ttsManager.initWithLanguage(this, "tr-TR");
                currentLanguage = "Turkish";
                speakText(translatedText);
                return;
            }
        } else {
            // Unsupported language: nothing is spoken
            return;
        }

        // Language already initialised: speak right away
        ttsManager.speak(translatedText);
    }

    /**
     * Queues speech on the UI thread; SpeakLater then posts it about 100 ms later and speaks
     * through the ttsHelper field, not through the manager passed to setTtsLanguageAndSpeak.
     */
    public void speakText(String wordToSpeak) {
        this.runOnUiThread(new SpeakLater(this, wordToSpeak));
    }

    /**
     * Shows a fresh dialog and cancels it about one second later through DismissLater, whether or
     * not the request has finished.
     */
    public void showLoadingDialog() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        this.runOnUiThread(new DismissLater(this, dialog));
    }

    /**
     * Handles a recogniser activity result only when it is RESULT_OK with data; the first
     * candidate becomes spokenText and is translated toward the other person's language.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);

            spokenText = result.get(0);
            if (isPerson1Active) {
                translateText(spokenText, lang2Code, lang1Code);
            } else translateText(spokenText, lang1Code, lang2Code);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    /**
     * Single dispatcher for every registered view, matching by id. Many branches call
     * doneButton.performClick first, which saves the spinner positions and reloads the codes and
     * names, so a newly picked language takes effect before listening or typing starts.
     */
    @Override
    public void onClick(View v) {
        // Any click hides the prompt layout.
        promptLayout.setVisibility(View.GONE);

        if (v.getId() == flagPerson1.getId()) {
            // Tapping a person's flag acts like that side's mic button.
            voiceMicButton1.performClick();
            promptLayout.setVisibility(View.GONE);
        } else if (v.getId() == flagPerson2.getId()) {
            currentLanguage = lang1Code;
            voiceMicButton2.performClick();
        } else if (v.getId() == micButton.getId()) {
            doneButton.performClick();
            // The main mic button listens in the active person's language, whichever side a mic or
            // keyboard button last selected.
            currentLanguage = isPerson1Active ? lang1Code : lang2Code;
            startVoiceInput(currentLanguage);
            hideKeyboard(inputText);
        } else if (v.getId() == sendButton.getId()) {
            // Blank or whitespace-only input is not sent, but the keyboard and back arrow are
            // still hidden; non-blank text is sent untrimmed.
            if (!inputText.getText().toString().trim().isEmpty()) {
                spokenText = inputText.getText().toString();
                if (isPerson1Active) {
                    translateText(spokenText, lang2Code, lang1Code);
                } else translateText(spokenText, lang1Code, lang2Code);
            }
            backImage.setVisibility(View.GONE);
            hideKeyboard(inputText);
        } else if (v.getId() == backImage.getId()) {
            // The back arrow leaves typing mode without sending anything.
            sendMessageLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            hideKeyboard(inputText);
        } else if (v.getId() == settingsButton.getId()) {
            // Settings mode hides the conversation and input panels and shows the included
            // settings view.
            toolbarLayout.setVisibility(View.GONE);
            conversationRecycler.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            sendMessageLayout.setVisibility(View.GONE);
            settingView.setVisibility(View.VISIBLE);
        } else if (v.getId() == homeButton.getId()) {
            finish();
        } else if (v.getId() == backSettingButton.getId()) {
            settingView.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            conversationRecycler.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == doneButton.getId()) {
            // Writes both positions to the same preferences that restoreSpinnerSelection reads,
            // reloads from them, then reuses the back-setting branch to leave settings mode.
            SharedPreferences.Editor editor = getSharedPreferences("spinner_pref", MODE_PRIVATE).edit();
            editor.putInt("pos_1", lang1Index);
            editor.putInt("pos_2", lang2Index);
            editor.apply();
            restoreSpinnerSelection();
            backSettingButton.performClick();
        } else if (v.getId() == keyboardButton1.getId()) {
            // Opens typing mode for person 1: clears the box, swaps the voice panel for the send
            // panel and shows person 1's flag.
            doneButton.performClick();
            showKeyboard();
            inputText.setText("");
            voiceLayout.setVisibility(View.GONE);
            sendMessageLayout.setVisibility(View.VISIBLE);
            isPerson1Active = true;
            flagImage2.setVisibility(View.GONE);
            flagImage1.setVisibility(View.VISIBLE);
            flagImage1.setImageResource(flagIds.get(lang1Index));
            backImage.setVisibility(View.VISIBLE);
        } else if (v.getId() == voiceMicButton1.getId()) {
            doneButton.performClick();
            // Marks person 1 as the speaker and listens in lang1Code, so the result is translated
            // to lang2Code.
            isPerson1Active = true;
            startVoiceInput(lang1Code);
        } else if (v.getId() == keyboardButton2.getId()) {
            doneButton.performClick();
            showKeyboard();
            inputText.setText("");
            voiceLayout.setVisibility(View.GONE);
            sendMessageLayout.setVisibility(View.VISIBLE);
            isPerson1Active = false;
            flagImage1.setVisibility(View.GONE);
            flagImage2.setVisibility(View.VISIBLE);
            flagImage2.setImageResource(flagIds.get(lang2Index));
            backImage.setVisibility(View.VISIBLE);
        } else if (v.getId() == voiceMicButton2.getId()) {
            // Set before the done click; the done branch does not read this flag, so the order has
            // no effect.
            isPerson1Active = false;
            doneButton.performClick();
            startVoiceInput(lang2Code);
        } else if (v.getId() == micLayout1.getId()) {
            voiceMicButton1.performClick();
        } else if (v.getId() == micLayout2.getId()) {
            voiceMicButton2.performClick();
        } else if (v.getId() == keyboardLayout1.getId()) {
            keyboardButton1.performClick();
        } else if (v.getId() == keyboardLayout2.getId()) {
            keyboardButton2.performClick();
        }
    }

    /**
     * ttsHelper and the list must exist before initViews and the adapter, and the views must be
     * bound before the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation);

        ttsHelper = new TtsManager();
        conversationModels = new ArrayList<>();
        initViews();
        // The adapter shares conversationModels, so translateText only has to add to the list and
        // notify.
        conversationAdapter = new ConversationAdapter(conversationModels, this);
        conversationRecycler.setAdapter(conversationAdapter);

        setupAdListener();

        flagPerson1.setOnClickListener(this);
        flagPerson2.setOnClickListener(this);
        micButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        backSettingButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        spinnerLang1.setOnItemSelectedListener(this);
        spinnerLang2.setOnItemSelectedListener(this);
        voiceMicButton1.setOnClickListener(this);
        voiceMicButton2.setOnClickListener(this);
        keyboardButton1.setOnClickListener(this);
        keyboardButton2.setOnClickListener(this);
        keyboardLayout1.setOnClickListener(this);
        keyboardLayout2.setOnClickListener(this);
        micLayout1.setOnClickListener(this);
        micLayout2.setOnClickListener(this);

        // Shows the send button while the box has text and the mic button when it is empty.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!inputText.getText().toString().isEmpty()) {
                    micButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputText.getText().toString().isEmpty()) {
                    sendButton.setVisibility(View.GONE);
                    micButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * End of speech and any recogniser error both hide the listening overlay and bring back the
     * voice panel; results still arrive separately in onResults.
     */
    @Override
    public void onEndOfSpeech() {
        speechDialogLayout.setVisibility(View.GONE);
        speechRecognizer.stopListening();
        voiceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int error) {
        speechDialogLayout.setVisibility(View.GONE);
        speechRecognizer.stopListening();
        voiceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * Only records the new position; codes, names and flags change when the done button applies
     * it. Any selection on either spinner clears the conversation.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == spinnerLang1.getId()) {
            spinner1Index = parent.getSelectedItemPosition();
            lang1Index = spinner1Index;
        } else if (parent.getId() == spinnerLang2.getId()) {
            spinner2Index = parent.getSelectedItemPosition();
            lang2Index = spinner2Index;
        } else return;
        conversationModels.clear();
        conversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * While listening, both input panels are hidden and the speech overlay is shown over the
     * conversation.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        sendMessageLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        conversationRecycler.setVisibility(View.VISIBLE);
        speechDialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When RECORD_AUDIO is granted, listening starts with the intent from initSpeechRecognizer and
     * the method returns. If startListening throws, the preset unsupported-speech message is
     * shown; a denial shows the denial message instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            String permissionResult;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResult = "Sorry! Your device doesn't support speech input";
                try {
                    speechRecognizer.startListening(recognizerIntent);
                    return;
                } catch (Exception e) {
                }
            } else permissionResult = "Permission Denied!";
            Toast.makeText(this, permissionResult, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Translates the top match in the active direction and counts results for ads: starting from
     * 1, the fifth result shows an ad and resets the count to 0, so later ads come on every sixth
     * result.
     */
    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        spokenText = matches.get(0);
        if (isPerson1Active) {
            translateText(spokenText, lang2Code, lang1Code);
        } else translateText(spokenText, lang1Code, lang2Code);
        if (resultCount == 5) {
            showInterstitialAd();
            resultCount = 0;
        } else resultCount++;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    /**
     * Exceptions from destroy are ignored, and the next voice button press creates a new
     * recognizer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }
}
