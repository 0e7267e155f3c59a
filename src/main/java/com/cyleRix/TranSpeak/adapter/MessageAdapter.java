/*
 * Renders chat messages in RecyclerView rows from custom_message_layout, where each row holds both
 * a user bubble and a friend bubble. A message shows in the user bubble when its sender equals the
 * email stored in PrefsManager, and in the friend bubble otherwise. Only messages of type "text"
 * are shown; for other types both bubbles stay hidden. The user's avatar comes from the profile
 * link in the session, and the friend's avatar from the message's own profile link, both loaded
 * with Picasso.
 */
package com.cyleRix.TranSpeak.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.model.Messages;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private List<Messages> messages;
    PrefsManager session;

    public MessageAdapter(Context context, List<Messages> messages) {
        FirebaseAuth.getInstance();
        session = new PrefsManager(context);
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        // The email is read on every bind, so a change in the stored session shows up when rows
        // are next bound.
        String senderEmail = session.getUserEmail();
        Messages message = messages.get(position);

        String fromUserId = message.getFrom();
        String messageType = message.getType();

        // When no link is stored, Picasso is not called and the user image view is left as it was.
        if (session.getUserProfile() != null) {
            Picasso.get().load(session.getUserProfile()).into(holder.userImage);
        }


        // A missing or empty link loads as null, which clears the avatar a recycled row showed.
        String profile = messages.get(position).getProfile();
        Picasso.get().load(TextUtils.isEmpty(profile) ? null : profile)
                .into(holder.friendImage);

        Log.e("profile__", "link holder: " + messages.get(position).getProfile());

        // Both bubbles are hidden first because holders are recycled. Without this, a row could
        // keep the bubble from an earlier message alongside the new one.
        holder.friendLayout.setVisibility(View.GONE);
        holder.userLayout.setVisibility(View.GONE);


        // Messages of any other type leave the row with no visible bubble.
        if (messageType.equals("text")) {

            Log.e("from_user_id_", fromUserId);
            // The match is exact string equality, so a sender value that differs from the stored
            // email only in letter case is shown on the friend side.
            if (fromUserId.equals(senderEmail)) {
                holder.userLayout.setVisibility(View.VISIBLE);
                holder.senderMessage.setText(message.getMessage());
            } else {
                holder.friendLayout.setVisibility(View.VISIBLE);
                holder.receiverMessage.setText(message.getMessage());
            }
        }

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_message_layout, parent, false);
        FirebaseAuth.getInstance();
        return new MessageViewHolder(v);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView senderMessage, receiverMessage;
        public RelativeLayout userLayout, friendLayout;
        public CircleImageView userImage, friendImage;


        public MessageViewHolder(View itemView) {
            super(itemView);
            senderMessage = itemView.findViewById(R.id.textView_sender_message);
            receiverMessage = itemView.findViewById(R.id.textView_receiver_message);
            userLayout = itemView.findViewById(R.id.layout_user);
            friendLayout = itemView.findViewById(R.id.layout_friend);
            userImage = itemView.findViewById(R.id.profile_image_user);
            friendImage = itemView.findViewById(R.id.profile_image_friend);

        }
    }
}
