/*
 * Lets the user translate a phrase into a target language set by the launching intent, hear it
 * spoken, see it among the recent translations, and file it under a folder and a file kept in
 * local storage. Text comes from typing or from speech recognition. translateText posts it with
 * the current sourceCode and targetCode through Volley, and the response fills the output field,
 * speaks it through speakInLanguage and adds a recent entry through saveItem. The language
 * spinners set those codes and reinitialise the shared ttsLanguage engine, and langMode and
 * lastSpokenLang record what that engine holds. Saving runs in order: the save layout button locks
 * the folder spinner to the destination folder, choosing a folder loads its categories into the
 * file spinner, and the save button inserts the item into the category named after the folder and
 * target language, creating that category first when it is missing.
 */
package com.cyleRix.TranSpeak.activites;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyleRix.TranSpeak.ElasticInterpolator;
import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.RecentPrefs;
import com.cyleRix.TranSpeak.adapter.CategorySpinnerAdapter;
import com.cyleRix.TranSpeak.adapter.FlagSpinnerAdapter;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.dialogs.LoadingDialog;
import com.cyleRix.TranSpeak.language.CountryLookup;
import com.cyleRix.TranSpeak.speech.TtsManager;

import com.cyleRix.TranSpeak.model.Category;
import com.cyleRix.TranSpeak.model.Dec;
import com.cyleRix.TranSpeak.model.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the item-selected listener for all four spinners, the click listener for the ten
 * recent-item buttons, and the speech recognizer's listener. Each shared callback tells its
 * sources apart by view id, so a new spinner or recent button needs its own branch there.
 */
public class AddNewItemActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        RecognitionListener {
    TextView recentText1;
    /**
     * One loading dialog for the whole screen: translateText shows it before queueing a request,
     * and both the success and the error listener cancel it.
     */
    private LoadingDialog waitDialog;
    /**
     * Stays null until the first translation, which is why onDestroy checks it before stopping it.
     */
    private RequestQueue requestQueue;
    TextView recentText2;
    /**
     * Read from the "translate_status" key of "active_button_pref", true when unset. When false,
     * onCreate reveals the translate layouts, the save button does nothing and validateInput
     * returns false.
     */
    Boolean translateEnabled;
    TextView recentText3;
    private Spinner decSpinner;
    TextView recentText4;
    private Spinner categorySpinner;
    TextView recentText5;
    private Spinner lang1Spinner;
    LinearLayout recentLayout1;
    private Spinner lang2Spinner;
    LinearLayout recentLayout2;
    LinearLayout recentLayout3;
    LinearLayout recentLayout4;
    LinearLayout recentLayout5;
    /**
     * Name of the language ttsLanguage was last set up for. Both language spinners and
     * speakInLanguage write it. speakInLanguage compares the requested name against it to decide
     * whether the engine must be switched.
     */
    String lastSpokenLang;
    private ItemDAO itemRepo;
    LinearLayout translateLayout;
    private CategoryDAO categoryRepo;
    RelativeLayout translateRelLayout;
    private CardView translatedCard;
    LinearLayout spinnerLayout;
    /**
     * Name of the file picked in the category spinner. The Create file branch looks up its id with
     * findCategoryId.
     */
    String selectedCatName;
    /**
     * Id and name of the dec picked in the folder spinner. The save button joins the name with
     * targetLang to form the category name, for example "Food" and "Hindi" give "Food Hindi".
     */
    Long selectedDecId;
    String selectedDecName;
    LinearLayout saveLayout;
    TextView hintLang1;
    FlagSpinnerAdapter lang1Adapter;
    TextView hintLang2;
    FlagSpinnerAdapter lang2Adapter;
    TextView quickHint;
    CategorySpinnerAdapter folderAdapter;
    ImageView clearInputIcon;
    String lang1Name;
    ImageView clearOutputIcon;
    String lang2Name;
    /**
     * Source language extra of an item opened in the single_item or edit mode. It preselects the
     * first spinner and gives sourceCode.
     */
    String originalLang;
    List<String> lang1Options;
    /**
     * destLangName as it was at launch in the single_item and edit modes. In edit mode, picking
     * this language again in the second spinner restores the stored translation instead of
     * requesting a new one.
     */
    String originalTargetLang;
    List<String> lang2Options;
    ImageView copyInputIcon;
    String synonymText;
    ImageView copyOutputIcon;
    String descriptionText;
    private EditText inputText;
    /**
     * Name of the SharedPreferences file, taken from the "lan" extra, in which
     * showSkipKeyboardDialog stores whether the keyboard notice should stay hidden.
     */
    String skipPrefsName;
    Button pronounceInputButton;
    public CheckBox skipCheckBox;
    private PrefsManager appConfig;
    CardView editCard;
    /**
     * Snapshot of the input field, taken by the save button and by validateInput. The Create file
     * branch of onItemSelected reads it, so validateInput must run before that branch uses it.
     */
    Editable inputEditable;
    EditText synonymEdit;
    RecentPrefs store;
    /**
     * Set to "Active" once a save or a validation starts. saveItem copies it into each recent
     * entry, so earlier entries can carry the unset value.
     */
    String itemStatus;
    EditText descriptionEdit;
    AlertDialog dialog;
    LinearLayout decLayout;
    AlertDialog.Builder dialogBuilder;
    LinearLayout categoryLayout;
    SpeechRecognizer speechRecognizer;
    private ImageButton backButton;
    CountryLookup languageCodes;
    Intent speechIntent;
    private ImageButton closeButton;
    TextView englishHint;
    private Button libraryButton;
    Button voiceInputButton;
    /**
     * "destination_lang" extra. onCreate keeps only the part after its last space as destLangName.
     */
    String destLang = "";
    private Button saveItemButton;
    ImageView transferIcon;
    /**
     * True after the first change to the input and false again once the input is emptied.
     * beforeTextChanged plays the bounce only while it is false, so the bounce marks the start of
     * typing into an empty field.
     */
    boolean typing = false;
    Button listenButton1;
    private TextView tvLibrary;
    /**
     * When true, the next translation response skips storing and showing the English text, and
     * clears the flag again.
     */
    boolean skipNextTranslate = false;
    Button viewButton1;
    private TextView tvSave;
    Button listenButton2;
    private TextView tvTranslate;
    /**
     * Target language name derived from destLang. It preselects the locked second spinner and
     * becomes originalTargetLang in the single_item and edit modes.
     */
    private String destLangName = "";
    /**
     * One-shot flag shared by the input watcher and the translation callback. While it is true,
     * the watcher skips its empty-field reset and the response leaves the stored English text
     * alone. afterTextChanged clears it after a single change.
     */
    boolean ignoreTextChange = false;
    /**
     * Flag drawables for the two language spinners. loadFlagIcons fills them before the adapters
     * are built, and they must line up with lang1Options and lang2Options.
     */
    public ArrayList<Integer> lang1Flags = new ArrayList<>();
    public ArrayList<Integer> lang2Flags = new ArrayList<>();
    TtsManager ttsDefault = null;
    TtsManager ttsLanguage = null;
    private List<Dec> decs = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * Zero until ttsLanguage is first set up for a language. Any nonzero value tells onDestroy and
     * the spinner handlers to shut the engine down before discarding or replacing it. Only the
     * zero versus nonzero test is ever read.
     */
    int langMode = 0;
    /**
     * Set for the "edit" launch mode. A successful save then finishes the screen, and picking the
     * original target language again restores the stored translation.
     */
    boolean editMode = false;
    /**
     * Mirror of "is_item_saved" in the "check_save_first" preferences. Once true, the library
     * button is enabled.
     */
    private boolean itemSavedFlag = false;
    /**
     * "destination_folder" extra. The save layout button selects it in the folder spinner and
     * locks that spinner, so items are filed in the caller's folder.
     */
    private String destFolder;
    private LinearLayout decPanel;
    private View dividerTop;
    private View dividerBottom;
    private Button lang1Button;
    private Button lang2Button;
    private Button pronounceButton1;
    private Button shareButton;
    private EditText translatedEdit;
    /**
     * Service code for the target language, sent as post_target. The second spinner and the
     * language chooser set it, and CountryLookup supplies it in the single_item and edit modes.
     * For example "French" gives "fr".
     */
    private String targetCode;
    /**
     * Service code for the source language, sent as post_source and given to the speech recognizer
     * as its language. It is set by the first spinner, by the language chooser, or by
     * CountryLookup.
     */
    private String sourceCode;
    /**
     * Display names taken from the spinners. They pick the TTS language, fill the language fields
     * of recent and saved items, and form category names.
     */
    private String sourceLang;
    private String targetLang;
    Button listenButton3;

    Button viewButton2;
    Button viewButton3;
    Button listenButton4;
    Button viewButton4;
    Button listenButton5;
    Button viewButton5;
    Button saveLayoutButton;
    Button translateButton;
    Button sendButton;
    Button createFolderButton;
    Button closeSaveButton;

    /**
     * Position in the folder spinner, where 0 is the "Select Folder" placeholder. Saving requires
     * a nonzero value. The field is static, so every instance of this activity shares it, and
     * onCreate resets it to 0.
     */
    public static int selectedDecPos;

    /**
     * Position in the file spinner. It is nonzero only for a real category; the Create file entry
     * is handled before this field is written.
     */
    public static int selectedCatPos;
    /**
     * Icon list for the folder spinner. It must stay the same length as folderNames and
     * folderTrailIcons, since all three describe the same rows.
     */
    public static ArrayList<Integer> folderIcons;
    /**
     * Entries for the folder spinner: "Select Folder" at 0, then one name per dec in load order.
     * Spinner position p therefore stands for decs.get(p - 1). The static lists are cleared and
     * refilled in place when a folder is added.
     */
    public static List<String> folderNames;
    public static ArrayList<Integer> folderTrailIcons;

    public void showStatusMessage(String message, int color) {
    }

    /**
     * Builds the whole screen. It finds the views, reads the launch extras, builds the folder and
     * language adapters, and installs every listener. The launch mode then decides whether a
     * translation is requested at once. The order of some steps matters because listeners and
     * adapters refer to fields set earlier.
     */
    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_add_new_item);
        // The RecentPrefs kept here is the one speakInLanguage and onResults consult for the
        // silent setting.
        this.store = new RecentPrefs(getApplicationContext());
        waitDialog = new LoadingDialog(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabsScrollColor)));
        Intent intent = getIntent();
        this.destLang = intent.getStringExtra("destination_lang");
        this.destFolder = intent.getStringExtra("destination_folder");
        // the target language name follows the first space of the destination string
        boolean afterSpace = false;
        // For example "Food Hindi" yields "Hindi". Each further space restarts the name, so "My
        // Food Hindi" also yields "Hindi". A value with no space leaves destLangName empty, and
        // the second spinner then gets the adapter's position for an empty name.
        for (int i = 0; i < this.destLang.length(); i++) {
            char c = this.destLang.charAt(i);
            if (c == ' ') {
                this.destLangName = "";
                afterSpace = true;
            } else if (afterSpace) {
                this.destLangName += this.destLang.charAt(i);
            }
        }

        // ADJUST_PAN pans the window when the keyboard opens instead of resizing it, so the layout
        // keeps its size while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.library_layout);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.library_layout2);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.recent_liner_layout);

        this.translateButton = (Button) findViewById(R.id.translate_btn);
        AnimationUtils.loadAnimation(this, R.anim.bounce);

        translateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                translateButton.performClick();

            }
        });

        // The send button delegates to the translate button, so both run the same listener: the
        // one installed further down.
        this.sendButton = (Button) findViewById(R.id.textInputSend);

        this.sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                translateButton.performClick();
            }
        });

        this.translatedCard = (CardView) findViewById(R.id.translatedView);

        // All five listen buttons and all five view buttons route to onClick below. There, button
        // n maps to recent item n - 1.
        this.listenButton1 = (Button) findViewById(R.id.listen_recent1);
        this.listenButton1.setOnClickListener(this);

        this.listenButton2 = (Button) findViewById(R.id.listen_recent2);
        this.listenButton2.setOnClickListener(this);

        this.listenButton3 = (Button) findViewById(R.id.listen_recent3);
        this.listenButton3.setOnClickListener(this);

        this.listenButton4 = (Button) findViewById(R.id.listen_recent4);
        this.listenButton4.setOnClickListener(this);

        this.listenButton5 = (Button) findViewById(R.id.listen_recent5);
        this.listenButton5.setOnClickListener(this);

        this.viewButton1 = (Button) findViewById(R.id.btn_view_recent1);
        this.viewButton2 = (Button) findViewById(R.id.btn_view_recent2);
        this.viewButton3 = (Button) findViewById(R.id.btn_view_recent3);
        this.viewButton4 = (Button) findViewById(R.id.btn_view_recent4);
        this.viewButton5 = (Button) findViewById(R.id.btn_view_recent5);

        this.viewButton1.setOnClickListener(this);
        this.viewButton2.setOnClickListener(this);
        this.viewButton3.setOnClickListener(this);
        this.viewButton4.setOnClickListener(this);
        this.viewButton5.setOnClickListener(this);

        this.recentText1 = (TextView) findViewById(R.id.textView_recent1);
        this.recentText2 = (TextView) findViewById(R.id.textView_recent2);
        this.recentText3 = (TextView) findViewById(R.id.textView_recent3);
        this.recentText4 = (TextView) findViewById(R.id.textView_recent4);
        this.recentText5 = (TextView) findViewById(R.id.textView_recent5);

        this.recentLayout1 = (LinearLayout) findViewById(R.id.recent_layout1);
        this.recentLayout2 = (LinearLayout) findViewById(R.id.recent_layout2);
        this.recentLayout3 = (LinearLayout) findViewById(R.id.recent_layout3);
        this.recentLayout4 = (LinearLayout) findViewById(R.id.recent_layout4);
        this.recentLayout5 = (LinearLayout) findViewById(R.id.recent_layout5);

        this.saveLayout = (LinearLayout) findViewById(R.id.save_layout);

        this.createFolderButton = (Button) findViewById(R.id.btn_create_folder);

        this.closeSaveButton = (Button) findViewById(R.id.btn_close_save);
        // Closing the folder panel swaps it back for the save layout, undoing what the save layout
        // button did.
        this.closeSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                spinnerLayout.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
            }
        });
        // This local is never read again; copyToClipboard fetches its own clipboard service.
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        this.copyInputIcon = (ImageView) findViewById(R.id.imageView_copy_to_clip);
        this.copyOutputIcon = (ImageView) findViewById(R.id.copy_translated);
        // Copies only when the translation has text. selectAll highlights the text that goes to
        // the clipboard.
        this.copyOutputIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!AddNewItemActivity.this.translatedEdit.getText().toString().isEmpty()) {
                    AddNewItemActivity.this.translatedEdit.selectAll();
                    AddNewItemActivity.this.copyToClipboard(AddNewItemActivity.this.getApplicationContext(), AddNewItemActivity.this.translatedEdit.getText().toString());
                }
            }
        });
        // The same as the output copy icon, but for the input field.
        this.copyInputIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!AddNewItemActivity.this.inputText.getText().toString().isEmpty()) {
                    AddNewItemActivity.this.inputText.selectAll();
                    AddNewItemActivity.this.copyToClipboard(AddNewItemActivity.this.getApplicationContext(), AddNewItemActivity.this.inputText.getText().toString());
                }
            }
        });

        // Opens AddDecActivity with request code 40. onActivityResult rebuilds the folder list
        // when a new dec comes back under that code.
        this.createFolderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(AddNewItemActivity.this.getApplicationContext(), AddDecActivity.class);
                intent.putExtra("type", "Translate");
                AddNewItemActivity.this.startActivityForResult(intent, 40);
            }
        });


        this.saveLayoutButton = (Button) findViewById(R.id.save_layout_btn);
        // Requires both input and translation. It then selects destFolder in the folder spinner
        // and disables that spinner, so the user picks only a file. Finally it shows the folder
        // and file panel in place of the save layout.
        this.saveLayoutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (inputText.getText().toString().isEmpty() || translatedEdit.getText().toString().isEmpty()) {
                    Toast.makeText(AddNewItemActivity.this, "Empty field can't be save", Toast.LENGTH_SHORT).show();
                } else {
                    AddNewItemActivity.this.getSharedPreferences("spinner_dec_select", MODE_PRIVATE);

                    // The adapter's position for destFolder. Because position 0 is the
                    // placeholder, a real folder lands at 1 or later.
                    int pos = folderAdapter.findPosition(destFolder);

                    decSpinner.setSelection(pos);
                    decSpinner.setEnabled(false);
                    saveLayout.setVisibility(View.GONE);
                    spinnerLayout.setVisibility(View.VISIBLE);
                    didTapButton(saveItemButton);
                    tvLibrary.setTextColor(Color.parseColor("#5c636e"));
                }
            }
        });

        // READ_PHONE_STATE is requested with code 1. When it is granted,
        // onRequestPermissionsResult goes on to request storage access.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    1);
        }
        SharedPreferences BP;
        // The flag is committed before the dialog is shown. Later launches therefore find it set
        // and skip the terms dialog, even if this one was dismissed without pressing ACCEPT.
        BP = getApplicationContext().getSharedPreferences("first_time", MODE_PRIVATE);
        boolean first = BP.getBoolean("first", false);
        if (!first) {
            SharedPreferences.Editor EIT;
            EIT = BP.edit();
            EIT.putBoolean("first", true);
            EIT.commit();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Terms and Conditions");
            builder.setMessage(R.string.terms_conditions);
            builder.setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }

        this.categoryRepo = new CategoryDAO(getApplicationContext());
        DecDAO decDAO = new DecDAO(getApplicationContext());
        ItemDAO itemDAO = new ItemDAO(getApplicationContext());

        this.shareButton = (Button) findViewById(R.id.btn_share);
        // Shares the translation as plain text through the system chooser. A blank or
        // whitespace-only translation does nothing.
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!AddNewItemActivity.this.translatedEdit.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareText = AddNewItemActivity.this.translatedEdit.getText().toString();
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Transpeak");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    AddNewItemActivity.this.startActivity(Intent.createChooser(intent, "Share via"));
                    return;
                }
            }
        });
        // The flag lists must be filled before the language adapters are created below, because
        // those adapters receive the same list objects.
        loadFlagIcons("right");
        loadFlagIcons("left");
        this.categoryRepo = new CategoryDAO(getApplicationContext());
        DecDAO decDAO2 = new DecDAO(getApplicationContext());
        ItemDAO itemDAO2 = new ItemDAO(getApplicationContext());
        this.tvLibrary = (TextView) findViewById(R.id.tv_library);
        this.tvSave = (TextView) findViewById(R.id.tv_save);
        this.tvTranslate = (TextView) findViewById(R.id.tv_translate);
        // The static positions are reset, so a selection left by an earlier instance of this
        // activity does not count as a chosen folder.
        selectedDecPos = 0;
        selectedCatPos = 0;
        this.languageCodes = new CountryLookup();
        // ttsDefault is set up once here. ttsLanguage is only set up later, per language, by the
        // spinner handlers and speakInLanguage.
        this.ttsDefault = new TtsManager();
        this.ttsDefault.init(this);
        this.ttsLanguage = new TtsManager();
        this.appConfig = new PrefsManager(this);
        this.categoryRepo = new CategoryDAO(this);
        this.itemRepo = new ItemDAO(this);
        this.synonymEdit = (EditText) findViewById(R.id.edit_synonym);
        this.descriptionEdit = (EditText) findViewById(R.id.edit_description);

        this.editCard = (CardView) findViewById(R.id.edit_card);
        this.clearInputIcon = (ImageView) findViewById(R.id.clear1);
        this.clearOutputIcon = (ImageView) findViewById(R.id.clear2);
        TextView textView = (TextView) findViewById(R.id.worning_txt);
        this.libraryButton = (Button) findViewById(R.id.clear_btn);
        this.translateButton = (Button) findViewById(R.id.translate_btn);
        this.translateLayout = (LinearLayout) findViewById(R.id.linier_translate);
        this.spinnerLayout = (LinearLayout) findViewById(R.id.spinner_liner);
        this.translateRelLayout = (RelativeLayout) findViewById(R.id.translate_rel_layout);
        this.quickHint = (TextView) findViewById(R.id.quick_hint);
        this.decPanel = (LinearLayout) findViewById(R.id.dec_panel);
        this.dividerTop = findViewById(R.id.divider_top);
        this.dividerBottom = findViewById(R.id.divider_bottom);
        this.lang1Button = (Button) findViewById(R.id.btn_lan1);
        this.pronounceButton1 = (Button) findViewById(R.id.btn_pronounce1);
        this.lang2Button = (Button) findViewById(R.id.btn_lan2);
        this.lang1Spinner = (Spinner) findViewById(R.id.spinner_lang1);
        this.lang2Spinner = (Spinner) findViewById(R.id.spinner_lang2);

        this.translatedEdit = (EditText) findViewById(R.id.edit_translated);
        this.categorySpinner = (Spinner) findViewById(R.id.spinner_category);
        this.decSpinner = (Spinner) findViewById(R.id.spinner_dec);
        this.hintLang1 = (TextView) findViewById(R.id.message1);
        this.hintLang2 = (TextView) findViewById(R.id.message2);
        this.backButton = (ImageButton) findViewById(R.id.back_btn);
        this.categoryLayout = (LinearLayout) findViewById(R.id.liner_category);
        this.decLayout = (LinearLayout) findViewById(R.id.liner_dec);
        TextView textView2 = (TextView) findViewById(R.id.message_spinner_dec);
        TextView textView3 = (TextView) findViewById(R.id.message_spinner_category);
        this.englishHint = (TextView) findViewById(R.id.english_translate);

        this.voiceInputButton = (Button) findViewById(R.id.voiceInput);

        this.transferIcon = (ImageView) findViewById(R.id.spinner_transfre);

        TextView textView4 = (TextView) findViewById(R.id.tv_select);
        // Only decs of the "Translate" category are offered as folders. This same list backs the
        // position mapping in onItemSelected.
        this.decs = new DecDAO(this).getDecsByCategory("Translate");
        folderNames = new ArrayList<String>();
        folderIcons = new ArrayList<Integer>();
        folderTrailIcons = new ArrayList<Integer>();
        // The placeholder row gets a dropdown icon and an empty trailing icon. Each real folder
        // gets a folder icon and a check mark.
        folderNames.add("Select Folder");
        folderIcons.add(R.drawable.ic_select_down_24dp);
        folderTrailIcons.add(R.drawable.empty_icon);
        for (int i2 = 0; i2 < this.decs.size(); i2++) {
            folderNames.add(this.decs.get(i2).getName());
            folderIcons.add(R.drawable.ic_folder);
            folderTrailIcons.add(R.drawable.ic_done_black_24dp);
        }
        this.folderAdapter = new CategorySpinnerAdapter(getApplicationContext(), folderNames, folderIcons, folderTrailIcons);
        this.decSpinner.setAdapter(this.folderAdapter);

        // Both the folder and the file spinner report to onItemSelected, which tells them apart by
        // view id.
        this.decSpinner.setOnItemSelectedListener(this);

        this.categorySpinner.setOnItemSelectedListener(this);

        // Both language lists start with a placeholder at 0, followed by the language names, so
        // list positions agree with the flag lists from loadFlagIcons.
        this.lang1Options = new ArrayList<>();
        this.lang1Options.add("Language 1");
        this.languageCodes.addLanguages(this.lang1Options);
        this.lang2Options = new ArrayList<String>();
        this.lang2Options.add("Language 2");
        this.languageCodes.addLanguages(this.lang2Options);
        this.lang1Adapter = new FlagSpinnerAdapter(getApplicationContext(), this.lang1Options, this.lang1Flags);
        this.lang2Adapter = new FlagSpinnerAdapter(getApplicationContext(), this.lang2Options, this.lang2Flags);
        getSharedPreferences(new RecentPrefs(this).languagePrefsName, MODE_PRIVATE);
        this.lang1Spinner.setAdapter(this.lang1Adapter);
        // The first spinner starts on English. Selecting it fires onItemSelected, which sets
        // sourceCode and the TTS engine for it.
        this.lang1Spinner.setSelection(this.lang1Adapter.findPosition("English"));
        this.lang1Spinner.setOnItemSelectedListener(this);
        this.lang2Spinner.setAdapter(this.lang2Adapter);
        Log.e("lang__", "language : " + this.destLangName);
        // The second spinner is preselected to the caller's language and then disabled, so the
        // target language is fixed for this screen.
        this.lang2Spinner.setSelection(this.lang2Adapter.findPosition(this.destLangName));

        this.lang2Spinner.setEnabled(false);
        this.lang2Spinner.setClickable(false);

        Log.e("lang2::", this.destLangName);
        this.lang2Spinner.setOnItemSelectedListener(this);
        this.inputText = (EditText) findViewById(R.id.txt_item);
        // The watcher keeps the input's helper buttons in step with its content. It also clears
        // the output on every change, so a translation never sits beside text it was not made
        // from.
        this.inputText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // After a programmatic change flagged by ignoreTextChange, only the send button is
                // hidden, and the voice button is shown again below.
                if (AddNewItemActivity.this.ignoreTextChange) {
                    AddNewItemActivity.this.sendButton.setVisibility(View.GONE);
                } else if (AddNewItemActivity.this.inputText.getText().toString().trim().isEmpty()) {
                    AddNewItemActivity.this.pronounceInputButton.setVisibility(View.GONE);
                    AddNewItemActivity.this.clearInputIcon.setVisibility(View.GONE);
                    AddNewItemActivity.this.copyInputIcon.setVisibility(View.GONE);
                    // performClick runs the output clear icon's listener. That listener empties
                    // the translation and hides its card.
                    AddNewItemActivity.this.clearOutputIcon.performClick();
                    AddNewItemActivity.this.sendButton.setVisibility(View.GONE);
                    AddNewItemActivity.this.voiceInputButton.setVisibility(View.VISIBLE);
                    AddNewItemActivity.this.saveLayoutButton.setEnabled(false);
                    AddNewItemActivity.this.saveLayoutButton.setBackgroundResource(R.drawable.ic_save_btn_disable);
                    AddNewItemActivity.this.tvSave.setTextColor(Color.LTGRAY);
                    AddNewItemActivity.this.typing = false;
                }
                if (AddNewItemActivity.this.ignoreTextChange) {
                    AddNewItemActivity.this.voiceInputButton.setVisibility(View.VISIBLE);
                }
                // Cleared after a single change, so the flag suppresses one change only.
                AddNewItemActivity.this.ignoreTextChange = false;
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // While typing is false the input was empty, so this change starts new text. The
                // bounce then marks the translate action.
                if (!AddNewItemActivity.this.typing) {
                    AddNewItemActivity.this.didTapButton(AddNewItemActivity.this.translateButton);
                    AddNewItemActivity.this.didTapButton(AddNewItemActivity.this.sendButton);
                }
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Also catches text cleared in a single step; the send button is hidden, though
                // the lines below make it visible again.
                if (AddNewItemActivity.this.inputText.getText().toString().isEmpty()) {
                    AddNewItemActivity.this.sendButton.setVisibility(View.GONE);
                    AddNewItemActivity.this.voiceInputButton.setVisibility(View.VISIBLE);
                }
                // Runs on every change, even when ignoreTextChange is set, so any edit discards
                // the previous translation.
                AddNewItemActivity.this.clearOutputIcon.performClick();
                // The clear, copy and pronounce icons appear only for changes the user made, not
                // for flagged programmatic ones.
                if (!AddNewItemActivity.this.ignoreTextChange) {
                    AddNewItemActivity.this.clearInputIcon.setVisibility(View.VISIBLE);
                    AddNewItemActivity.this.copyInputIcon.setVisibility(View.VISIBLE);
                    AddNewItemActivity.this.pronounceInputButton.setVisibility(View.VISIBLE);
                }
                AddNewItemActivity.this.voiceInputButton.setVisibility(View.GONE);
                AddNewItemActivity.this.sendButton.setVisibility(View.VISIBLE);
                AddNewItemActivity.this.typing = true;
            }
        });
        // These views are looked up before any setText on inputText, because the watcher's
        // empty-field branch touches pronounceInputButton.
        this.pronounceInputButton = (Button) findViewById(R.id.btn_pronounce);
        this.closeButton = (ImageButton) findViewById(R.id.btn_close);
        this.saveItemButton = (Button) findViewById(R.id.save);
        // The input starts unfocusable. Choosing a real first language makes it focusable in touch
        // mode, so text cannot be typed before a source language exists.
        this.inputText.setFocusable(false);

        translateEnabled = getApplicationContext().getSharedPreferences("active_button_pref", MODE_PRIVATE).getBoolean("translate_status", true);
        // String.valueOf turns a missing extra into "null", so a plain launch matches neither
        // branch below.
        String stringExtra = String.valueOf(getIntent().getStringExtra("ACTIVITY"));

        // single_item: the original text and its language are loaded, and a translation into the
        // caller's language is requested at once. The language name stands in the output field
        // until the response replaces it.
        if (stringExtra.equals("single_item")) {

            this.inputText.setText(getIntent().getStringExtra("original"));
            this.lang1Spinner.setVisibility(View.VISIBLE);
            this.quickHint.setVisibility(View.VISIBLE);
            this.originalLang = getIntent().getStringExtra("lang");
            this.originalTargetLang = this.destLangName;
            this.lang1Spinner.setSelection(this.lang1Adapter.findPosition(this.originalLang));
            this.lang1Adapter.findPosition(this.destLangName);
            // CountryLookup turns the language names into service codes here, because the spinner
            // handlers may not have set them yet when onCreate runs.
            this.targetCode = this.languageCodes.getLanguageCode(this.originalTargetLang);
            this.translatedCard.setVisibility(View.VISIBLE);
            this.translatedEdit.setText(this.originalTargetLang);
            this.sourceCode = this.languageCodes.getLanguageCode(this.originalLang);
            translateText(this.inputText.getText().toString(), this.targetCode, this.sourceCode);

        } else if (stringExtra.equals("edit")) {
            this.editCard.setVisibility(View.VISIBLE);
            Intent intent2 = getIntent();
            String stringExtra2 = intent2.getStringExtra("item_id");
            String stringExtra3 = intent2.getStringExtra("item_name");

            this.synonymText = intent2.getStringExtra("synonym");
            this.descriptionText = intent2.getStringExtra("item_description");
            String stringExtra6 = intent2.getStringExtra("item_status");
            long longExtra = intent2.getLongExtra("category_id", 0);
            int intExtra = intent2.getIntExtra("position", 0);
            this.skipPrefsName = intent2.getStringExtra("lan");
            String stringExtra7 = intent2.getStringExtra("activity_name");

            this.synonymEdit.setText(this.synonymText);
            this.descriptionEdit.setText(this.descriptionText);

            // skipPrefsName was read from "lan" just above; the dialog needs it to name its
            // preferences file.
            showSkipKeyboardDialog();

            this.editMode = true;
            this.inputText.setText(getIntent().getStringExtra("original"));
            this.lang1Spinner.setVisibility(View.VISIBLE);
            this.quickHint.setVisibility(View.VISIBLE);
            this.saveItemButton.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.VISIBLE);
            this.originalLang = getIntent().getStringExtra("lang");
            this.originalTargetLang = this.destLangName;
            this.lang1Spinner.setSelection(this.lang1Adapter.findPosition(this.originalLang));
            this.lang1Adapter.findPosition(this.originalTargetLang);
            this.targetCode = this.languageCodes.getLanguageCode(this.originalTargetLang);
            this.translatedCard.setVisibility(View.VISIBLE);
            this.translatedEdit.setText(this.originalTargetLang);
            this.sourceCode = this.languageCodes.getLanguageCode(this.originalLang);
            translateText(getIntent().getStringExtra("original"), this.targetCode, this.sourceCode);

        }
        // With translation turned off, the translate layouts are shown and the quick hint points
        // the user there.
        if (!this.translateEnabled) {
            this.translateRelLayout.setVisibility(View.VISIBLE);
            this.translateLayout.setVisibility(View.VISIBLE);
            this.quickHint.setText("Go to Quick Pronounce & Translation");
        }
        // Emptying the input also fires the watcher, whose empty-field branch performs the rest of
        // the reset.
        this.clearInputIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddNewItemActivity.this.pronounceInputButton.setVisibility(View.GONE);
                AddNewItemActivity.this.inputText.setText("");
                AddNewItemActivity.this.inputText.setHint("Type here to translate");
                AddNewItemActivity.this.translatedCard.setVisibility(View.GONE);
                AddNewItemActivity.this.englishHint.setText("");
                AddNewItemActivity.this.englishHint.setVisibility(View.GONE);
                AddNewItemActivity.this.saveLayoutButton.setBackgroundResource(R.drawable.ic_save_btn_disable);
            }
        });
        // Clears the translation, hides its card and the English hint, and gives the save button
        // its disabled look. The input watcher calls this through performClick on every edit.
        this.clearOutputIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddNewItemActivity.this.translatedEdit.setText("");
                AddNewItemActivity.this.translatedEdit.setHint("Translated text");
                AddNewItemActivity.this.translatedCard.setVisibility(View.GONE);
                AddNewItemActivity.this.englishHint.setText("");
                AddNewItemActivity.this.englishHint.setVisibility(View.GONE);
                AddNewItemActivity.this.saveLayoutButton.setBackgroundResource(R.drawable.ic_save_btn_disable);
            }
        });
        // Tapping the input while the first spinner is still on its placeholder shows the
        // "Language 1" hint under it.
        this.inputText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AddNewItemActivity.this.lang1Spinner.getSelectedItem() != null && AddNewItemActivity.this.lang2Spinner.getSelectedItem() != null && AddNewItemActivity.this.lang1Spinner.getSelectedItem().toString().equals("Language 1")) {
                    AddNewItemActivity.this.showHintFor("Language 1", AddNewItemActivity.this.hintLang1);
                }
            }
        });
        // The counterpart for the output: it shows the "Language 2" hint while the second spinner
        // is on its placeholder.
        this.translatedEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AddNewItemActivity.this.lang1Spinner.getSelectedItem() != null && AddNewItemActivity.this.lang2Spinner.getSelectedItem() != null && AddNewItemActivity.this.lang2Spinner.getSelectedItem().toString().equals("Language 2")) {
                    AddNewItemActivity.this.showHintFor("Language 2", AddNewItemActivity.this.hintLang2);
                }
            }
        });
        // Opens ListDecActivity for the "Translate" type, the same list the folder spinner is
        // built from.
        this.libraryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(AddNewItemActivity.this.getApplicationContext(), ListDecActivity.class);
                intent.putExtra("type", "Translate");
                AddNewItemActivity.this.startActivity(intent);
            }
        });

        // This listener replaces the one set near the top of onCreate, since a view keeps a single
        // click listener. The send button and performClick calls reach this one.
        this.translateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When both spinners share a position the languages are the same. The input is
                // copied into the output and spoken in the first language, and no request is made.
                if (AddNewItemActivity.this.lang1Spinner.getSelectedItemPosition() == AddNewItemActivity.this.lang2Spinner.getSelectedItemPosition()) {
                    AddNewItemActivity.this.translatedEdit.setText(AddNewItemActivity.this.inputText.getText().toString());
                    AddNewItemActivity.this.translatedCard.setVisibility(View.GONE);
                    AddNewItemActivity.this.speakInLanguage(AddNewItemActivity.this.lang1Name, AddNewItemActivity.this.inputText.getText().toString(), AddNewItemActivity.this.ttsLanguage);
                    return;
                }
                // With no first language chosen, the spinner is opened. The code still goes on to
                // the network check, and the placeholder test below then stops any translation.
                if (AddNewItemActivity.this.lang1Name.equals("Language 1")) {
                    AddNewItemActivity.this.lang1Spinner.performClick();
                } else {
                    AddNewItemActivity.this.lang2Name.equals("Language 2");
                }
                AddNewItemActivity.this.ignoreTextChange = false;
                AddNewItemActivity.this.hideKeybord(view);
                // Without a connection, only the no-internet dialog runs. Even a cached recent
                // translation is not offered offline.
                if (AddNewItemActivity.this.isNetworkAvailable()) {
                    Log.e("language ::::::", AddNewItemActivity.this.sourceLang + "," + AddNewItemActivity.this.targetLang);
                    // Either placeholder still selected means there is no language pair, so
                    // nothing is requested.
                    if (!AddNewItemActivity.this.sourceLang.equals("Language 1") && !AddNewItemActivity.this.targetLang.equals("Language 2")) {
                        if (AddNewItemActivity.this.inputText.getText().toString().equals("")) {
                            AddNewItemActivity.this.englishHint.setVisibility(View.GONE);
                        } else {
                            // reuse a recent translation of the same text into the same language if there is one
                            ArrayList<Item> recentItems = new RecentPrefs(AddNewItemActivity.this.getApplicationContext()).getRecentItems();
                            // The match needs exactly the same input text, but the target language
                            // is compared ignoring case. For example the entry ("hello", "hindi")
                            // matches input "hello" into "Hindi", but not "Hello". The first match
                            // in list order wins.
                            int foundIndex = 0;
                            boolean found = false;
                            for (int i = 0; i < recentItems.size(); i++) {
                                if (AddNewItemActivity.this.inputText.getText().toString().equals(recentItems.get(i).getItem()) && recentItems.get(i).getLanguage2().equalsIgnoreCase(AddNewItemActivity.this.lang2Name)) {
                                    foundIndex = i;
                                    found = true;
                                    break;
                                }
                            }
                            // A cached hit fills the output, enables saving and speaks the stored
                            // translation without a new request.
                            if (found) {
                                String translatedItem = recentItems.get(foundIndex).getTranslatedItem();
                                AddNewItemActivity.this.translatedCard.setVisibility(View.VISIBLE);
                                AddNewItemActivity.this.translatedEdit.setText(translatedItem);
                                AddNewItemActivity.this.saveLayoutButton.setEnabled(true);
                                AddNewItemActivity.this.saveLayoutButton.setBackgroundResource(R.drawable.save_now_custom_bg);
                                AddNewItemActivity.this.tvSave.setVisibility(View.VISIBLE);
                                AddNewItemActivity.this.tvSave.setTextColor(Color.parseColor("#5c636e"));
                                AddNewItemActivity.this.speakInLanguage(AddNewItemActivity.this.targetLang, translatedItem, AddNewItemActivity.this.ttsLanguage);
                            } else {
                                // No cached entry, so the service is asked. The response handler
                                // does the filling, speaking and recording.
                                AddNewItemActivity.this.translateText(AddNewItemActivity.this.inputText.getText().toString(), AddNewItemActivity.this.targetCode, AddNewItemActivity.this.sourceCode);
                            }
                        }
                    }
                    // Once a translation has been handled or skipped, the send button gives way to
                    // the voice button again.
                    AddNewItemActivity.this.sendButton.setVisibility(View.GONE);
                    AddNewItemActivity.this.voiceInputButton.setVisibility(View.VISIBLE);
                    return;
                }
                AddNewItemActivity.this.showNoInternetDialog();
            }
        });
        // These buttons open simple choosers as an alternative to the spinners. Only the second
        // chooser also starts a translation.
        this.lang1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddNewItemActivity.this.showLang1Chooser();
            }
        });
        this.lang2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddNewItemActivity.this.showLang2Chooser();
            }
        });
        // Speaks the translation in the target language. Eight names, from Tamil to Gujarati, open
        // the TTS settings dialog instead of speaking.
        this.pronounceButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String text = AddNewItemActivity.this.translatedEdit.getText().toString();
                if (text.equals("")) {
                    Toast.makeText(AddNewItemActivity.this, "Field is empty", Toast.LENGTH_SHORT).show();
                } else if (AddNewItemActivity.this.lang2Name.equals("Tamil") || AddNewItemActivity.this.lang2Name.equals("Telugu") || AddNewItemActivity.this.lang2Name.equals("Punjabi") || AddNewItemActivity.this.lang2Name.equals("Urdu") || AddNewItemActivity.this.lang2Name.equals("Arabic") || AddNewItemActivity.this.lang2Name.equals("Kannada") || AddNewItemActivity.this.lang2Name.equals("Marathi") || AddNewItemActivity.this.lang2Name.equals("Gujarati")) {
                    AddNewItemActivity.this.showTtsSettingsDialog();
                } else {
                    AddNewItemActivity.this.speakInLanguage(AddNewItemActivity.this.targetLang, text, AddNewItemActivity.this.ttsLanguage);
                }
            }
        });
        // The same check as the output pronounce button, applied to the input and the first
        // language.
        this.pronounceInputButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String text = AddNewItemActivity.this.inputText.getText().toString();
                if (text.equals("")) {
                    Toast.makeText(AddNewItemActivity.this, "Field is empty", Toast.LENGTH_SHORT).show();
                } else if (AddNewItemActivity.this.lang1Name.equals("Tamil") || AddNewItemActivity.this.lang1Name.equals("Telugu") || AddNewItemActivity.this.lang1Name.equals("Punjabi") || AddNewItemActivity.this.lang1Name.equals("Urdu") || AddNewItemActivity.this.lang1Name.equals("Arabic") || AddNewItemActivity.this.lang1Name.equals("Kannada") || AddNewItemActivity.this.lang1Name.equals("Marathi") || AddNewItemActivity.this.lang1Name.equals("Gujarati")) {
                    AddNewItemActivity.this.showTtsSettingsDialog();
                } else {
                    AddNewItemActivity.this.speakInLanguage(AddNewItemActivity.this.sourceLang, text, AddNewItemActivity.this.ttsLanguage);
                }
            }
        });

        // Saving needs the folder and file panel to be visible; the save layout button opens it.
        // The button then files the item under the chosen folder in a category named after that
        // folder and the target language.
        this.saveItemButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // is_item_saved is written before any check, so onResume enables the library
                // button even if this save goes no further.
                SharedPreferences sharedPref = getSharedPreferences("check_save_first", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("is_item_saved", true);
                editor.apply();
                RecentPrefs recentPrefs = new RecentPrefs(AddNewItemActivity.this);
                AddNewItemActivity.this.getSharedPreferences(recentPrefs.decPrefsName, MODE_PRIVATE);
                // With the panel hidden, no folder can have been chosen, so the else branch opens
                // the folder spinner instead.
                if (AddNewItemActivity.this.spinnerLayout.isShown()) {
                    AddNewItemActivity.this.inputEditable = AddNewItemActivity.this.inputText.getText();
                    AddNewItemActivity.this.itemStatus = "Active";
                    if (AddNewItemActivity.this.translateEnabled) {
                        if (AddNewItemActivity.this.inputEditable.toString().isEmpty() || AddNewItemActivity.this.translatedEdit.getText().toString().isEmpty()) {
                            Toast.makeText(AddNewItemActivity.this, "Empty field!", Toast.LENGTH_SHORT).show();
                        } else if (AddNewItemActivity.selectedDecPos == 0) {
                            AddNewItemActivity.this.decSpinner.performClick();
                        } else {
                            String categoryName = AddNewItemActivity.this.selectedDecName + " " + AddNewItemActivity.this.targetLang;
                            // The lookup is scoped to selectedDecId, so the same category name
                            // under another folder does not count.
                            if (new CategoryDAO(AddNewItemActivity.this.getApplicationContext()).categoryExists(categoryName, AddNewItemActivity.this.selectedDecId.longValue())) {
                                ItemDAO itemDAO = AddNewItemActivity.this.itemRepo;
                                String itemText = AddNewItemActivity.this.inputEditable.toString();
                                AddNewItemActivity activity = AddNewItemActivity.this;
                                // The category id comes from this.categories, which onItemSelected
                                // loaded for the chosen folder. findCategoryId returns 0 if the
                                // name is not in that list.
                                Item item = itemDAO.insertItem(itemText, "NA", "NA", activity.itemStatus, activity.findCategoryId(activity.categories, activity.selectedDecName + " " + activity.targetLang), -1, activity.sourceLang, activity.targetLang, activity.translatedEdit.getText().toString(), "NA");
                                Log.e("cat_", "item created " + item.getItem());
                                Log.e("cat_", "cat_id: " + activity.findCategoryId(activity.categories, activity.selectedDecName + " " + activity.targetLang));
                            } else {
                                // No such category yet: it is created under the chosen dec with
                                // targetLang, and the item goes into the new category's id.
                                Category insertCategory = AddNewItemActivity.this.categoryRepo.insertCategory(categoryName, " ", "created", AddNewItemActivity.this.selectedDecId.longValue(), -1, AddNewItemActivity.this.targetLang);
                                AddNewItemActivity activity = AddNewItemActivity.this;
                                activity.itemRepo.insertItem(activity.inputEditable.toString(), "NA", "NA", activity.itemStatus, insertCategory.getId(), -1, activity.sourceLang, activity.targetLang, activity.translatedEdit.getText().toString(), "NA");
                            }
                            // In edit mode the screen closes as soon as the item is stored. The
                            // steps below finish the normal path, which also closes the screen
                            // after the toast.
                            if (AddNewItemActivity.this.editMode) {
                                AddNewItemActivity.this.finish();
                            }
                            AddNewItemActivity.this.spinnerLayout.setVisibility(View.GONE);
                            AddNewItemActivity.this.itemSavedFlag = sharedPref.getBoolean("is_item_saved", false);
                            if (AddNewItemActivity.this.itemSavedFlag) {
                                AddNewItemActivity.this.libraryButton.setEnabled(true);
                                AddNewItemActivity.this.libraryButton.setBackgroundResource(R.drawable.save_button_custom_bg);
                                AddNewItemActivity.this.tvLibrary.setTextColor(Color.parseColor("#5c636e"));
                                AddNewItemActivity.this.tvLibrary.setVisibility(View.VISIBLE);
                            }

                            Toast.makeText(AddNewItemActivity.this, " Successfully saved", Toast.LENGTH_SHORT).show();
                            AddNewItemActivity.this.finish();

                        }
                    }
                } else {
                    AddNewItemActivity.this.decSpinner.performClick();
                    AddNewItemActivity.this.showStatusMessage("Select Folder", Color.parseColor("#FF9800"));
                }
            }
        });
        getIntent().getBooleanExtra("chk", false);
        // Speech input needs a first language for the recognizer. With the placeholder still
        // selected the spinner is opened, and nothing happens while the second spinner is on its
        // placeholder.
        this.voiceInputButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AddNewItemActivity.this.lang1Name.equals("Language 1")) {
                    AddNewItemActivity.this.lang1Spinner.performClick();
                } else if (!AddNewItemActivity.this.lang2Name.equals("Language 2")) {
                    AddNewItemActivity.this.restartSpeech();
                }
            }
        });
        this.transferIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Re-applied at the end of onCreate, so the target language stays locked after all the
        // setup above.
        this.lang2Spinner.setEnabled(false);
        this.lang2Spinner.setClickable(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quick_prounce_menu, menu);
        return true;
    }

    /**
     * Shuts down ttsDefault, ttsLanguage once it holds an engine, and the request queue; the
     * chosen language pair is written to the recent preferences afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.ttsDefault != null) {
            this.ttsDefault.shutdown();
        }
        // Left empty above: the order of these steps matters, so no comment here.
        if (this.langMode != 0) {
            this.ttsLanguage.shutdown();
        }
        if (this.requestQueue != null) {
            this.requestQueue.stop();
        }
        RecentPrefs recentPrefs = new RecentPrefs(this);
        // The names come from the save_lang1 and save_lang2 preferences, which the spinner
        // handlers write, not from the spinners. The pair is skipped when either spinner has no
        // selection.
        if (!(this.lang1Spinner.getSelectedItem() == null || this.lang2Spinner.getSelectedItem() == null)) {
            recentPrefs.saveLanguagePair(loadLang1Name(), loadLang2Name());
        }
    }

    /**
     * Handles the toolbar. Home goes back, play settings opens UserSettingActivity with request
     * code 1, and TTS settings opens the system screen. The tutorial item is consumed without any
     * action, and anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_play_settings) {
            // When this request returns with code 1, onActivityResult runs logPreferences.
            startActivityForResult(new Intent(this, UserSettingActivity.class), 1);
            return true;
        } else if (itemId == R.id.action_tts_settings) {
            // The system TTS settings screen, started in a new task. showTtsSettingsDialog uses
            // the same intent.
            Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } else if (itemId != R.id.action_tutorial) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            return true;
        }
    }

    /**
     * Linear search for the first category whose name equals categoryName exactly, returning its
     * id. No match, or an empty list, gives 0.
     */
    public long findCategoryId(List<Category> list, String categoryName) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(categoryName)) {
                return list.get(i).getId();
            }
        }
        return 0;
    }

    /**
     * Offered in place of speech for languages the pronounce buttons treat as unsupported. GO TO
     * SETTING opens the system TTS settings, and Cancel closes the dialog.
     */
    private void showTtsSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(R.string.msg_lang_not_support);
        builder.setPositiveButton("GO TO SETTING", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AddNewItemActivity.this.startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons are coloured only after show(), because AlertDialog.getButton gives the
        // buttons only once the dialog is shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.tabsScrollColor));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tabsScrollColor));
    }

    /**
     * Runs on every return to this screen. It reloads decs so folders added elsewhere count, and
     * reapplies the saved-item state to the library button. It resets the folder spinner to its
     * placeholder and redraws the recent rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.decs = new DecDAO(this).getDecsByCategory("Translate");
        // A save on an earlier visit leaves is_item_saved true, so the library button stays
        // enabled across launches.
        this.itemSavedFlag = getSharedPreferences("check_save_first", MODE_PRIVATE).getBoolean("is_item_saved", false);
        if (this.itemSavedFlag) {
            this.libraryButton.setEnabled(true);
            this.libraryButton.setBackgroundResource(R.drawable.save_button_custom_bg);

            this.tvLibrary.setVisibility(View.VISIBLE);
        }

        // An empty translation hides its card, so a blank card does not remain after returning
        // from another screen.
        if (this.translatedEdit.getText().toString().isEmpty()) {
            this.translatedCard.setVisibility(View.GONE);
        }
        translateButton.setVisibility(View.VISIBLE);
        tvTranslate.setVisibility(View.VISIBLE);
        decLayout.setVisibility(View.VISIBLE);
        // The folder spinner goes back to "Select Folder", and selectedDecPos follows through
        // onItemSelected, so a fresh folder choice is needed after returning.
        decSpinner.setSelection(0);
        indexOfLanguage(loadLang1Name());
        indexOfLanguage(destLangName);
        refreshRecentItems();
    }

    /**
     * Reads four string settings from the default preferences, using "NULL" for any that are
     * missing, into one text. onActivityResult runs it when the settings screen returns.
     */
    private void logPreferences() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        StringBuilder sb = new StringBuilder();
        sb.append("\n Username: " + defaultSharedPreferences.getString("prefUsername", "NULL"));
        sb.append("\n Play Mode: " + defaultSharedPreferences.getString("key_play_mode", "NULL"));
        sb.append("\n Play Gap: " + defaultSharedPreferences.getString("key_play_gap", "NULL"));
        sb.append("\n Number of Repeat: " + defaultSharedPreferences.getString("key_repeat_number", "NULL"));
    }

    /**
     * Copies text to the system clipboard and confirms with a toast. Versions before Honeycomb use
     * the older text clipboard; later ones store a plain-text ClipData labelled "Copied Text".
     */
    private void copyToClipboard(Context context, String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        } else {
            ((android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        }
        Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the bounce animation anew on each call and plays it on the translate button with an
     * ElasticInterpolator.
     */
    public void didTapButton(View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        loadAnimation.setInterpolator(new ElasticInterpolator(0.3d, 18.0d));
        ((Button) findViewById(R.id.translate_btn)).startAnimation(loadAnimation);
    }

    /**
     * Writes the hint into the given view and makes it visible straight away.
     */
    public void showHintFor(String hint, final TextView textView) {
        textView.setText(hint);
        textView.setVisibility(View.VISIBLE);
        textView.postDelayed(new Runnable() {
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    /**
     * Hides the soft keyboard for the window of the given view. A null view, which an AdapterView
     * can pass to onItemSelected, is ignored.
     */
    public void hideKeybord(View view) {
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shown whenever a translation is needed without a Wi-Fi or mobile connection. It can be
     * cancelled by back or by its single Ok button.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No internet");
        builder.setMessage("Internet connection is required for translate feature");
        builder.setCancelable(true);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the keyboard notice unless the file named by skipPrefsName holds "checked" under
     * skipMessage. The default "NOT checked" means the notice appears until the user ticks the
     * box.
     */
    public void showSkipKeyboardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.checkbox, null);
        String string = getSharedPreferences(this.skipPrefsName, MODE_PRIVATE).getString("skipMessage", "NOT checked");
        // Kept in a field because the button listeners read the box after the dialog has been
        // built.
        this.skipCheckBox = (CheckBox) inflate.findViewById(R.id.skip);
        builder.setView(inflate);
        builder.setTitle("Attention");
        builder.setMessage(Html.fromHtml("Download selected language keyboard"));
        // Both buttons store the box's state, so ticking it and pressing either button hides the
        // notice on later edits.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String skipMessage;
                if (AddNewItemActivity.this.skipCheckBox.isChecked()) {
                    skipMessage = "checked";
                } else {
                    skipMessage = "NOT checked";
                }
                SharedPreferences.Editor edit = AddNewItemActivity.this.getSharedPreferences(AddNewItemActivity.this.skipPrefsName, MODE_PRIVATE).edit();
                edit.putString("skipMessage", skipMessage);
                edit.commit();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                String skipMessage;
                if (AddNewItemActivity.this.skipCheckBox.isChecked()) {
                    skipMessage = "checked";
                } else {
                    skipMessage = "NOT checked";
                }
                SharedPreferences sharedPreferences = AddNewItemActivity.this.getSharedPreferences(AddNewItemActivity.this.skipPrefsName, MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("skipMessage", skipMessage);
                edit.commit();
            }
        });
        if (!string.equals("checked")) {
            builder.show();
        }
    }

    /**
     * Handles the ten recent-item buttons. Button n reads recent item n - 1 from RecentPrefs. A
     * listen button speaks the item's text in its first language; a view button hands both
     * languages and both texts to onItemSaveDone. Any other view returns at once.
     */
    @Override
    public void onClick(View view) {
        RecentPrefs recentPrefs = new RecentPrefs(getApplicationContext());
        String language1 = "";
        String itemText = language1;
        String translatedText = itemText;
        // holds the item text for the listen buttons and the second language for the view buttons
        String textOrLanguage2 = translatedText;
        // Each branch reads the recent list again and takes a fixed index from 0 to 4, matching
        // the row the button sits in.
        if (view.getId() == this.listenButton1.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(0).getLanguage1();
            textOrLanguage2 = recentItems.get(0).getItem();
        } else if (view.getId() == this.listenButton2.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(1).getLanguage1();
            textOrLanguage2 = recentItems.get(1).getItem();
        } else if (view.getId() == this.listenButton3.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(2).getLanguage1();
            textOrLanguage2 = recentItems.get(2).getItem();
        } else if (view.getId() == this.listenButton4.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(3).getLanguage1();
            textOrLanguage2 = recentItems.get(3).getItem();
        } else if (view.getId() == this.listenButton5.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(4).getLanguage1();
            textOrLanguage2 = recentItems.get(4).getItem();
        } else if (view.getId() == this.viewButton1.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(0).getLanguage1();
            textOrLanguage2 = recentItems.get(0).getLanguage2();
            itemText = recentItems.get(0).getItem();
            translatedText = recentItems.get(0).getTranslatedItem();
        } else if (view.getId() == this.viewButton2.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(1).getLanguage1();
            textOrLanguage2 = recentItems.get(1).getLanguage2();
            itemText = recentItems.get(1).getItem();
            translatedText = recentItems.get(1).getTranslatedItem();
        } else if (view.getId() == this.viewButton3.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(2).getLanguage1();
            textOrLanguage2 = recentItems.get(2).getLanguage2();
            itemText = recentItems.get(2).getItem();
            translatedText = recentItems.get(2).getTranslatedItem();
        } else if (view.getId() == this.viewButton4.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(3).getLanguage1();
            textOrLanguage2 = recentItems.get(3).getLanguage2();
            itemText = recentItems.get(3).getItem();
            translatedText = recentItems.get(3).getTranslatedItem();
        } else if (view.getId() == this.viewButton5.getId()) {
            ArrayList<Item> recentItems = recentPrefs.getRecentItems();
            language1 = recentItems.get(4).getLanguage1();
            textOrLanguage2 = recentItems.get(4).getLanguage2();
            itemText = recentItems.get(4).getItem();
            translatedText = recentItems.get(4).getTranslatedItem();
        } else {
            return;
        }
        // The view buttons are told apart from the listen buttons here, because textOrLanguage2
        // holds a language for the former and a text for the latter.
        if (view.getId() == this.viewButton1.getId() || view.getId() == this.viewButton2.getId() || view.getId() == this.viewButton3.getId() || view.getId() == this.viewButton4.getId() || view.getId() == this.viewButton5.getId()) {
            onItemSaveDone(language1, textOrLanguage2, itemText, translatedText);
        } else {
            speakInLanguage(language1, textOrLanguage2, this.ttsLanguage);
        }
    }

    /**
     * Shows one row per recent item, filling row i with item i's source text. With no items, only
     * the empty-list label is shown. The five row views are gathered into arrays so the loop can
     * index them.
     */
    private void refreshRecentItems() {
        TextView textView = (TextView) findViewById(R.id.textView_recent_empty);
        ArrayList<Item> recentItems = new RecentPrefs(getApplicationContext()).getRecentItems();
        TextView[] textViewArr = new TextView[5];
        LinearLayout[] linearLayoutArr = new LinearLayout[5];
        textViewArr[0] = this.recentText1;
        textViewArr[1] = this.recentText2;
        textViewArr[2] = this.recentText3;
        textViewArr[3] = this.recentText4;
        textViewArr[4] = this.recentText5;
        linearLayoutArr[0] = this.recentLayout1;
        linearLayoutArr[1] = this.recentLayout2;
        linearLayoutArr[2] = this.recentLayout3;
        linearLayoutArr[3] = this.recentLayout4;
        linearLayoutArr[4] = this.recentLayout5;
        if (recentItems.size() > 0) {
            textView.setVisibility(View.GONE);
            for (int i = 0; i < recentItems.size(); i++) {
                linearLayoutArr[i].setVisibility(View.VISIBLE);
                textViewArr[i].setText(recentItems.get(i).getItem());
            }
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Speaks text in the named language unless the silent setting is on. A name with no branch
     * below returns without speaking. After an engine switch, the text is handed to
     * showTranslatingThen instead of being spoken directly. langMode becomes nonzero in every
     * branch, so onDestroy will shut the engine down.
     */
    public void speakInLanguage(final String langName, String text, final TtsManager ttsManager) {
        String spokenLang;
        if (this.store.isSilent()) {
            return;
        }
        // speaks directly when the engine already has the language, otherwise switches the engine first
        if (langName.equals("Arabic")) {
            // For example, a request for "Arabic" after "French" sets up ttsLanguage with
            // "ar_KSA", records "Arabic", and passes the text on to showTranslatingThen. A second
            // "Arabic" request then speaks at once.
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Arabic")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "ar_KSA");
            spokenLang = "Arabic";
        } else if (langName.equals("Bengali")) {
            this.langMode = 2;
            if (this.lastSpokenLang.equals("Bengali")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "bn_IND");
            spokenLang = "Bengali";
        } else if (langName.equals("English")) {
            this.langMode = 3;
            if (this.lastSpokenLang.equals("English")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "eng_USA");
            spokenLang = "English";
        } else if (langName.equals("Chinese")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Chinese")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "zho_CHN");
            spokenLang = "Chinese";
        } else if (langName.equals("Danish")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Danish")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "dan_DNK");
            spokenLang = "Danish";
        } else if (langName.equals("Dutch")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Dutch")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "nld_NLD");
            spokenLang = "Dutch";
        } else if (langName.equals("Estonian")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Estonian")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "est_EST");
            spokenLang = "Estonian";
        } else if (langName.equals("French")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("French")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "fra_FRA");
            spokenLang = "French";
        } else if (langName.equals("German")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("German")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "deu_DEU");
            spokenLang = "German";
        } else if (langName.equals("Greek")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Greek")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "ell_GRC");
            spokenLang = "Greek";
        } else if (langName.equals("Hindi")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Hindi")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "hin_IND");
            spokenLang = "Hindi";
        } else if (langName.equals("Italian")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Italian")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "ita_ITA");
            spokenLang = "Italian";
        } else if (langName.equals("Japanese")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Japanese")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "jpn_JPN");
            spokenLang = "Japanese";
        } else if (langName.equals("Spanish")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Spanish")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "spa_ESP");
            spokenLang = "Spanish";
        } else if (langName.equals("Swedish")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Swedish")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "swe_SWE");
            spokenLang = "Swedish";
        } else if (langName.equals("Portuguese-Brazil")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Portuguese-Brazil")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "pt-BR");
            spokenLang = "Portuguese-Brazil";
        } else if (langName.equals("Portuguese-Portugal")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Portuguese-Portugal")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "pt-PT");
            spokenLang = "Portuguese-Portugal";
        } else if (langName.equals("Gujarati")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Gujarati")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "gu-IN");
            spokenLang = "Gujarati";
        } else if (langName.equals("Turkish")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Turkish")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "tr-TR");
            spokenLang = "Turkish";
        } else if (langName.equals("Marathi")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Marathi")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "IN-mr");
            spokenLang = "Marathi";
        } else if (langName.equals("Kannada")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Kannada")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "kn-IN");
            spokenLang = "Kannada";
        } else if (langName.equals("Telugu")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Telugu")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "te-IN");
            spokenLang = "Telugu";
        } else if (langName.equals("Tamil")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Tamil")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "ta-IN");
            spokenLang = "Tamil";
        } else if (langName.equals("Urdu")) {
            this.langMode = 1;
            if (this.lastSpokenLang.equals("Urdu")) {
                ttsManager.speak(text);
                return;
            }
            ttsManager.initWithLanguage(this, "ur-PK");
            spokenLang = "Urdu";
        } else {
            // An unknown name, including the "Language 1" and "Language 2" placeholders, leaves
            // lastSpokenLang and the engine unchanged.
            return;
        }
        // Recorded only after a switch, so the next request for the same language takes the direct
        // path above.
        this.lastSpokenLang = spokenLang;
        showTranslatingThen(text);
    }

    /**
     * Shows a loading dialog the user cannot cancel. It then posts a DelayedDismissTask, carrying
     * that dialog and the text, to run on the UI thread.
     */
    public void showTranslatingThen(String text) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        runOnUiThread(new DelayedDismissTask(this, loadingDialog, text));
    }

    /**
     * Lists fifteen target languages with the first one preselected. Choosing one labels the
     * button, looks up targetCode, and translates the current input at once with the existing
     * sourceCode.
     */
    public void showLang2Chooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Choose a language");
        final String[] strArr = {"Arabic", "Bengali", "English", "Chinese", "Danish", "Dutch", "Estonian", "French", "German", "Greek", "Hindi", "Italian", "Japanese", "Spanish", "Swedish"};
        builder.setSingleChoiceItems(strArr, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AddNewItemActivity.this.lang2Button.setText(strArr[i]);
                AddNewItemActivity.this.targetCode = AddNewItemActivity.this.languageCodes.getLanguageCode(strArr[i]);
                dialogInterface.cancel();
                AddNewItemActivity.this.translateText(AddNewItemActivity.this.inputText.getText().toString(), AddNewItemActivity.this.targetCode, AddNewItemActivity.this.sourceCode);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * Lists the same fifteen names as the target chooser, but with English in alphabetical place.
     * A choice only labels the button and sets sourceCode; no translation is started.
     */
    public void showLang1Chooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Choose a language");
        final String[] strArr = {"Arabic", "Bengali", "Chinese", "Danish", "Dutch", "English", "Estonian", "French", "German", "Greek", "Hindi", "Italian", "Japanese", "Spanish", "Swedish"};
        builder.setSingleChoiceItems(strArr, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                AddNewItemActivity.this.lang1Button.setText(strArr[i]);
                AddNewItemActivity.this.sourceCode = AddNewItemActivity.this.languageCodes.getLanguageCode(strArr[i]);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    /**
     * Posts text, target and source as form fields and waits on the shared loading dialog. On
     * success the output field, save button, English hint and speech are updated, and a recent
     * entry is added. On a network error the dialog is only closed. Uses the text argument rather
     * than re-reading the input, so callers decide what is translated.
     */
    private void translateText(final String text, final String target, final String source) {
        Log.e("Translate Volley Error", this.sourceCode + "," + this.targetCode);

        // The dialog cannot be cancelled, so it stays up until one of the two listeners cancels
        // it.
        waitDialog.setCancelable(false);
        waitDialog.show();
        Request<String> request = new StringRequest(Request.Method.POST, "https://translate.example/translate.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                AddNewItemActivity.this.waitDialog.cancel();
                try {
                    // The response is read as a JSON array of objects. Each object's "language1"
                    // is the translation and its "language2" the English text. With several
                    // objects, each overwrites the output, so the last one wins.
                    JSONArray jSONArray = new JSONArray(response);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                        AddNewItemActivity.this.translatedCard.setVisibility(View.VISIBLE);
                        AddNewItemActivity.this.translatedEdit.setText(jSONObject.getString("language1"));
                        AddNewItemActivity.this.saveLayoutButton.setEnabled(true);
                        AddNewItemActivity.this.sendButton.setVisibility(View.GONE);
                        AddNewItemActivity.this.voiceInputButton.setVisibility(View.VISIBLE);
                        AddNewItemActivity.this.saveLayoutButton.setBackgroundResource(R.drawable.save_now_custom_bg);
                        AddNewItemActivity.this.tvSave.setVisibility(View.VISIBLE);
                        AddNewItemActivity.this.tvSave.setTextColor(Color.parseColor("#5c636e"));
                        // skipNextTranslate drops the English step for one response only, then
                        // resets.
                        if (AddNewItemActivity.this.skipNextTranslate) {
                            AddNewItemActivity.this.skipNextTranslate = false;
                        } else {
                            // The English text is stored only for translations the user asked for,
                            // not those flagged by ignoreTextChange.
                            if (!AddNewItemActivity.this.ignoreTextChange) {
                                AddNewItemActivity.this.saveEnglishText(jSONObject.getString("language2"));
                            }
                            // The English hint is useful only when neither language is English. It
                            // shows the stored text, or "not found" when none was stored.
                            if (AddNewItemActivity.this.lang1Name.equals("English") || AddNewItemActivity.this.lang2Name.equals("English")) {
                                AddNewItemActivity.this.englishHint.setVisibility(View.GONE);
                            } else {
                                AddNewItemActivity.this.englishHint.setText("English : " + AddNewItemActivity.this.loadEnglishText());
                                AddNewItemActivity.this.englishHint.setVisibility(View.VISIBLE);
                            }
                        }
                        // The output becomes editable once a translation has arrived.
                        AddNewItemActivity.this.translatedEdit.setFocusableInTouchMode(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty output after parsing shows a toast. Otherwise the translation is spoken
                // in the target language and recorded as a recent item.
                String translation = AddNewItemActivity.this.translatedEdit.getText().toString();
                if (translation.equals("")) {
                    Toast.makeText(AddNewItemActivity.this, "Field is empty", Toast.LENGTH_SHORT).show();
                } else {
                    AddNewItemActivity.this.speakInLanguage(AddNewItemActivity.this.targetLang, translation, AddNewItemActivity.this.ttsLanguage);
                    AddNewItemActivity.this.saveItem(AddNewItemActivity.this.targetLang, AddNewItemActivity.this.sourceLang, text, translation);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                AddNewItemActivity.this.waitDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("post_text", text);
                hashMap.put("post_target", target);
                hashMap.put("post_source", source);
                return hashMap;
            }
        };
        // Caching is off, so repeating the same text and pair goes to the service again. The
        // recent list in the translate button is what reuses earlier results.
        request.setShouldCache(false);
        // One request queue serves every translation of this screen; onDestroy stops it.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this);
        }
        this.requestQueue.add(request);
    }

    /**
     * Wraps one finished translation as a recent entry and refreshes the rows. The note on the
     * arguments: language1 is the source and language2 the target, though the caller passes the
     * target first. Description and synonym are filled with "N/A".
     */
    private void saveItem(String targetLanguage, String sourceLanguage, String text, String translation) {
        RecentPrefs recentPrefs = new RecentPrefs(getApplicationContext());
        Item item = new Item();
        item.setLanguage1(sourceLanguage);
        item.setLanguage2(targetLanguage);
        item.setItem(text);
        item.setTranslatedItem(translation);
        item.setStatus(this.itemStatus);
        item.setDescription("N/A");
        item.setTranslatedSynonym("N/A");
        recentPrefs.addRecentItem(item);
        refreshRecentItems();
    }

    private void onItemSaveDone(String str, String str2, String str3, String str4) {
    }

    /**
     * "right" fills lang2Flags and any other value fills lang1Flags. Each list is cleared first,
     * so calling this again does not duplicate entries. The icons must line up index by index with
     * the names in lang1Options and lang2Options. Position 0 is the dropdown icon for the
     * "Language 1"/"Language 2" placeholder, followed by 25 flags in the order addLanguages
     * adds the names. Several languages share the same flag.
     */
    private void loadFlagIcons(String side) {
        if (side.equals("right")) {
            if (!this.lang2Flags.isEmpty()) {
                this.lang2Flags.clear();
            }

            this.lang2Flags.add(Integer.valueOf(R.drawable.ic_select_down_24dp));
            this.lang2Flags.add(Integer.valueOf(R.drawable.saudi_arabia));
            this.lang2Flags.add(Integer.valueOf(R.drawable.bangladesh));
            this.lang2Flags.add(Integer.valueOf(R.drawable.china));
            this.lang2Flags.add(Integer.valueOf(R.drawable.denmark));
            this.lang2Flags.add(Integer.valueOf(R.drawable.netherlands));
            this.lang2Flags.add(Integer.valueOf(R.drawable.united_kingdom));
            this.lang2Flags.add(Integer.valueOf(R.drawable.estonia));
            this.lang2Flags.add(Integer.valueOf(R.drawable.france));
            this.lang2Flags.add(Integer.valueOf(R.drawable.germany));
            this.lang2Flags.add(Integer.valueOf(R.drawable.greece));
            this.lang2Flags.add(Integer.valueOf(R.drawable.india));
            this.lang2Flags.add(Integer.valueOf(R.drawable.india));
            this.lang2Flags.add(Integer.valueOf(R.drawable.italy));
            this.lang2Flags.add(Integer.valueOf(R.drawable.japan));
            this.lang2Flags.add(Integer.valueOf(R.drawable.india));
            this.lang2Flags.add(Integer.valueOf(R.drawable.india));
            this.lang2Flags.add(Integer.valueOf(R.drawable.spain));
            this.lang2Flags.add(Integer.valueOf(R.drawable.sweden));
            this.lang2Flags.add(Integer.valueOf(R.drawable.india));
            this.lang2Flags.add(Integer.valueOf(R.drawable.india));
            this.lang2Flags.add(Integer.valueOf(R.drawable.india));
            this.lang2Flags.add(Integer.valueOf(R.drawable.turkey));
            this.lang2Flags.add(Integer.valueOf(R.drawable.brazil));
            this.lang2Flags.add(Integer.valueOf(R.drawable.portugal));
            this.lang2Flags.add(Integer.valueOf(R.drawable.pakistan));
            return;
        }
        if (!this.lang1Flags.isEmpty()) {
            this.lang1Flags.clear();
        }
        this.lang1Flags.add(Integer.valueOf(R.drawable.ic_select_down_24dp));
        this.lang1Flags.add(Integer.valueOf(R.drawable.saudi_arabia));
        this.lang1Flags.add(Integer.valueOf(R.drawable.bangladesh));
        this.lang1Flags.add(Integer.valueOf(R.drawable.china));
        this.lang1Flags.add(Integer.valueOf(R.drawable.denmark));
        this.lang1Flags.add(Integer.valueOf(R.drawable.netherlands));
        this.lang1Flags.add(Integer.valueOf(R.drawable.united_kingdom));
        this.lang1Flags.add(Integer.valueOf(R.drawable.estonia));
        this.lang1Flags.add(Integer.valueOf(R.drawable.france));
        this.lang1Flags.add(Integer.valueOf(R.drawable.germany));
        this.lang1Flags.add(Integer.valueOf(R.drawable.greece));
        this.lang1Flags.add(Integer.valueOf(R.drawable.india));
        this.lang1Flags.add(Integer.valueOf(R.drawable.india));
        this.lang1Flags.add(Integer.valueOf(R.drawable.italy));
        this.lang1Flags.add(Integer.valueOf(R.drawable.japan));
        this.lang1Flags.add(Integer.valueOf(R.drawable.india));
        this.lang1Flags.add(Integer.valueOf(R.drawable.india));
        this.lang1Flags.add(Integer.valueOf(R.drawable.spain));
        this.lang1Flags.add(Integer.valueOf(R.drawable.sweden));
        this.lang1Flags.add(Integer.valueOf(R.drawable.india));
        this.lang1Flags.add(Integer.valueOf(R.drawable.india));
        this.lang1Flags.add(Integer.valueOf(R.drawable.india));
        this.lang1Flags.add(Integer.valueOf(R.drawable.turkey));
        this.lang1Flags.add(Integer.valueOf(R.drawable.brazil));
        this.lang1Flags.add(Integer.valueOf(R.drawable.portugal));
        this.lang1Flags.add(Integer.valueOf(R.drawable.pakistan));
    }

    /**
     * True when any network of type WIFI or MOBILE reports connected. The type names are compared
     * ignoring case, and other types such as Ethernet are not counted.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo[] allNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        int length = allNetworkInfo.length;
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        int i = 0;
        while (i < length) {
            NetworkInfo networkInfo = allNetworkInfo[i];
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                wifiConnected = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                mobileConnected = true;
            }
            i++;
        }
        if (wifiConnected || mobileConnected) {
            return true;
        }
        return false;
    }

    /**
     * Index of the name in lang1Options, or 0 when it is missing. Since 0 is the "Language 1"
     * placeholder, an unknown name such as "" reads as no language.
     */
    private int indexOfLanguage(String str) {
        for (int i = 0; i < this.lang1Options.size(); i++) {
            if (this.lang1Options.get(i).equals(str)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Keeps the English text of the latest translation in the "current_eng_translate" preferences.
     * translateText reads it back for the English hint.
     */
    private void saveEnglishText(String englishText) {
        SharedPreferences.Editor edit = getSharedPreferences("current_eng_translate", MODE_PRIVATE).edit();
        edit.putString("current_eng", englishText);
        edit.commit();
    }

    /**
     * Returns "not found" until a translation has stored English text.
     */
    private String loadEnglishText() {
        return getSharedPreferences("current_eng_translate", MODE_PRIVATE).getString("current_eng", "not found");
    }

    /**
     * The spinner handlers keep each language name in its own preferences file. onDestroy reads
     * both back to record the pair.
     */
    private void saveLang1Name(String str) {
        SharedPreferences.Editor edit = getSharedPreferences("save_lang1", MODE_PRIVATE).edit();
        edit.putString("lang1", str);
        edit.commit();
    }

    private void saveLang2Name(String str) {
        SharedPreferences.Editor edit = getSharedPreferences("save_lang2", MODE_PRIVATE).edit();
        edit.putString("lang2", str);
        edit.commit();
    }

    /**
     * Empty string when the first spinner has never reported a selection. onResume passes it to
     * indexOfLanguage, which maps it to 0.
     */
    private String loadLang1Name() {
        return getSharedPreferences("save_lang1", MODE_PRIVATE).getString("lang1", "");
    }

    private String loadLang2Name() {
        return getSharedPreferences("save_lang2", MODE_PRIVATE).getString("lang2", "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clears ignoreTextChange so the recognised text is treated like typed input, then starts
     * recognition.
     */
    private void restartSpeech() {
        this.ignoreTextChange = false;
        startSpeechRecognition();
    }

    /**
     * Prepares recognition but does not start listening. Listening begins in
     * onRequestPermissionsResult once RECORD_AUDIO, requested here with code 100, is granted.
     */
    private void startSpeechRecognition() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);

        // The recognizer and its intent are stored before the permission answer arrives, because
        // the callback starts listening with these two fields.
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        Log.e("check__", "isRecognitionAvailable: " + SpeechRecognizer.isRecognitionAvailable(this));
        this.speechRecognizer.setRecognitionListener(this);
        this.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer listens in the source language, using the same code sent as post_source,
        // and returns at most three candidates.
        this.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, this.sourceCode);
        this.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        this.speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        this.ignoreTextChange = false;
    }

    /**
     * Shows a transparent dialog while the recognizer listens. It is kept in a field so onResults
     * can cancel it.
     */
    @Override
    public void onReadyForSpeech(Bundle bundle) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.speech_recognizer_dialog, null);
        this.dialogBuilder = new AlertDialog.Builder(this);
        this.dialogBuilder.setView(inflate);
        this.dialog = this.dialogBuilder.create();
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.show();
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float f) {
    }

    @Override
    public void onBufferReceived(byte[] bArr) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int i) {
    }

    /**
     * Puts the top candidate into the input, which fires the input watcher. Identical languages
     * are simply echoed and spoken. Otherwise a translation is requested directly, without the
     * recent-list lookup the translate button does.
     */
    @Override
    public void onResults(Bundle bundle) {
        this.dialog.cancel();
        ArrayList<String> stringArrayList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        this.inputText.setText(stringArrayList.get(0));

        if (lang1Spinner.getSelectedItemPosition() == lang2Spinner.getSelectedItemPosition()) {
            translatedEdit.setText(inputText.getText().toString());
            translatedCard.setVisibility(View.GONE);
            if (!store.isSilent())
                speakInLanguage(lang1Name, inputText.getText().toString(), ttsLanguage);
            return;
        }

        translateText(inputText.getText().toString(), targetCode, sourceCode);
    }

    @Override
    public void onPartialResults(Bundle bundle) {
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
    }

    /**
     * Three request codes are handled. Code 1 logs the play settings; code 40 rebuilds the folder
     * list after a folder was added; code 100 takes speech results from an intent. Any other code
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            if (requestCode != 40) {
                if (requestCode == 100) {
                    // A code-100 result is a list of recognition candidates, of which the first is
                    // used. Like the translate button, it first tries a matching recent
                    // translation before asking the service.
                    if (resultCode == RESULT_OK && data != null) {
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        inputText.setText(result.get(0));
                        // Same-language pair: the text is copied to the output and spoken, and
                        // nothing is requested.
                        if (lang1Spinner.getSelectedItemPosition() == lang2Spinner.getSelectedItemPosition()) {
                            translatedEdit.setText(inputText.getText().toString());
                            translatedCard.setVisibility(View.GONE);
                            speakInLanguage(lang1Name, inputText.getText().toString(), ttsLanguage);
                            return;
                        } else {
                            boolean translateTextFound = false;
                            int position = 0;
                            ArrayList<Item> recentItems = new RecentPrefs(getApplicationContext()).getRecentItems();
                            if (recentItems.size() > 0) {
                                for (int i = 0; i < recentItems.size(); i++) {
                                    // A match needs the same text and a target language equal to
                                    // lang2Name, ignoring case. For example "hello" into "hindi"
                                    // matches a stored ("hello", "Hindi").
                                    if (inputText.getText().toString().equals(recentItems.get(i).getItem()) && recentItems.get(i).getLanguage2().equalsIgnoreCase(lang2Name)) {
                                        translateTextFound = true;
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            if (translateTextFound) {
                                String translatedItem = recentItems.get(position).getTranslatedItem();
                                translatedCard.setVisibility(View.VISIBLE);
                                translatedEdit.setText(translatedItem);
                                saveLayoutButton.setEnabled(true);
                                saveLayoutButton.setBackgroundResource(R.drawable.save_now_custom_bg);
                                tvSave.setVisibility(View.VISIBLE);
                                tvSave.setTextColor(Color.parseColor("#5c636e"));
                                speakInLanguage(targetLang, translatedItem, ttsLanguage);
                            } else {
                                translateText(inputText.getText().toString(), targetCode, sourceCode);
                            }
                        }
                    }
                    return;
                } else {
                    return;
                }
            } else if (resultCode == RESULT_OK && data != null) {
                // AddDecActivity returns the new dec as a serializable extra. Without it nothing
                // changes.
                Dec dec = (Dec) data.getSerializableExtra("extra_key_added_dec");
                if (dec != null) {

                    decs = new DecDAO(this).getDecsByCategory("Translate");
                    // The three static lists are cleared and refilled in place so they keep the
                    // placeholder-first layout. The adapter is then told the data changed.
                    if (!AddNewItemActivity.folderNames.isEmpty()) {
                        AddNewItemActivity.folderNames.clear();
                        AddNewItemActivity.folderIcons.clear();
                        AddNewItemActivity.folderTrailIcons.clear();
                    }

                    AddNewItemActivity.folderNames.add("Select Folder");
                    AddNewItemActivity.folderIcons.add(R.drawable.ic_done_black_24dp);
                    AddNewItemActivity.folderTrailIcons.add(R.drawable.empty_icon);

                    for (int i = 0; i < decs.size(); i++) {
                        AddNewItemActivity.folderNames.add(decs.get(i).getName());
                        AddNewItemActivity.folderIcons.add(R.drawable.ic_folder);
                        AddNewItemActivity.folderTrailIcons.add(R.drawable.ic_done_black_24dp);
                    }

                    folderAdapter.notifyDataSetChanged();
                    // Opens the folder spinner so the new folder can be chosen right away.
                    decSpinner.performClick();
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            logPreferences();
            return;
        }
    }

    /**
     * One callback for all four spinners, told apart by view id. The folder branch loads the
     * chosen dec's categories into the file spinner. The file branch handles Create file or
     * records the chosen file. Each language branch sets a name, a service code and the TTS
     * engine.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
        if (adapterView.getId() == R.id.spinner_dec) {
            // With no decs, a selection is ignored, since the list holds only the placeholder.
            if (!this.decs.isEmpty()) {
                // The position is kept in the "spinner_dec_select" preferences and in
                // selectedDecPos, which the save path tests against 0.
                SharedPreferences.Editor edit = getSharedPreferences("spinner_dec_select", MODE_PRIVATE).edit();
                edit.putInt("dec_pos", position);
                edit.apply();
                selectedDecPos = position;
                List<String> arrayList = new ArrayList<>();
                int i2 = 0;
                if (position == 0) {
                    this.categories = this.categoryRepo.getCategoriesByDec(this.decs.get(position).getId());
                } else {
                    this.decs.get(position - 1).getName();
                    showStatusMessage("Select File", Color.parseColor("#FF9800"));
                    this.selectedDecId = this.decs.get(position - 1).getId();
                    this.selectedDecName = this.decs.get(position - 1).getName();
                    this.categoryLayout.setVisibility(View.VISIBLE);
                    this.categories = this.categoryRepo.getCategoriesByDec(this.decs.get(position - 1).getId());
                    // The file spinner lists "Select file", then each category name, then "Create
                    // file". With categories "Food Hindi" and "Food French" that is four rows, and
                    // "Create file" sits at 3.
                    arrayList.add("Select file");
                    while (i2 < this.categories.size()) {
                        arrayList.add(this.categories.get(i2).getName());
                        i2++;
                    }
                    arrayList.add("Create file");
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.categorySpinner.setAdapter(arrayAdapter);
                // The file spinner is preselected from the "cat" entry of the dec preferences.
                // When that entry is missing or still "Select file", the spinner is opened for a
                // choice.
                SharedPreferences sharedPreferences = getSharedPreferences(new RecentPrefs(this).decPrefsName, MODE_PRIVATE);
                this.categorySpinner.setSelection(arrayAdapter.getPosition(sharedPreferences.getString("cat", "Select file")));
                if (sharedPreferences.getString("cat", "Select file").equals("Select file")) {
                    this.categorySpinner.performClick();
                }
            }
        } else if (adapterView.getId() == R.id.spinner_category) {

            // Create file goes to AddCategoryActivity only after validateInput passes. It passes
            // along everything that screen needs to create the file and store the item: dec,
            // languages, text, translation and status.
            if (this.categorySpinner.getSelectedItem().toString().equals("Create file")) {
                if (validateInput()) {
                    Intent intent = new Intent(this, AddCategoryActivity.class);
                    intent.putExtra("categoryType", "Translate");
                    intent.putExtra("dec_id", this.selectedDecId);
                    intent.putExtra("dec_name", this.selectedDecName);
                    intent.putExtra("lan", this.targetLang);
                    intent.putExtra("activity", "pronounce");
                    intent.putExtra("itemName", this.inputEditable.toString());
                    intent.putExtra("status", this.itemStatus);
                    // The id of the previously chosen file, or 0 when selectedCatName matches no
                    // category.
                    intent.putExtra("catId", findCategoryId(this.categories, this.selectedCatName));

                    intent.putExtra("deflan", this.sourceLang);
                    intent.putExtra("tarlan", this.targetLang);
                    intent.putExtra("translated", this.translatedEdit.getText().toString());
                    startActivity(intent);
                    // Afterwards the hints and panels are restored and the folder spinner goes
                    // back to its placeholder, so a new choice is needed on return.
                    this.translatedEdit.setHint("Translated text");
                    this.inputText.setHint("Type here to translate");
                    this.spinnerLayout.setVisibility(View.VISIBLE);
                    this.backButton.setVisibility(View.VISIBLE);
                    this.dividerBottom.setVisibility(View.VISIBLE);
                    translateButton.setVisibility(View.VISIBLE);
                    tvTranslate.setVisibility(View.VISIBLE);
                    decLayout.setVisibility(View.VISIBLE);
                    decSpinner.setSelection(0);
                    decPanel.setVisibility(View.VISIBLE);
                    dividerTop.setVisibility(View.VISIBLE);

                }
            } else {
                // "Create file" is handled above, so a position reaching this branch is either 0
                // or a real category, and position - 1 stays inside categories.
                selectedCatPos = position;

                // A real file at position p is categories.get(p - 1). Position 0 is the "Select
                // file" placeholder and records nothing.
                if (selectedCatPos != 0) {
                    selectedCatName = categories.get(position - 1).getName();
                    this.categories.get(position - 1).getLan();
                }
            }

        } else if (adapterView.getId() == R.id.spinner_lang1) {
            this.englishHint.setText("");
            this.englishHint.setVisibility(View.GONE);
            this.englishHint.setVisibility(View.GONE);
            // lang1Options positions match the spinner, with position 0 being the "Language 1"
            // placeholder.
            String langName = this.lang1Options.get(position);
            this.lang1Name = langName;
            // Persisted so onDestroy can record the pair later.
            saveLang1Name(this.lang1Name);
            this.hintLang1.setText(langName);
            this.sourceLang = langName;
            // lastSpokenLang follows the engine initialised below, so speakInLanguage can speak
            // this language without switching engines.
            this.lastSpokenLang = langName;
            // Matching positions mean both languages are the same, so the translated card is
            // hidden.
            if (this.lang2Spinner.getSelectedItemPosition() == this.lang1Spinner.getSelectedItemPosition()) {
                this.translatedCard.setVisibility(View.GONE);
            }
            if (this.lang1Spinner.getSelectedItemPosition() != 0) {
                this.lang2Spinner.getSelectedItemPosition();
            }
            String currentLang1 = this.lang1Name;
            if (currentLang1 != null) {
                // The English hint is hidden when the source is English or when the hint is empty.
                if (currentLang1.equals("English") || this.englishHint.getText().toString().isEmpty()) {
                    this.englishHint.setVisibility(View.GONE);
                } else {
                    this.englishHint.setVisibility(View.VISIBLE);
                }
                // The placeholder keeps the input unfocusable, so text can only be entered after a
                // real language is chosen.
                if (langName.equals("Language 1")) {
                    this.inputText.setFocusable(false);
                } else {
                    // The previous engine is shut down before the new set-up, and only if one was
                    // set up.
                    if (this.langMode != 0) {
                        this.ttsLanguage.shutdown();
                    }
                    this.inputText.setFocusableInTouchMode(true);
                    // Each branch pairs a service code with a TTS locale. For example "French"
                    // sets sourceCode "fr" and sets up the engine with "fra_FRA".
                    if (langName.equals("Arabic")) {
                        this.sourceCode = "ar";
                        this.ttsLanguage.initWithLanguage(this, "ar_KSA");
                        this.langMode = 1;
                    } else if (langName.equals("Bengali")) {
                        this.sourceCode = "bn";
                        this.ttsLanguage.initWithLanguage(this, "bn_IND");
                        this.langMode = 2;
                    } else if (langName.equals("English")) {
                        this.sourceCode = "en";
                        this.ttsLanguage.initWithLanguage(this, "eng_USA");
                        this.langMode = 3;
                    } else if (langName.equals("Chinese")) {
                        this.sourceCode = "zh-CN";
                        this.ttsLanguage.initWithLanguage(this, "zho_CHN");
                        this.langMode = 1;
                    } else if (langName.equals("Danish")) {
                        this.sourceCode = "da";
                        this.ttsLanguage.initWithLanguage(this, "dan_DNK");
                        this.langMode = 1;
                    } else if (langName.equals("Dutch")) {
                        this.sourceCode = "nl";
                        this.ttsLanguage.initWithLanguage(this, "nld_NLD");
                        this.langMode = 1;
                    } else if (langName.equals("Estonian")) {
                        this.sourceCode = "et";
                        this.ttsLanguage.initWithLanguage(this, "est_EST");
                        this.langMode = 1;
                    } else if (langName.equals("French")) {
                        this.sourceCode = "fr";
                        this.ttsLanguage.initWithLanguage(this, "fra_FRA");
                        this.langMode = 1;
                    } else if (langName.equals("German")) {
                        this.sourceCode = "de";
                        this.ttsLanguage.initWithLanguage(this, "deu_DEU");
                        this.langMode = 1;
                    } else if (langName.equals("Greek")) {
                        this.sourceCode = "el";
                        this.ttsLanguage.initWithLanguage(this, "ell_GRC");
                        this.langMode = 1;
                    } else if (langName.equals("Gujarati")) {
                        this.sourceCode = "gu";
                        this.ttsLanguage.initWithLanguage(this, "gu-IN");
                        this.langMode = 1;
                    } else if (langName.equals("Hindi")) {
                        this.sourceCode = "hi";
                        this.ttsLanguage.initWithLanguage(this, "hin_IND");
                        this.langMode = 1;
                    } else if (langName.equals("Italian")) {
                        this.sourceCode = "it";
                        this.ttsLanguage.initWithLanguage(this, "ita_ITA");
                        this.langMode = 1;
                    } else if (langName.equals("Japanese")) {
                        this.sourceCode = "ja";
                        this.ttsLanguage.initWithLanguage(this, "jpn_JPN");
                        this.langMode = 1;
                    } else if (langName.equals("Spanish")) {
                        this.sourceCode = "es";
                        this.ttsLanguage.initWithLanguage(this, "spa_ESP");
                        this.langMode = 1;
                    } else if (langName.equals("Swedish")) {
                        this.sourceCode = "sv";
                        this.ttsLanguage.initWithLanguage(this, "swe_SWE");
                        this.langMode = 1;
                    } else if (langName.equals("Portuguese-Brazil")) {
                        this.sourceCode = "pt";
                        this.ttsLanguage.initWithLanguage(this, "pt-BR");
                        this.langMode = 1;
                    } else if (langName.equals("Portuguese-Portugal")) {
                        this.sourceCode = "pt";
                        this.ttsLanguage.initWithLanguage(this, "pt-PT");
                        this.langMode = 1;
                    }
                }
            }
        } else if (adapterView.getId() == R.id.spinner_lang2) {
            this.translatedEdit.setHint("Translated text");
            this.translatedEdit.setText("");
            hideKeybord(view);
            String langName = this.lang2Options.get(position);
            this.lang2Name = langName;
            saveLang2Name(this.lang2Name);
            this.hintLang2.setText(langName);
            this.targetLang = langName;

            // Matching positions mean both languages are the same. The input is copied into the
            // output and spoken in the first language, and the method returns.
            if (this.lang1Spinner.getSelectedItemPosition() == this.lang2Spinner.getSelectedItemPosition()) {
                this.translatedEdit.setText(this.inputText.getText().toString());
                this.translatedCard.setVisibility(View.GONE);
                speakInLanguage(this.lang1Name, this.inputText.getText().toString(), this.ttsLanguage);
                return;
            }
            // A real target with no source chosen opens the first spinner to ask for one.
            if (this.lang2Spinner.getSelectedItemPosition() != 0 && this.lang1Spinner.getSelectedItemPosition() == 0) {
                this.lang1Spinner.performClick();
            }
            this.lastSpokenLang = langName;
            if (this.inputText.getText().toString().equals("")) {
                this.englishHint.setVisibility(View.GONE);
            }
            if (this.lang2Name == null) {
                return;
            }
            // The English hint is cleared when either side is English.
            if (this.lang1Name.equals("English") || this.lang2Name.equals("English")) {
                this.englishHint.setText("");
                this.englishHint.setVisibility(View.GONE);
                this.englishHint.setVisibility(View.GONE);
            }
            if (this.editMode) {
                this.originalTargetLang.equals(langName);
                this.closeButton.setVisibility(View.VISIBLE);
            }
            // The placeholder sets no code and leaves the engine alone. A real language replaces
            // the engine, if one was set up, and gets its own code and locale, for example "Hindi"
            // sets targetCode "hi".
            if (!langName.equals("Language 2")) {
                if (this.langMode != 0) {
                    this.ttsLanguage.shutdown();
                }
                if (langName.equals("Arabic")) {
                    this.targetCode = "ar";
                    this.ttsLanguage.initWithLanguage(this, "ar_KSA");
                    this.langMode = 1;
                } else if (langName.equals("Bengali")) {
                    this.targetCode = "bn";
                    this.ttsLanguage.initWithLanguage(this, "bn_IND");
                    this.langMode = 2;
                } else if (langName.equals("English")) {
                    this.targetCode = "en";
                    this.ttsLanguage.initWithLanguage(this, "eng_USA");
                    this.langMode = 3;
                } else if (langName.equals("Chinese")) {
                    this.targetCode = "zh-CN";
                    this.ttsLanguage.initWithLanguage(this, "zho_CHN");
                    this.langMode = 1;
                } else if (langName.equals("Danish")) {
                    this.targetCode = "da";
                    this.ttsLanguage.initWithLanguage(this, "dan_DNK");
                    this.langMode = 1;
                } else if (langName.equals("Dutch")) {
                    this.targetCode = "nl";
                    this.ttsLanguage.initWithLanguage(this, "nld_NLD");
                    this.langMode = 1;
                } else if (langName.equals("Estonian")) {
                    this.targetCode = "et";
                    this.ttsLanguage.initWithLanguage(this, "est_EST");
                    this.langMode = 1;
                } else if (langName.equals("French")) {
                    this.targetCode = "fr";
                    this.ttsLanguage.initWithLanguage(this, "fra_FRA");
                    this.langMode = 1;
                } else if (langName.equals("German")) {
                    this.targetCode = "de";
                    this.ttsLanguage.initWithLanguage(this, "deu_DEU");
                    this.langMode = 1;
                } else if (langName.equals("Greek")) {
                    this.targetCode = "el";
                    this.ttsLanguage.initWithLanguage(this, "ell_GRC");
                    this.langMode = 1;
                } else if (langName.equals("Gujarati")) {
                    this.targetCode = "gu";
                    this.ttsLanguage.initWithLanguage(this, "gu-IN");
                    this.langMode = 1;
                } else if (langName.equals("Hindi")) {
                    this.targetCode = "hi";
                    this.ttsLanguage.initWithLanguage(this, "hin_IND");
                    this.langMode = 1;
                } else if (langName.equals("Italian")) {
                    this.targetCode = "it";
                    this.ttsLanguage.initWithLanguage(this, "ita_ITA");
                    this.langMode = 1;
                } else if (langName.equals("Japanese")) {
                    this.targetCode = "ja";
                    this.ttsLanguage.initWithLanguage(this, "jpn_JPN");
                    this.langMode = 1;
                } else if (langName.equals("Kannada")) {
                    this.targetCode = "kn";
                    this.ttsLanguage.initWithLanguage(this, "kn-IN");
                    this.langMode = 1;
                } else if (langName.equals("Marathi")) {
                    this.targetCode = "mr";
                    this.ttsLanguage.initWithLanguage(this, "mr-IN");
                    this.langMode = 1;
                } else if (langName.equals("Spanish")) {
                    this.targetCode = "es";
                    this.ttsLanguage.initWithLanguage(this, "spa_ESP");
                    this.langMode = 1;
                } else if (langName.equals("Swedish")) {
                    this.targetCode = "sv";
                    this.ttsLanguage.initWithLanguage(this, "swe_SWE");
                    this.langMode = 1;
                } else if (langName.equals("Turkish")) {
                    this.targetCode = "tr";
                    this.ttsLanguage.initWithLanguage(this, " tr-TR");
                    this.langMode = 1;
                } else if (langName.equals("Tamil")) {
                    this.targetCode = "ta";
                    this.ttsLanguage.initWithLanguage(this, " ta-IN");
                    this.langMode = 1;
                } else if (langName.equals("Telugu")) {
                    this.targetCode = "te";
                    this.ttsLanguage.initWithLanguage(this, " te-IN");
                    this.langMode = 1;
                } else if (langName.equals("Portuguese-Brazil")) {
                    this.targetCode = "pt";
                    this.ttsLanguage.initWithLanguage(this, "pt-BR");
                    this.langMode = 1;
                } else if (langName.equals("Portuguese-Portugal")) {
                    this.targetCode = "pt";
                    this.ttsLanguage.initWithLanguage(this, "pt-PT");
                    this.langMode = 1;
                } else if (langName.equals("Urdu")) {
                    this.targetCode = "ur";
                    this.ttsLanguage.initWithLanguage(this, "ur-PK");
                    this.langMode = 1;
                } else if (langName.equals("Punjabi")) {
                    this.targetCode = "pa";
                    this.ttsLanguage.initWithLanguage(this, "pa-IN");
                    this.langMode = 1;
                }
                // With input present: in edit mode, picking the original target again restores the
                // "translated" extra without any request. Otherwise a translation is requested
                // when online, and the no-internet dialog is shown when not.
                if (!this.inputText.getText().toString().equals("")) {
                    if (this.editMode) {
                        if (this.originalTargetLang.equals(langName)) {
                            this.translatedEdit.setFocusable(true);
                            this.translatedEdit.setFocusableInTouchMode(true);
                            this.translatedEdit.setText(getIntent().getStringExtra("translated"));
                            return;
                        }
                        if (isNetworkAvailable()) {
                            translateText(this.inputText.getText().toString(), this.targetCode, this.sourceCode);
                            return;
                        }
                    } else if (isNetworkAvailable()) {
                        translateText(this.inputText.getText().toString(), this.targetCode, this.sourceCode);
                        return;
                    }
                    showNoInternetDialog();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * True only when the folder panel is visible, translation is enabled, both fields have text,
     * and a folder other than the placeholder is chosen. It refreshes inputEditable and itemStatus
     * on the way. If the panel is hidden it opens the panel and returns false.
     */
    private boolean validateInput() {
        String message;
        int color;
        if (this.spinnerLayout.isShown()) {
            this.inputEditable = this.inputText.getText();
            this.itemStatus = "Active";
            if (!this.translateEnabled) {
                return false;
            }
            // Either field empty shows the "Empty field!" toast and stops, before the folder check
            // is reached.
            if (this.inputEditable.toString().isEmpty() || this.translatedEdit.getText().toString().isEmpty()) {
                Toast.makeText(this, "Empty field!", Toast.LENGTH_SHORT).show();
                return false;
            } else if (selectedDecPos == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(selectedCatPos);
                Log.e("Catagory:::::::::::", sb.toString());
                message = "Select folder and file";
                color = Color.RED;
            } else {
                return true;
            }
        } else {
            // A hidden panel is opened together with its back button, divider and translate
            // controls, so the user can choose a folder before trying again.
            this.spinnerLayout.setVisibility(View.VISIBLE);
            this.backButton.setVisibility(View.VISIBLE);
            this.dividerBottom.setVisibility(View.VISIBLE);
            this.translateButton.setVisibility(View.VISIBLE);
            this.tvTranslate.setVisibility(View.VISIBLE);
            color = Color.parseColor("#FF9800");
            message = "Select Folder";
        }
        showStatusMessage(message, color);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the phone-state request from onCreate, and code 100 is the microphone request
        // from startSpeechRecognition. Any exception from startListening is caught and shown as a toast.
        if (requestCode != 1) {
            // The microphone answer: a refusal shows "Permission Denied!", and a grant starts
            // listening with the recognizer and intent prepared in startSpeechRecognition.
            if (requestCode == 100) {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    this.speechRecognizer.startListening(this.speechIntent);
                } catch (Exception unused) {
                    Toast.makeText(this, "2131689694", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A granted phone-state permission chains straight into the storage request.
            requestStoragePermission();
        }
    }

    /**
     * Activity.requestPermissions exists from API 23 onward, so older versions skip the request.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
        }
    }

    /**
     * Opens the category list of the "Translate" dec whose name matches. When several match, the
     * last one wins. When none match, index 0 is used: with decs "Food" and "School", "School"
     * opens index 1, while "Garden" opens "Food". The intent carries the dec's id, name, request
     * id and the configured type.
     */
    public void openFolderByName(String folderName) {
        this.decs = new DecDAO(this).getDecsByCategory("Translate");
        int folderIndex = 0;
        for (int i = 0; i < this.decs.size(); i++) {
            if (this.decs.get(i).getName().equals(folderName)) {
                folderIndex = i;
            }
        }
        Dec dec = this.decs.get(folderIndex);
        Intent intent = new Intent(getApplicationContext(), ListCategoryActivity.class);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(dec.getId());
        Log.d("DEC ID ::::::::", sb.toString());
        intent.putExtra("extra_key_selected_dec_id", dec.getId());
        intent.putExtra("dec_name", dec.getName());
        intent.putExtra("dec_id", dec.getId());
        intent.putExtra("dec_req_id", dec.getRequestID());
        intent.putExtra("type", this.appConfig.getType());
        startActivity(intent);
    }

    /**
     * Each of these handlers takes a View, matching the android:onClick signature. Each opens a
     * fixed folder by name through openFolderByName.
     */
    public void onClick_food(View view) {
        openFolderByName("Food");
    }

    public void onClick_school(View view) {
        openFolderByName("School");
    }

    public void onClick_hospital(View view) {
        openFolderByName("Hospital");
    }

    public void onClick_shop(View view) {
        openFolderByName("Shopping");
    }

    public void onClick_travel(View view) {
        openFolderByName("Travel");
    }

    /**
     * Behaves like pressing the library button, which opens the full dec list.
     */
    public void onClick_more(View view) {
        this.libraryButton.performClick();
    }

}
