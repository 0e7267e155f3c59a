/*
 * Runs a one-to-one chat screen whose messages live in a Firebase Realtime Database thread, copied
 * under each user's Messages node. Input is typed or spoken, and incoming text is translated
 * through an HTTP service into the user's native language. onCreate wires the views, the adapter
 * and the receiver listeners. onStart loads locally stored history and then attaches a child
 * listener that appends live messages to messageList, the list the RecyclerView adapter shows. On
 * stop, the user's remote copy of the thread is deleted and any messages not yet stored are
 * written to the local MessageStore. Presence and typing flags are written on lifecycle changes
 * and read back for the receiver to drive the header.
 */
package com.cyleRix.TranSpeak.activites;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.adapter.CountryAdapter;
import com.cyleRix.TranSpeak.adapter.MessageAdapter;
import com.cyleRix.TranSpeak.dao.MessageStore;
import com.cyleRix.TranSpeak.language.CountryList;
import com.cyleRix.TranSpeak.model.CountryModel;
import com.cyleRix.TranSpeak.model.Messages;
import com.cyleRix.TranSpeak.speech.TtsManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, spinner-selection and speech-recognition listener, so the buttons, the
 * language spinner and the SpeechRecognizer all call back into the methods below, which tell their
 * sources apart by view id.
 */
public class OnlineConversation extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RecognitionListener
{
    /**
     * Spinner position picked in the settings panel; it only takes effect when Done calls
     * applyLanguageSetting.
     */
    int selectedLanguagePosition;
    /**
     * Static; set from the "receiver_id" intent extra in onCreate and reset to an empty string at
     * the end of onDestroy.
     */
    public static String receiverId= "";
    private MessageStore messageStore;
    private LinearLayoutManager layoutManager;
    private ImageView voiceRecIcon;
    private CountryAdapter countryAdapter;
    private ArrayList<CountryModel> countries;
    private Spinner languageSpinner;
    private RelativeLayout conversationLayout;
    private View settingLayout;
    private CircleImageView userProfileImage;
    /**
     * Index into savedMessages of the oldest stored message now in messageList;
     * displayPreviousMessages sets it and the scroll listener lowers it as older messages are
     * prepended.
     */
    int firstShownIndex = 0;
    /**
     * Set in onPause and cleared in onStart, so a start that follows a pause skips reloading
     * history and re-attaching the message listener.
     */
    private boolean isPaused;
    private TextView lastSeenView;

    private TtsManager ttsManager;
    private Intent recognizerIntent;
    /**
     * Created in initConversation, destroyed and set to null in onPause and onStop, and rebuilt on
     * demand by startListening.
     */
    private SpeechRecognizer speechRecognizer;

    /**
     * languageCode is the translation code of the chosen language and is passed to the recognizer
     * as its language.
     */
    private String languageCode, currentUserId;

    private String receiverName;
    private String receiverImage;
    private LinearLayout voiceLayout;
    private LinearLayout keyboardLayout;
    private LinearLayout recognitionLayout;

    private PrefsManager prefs;
    private Button sendMessageButton, micButton, keyboardButton, homeMicButton, backToHomeButton, backSettingButton, doneButton, conversationSettingButton;
    private EditText inputField;

    private MessageAdapter messageAdapter;
    private RecyclerView messagesView;
    private DatabaseReference rootRef;
    private RequestQueue requestQueue;
    /**
     * Kept together so displayLastSeen and onDestroy can detach the presence listener currently on
     * the receiver's node.
     */
    private DatabaseReference lastSeenRef;
    private ValueEventListener lastSeenListener;
    private TextView titleView;

    /**
     * Set when the user starts dragging and cleared by the next onScrolled, so one drag triggers
     * at most one load of older messages.
     */
    private boolean isScrolling;
    /**
     * Messages sent so far, restored from and saved to PrefsManager and compared with 50 while the
     * trial is on.
     */
    private int messageCount;

    /**
     * Message id of the newest message already in the local store; saveConversation writes only
     * messages after it, and an empty value means none are stored yet.
     */
    private String lastSavedMessageId = "";

    /**
     * Every message the local store holds for this pair of users, in the order the store returns
     * them; only its tail is shown at first.
     */
    ArrayList<Messages> savedMessages = new ArrayList<Messages>();

    private void hideKeyboard(View view)
    {
        if(view != null)
        {
            // Hides the soft keyboard using the given view's window token; a null view is ignored.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Posts the text and the target and source language codes as form parameters. It then replaces
     * the message text in place with the "language1" field of each element of the JSON array reply
     * and refreshes the list. The message object is already in messageList, so only its text
     * changes when the reply arrives.
     */
    private void translateMessage(final Messages message, final String targetLanguage, final String sourceLanguage)
    {
        Log.e("lang_1", "tar: " + targetLanguage);
        Log.e("lang_1", "source: " + sourceLanguage);
        Request<String> request = new StringRequest(Request.Method.POST, "https://translator.example/translate.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONArray results = new JSONArray(response);
                    for (int i = 0; i < results.length(); i++) {
                        String translated = ((JSONObject) results.get(i)).getString("language1");
                        // A literal "null" translation keeps the original text but still refreshes
                        // and scrolls, so the message is drawn either way.
                        if (translated.equals("null")) {
                            message.setMessage(message.getMessage());
                            messageAdapter.notifyDataSetChanged();
                            messagesView.scrollToPosition(messagesView.getAdapter().getItemCount() - 1);
                        } else {
                            Log.e("msg__", "fiend chat: translated: " + translated);
                            message.setMessage(translated);
                            messageAdapter.notifyDataSetChanged();
                            messagesView.scrollToPosition(messagesView.getAdapter().getItemCount() - 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            // Volley sends these as the POST form body; the message text is read when Volley
            // builds that body, before the response replaces it.
            protected Map<String, String> getParams() {
                HashMap params = new HashMap();
                params.put("post_text", message.getMessage());
                params.put("post_target", targetLanguage);
                params.put("post_source", sourceLanguage);
                return params;
            }
        };
        request.setShouldCache(false);
        // The queue is created on first use and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }
    /**
     * Blocks the send once the counter passes 50 while the trial is on. The counter is raised
     * first, so with 50 stored the next attempt makes it 51, saves it and shows the subscription
     * dialog instead of writing. Because the counter stays raised, every later attempt is blocked
     * as well.
     */
    private void sendMessage(String messageText) {
        if (!(this.currentUserId == null || receiverId == null)) {
            messageCount++;
            if (messageCount > 50 && prefs.isTrialOn()) {
                prefs.setMsgCount(messageCount);
                showSubscriptionDialog();
                return;
            }
            String senderPath = "Messages/" + this.currentUserId + "/" + receiverId;
            String receiverPath = "Messages/" + receiverId + "/" + this.currentUserId;

            // push() generates a unique, time-ordered key locally; the same key is used under both
            // users' paths, so the two copies share one messageID.
            String key = rootRef.child("Messages").child(this.currentUserId).child(receiverId).push().getKey();

            HashMap messageBody = new HashMap();
            messageBody.put("message", messageText);
            messageBody.put("type", "text");
            messageBody.put("from", this.currentUserId);
            messageBody.put("to", receiverId);

            messageBody.put("messageID", key);
            // The sender's native language travels with the message; the receiver's child listener
            // passes it to translateMessage as the source language.
            messageBody.put("language", prefs.getNativeLangCode());
            messageBody.put("profile", prefs.getUserProfile());
            // Both copies go into one updateChildren call, so the database applies the two writes
            // together or not at all.
            HashMap updates = new HashMap();
            updates.put(senderPath + "/" + key, messageBody);
            updates.put(receiverPath + "/" + key, messageBody);

            rootRef.updateChildren(updates).addOnCompleteListener(new OnCompleteListener<Void>() {
                public void onComplete(Task<Void> task) {
                    task.isSuccessful();
                }
            });
        }

    }
    /**
     * Writes the typing flag under T_ID when the current user id starts with 'T' and under Users
     * otherwise; trackTypingState reads the receiver's flag from the Users node.
     */
    private void updateTypingState(String state){
        if(!(currentUserId == null || receiverId == null))
        {
            char firstChar= currentUserId.charAt(0);
            FirebaseDatabase.getInstance().getReference().child(firstChar=='T'?"T_ID":"Users").child(currentUserId).child("typing_state").child("is_typing").setValue(state);

        }
    }

    /**
     * Stamps the current user's presence with the month abbreviation and day, a 12-hour clock time
     * with AM/PM marker, the state and the chat partner id. displayLastSeen reads the same fields
     * for the receiver.
     */
    private void updateUserState(String state) {
        Calendar instance = Calendar.getInstance();
        String date = new SimpleDateFormat("MMM dd").format(instance.getTime());
        String time = new SimpleDateFormat("hh:mm a").format(instance.getTime());
        HashMap userState = new HashMap();
        userState.put("time", time);
        userState.put("date", date);
        userState.put("state", state);
        userState.put("last_chat", receiverId);
        rootRef.child("Users").child(currentUserId).child("userState").updateChildren(userState);
    }
    /**
     * Loads history backwards on a user drag. It walks savedMessages from firstShownIndex - 1 down
     * to 0 and inserts each message at the front, so messageList stays in stored order, stopping
     * after 5000. With firstShownIndex at 15, it prepends indices 14 through 0 and leaves
     * firstShownIndex at 0, so later drags add nothing.
     */
    private void addScrollListener() {
        messagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("scroll__", "isscrolling: " + isScrolling);
                if (isScrolling) {
                    isScrolling = false;
                    int index = firstShownIndex - 1;
                    int count = 0;
                    while (count < 5000 && index >= 0) {
                        Messages message = savedMessages.get(index);
                        // Stored messages take the receiver's current image as their profile
                        // picture.
                        message.setProfile(receiverImage);
                        messageList.add(0, message);
                        count++;
                        index--;
                    }
                    firstShownIndex = index + 1;
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Removes any earlier listener before adding a new one, since this runs from both onCreate and
     * onResume and would otherwise stack listeners on the receiver's node. The header shows
     * "online", or the stored date and time for "offline", or "offline" when no state was ever
     * written. Any other state leaves the text as it was.
     */
    private void displayLastSeen() {
        Log.e("display__", "displayLastSeen()");
        if (currentUserId != null && receiverId != null) {
            Log.e("display__", "displayLastSeen()");
            if (lastSeenListener != null) lastSeenRef.removeEventListener(lastSeenListener);
            lastSeenRef = rootRef.child("Users").child(receiverId);
            lastSeenListener = lastSeenRef.addValueEventListener(new ValueEventListener() {
                public void onCancelled(DatabaseError databaseError) {
                }

                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.child("userState").hasChild("state")) {
                        // Date and time are read only once state exists; updateUserState writes
                        // all three together.
                        String state = dataSnapshot.child("userState").child("state").getValue().toString();
                        String date = dataSnapshot.child("userState").child("date").getValue().toString();
                        String time = dataSnapshot.child("userState").child("time").getValue().toString();
                        if (state.equals("online")) {
                            Log.e("display__", "online");
                            lastSeenView.setText("online");
                        } else if (state.equals("offline")) {
                            Log.e("display__", "offline date time");
                            lastSeenView.setText(date + " " + time);
                        }
                    } else {
                        Log.e("display__", "offline");
                        Log.e("child_", "Child not found executed num");
                        lastSeenView.setText("offline");
                    }
                }
            });
        }

    }
    /**
     * Must run after initViews, because it attaches the layout manager and adapter to the
     * messagesView that initViews looks up. messageList is replaced here with a fresh list before
     * the adapter is built from it.
     */
    private void initConversation() {
        this.layoutManager = new LinearLayoutManager(getApplicationContext());
        FirebaseDatabase.getInstance().getReference().child("Chat Requests");
        FirebaseDatabase.getInstance().getReference().child("Notifications");
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        this.speechRecognizer.setRecognitionListener(this);
        this.ttsManager = new TtsManager();
        this.ttsManager.initWithLanguage(getApplicationContext(), "bn_BD");
        this.messageList = new ArrayList<>();
        this.messageAdapter = new MessageAdapter(getApplicationContext(), this.messageList);
        this.messagesView.setLayoutManager(this.layoutManager);
        this.messagesView.setAdapter(this.messageAdapter);
    }

    /**
     * Looks up the views and registers this activity as their click listener. It also creates the
     * MessageStore and the database root that most other methods use, which is why it runs first
     * among the init calls in onCreate.
     */
    private void initViews() {
        this.messageStore = new MessageStore(this);
        this.recognitionLayout = (LinearLayout) findViewById(R.id.layout_recognition);

        this.voiceRecIcon = (ImageView) findViewById(R.id.imageView_voice_rec_icon);
        this.languageSpinner = (Spinner) findViewById(R.id.spinner_con_lang);
        this.languageSpinner.setOnItemSelectedListener(this);
        this.conversationSettingButton = (Button) findViewById(R.id.btn_conversation_setting);
        this.conversationSettingButton.setOnClickListener(this);
        this.doneButton = (Button) findViewById(R.id.btn_done);
        this.doneButton.setOnClickListener(this);
        this.backSettingButton = (Button) findViewById(R.id.back_setting);
        this.backSettingButton.setOnClickListener(this);
        this.conversationLayout = (RelativeLayout) findViewById(R.id.layout_conversation);
        this.settingLayout = findViewById(R.id.include_setting);
        this.titleView = (TextView) findViewById(R.id.title);
        this.lastSeenView = (TextView) findViewById(R.id.lastseen);
        this.voiceLayout = (LinearLayout) findViewById(R.id.layout_voice);
        this.keyboardLayout = (LinearLayout) findViewById(R.id.layout_keyboard);
        this.keyboardButton = (Button) findViewById(R.id.btn_keyboard);
        this.keyboardButton.setOnClickListener(this);
        this.homeMicButton = (Button) findViewById(R.id.btn_home_mic);
        this.homeMicButton.setOnClickListener(this);
        this.micButton = (Button) findViewById(R.id.btn_mic);
        this.micButton.setOnClickListener(this);
        this.sendMessageButton = (Button) findViewById(R.id.btn_send_message);
        this.sendMessageButton.setOnClickListener(this);
        this.backToHomeButton = (Button) findViewById(R.id.btn_back_to_home);
        this.backToHomeButton.setOnClickListener(this);
        this.rootRef = FirebaseDatabase.getInstance().getReference();

        this.messagesView = (RecyclerView) findViewById(R.id.private_messages_list_of_users);
        this.inputField = (EditText) findViewById(R.id.et_input_field);

        this.userProfileImage = (CircleImageView) findViewById(R.id.img_user_profile);
        if (this.receiverImage != null && !this.receiverImage.isEmpty()) {
            Picasso.get().load(this.receiverImage).into(this.userProfileImage);
        }
        this.inputField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Shows the send button instead of the mic while there is text, and publishes
            // "typing..." or "false" on every change. Clearing the field after a send therefore
            // also resets the typing flag.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(inputField.getText().toString())) {
                    sendMessageButton.setVisibility(View.GONE);
                    micButton.setVisibility(View.VISIBLE);
                    updateTypingState("false");
                    return;
                }
                micButton.setVisibility(View.GONE);
                sendMessageButton.setVisibility(View.VISIBLE);
                updateTypingState("typing...");

            }
        });
    }
    /**
     * Rebuilds the recognizer when onPause or onStop has destroyed it. It then starts free-form
     * recognition in languageCode with partial results and up to three candidates; the final text
     * arrives in onResults.
     */
    private void startListening() {
        if (this.speechRecognizer == null) {
            this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            this.speechRecognizer.setRecognitionListener(this);
        }
        this.recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, this.languageCode);
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        this.speechRecognizer.startListening(this.recognizerIntent);
    }

    /**
     * Deletes only the current user's copy of this thread; the receiver's copy under their own
     * path is left alone.
     */
    private void clearMessages() {
        if (!(this.currentUserId == null || receiverId == null)) {
            rootRef.child("Messages").child(this.currentUserId).child(receiverId).setValue(null);
        }
    }

    /**
     * Request code 120 is the one onRequestPermissionsResult checks for; both branches issue the
     * same request.
     */
    private void requestAudioPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 120);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 120);
        }
    }

    /**
     * Finds lastSavedMessageId in messageList and stores every message after it. With 12 messages
     * and the saved id at index 9, indices 10 and 11 are written and the id moves to index 11's
     * message. An empty id stores the whole list. An id that is not found leaves lastSavedIndex at
     * 0, so all but the first message are stored.
     */
    private void saveConversation() {
        Log.e("save_c_", "SaveConversation()");
        List<Messages> unsavedMessages = new ArrayList<>();
        int lastSavedIndex = 0;
        int index = 0;
        while (true) {
            if (index >= messageList.size()) {
                break;
            } else if (messageList.get(index).getMessageID().equals(lastSavedMessageId)) {
                lastSavedIndex = index;
                break;
            } else {
                index++;
            }
        }
        // With nothing saved yet, this makes the copy below start at index 0.
        if (lastSavedMessageId.equals("")) {
            lastSavedIndex = -1;
        }
        int next = lastSavedIndex + 1;
        while (next < messageList.size()) {
            unsavedMessages.add(messageList.get(next));
            next++;
        }
        if (unsavedMessages.size() > 0) {
            messageStore.saveMessages(unsavedMessages, receiverId);
            if (messageList.size() > 0) {
                lastSavedMessageId = messageList.get(messageList.size() - 1).getMessageID();
            }
        }
    }

    /**
     * Saves the chosen position and its translation code. That code becomes the recognition
     * language, the language sent with outgoing messages and the translation target for incoming
     * ones. Clicking the back button then returns to the conversation view.
     */
    private void applyLanguageSetting() {
        prefs.setNativeLangPos(selectedLanguagePosition);
        this.languageCode = countries.get(selectedLanguagePosition).getTranslationCode();
        prefs.setNativeLangCode(this.languageCode);
        backSettingButton.performClick();
    }
    /**
     * Restores the saved position and code; only applyLanguageSetting writes them.
     */
    private void setupLanguageSpinner() {
        countries = CountryList.getCountries();
        this.countryAdapter = new CountryAdapter(this.countries);
        this.languageSpinner.setAdapter(this.countryAdapter);
        this.languageSpinner.setSelection(prefs.getNativeLangPos());
        this.languageCode = prefs.getNativeLangCode();
    }

    /**
     * Shown by sendMessage when the trial limit is reached; the positive button opens
     * InAppBillingActivity and the negative one only dismisses.
     */
    private void showSubscriptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle((CharSequence) "Extend your subscription!");
        builder.setMessage((CharSequence) "Your trial period has been expired! Now you can send 50 message per day using TranSpeak conversation.");
        builder.setPositiveButton((CharSequence) "extend now!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                startActivity(new Intent(getApplicationContext(), InAppBillingActivity.class));
            }
        });
        builder.setNegativeButton((CharSequence) "later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }
    /**
     * Listens to the receiver's typing flag under Users. "speaking..." or "typing..." replaces the
     * last-seen line with that status, and any other value brings the last-seen line back.
     */
    private void trackTypingState() {
        TextView typeStatusView = (TextView) findViewById(R.id.type_status);
        Log.e("ts__", "tracker called");
        FirebaseDatabase.getInstance().getReference().child("Users").child(receiverId).child("typing_state").child("is_typing").addValueEventListener(new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
                Log.e("ts__", "oncancel");
            }

            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    String status = dataSnapshot.getValue(String.class);
                    if (status.equals("speaking...") || status.equals("typing...")) {
                        Log.e("ts__", status);
                        lastSeenView.setVisibility(View.GONE);
                        typeStatusView.setText(status);
                        typeStatusView.setVisibility(View.VISIBLE);
                        return;
                    }
                    typeStatusView.setVisibility(View.GONE);
                    lastSeenView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows only the last 10 stored messages: with 25 stored, firstShownIndex becomes 15 and
     * indices 15 to 24 are appended. lastSavedMessageId ends at the newest stored id, so
     * saveConversation does not store these again. The scroll listener brings in the older ones.
     */
    public void displayPreviousMessages(String userId, String otherUserId)
    {
            Log.e("empty__", "display prev called");
            savedMessages = messageStore.getMessages(userId,otherUserId);

            if(currentUserId != null && receiverId != null)
            {
                if(savedMessages.isEmpty())
                {
                    Log.e("empty__","list is empty");
                }
                else
                {
                    Log.e("empty__","list found");
                    try
                    {
                        firstShownIndex = 0;
                        int upper_bound = 10;
                        if(savedMessages.size()>upper_bound)
                        {
                            firstShownIndex = savedMessages.size() - upper_bound;
                        }
                        Log.e("empty__", "msg boud: " + firstShownIndex);
                        for(int b=firstShownIndex;b<savedMessages.size();++b)
                        {
                            Messages message = savedMessages.get(b);
                            message.setProfile(receiverImage);
                            messageList.add(message);
                            lastSavedMessageId = savedMessages.get(b).getMessageID();
                            Log.e("empty__", "loop: " + b);
                        }
                        messageAdapter.notifyDataSetChanged();
                        messagesView.scrollToPosition(messagesView.getAdapter().getItemCount() - 1);
                    }
                    catch (Exception exception)
                    {
                        Log.e("empty__","error");
                        exception.printStackTrace();
                    }
                }
            }
            else
            {
                Log.e("empty__","return");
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
     * Dispatches by view id. The home mic starts recognition, asking for RECORD_AUDIO first if it
     * is not granted. The settings, done and back buttons switch between the conversation and
     * settings layouts. The keyboard and mic buttons switch between the keyboard and voice input
     * layouts.
     */
    public void onClick(View view) {
        if (view.getId() == this.homeMicButton.getId()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestAudioPermission();
            } else {
                startListening();
            }
        } else if (view.getId() == this.conversationSettingButton.getId()) {
            this.conversationLayout.setVisibility(View.GONE);
            this.settingLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == this.doneButton.getId()) {
            applyLanguageSetting();
        } else if (view.getId() == this.backSettingButton.getId()) {
            this.settingLayout.setVisibility(View.GONE);
            this.conversationLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == this.keyboardButton.getId()) {
            this.voiceLayout.setVisibility(View.GONE);
            this.keyboardLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == this.micButton.getId()) {
            hideKeyboard(this.micButton);
            this.keyboardLayout.setVisibility(View.GONE);
            this.voiceLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == this.sendMessageButton.getId()) {
            String  messageText = this.inputField.getText().toString();
            // Empty text is ignored; clearing the field afterwards fires the text watcher, which
            // puts the mic button back.
            if (!TextUtils.isEmpty(messageText)) {
                sendMessage(messageText);
                this.inputField.setText("");
            }
        } else if (view.getId() == this.backToHomeButton.getId()) {
            onBackPressed();
        }
    }
    /**
     * Declared with an initializer, but initConversation replaces it before any message is added.
     */
    private List<Messages> messageList = new ArrayList<>();
    /**
     * The order of the init calls matters. initViews sets messagesView and the database root that
     * initConversation, addScrollListener and displayLastSeen use, and setupLanguageSpinner needs
     * prefs from above.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_online_conversation);
        receiverId = getIntent().getStringExtra("receiver_id");
        this.prefs = new PrefsManager(getApplicationContext());
        this.currentUserId = this.prefs.getUserEmail();
        messageCount = this.prefs.getMsgCount();
        // The receiver's node supplies the name and picture for the header, and these are copied
        // into the local contacts. Only snapshots with an image child are used, and any exception
        // while reading them is swallowed.
        if (receiverId != null && !receiverId.isEmpty()) {
            FirebaseDatabase.getInstance().getReference().child("Users").child(receiverId).addValueEventListener(new ValueEventListener() {
                public void onCancelled(DatabaseError databaseError) {
                }

                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {
                        if (dataSnapshot.hasChild("image")) {
                            receiverImage = dataSnapshot.child("image").getValue().toString();
                            receiverName = dataSnapshot.child("name").getValue().toString();
                            titleView.setText(receiverName);
                            Log.e("empty__", "message receiver profile url: " + receiverImage);
                            Picasso.get().load(TextUtils.isEmpty(receiverImage) ? null : receiverImage).into(userProfileImage);
                            if (receiverId != null && !TextUtils.isEmpty(receiverId)) {
                                messageStore.insertContact(receiverId, receiverName, receiverImage);
                            }
                        }
                    } catch (Exception ignored) {
                    }

                }
            });
        }
        initViews();
        initConversation();
        setupLanguageSpinner();
        addScrollListener();
        displayLastSeen();
    }

    /**
     * Persists the send counter and writes offline, a cleared typing flag and the deletion of the
     * remote thread. It then releases the recognizer, the last-seen listener and the request
     * queue. receiverId is reset last because the calls above still read it.
     */
    protected void onDestroy() {
        super.onDestroy();
        Log.e("state__", "Currently: onDestroy");
        if (!(this.currentUserId == null )) {
            this.prefs.setMsgCount(messageCount);
            updateUserState("offline");
            updateTypingState("false");
            clearMessages();
        }
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
        if (lastSeenListener != null) lastSeenRef.removeEventListener(lastSeenListener);
        if (requestQueue != null) requestQueue.stop();
        receiverId = "";
    }

    @Override
    public void onEndOfSpeech() {
        // onReadyForSpeech and onEndOfSpeech switch between the voice layout and the recognition
        // layout for as long as the recognizer is listening.
        recognitionLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int i) {

    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }

    /**
     * Only records the position; nothing is saved until Done is pressed.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
        if (adapterView.getId() == this.languageSpinner.getId()) {
            selectedLanguagePosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPartialResults(Bundle bundle) {

    }

    /**
     * Destroys the recognizer so the microphone is released while paused; startListening builds a
     * new one. The offline state is written only when a recognizer existed at that moment.
     */
    protected void onPause() {
        this.isPaused = true;
        if (this.speechRecognizer != null) {
            try {
                this.speechRecognizer.stopListening();
                this.speechRecognizer.cancel();
                this.speechRecognizer.destroy();
                this.speechRecognizer = null;
            } catch (Exception ignored) {
            }
            updateUserState("offline");
        }
        super.onPause();
    }
    @Override
    public void onReadyForSpeech(Bundle bundle) {
        voiceLayout.setVisibility(View.GONE);
        recognitionLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Handles the answer to requestAudioPermission. A denial or an empty result shows "Permission
     * Denied!". A grant starts listening at once, and the unsupported-device toast appears only if
     * startListening throws.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String toastText = "Permission Denied!";
        if (requestCode != 120) {
            return;
        }

        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
        }
        else
            {
                toastText = "Sorry! Your device doesn\\'t support speech input";
                try {
                    startListening();
                    return;
                } catch (Exception ignored) {
                }
                Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
            }
    }
    /**
     * Sends the first of up to three candidates as a text message and resets the level icon.
     */
    public void onResults(Bundle bundle) {
        this.voiceRecIcon.setImageResource(R.drawable.rec_icon_0);
        sendMessage(bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0));
    }
    /**
     * Marks the user online and re-registers the last-seen listener each time the screen comes
     * back.
     */
    protected void onResume() {
        super.onResume();
        if (!(this.currentUserId == null || receiverId == null)) {
            updateUserState("online");
            displayLastSeen();
        }
    }
    /**
     * Maps the input level to one of eleven icons in 1 dB steps. A level of 0 or less gives
     * rec_icon_0, 3.5 gives rec_icon_40 and 10 gives rec_icon_100, while anything above 10 falls
     * back to rec_icon_0.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        Log.e("value_", "Value: " + rmsdB);
        int icon = R.drawable.rec_icon_0;
        if (rmsdB <= 0.0f)
        {

        }
        else if (rmsdB <= 1.0f)
        {
            icon = R.drawable.rec_icon_10;
        }
        else if (rmsdB <= 2.0f)
        {
            icon = R.drawable.rec_icon_20;
        }
        else if (rmsdB <= 3.0f)
        {
            icon = R.drawable.rec_icon_30;
        }
        else if (rmsdB <= 4.0f)
        {
            icon = R.drawable.rec_icon_40;
        }
        else if (rmsdB <= 5.0f)
        {
            icon = R.drawable.rec_icon_50;
        }
        else if (rmsdB <= 6.0f)
        {
            icon = R.drawable.rec_icon_60;
        }
        else if (rmsdB <= 7.0f)
        {
            icon = R.drawable.rec_icon_70;
        }
        else if (rmsdB <= 8.0f)
        {
            icon = R.drawable.rec_icon_80;
        }
        else if (rmsdB <= 9.0f)
        {
            icon = R.drawable.rec_icon_90;
        }
        else if (rmsdB <= 10.0f)
        {
            icon = R.drawable.rec_icon_100;
        }
        this.voiceRecIcon.setImageResource(icon);
    }

    /**
     * On the first start, this loads stored history and then attaches a child listener to the
     * current user's copy of the thread. After a pause, that listener is still attached, so only
     * the title is refreshed and isPaused is cleared.
     */
    protected void onStart() {
        Log.e("onstart__", "onstart called");
        super.onStart();
        // On a restart the list still holds every message, with those received while stopped.
        if (!this.isPaused) displayPreviousMessages(this.currentUserId, receiverId);
        if (this.currentUserId == null || receiverId == null) {
            return;
        }
        this.titleView.setText(this.receiverName);
        if (this.isPaused) {
            this.isPaused = false;
            return;
        }
        // The listener fires once for every child already in the thread and then for each new one.
        // Messages from the receiver are translated from their own language into the user's native
        // language and drawn when the reply arrives. The user's own messages are drawn at once.
        rootRef.child("Messages").child(this.currentUserId).child(receiverId).addChildEventListener(new ChildEventListener() {
            public void onCancelled(DatabaseError databaseError) {
            }

            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {

                final Messages messages = dataSnapshot.getValue(Messages.class);

                if (receiverImage != null) {
                    messages.setProfile(receiverImage);
                }

                Log.e("profile__2", "link: " + messages.getProfile());
                if (messages.getFrom().equals(receiverId)) {
                    messageList.add(messages);
                    translateMessage(messages, prefs.getNativeLangCode(), messages.getLanguage());
                } else {
                    messageList.add(messages);
                    messageAdapter.notifyDataSetChanged();
                    messagesView.scrollToPosition(messagesView.getAdapter().getItemCount() - 1);
                }
            }

            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {

            }

            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

            }

            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }
        });
        trackTypingState();
    }

    /**
     * Deletes the remote copy, stores not-yet-saved messages locally, writes offline and a cleared
     * typing flag, and releases the recognizer. saveConversation works from messageList in memory,
     * so it does not depend on the remote thread still existing.
     */
    protected void onStop() {
        super.onStop();
        if (!(this.currentUserId == null || receiverId == null)) {
            clearMessages();
            saveConversation();
            Log.e("state__", "Currently: onStop");
            if (!(this.currentUserId == null)) {
                updateUserState("offline");
                updateTypingState("false");
            }
            if (this.speechRecognizer != null) {
                try {
                    this.speechRecognizer.stopListening();
                    this.speechRecognizer.cancel();
                    this.speechRecognizer.destroy();
                    this.speechRecognizer = null;
                } catch (Exception ignored) {
                }
            }

        }
    }
}
