/*
 * Drives the online chat setup in ConfigActivity against the Firebase database. The test supplies
 * the Google sign-in result itself and plays Bob by writing and reading database paths directly.
 * signedIn gets past the intro through StartTest, opens the chat screen and answers the sign-in
 * request with Alice's account; connect types an address and presses connect; read returns one
 * path's snapshot after idling the main looper. The tests cover the stored user and language,
 * address checks, a sent request with its acceptance and its timeout, and accepting an incoming
 * request.
 */
package com.cyleRix.TranSpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyleRix.TranSpeak.activites.ConfigActivity;
import com.cyleRix.TranSpeak.activites.OnlineConversation;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.language.CountryList;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Sign in to the online chat and connect to a friend, Bob, played by the test. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static final String ME = "alice_at_gmail_dot_com", FRIEND = "bob_at_gmail_dot_com";

    static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DataSnapshot read(String path) {
        // A one-slot array lets the anonymous listener hand back the snapshot; it stays null if
        // the listener has not run or the read was cancelled.
        DataSnapshot[] got = new DataSnapshot[1];
        db().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener is expected to run while the main looper is idled, so the slot is filled by
        // the time this returns.
        idle();
        return got[0];
    }

    /** Main screen, chat button, then Google sign-in answered with Alice's account. */
    static ConfigActivity signedIn() throws InterruptedException {
        return signedIn("https://photos.example/alice.png");
    }

    static ConfigActivity signedIn(String photoUrl) throws InterruptedException {
        TranspeakActivity main = StartTest.launchPastIntro();
        main.findViewById(R.id.btn_chat).performClick();
        ConfigActivity config = StartTest.follow(main, ConfigActivity.class);
        config.findViewById(R.id.btn_sign_in).performClick();
        // The sign-in screen is started for a result; the test answers it directly with email,
        // display name and photo extras instead of running a real sign-in.
        Intent signIn = shadowOf(config).getNextStartedActivityForResult().intent;
        shadowOf(config).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("email", "Alice@gmail.com").putExtra("displayName", "Alice")
                .putExtra("photoUrl", photoUrl));
        idle();
        return config;
    }

    static void connect(ConfigActivity config, String address) {
        ((EditText) config.findViewById(R.id.et_friend_id)).setText(address);
        config.findViewById(R.id.btn_connect).performClick();
        idle();
    }

    /**
     * Position of "Swedish" in CountryList, used as a spinner position; the loop has no bound and
     * ends only by returning or by get throwing once the list runs out.
     */
    static int swedish() {
        for (int i = 0; ; i++) {
            if (CountryList.getCountries().get(i).getName().equals("Swedish")) return i;
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signInStoresTheUserAndItsProfileAndTheLanguageIsKept() throws Exception {
        ConfigActivity config = signedIn();
        PrefsManager prefs = new PrefsManager(config);
        assertEquals(ME, prefs.getUserEmail());
        assertEquals("Alice", prefs.getUserName());
        DataSnapshot user = read("Users/" + ME);
        assertEquals("Alice", user.child("name").getValue());
        assertEquals("https://photos.example/alice.png", user.child("image").getValue());
        assertEquals(View.GONE, config.findViewById(R.id.layout_sign_in).getVisibility());
        assertEquals(View.VISIBLE, config.findViewById(R.id.layout_select_friend).getVisibility());

        ((Spinner) config.findViewById(R.id.spinner_lang)).setSelection(swedish());
        idle();
        // Choosing Swedish should save the code "sv", and a fresh ConfigActivity should restore
        // that position and open straight on the friend section.
        assertEquals("sv", prefs.getNativeLangCode());
        ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertEquals(swedish(), ((Spinner) again.findViewById(R.id.spinner_lang)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_select_friend).getVisibility());
        // The up button is expected to finish the screen.
        shadowOf(config).clickMenuItem(android.R.id.home);
        assertTrue(config.isFinishing());
    }

    @Test
    public void accountWithoutPhotoSignsIn() throws Exception {
        ConfigActivity config = signedIn(null);
        // A sign-in without a photo stores an empty string as the image rather than leaving it
        // out.
        assertEquals("", read("Users/" + ME + "/image").getValue());
        assertEquals(View.VISIBLE, config.findViewById(R.id.layout_select_friend).getVisibility());
    }

    @Test
    public void malformedOwnAndUnknownAddressesGetTheirMessages() throws Exception {
        ConfigActivity config = signedIn();
        connect(config, "bob at gmail");
        assertEquals("Invalid Gmail ID", text(config, R.id.tv_id_not_exit));
        connect(config, "alice@gmail.com");
        assertEquals("Can't connect with yourself!", text(config, R.id.tv_id_not_exit));
        connect(config, "bob@gmail.com");
        assertEquals("This Gmail is not associated with TranSpeak !", text(config, R.id.tv_id_not_exit));
        assertEquals(View.VISIBLE, config.findViewById(R.id.tv_id_not_exit).getVisibility());
        assertFalse(read("Chat Requests").exists());
    }

    @Test
    public void knownFriendGetsARequestAndItsAcceptanceOpensTheChat() throws Exception {
        ConfigActivity config = signedIn();
        // Writing Bob's name is enough to make him a known user, so connect goes on to send a
        // request.
        db().child("Users/" + FRIEND + "/name").setValue("Bob");
        connect(config, "bob@gmail.com");
        assertEquals("sent", read("Chat Requests/" + ME + "/" + FRIEND + "/request_type").getValue());
        assertEquals("received", read("Chat Requests/" + FRIEND + "/" + ME + "/request_type").getValue());
        // Takes the first child under Bob's notifications, which the request is expected to have
        // added.
        DataSnapshot notification = read("Notifications/" + FRIEND).getChildren().iterator().next();
        assertEquals(ME, notification.child("from").getValue());
        assertEquals("Alice", notification.child("name").getValue());
        assertEquals(View.VISIBLE, config.findViewById(R.id.layout_connecting).getVisibility());
        // The connecting panel shows a countdown that starts at 30.
        assertEquals("30", text(config, R.id.textView_timer));

        // Overwriting Alice's request node with "accepted" plays Bob's answer; the screen should
        // then open OnlineConversation with Bob as receiver.
        db().child("Chat Requests/" + ME + "/" + FRIEND).setValue("accepted");
        idle();
        Intent chat = shadowOf(config).getNextStartedActivity();
        assertEquals(OnlineConversation.class.getName(), chat.getComponent().getClassName());
        assertEquals(FRIEND, chat.getStringExtra("receiver_id"));
    }

    @Test
    public void unansweredRequestTimesOutAndIsWithdrawn() throws Exception {
        ConfigActivity config = signedIn();
        db().child("Users/" + FRIEND + "/name").setValue("Bob");
        connect(config, "bob@gmail.com");
        // 31 seconds on the fake clock passes the 30-second countdown; the request should then be
        // withdrawn and the connect button shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(read("Notifications/" + FRIEND).exists());
        assertEquals(View.GONE, config.findViewById(R.id.layout_connecting).getVisibility());
        assertEquals(View.VISIBLE, config.findViewById(R.id.btn_connect).getVisibility());
    }

    @Test
    public void incomingRequestsAcceptOpensTheChat() throws Exception {
        ConfigActivity config = signedIn();
        StartTest.back(config); // stopped and started again: still one request dialog
        // Counts the dialogs already shown, so the check below asks for exactly one new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Map<String, Object> request = new HashMap<>();
        request.put("from", FRIEND);
        request.put("name", "Bob");
        request.put("type", "request");
        // push() stores the request under a new unique key among Alice's notifications.
        db().child("Notifications/" + ME).push().setValue(request);
        idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting should mark Bob's request to Alice as "accepted", remove Alice's notifications
        // and open the chat with Bob.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("accepted", read("Chat Requests/" + FRIEND + "/" + ME).getValue());
        assertFalse(read("Notifications/" + ME).exists());
        Intent chat = shadowOf(config).getNextStartedActivity();
        assertEquals(OnlineConversation.class.getName(), chat.getComponent().getClassName());
        assertEquals(FRIEND, chat.getStringExtra("receiver_id"));
    }
}
