/*
 * Runs the connect screen: Google sign-in through Firebase, choice of native language, and
 * starting a chat with another user by email address. An outgoing connect goes from onClick to
 * checkUserExists, which looks up Users/<encoded email>, then startCountdown and
 * listenForUserState. From there the screen either opens the conversation directly or calls
 * sendChatRequest, which writes Chat Requests entries and pushes a Notifications entry. Incoming
 * requests arrive through listenForRequests on the user's own Notifications node and are answered
 * in a dialog. PrefsManager holds the user's and friend's encoded emails between these steps, and
 * timeoutFlag links the countdown's finish to the decline listener. The request listener is
 * attached in onStart and after sign-in, and removed in onStop.
 */
package com.cyleRix.TranSpeak.activites;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.adapter.ContactAdapter;
import com.cyleRix.TranSpeak.adapter.FlagSpinnerAdapter;
import com.cyleRix.TranSpeak.dao.MessageStore;
import com.cyleRix.TranSpeak.language.AppVersion;
import com.cyleRix.TranSpeak.language.CountryList;
import com.cyleRix.TranSpeak.language.DateUtils;
import com.cyleRix.TranSpeak.model.Contact;
import com.cyleRix.TranSpeak.model.CountryModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigActivity extends AppCompatActivity implements  View.OnClickListener,
        AdapterView.OnItemSelectedListener, ContactAdapter.OnContactClickListener {

    private TextView hintsTitle,hintsSubtitle,cancelText,timerText,idNotExistText;
    private RelativeLayout connectingLayout,selectFriendLayout,recentContactLayout;
    LinearLayout signInLayout;
    private EditText friendIdInput;
    private Button connectButton,signInButton,shareButton;
    private RecyclerView recentRecycler;
    private ContactAdapter recentAdapter;
    private PrefsManager userSession;
    private Spinner languageSpinner;
    private FlagSpinnerAdapter languageAdapter;
    private ArrayList<CountryModel> countries;
    private ArrayList<String> countryNames;
    private ArrayList<Integer> countryFlags;
    /**
     * The 30-second wait for the friend to answer; it is cancelled by cancelTimer,
     * resetConnectingUi and onDestroy, so it can be null before the first connect.
     */
    private CountDownTimer countdownTimer;
    /**
     * Set to true by the countdown's onFinish just before it deletes the friend's notifications,
     * so the decline listener can tell a timeout from a real decline; that listener clears it
     * again.
     */
    private boolean timeoutFlag;
    /**
     * databaseRoot is the database root, chatRequestsRef is "Chat Requests", notificationsRef is
     * "Notifications", and requestsRef is the current user's node under Notifications, assigned
     * only by listenForRequests.
     */
    private DatabaseReference databaseRoot,chatRequestsRef,notificationsRef,requestsRef;
    /**
     * Handle of the listener on requestsRef, kept so it can be removed before re-attaching and in
     * onStop; null means no listener is attached.
     */
    private ChildEventListener requestsListener;
    private MessageStore recentContactsStore;
    private FirebaseAuth firebaseAuth;
    GoogleSignInClient googleSignInClient;


    /**
     * Writes the signed-in user's profile under Users/<encoded email>. The first setValue("")
     * replaces the whole node before the child fields are written, so stale fields from an earlier
     * profile go away. trial_start is set to the current date-time each time this runs.
     */
    private void saveUserProfile(Uri photoUrl){

        String token = FirebaseInstanceId.getInstance().getToken();

        // Already encoded by signInWithGoogle, because Firebase keys cannot contain '.', so the
        // raw address could not be used as a child key.
        String emailId = userSession.getUserEmail();

        /*put empty element if there is no child*/
        databaseRoot.child("Users").child(emailId).setValue("");
        databaseRoot.child("Users").child(emailId).child("device_token").setValue(token);
        // A missing Google photo is stored as an empty string rather than null.
        databaseRoot.child("Users").child(emailId).child("image").setValue(photoUrl == null ? "" : photoUrl.toString());
        databaseRoot.child("Users").child(emailId).child("name").setValue(userSession.getUserName());

        String datetime = DateUtils.getCurrentDateTime();
        databaseRoot.child("Users").child(emailId).child("trial_start").setValue(datetime);
        databaseRoot.child("Users").child(emailId).child("current_version").setValue(AppVersion.getVersionName(getApplicationContext()));

    }

    /**
     * Exchanges the Google ID token for a Firebase credential. The callback is bound to this
     * activity, so it is dropped if the activity stops. On success it switches the UI to the
     * friend-select state, saves the encoded email and name in prefs, writes the profile and
     * starts listening for requests. On failure it only shows a toast.
     */
    private void signInWithGoogle(GoogleSignInAccount account){

        Log.d("ConfigActivity", "firebaseAuthWithGoogle:" + account.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(),null);

        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()){

                            signInLayout.setVisibility(View.GONE);

                            hintsTitle.setText("Start chat!");
                            hintsSubtitle.setText("Express your feelings world wide in your native language!");
                            selectFriendLayout.setVisibility(View.VISIBLE);

                            // Sign in success, update UI with the signed-in user's information
                            Log.d("ConfigActivity", "signInWithCredential:success");
                            FirebaseUser user = firebaseAuth.getCurrentUser();

                            /*save these values */
                            userSession.setUserEmail(encodeEmail(user.getEmail()));
                            userSession.setUserName(user.getDisplayName());

                            // Must come after setUserEmail, since both saveUserProfile and
                            // listenForRequests build their database paths from the saved email.
                            saveUserProfile(user.getPhotoUrl());
                            /*listen for any connect request*/
                            listenForRequests();

                        }else{
                            // If sign in fails, display a message to the user.
                            Log.w("ConfigActivity", "signInWithCredential:failure", task.getException());
                            Toast.makeText(ConfigActivity.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Not cancelable, so the user must pick Accept or Decline. Both choices delete the user's
     * Notifications node through clearNotifications, and the sender's listenForDeclines watches
     * that node for removals.
     */
    private void showConnectRequestDialog(String senderName,String senderId){
        Log.e("dialog___","showConnectRequestDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Connection Request");
        builder.setMessage(senderName+" wants to start conversation with you!");
        builder.setCancelable( false);
        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The friend email must be saved before acceptRequest, which reads it to build the
                // Chat Requests path and the conversation extra.
                userSession.setFriendEmail(senderId);
                dialog.dismiss();
                acceptRequest();
                clearNotifications();
            }
        });
        builder.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("dec__","DECLINED");
                dialog.dismiss();
                clearNotifications();
            }
        });
        builder.show();
    }

    /**
     * Opens the conversation with the given encoded id as the receiver_id extra. finish() removes
     * this screen, so back navigation from the conversation does not return to the connect screen.
     */
    private void openOnlineConversation(String receiver_id){
        Intent intent = new Intent(getApplicationContext(),OnlineConversation.class);
        intent.putExtra("receiver_id",receiver_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    /**
     * Watches the receiver's Notifications node while a request is pending, and only removals are
     * handled. A removal comes either from the receiver answering the dialog or from this screen's
     * own countdown timeout.
     */
    private void listenForDeclines(final String id){
        notificationsRef.child(id).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                // Example: the countdown reaches 0, onFinish sets timeoutFlag to true and deletes
                // Notifications/<friend>, and this callback then takes the timeout branch and
                // resets the flag so the next removal counts as a decline.
                if (timeoutFlag){
                    cancelTimer("Unable to connect. Please try again");
                    timeoutFlag =false;
                }else{
                    Log.e("dec__","INSIDE ELSE");
                    cancelTimer("Connection has been declined by "+userSession.getFriendEmail());
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Validates the target and, if the user record exists, starts the connect flow. The typed
     * address is encoded the same way as stored keys, so it can be compared with the user's own
     * key and used as a path. A single-value read is used because only existence matters here.
     */
    private void checkUserExists(String id){

        Log.e("user__","isUserExist()");
        final String friendId = encodeEmail(id);

        // Blocks connecting to oneself by comparing encoded keys, so differences in letter case or
        // in '.' and '@' do not get around the check.
        if (friendId.equals(userSession.getUserEmail())){
            idNotExistText.setVisibility(View.VISIBLE);
            idNotExistText.setText("Can't connect with yourself!");
            return;
        }

        try {
            databaseRoot.child("Users").child(friendId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.e("user__","onDataChange");
                    if (dataSnapshot.exists()) {
                        Log.e("user__", "" + friendId);
                        // Order matters: the countdown starts first so the connecting UI shows,
                        // and the friend email is saved before listenForUserState because the
                        // request and accept listeners read it from prefs.
                        startCountdown();
                        userSession.setFriendEmail(friendId);
                        listenForUserState(friendId);
                    }else{
                        Log.e("user__","else");
                        idNotExistText.setText("This Gmail is not associated with TranSpeak !");
                        idNotExistText.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.e("user__","cancel");
                    Toast.makeText(ConfigActivity.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            Toast.makeText(this,"Something went wrong!",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Keeps listening on the friend's userState node and decides once how to connect. If the
     * friend is "online" and their last_chat equals this user's key, the conversation opens
     * directly; otherwise a chat request is sent. One-element arrays let the anonymous listener
     * change these values, and flag[0] makes later state changes do nothing after the first
     * decision.
     */
    private void listenForUserState(final String friend_id){

        final boolean[] flag = {false};
        final String[] state = {""};
        final String[] last_chat = {""};

        databaseRoot.child("Users").child(friend_id).child("userState").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Only the "state" and "last_chat" children are read. If either is missing it
                // stays "", so a friend with no userState goes to sendChatRequest.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    if (child.getKey().equals("state")){
                        state[0] =child.getValue( String.class);
                        Log.e("state__",state[0]);

                    }
                    else if (child.getKey().equals("last_chat")){
                        last_chat[0] = child.getValue( String.class);
                        Log.e("state__", last_chat[0]);
                    }
                }

                Log.e("child_", "State: "+state[0]+" last_chat: "+last_chat[0]);

                String my_id = userSession.getUserEmail();
                if (friend_id != null){
                    if ((state[0].equals("online")) && last_chat[0].equals(my_id)){
                        Log.e("state__ ","CONDITION MATCHED");
                        if (!flag[0]){
                            openOnlineConversation(friend_id);
                            flag[0] =true;
                        }
                    }else {
                        Log.e("state__ ","CONDITION NOT MATCHED");
                        if (!flag[0]){
                            sendChatRequest(friend_id);
                            flag[0] =true;
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    private String encodeEmail(String email){

        email = email.replace(".","_dot_");
        email = email.replace("@","_at_");
        email = email.toLowerCase();

        return email;
    }

    private String decodeEmail(String email){

        email = email.replace("_dot_",".");
        email = email.replace("_at_","@");

        return email;
    }

    /**
     * Sends a request as a chain of writes, where each step runs only if the previous one
     * succeeded. First Chat Requests/<me>/<receiver>/request_type is set to "sent", then Chat
     * Requests/<receiver>/<me>/request_type to "received", then a notification {from, name, type}
     * is pushed under Notifications/<receiver>. A failure stops the chain without a message, and
     * the countdown keeps running.
     */
    private void sendChatRequest(String receiver_id){

        // The decline listener is attached before any write, so a removal of the receiver's
        // notifications is not missed.
        listenForDeclines(receiver_id);

        final String receiver_id_temp = receiver_id;
        final String sender_id = userSession.getUserEmail();

        chatRequestsRef.child(userSession.getUserEmail()).child(receiver_id).child("request_type").setValue("sent")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if ( task.isSuccessful() ){

                            chatRequestsRef.child(receiver_id_temp).child(sender_id).child("request_type").setValue("received")
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            if (task.isSuccessful()){

                                                HashMap notificationData = new HashMap();
                                                notificationData.put("from", sender_id);
                                                notificationData.put("name", userSession.getUserName());
                                                notificationData.put("type", "request");

                                                // The pushed child is what the receiver's
                                                // listenForRequests receives as onChildAdded; its
                                                // "from" and "name" fields feed the dialog.
                                                notificationsRef.child(receiver_id_temp).push().setValue(notificationData).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {

                                                        if (task.isSuccessful()){


                                                        }
                                                    }
                                                });



                                            }
                                        }
                                    });

                        }

                    }
                });

        /*the request entry is replaced when the receiver accepts, so open the conversation*/
        chatRequestsRef.child(userSession.getUserEmail()).child(receiver_id).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {

                Log.e("child_","child added");
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

                Log.e("child_","child changed");
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                // Cancelling the countdown here stops onFinish from later deleting the friend's
                // notifications after the conversation has opened.
                resetConnectingUi();
                openOnlineConversation(userSession.getFriendEmail());
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {
                Log.e("child_","child moved");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Attaches the incoming-request listener to Notifications/<my key>. Any earlier listener is
     * removed first, so calling this from both onStart and sign-in never leaves two active.
     * onChildAdded also fires for children that already exist when the listener is attached, so
     * requests left pending while the screen was closed still produce dialogs.
     */
    private void listenForRequests(){
        try {
            // On the first call both fields are null, and the null check on the listener keeps
            // requestsRef from being used.
            if (requestsListener != null) requestsRef.removeEventListener(requestsListener);
            requestsRef = notificationsRef.child(userSession.getUserEmail());
            requestsListener = requestsRef.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {

                    if (dataSnapshot.exists()){

                        String sender_id = null,sender_name = null;

                        for (DataSnapshot child : dataSnapshot.getChildren()){

                            if (child.getKey().equals("name")){
                                sender_name = child.getValue(String.class);
                            }
                            if (child.getKey().equals("from")){
                                sender_id = child.getValue(String.class);
                            }
                        }


                        // A child missing "from" or "name" is ignored. The isFinishing check and
                        // the BadTokenException catch stop a dialog from being shown on a window
                        // that is going away.
                        if (!isFinishing()){
                            if (!(sender_id == null || sender_name== null)) {

                                try {
                                    showConnectRequestDialog(sender_name, sender_id);
                                } catch (WindowManager.BadTokenException e) {

                                }
                            }
                        }

                    }
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Binds the views, creates the recent-contacts store and the database references, and sets up
     * the text watcher on the friend field. It has to run before setupLanguageSpinner and
     * refreshHome, which use these fields.
     */
    private void initViews(){

        hintsTitle =  findViewById(R.id.textView_hints);
        hintsSubtitle =  findViewById(R.id.textView_hints_sub);

        recentContactLayout = findViewById(R.id.layout_recent_contact);
        recentContactsStore = new MessageStore(this);
        recentRecycler = findViewById(R.id.recyclerview_recent);
        recentRecycler.setLayoutManager(new LinearLayoutManager(this));
        recentRecycler.setHasFixedSize(true);

        idNotExistText = findViewById(R.id.tv_id_not_exit);

        connectingLayout = findViewById(R.id.layout_connecting);

        selectFriendLayout = findViewById(R.id.layout_select_friend);

        signInLayout = findViewById(R.id.layout_sign_in);
        signInButton = findViewById(R.id.btn_sign_in);
        signInButton.setOnClickListener(this);

        cancelText = findViewById(R.id.textView_cancel);
        cancelText.setOnClickListener(this);

        friendIdInput = findViewById(R.id.et_friend_id);

        connectButton = findViewById(R.id.btn_connect);
        connectButton.setOnClickListener(this);

        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        timerText = findViewById(R.id.textView_timer);

        // These lists start empty and are filled by loadCountries; the spinner adapter reads them,
        // so their order gives the spinner positions.
        countryNames  = new ArrayList<>();
        countryFlags = new ArrayList<>();
        languageSpinner = findViewById(R.id.spinner_lang);
        languageAdapter = new FlagSpinnerAdapter(getApplicationContext(),countryNames,countryFlags);
        languageSpinner.setOnItemSelectedListener(this);

        databaseRoot = FirebaseDatabase.getInstance().getReference();
        chatRequestsRef = FirebaseDatabase.getInstance().getReference().child("Chat Requests");
        notificationsRef = FirebaseDatabase.getInstance().getReference().child("Notifications");

        timerText = findViewById(R.id.textView_timer);
        CardView cardView = findViewById(R.id.cardView_welcome);


        // mutate() gives this field its own background drawable state, so the tint does not spread
        // to other views that share the same drawable.
        friendIdInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);

        friendIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // Any edit hides the previous error and shows the connect button again. The underline
            // is gray while the field is empty and black once it has text.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if ( idNotExistText.isShown() ){
                    idNotExistText.setVisibility(View.GONE);
                }

                if(TextUtils.isEmpty(charSequence.toString())){
                    friendIdInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
                }else{
                    friendIdInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
                }

                connectButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Skips the sign-in section when Firebase already has a current user. The recent-contacts
     * section is shown only when the store returns at least one contact, and this activity
     * receives the clicks on those contacts.
     */
    private void refreshHome(){
        if (firebaseAuth.getCurrentUser() != null){
            signInLayout.setVisibility(View.GONE);
            selectFriendLayout.setVisibility(View.VISIBLE);

            hintsTitle.setText("Start chat!");
            hintsSubtitle.setText("Express your feelings world wide in your native language!\n");

        }

        /*Recent contacts*/
        ArrayList<Contact> listContacts = recentContactsStore.getContacts();
        if (listContacts.isEmpty()){
            recentContactLayout.setVisibility(View.GONE);
        }else{
            recentContactLayout.setVisibility(View.VISIBLE);
            recentAdapter = new ContactAdapter(listContacts,this);
            recentRecycler.setAdapter(recentAdapter);
        }

    }

    /**
     * Fills the names and flags lists in the same order as countries, so spinner position i
     * matches countries.get(i) in onItemSelected. It is called only from setupLanguageSpinner in
     * onCreate.
     */
    private void loadCountries(){

        if (!countryFlags.isEmpty()){
            countryFlags.clear();
        }

        for (CountryModel country : countries){
            countryFlags.add(country.getCountryFlag());
            countryNames.add(country.getName());
        }
    }

    /**
     * Overwrites Chat Requests/<friend>/<me> with the plain string "accepted". This removes the
     * request_type child that the sender's listener in sendChatRequest reacts to.
     */
    private void acceptRequest(){
        String friendEmail = userSession.getFriendEmail();
        String myEmail =userSession.getUserEmail();

        chatRequestsRef.child(friendEmail).child(myEmail).setValue("accepted");

        //open messaging activity
        openOnlineConversation(userSession.getFriendEmail());
    }

    /**
     * Cancels all of this app's system notifications, then deletes the user's whole Notifications
     * node. Every pending request goes with it, not just the one answered. The null-and-empty
     * guard avoids building a path with no key.
     */
    private void clearNotifications(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        Log.e("dec__","removeNotification");
        String emailId = userSession.getUserEmail();
        if (emailId != null && !TextUtils.isEmpty(emailId)){
            notificationsRef.child(emailId).removeValue();
        }

    }

    /**
     * Builds the adapter from the filled lists. The saved language position is restored only when
     * a user email is stored, otherwise the first entry is selected.
     */
    private void setupLanguageSpinner(){

        loadCountries();

        languageAdapter = new FlagSpinnerAdapter(getApplicationContext(),countryNames,countryFlags);
        languageSpinner.setAdapter(languageAdapter);

        if (userSession.getUserEmail() != null){
            languageSpinner.setSelection(userSession.getNativeLangPos());
        }else {
            languageSpinner.setSelection(0);
        }

    }

    /**
     * Request code 1 is the value onActivityResult checks to recognise the sign-in result.
     */
    private void launchGoogleSignIn(){
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent,1);
    }

    /**
     * Decoding turns the stored key back into an address that passes the EMAIL_ADDRESS check.
     * performClick then runs the same validation and lookup as manual entry.
     */
    @Override
    public void onContactClick(Contact contact) {
        if (contact.getEmail() != null ){

            friendIdInput.setText(decodeEmail(contact.getEmail()));
            connectButton.performClick();
        }
    }

    /**
     * Restores the input UI and stops the countdown when a request times out or is declined.
     */
    void cancelTimer(String msg){
        Log.e("dec__","INSIDE cancelTimer(string)");
        connectingLayout.setVisibility(View.GONE);
        friendIdInput.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_hints_email).setVisibility(View.VISIBLE);
        connectButton.setVisibility(View.VISIBLE);
        if (countdownTimer != null){
            countdownTimer.cancel();
        }

    }

    /**
     * Used by the cancel text and the accept listener. It does not remove any database entries, so
     * the friend's notification stays until it is answered or the countdown times out.
     */
    void resetConnectingUi(){
        connectingLayout.setVisibility(View.GONE);
        friendIdInput.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_hints_email).setVisibility(View.VISIBLE);
        connectButton.setVisibility(View.VISIBLE);
        if (countdownTimer != null){
            countdownTimer.cancel();
        }

    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled. That case is only logged,
     * and the sign-in section stays visible.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from the Google sign-in intent
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                signInWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w("ConfigActivity", "Google sign in failed", e);
            }
        }
    }

    /**
     * Dispatches by view id. For connect, empty input is silently ignored, and a non-empty value
     * must match Patterns.EMAIL_ADDRESS before the database lookup. The share branch opens a
     * chooser, and any exception it throws is swallowed.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == signInButton.getId()){
            launchGoogleSignIn();

        }else if (view.getId() == cancelText.getId()){

            resetConnectingUi();

        }
        else if (view.getId() == connectButton.getId()){

            String friendId = friendIdInput.getText().toString();

            if (!TextUtils.isEmpty(friendId)){
                if (Patterns.EMAIL_ADDRESS.matcher(friendId).matches()) {

                    if (idNotExistText.isShown()){
                        idNotExistText.setVisibility(View.GONE);
                    }

                    checkUserExists(friendId);

                } else {
                    idNotExistText.setText("Invalid Gmail ID");
                    idNotExistText.setVisibility(View.VISIBLE);
                }
            }

        }
        else if (view.getId() == shareButton.getId()){
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Chat with anyone all over the word in your native language!");
                String shareMessage= "\nTranSpeak is a free app for getting connected and chatting on your own language over voice\nYou don't need to care about what your partner language is!\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.cyleRix.TranSpeak" +"\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch(Exception e) {
            }
        }
    }

    /**
     * Order matters: prefs, auth and the country list must exist before initViews and
     * setupLanguageSpinner. refreshHome needs the store created in initViews. The sign-in options
     * request an ID token for the web client id, which signInWithGoogle needs to build the
     * Firebase credential, and also the email, which becomes the user's key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        userSession = new PrefsManager(getApplicationContext());
        firebaseAuth = FirebaseAuth.getInstance();
        countries = CountryList.getCountries();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_config));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        setupLanguageSpinner();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);

        refreshHome();

    }

    /**
     * The position indexes countries because loadCountries filled the spinner lists in the same
     * order. The position and that country's translation code are both saved in prefs.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == languageSpinner.getId()){

            int pos = adapterView.getSelectedItemPosition();

            userSession.setNativeLangPos(pos);
            String nativeCode = countries.get(pos).getTranslationCode();
            userSession.setNativeLangCode(nativeCode);
            userSession.setNativeLangPos(pos);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Attaches the request listener only if an email was saved by an earlier sign-in; it pairs
     * with the removal in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (userSession.getUserEmail() != null ){
            listenForRequests();
        }
    }

    /**
     * Removing the listener while the screen is not visible stops request dialogs from being shown
     * over a stopped activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (requestsListener != null) requestsRef.removeEventListener(requestsListener);
        requestsListener = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot run against views and database state after the
        // activity is destroyed.
        if (countdownTimer != null) countdownTimer.cancel();
    }

    /**
     * Swaps the input for the connecting view and starts a 30000 ms countdown with 1000 ms ticks.
     * On finish, timeoutFlag is set before the friend's notifications are deleted, so the decline
     * listener triggered by that deletion reads it as a timeout.
     */
    void startCountdown(){

        connectButton.setVisibility(View.GONE);
        friendIdInput.setVisibility(View.GONE);
        findViewById(R.id.tv_hints_email).setVisibility(View.GONE);
        connectingLayout.setVisibility(View.VISIBLE);

        countdownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left. For example, 29500 ms gives "29".
                timerText.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                connectingLayout.setVisibility(View.GONE);

                timeoutFlag = true;
                friendIdInput.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_hints_email).setVisibility(View.VISIBLE);
                connectButton.setVisibility(View.VISIBLE);

                /*here for removing notification when not responded*/
                String friendEmailId = userSession.getFriendEmail();
                if (friendEmailId != null && !TextUtils.isEmpty(friendEmailId)){
                    notificationsRef.child(friendEmailId).removeValue();
                }

            }

        };

        countdownTimer.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
