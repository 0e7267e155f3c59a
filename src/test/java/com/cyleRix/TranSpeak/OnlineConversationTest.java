/*
 * Runs the online chat between the signed-in user, set to Swedish, and a Danish-writing friend
 * whose side the test writes straight into the database through ChatTest's db helper. The tests
 * check both message lists, translation, saving on leave, recent contacts, and the message limit
 * with billing. chatWithBob prepares the friend's user record and returns the intent that the
 * config screen starts, which the chat tests then launch. send and bobSends write the two
 * directions of the chat, and bubble reads a row back from the message RecyclerView. Several
 * checks poll with real sleeps because translations arrive from a background request.
 */
package com.cyleRix.TranSpeak;

import static com.cyleRix.TranSpeak.ChatTest.FRIEND;
import static com.cyleRix.TranSpeak.ChatTest.ME;
import static com.cyleRix.TranSpeak.ChatTest.db;
import static com.cyleRix.TranSpeak.ChatTest.idle;
import static com.cyleRix.TranSpeak.ChatTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.volley.NetworkDispatcher;
import com.cyleRix.TranSpeak.activites.ConfigActivity;
import com.cyleRix.TranSpeak.activites.InAppBillingActivity;
import com.cyleRix.TranSpeak.activites.OnlineConversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Alice (Swedish) chats with Bob (Danish, played by the test); billing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OnlineConversationTest {

    /** A device starts the manifest's Picasso provider with the app; Robolectric leaves it to the test. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Alice signs in and picks Swedish; Bob already waits in the chat for her, so connecting opens it. */
    static Intent chatWithBob() throws Exception {
        ConfigActivity config = ChatTest.signedIn();
        ((Spinner) config.findViewById(R.id.spinner_lang)).setSelection(ChatTest.swedish());
        Map<String, Object> state = new HashMap<>();
        state.put("state", "online");
        state.put("last_chat", ME);
        state.put("date", "Jan 01");
        state.put("time", "10:00 AM");
        Map<String, Object> bob = new HashMap<>();
        bob.put("name", "Bob");
        bob.put("image", "https://photos.example/bob.png");
        bob.put("userState", state);
        // setValue replaces the whole record at Users/FRIEND, with userState nested inside it.
        db().child("Users/" + FRIEND).setValue(bob);
        ChatTest.connect(config, "bob@gmail.com");
        // getNextStartedActivity takes the chat intent off the queue, so a caller can launch it as
        // often as needed.
        return shadowOf(config).getNextStartedActivity();
    }

    static void send(OnlineConversation chat, String text) {
        // Switches to typing first, then sends; idle lets the write and its listeners run.
        chat.findViewById(R.id.btn_keyboard).performClick();
        ((EditText) chat.findViewById(R.id.et_input_field)).setText(text);
        chat.findViewById(R.id.btn_send_message).performClick();
        idle();
    }

    /** Bob's app sends to both message lists in one update, in Danish. */
    static void bobSends(String text) {
        // push gives a fresh key, which serves both as the path and as messageID, so the two
        // copies are the same message.
        String key = db().child("Messages/" + FRIEND + "/" + ME).push().getKey();
        Map<String, Object> message = new HashMap<>();
        message.put("message", text);
        message.put("type", "text");
        message.put("from", FRIEND);
        message.put("to", ME);
        message.put("messageID", key);
        message.put("language", "da");
        Map<String, Object> update = new HashMap<>();
        update.put("Messages/" + FRIEND + "/" + ME + "/" + key, message);
        update.put("Messages/" + ME + "/" + FRIEND + "/" + key, message);
        // A single updateChildren call writes both list paths together.
        db().updateChildren(update);
        idle();
    }

    static String bubble(OnlineConversation chat, int position, int textId) {
        RecyclerView list = chat.findViewById(R.id.private_messages_list_of_users);
        // The short idle lets the adapter bind its latest data before the holder lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition is null for a row that is not bound yet, so bubble
        // returns null and the polling loops keep waiting.
        return row == null ? null : ((TextView) row.itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void typedMessageReachesBothListsAndBobsDanishShowsInSwedish() throws Exception {
        OnlineConversation chat = Robolectric.buildActivity(OnlineConversation.class, chatWithBob()).setup().get();
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        send(chat, "Hej Bob");
        // The sent text appears in the friend's list under FRIEND/ME.
        assertEquals("Hej Bob", read("Messages/" + FRIEND + "/" + ME).getChildren().iterator().next()
                .child("message").getValue());
        assertEquals("Hej Bob", bubble(chat, 0, R.id.textView_sender_message));

        bobSends("Jeg har en hund");
        // Allows up to 100 × 50 ms of real time for the translation request to bring back the
        // Swedish text.
        for (int i = 0; i < 100 && !"Jag har en hund".equals(bubble(chat, 1, R.id.textView_receiver_message)); i++) {
            Thread.sleep(50);
        }
        assertEquals("Jag har en hund", bubble(chat, 1, R.id.textView_receiver_message));
        // Counts live NetworkDispatcher threads before and after two more translations; equal
        // counts mean no new request queue was started.
        long dispatchers = volleyDispatchers();
        bobSends("Hej");
        bobSends("Hej");
        assertEquals(dispatchers, volleyDispatchers()); // the chat's one request queue serves every translation
    }

    static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void leavingSavesTheConversationWhichShowsAgainAndBobIsARecentContact() throws Exception {
        Intent intent = chatWithBob();
        ActivityController<OnlineConversation> controller = Robolectric.buildActivity(OnlineConversation.class, intent).setup();
        send(controller.get(), "Hej Bob");
        bobSends("Hej");
        // Stopping the chat and then writing a message checks that a message sent while away is
        // picked up on return.
        controller.pause().stop();
        bobSends("Jeg har en hund"); // arrives while the chat is away
        controller.restart().resume();
        // Waits for the third row, the message that arrived while the chat was stopped.
        for (int i = 0; i < 100 && bubble(controller.get(), 2, R.id.textView_receiver_message) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Hej", bubble(controller.get(), 1, R.id.textView_receiver_message));
        // Three rows: the sent message and the friend's two.
        assertEquals(3, ((RecyclerView) controller.get().findViewById(R.id.private_messages_list_of_users)).getAdapter().getItemCount());
        controller.get().findViewById(R.id.btn_back_to_home).performClick();
        // Leaving through the back button and destroying the activity leaves three conversation
        // records stored and removes the server list under ME/FRIEND.
        controller.pause().stop().destroy();
        assertEquals(3, StartTest.count("conversation"));
        assertFalse(read("Messages/" + ME + "/" + FRIEND).exists());

        // A new chat launched with the same intent shows the saved messages in their order.
        OnlineConversation again = Robolectric.buildActivity(OnlineConversation.class, intent).setup().get();
        assertEquals("Hej Bob", bubble(again, 0, R.id.textView_sender_message));
        assertEquals("Hej", bubble(again, 1, R.id.textView_receiver_message));

        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertEquals(View.VISIBLE, config.findViewById(R.id.layout_recent_contact).getVisibility());
        RecyclerView recent = config.findViewById(R.id.recyclerview_recent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The recent-contact list now shows the friend in its first row.
        assertEquals("Bob", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void bobWithoutPhotoChatsAndIsARecentContactWithThePlaceholder() throws Exception {
        Intent intent = chatWithBob();
        // Clearing the image field leaves the friend without a photo, yet the recent row must
        // still show a drawable.
        db().child("Users/" + FRIEND + "/image").setValue("");
        OnlineConversation chat = Robolectric.buildActivity(OnlineConversation.class, intent).setup().get();
        bobSends("Jeg har en hund");
        for (int i = 0; i < 100 && bubble(chat, 0, R.id.textView_receiver_message) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Jag har en hund", bubble(chat, 0, R.id.textView_receiver_message));
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = ((RecyclerView) config.findViewById(R.id.recyclerview_recent)).getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.imageView_profile)).getDrawable());
    }

    @Test
    public void theFiftiethMessageGoesTheNextOpensTheSubscriptionDialogAndAPurchaseLiftsTheLimit() throws Exception {
        // With 49 messages already counted, the next send is the fiftieth and the one after it
        // hits the limit.
        new PrefsManager(RuntimeEnvironment.getApplication()).setMsgCount(49);
        OnlineConversation chat = Robolectric.buildActivity(OnlineConversation.class, chatWithBob()).setup().get();
        send(chat, "fiftieth");
        send(chat, "one more");
        // Only the fiftieth reached the friend's list; the second send opened the dialog instead.
        assertEquals(1, sent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier starts so that follow finds the billing screen the dialog opens.
        shadowOf(chat).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        InAppBillingActivity billing = StartTest.follow(chat, InAppBillingActivity.class);
        // Lets the next purchase go through; the home item then closes billing.
        BillingClient.payNextPurchase();
        billing.findViewById(R.id.buyButton).performClick();
        shadowOf(billing).clickMenuItem(android.R.id.home);
        assertTrue(billing.isFinishing());
        send(chat, "paid");
        // After the purchase the next send goes through, making two.
        assertEquals(2, sent());
    }

    static int sent() {
        int sent = 0;
        // The snapshot's children are only iterated, so they are counted one by one.
        for (Object message : read("Messages/" + FRIEND + "/" + ME).getChildren()) sent++;
        return sent;
    }

    @Test
    public void billingStaysUnpaidUntilTheTestPaysThenStartChatOpensChatSetup() {
        InAppBillingActivity billing = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        // Without payNextPurchase, buying leaves the buy layout showing and the subscribed flag
        // unset.
        billing.findViewById(R.id.buyButton).performClick();
        assertEquals(View.VISIBLE, billing.findViewById(R.id.layout_buy).getVisibility());
        assertEquals(View.GONE, billing.findViewById(R.id.layout_success).getVisibility());
        assertFalse(new PrefsManager(billing).isSubscribed());

        BillingClient.payNextPurchase();
        billing.findViewById(R.id.buyButton).performClick();
        // After payNextPurchase the same button shows the success layout and saves the
        // subscription, and Start chat then opens ConfigActivity.
        assertEquals(View.VISIBLE, billing.findViewById(R.id.layout_success).getVisibility());
        assertTrue(new PrefsManager(billing).isSubscribed());
        billing.findViewById(R.id.start_chat).performClick();
        StartTest.follow(billing, ConfigActivity.class);
    }
}
