/*
 * RecyclerView adapter for a two-sided conversation list. Every row inflates one layout that holds
 * both a left bubble and a right bubble. onBindViewHolder shows one bubble according to isFromLeft
 * and fills its spoken word, translation and flag. The list is held by reference, so changes the
 * caller makes appear once the adapter is notified.
 */
package com.cyleRix.TranSpeak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.model.ConversationModel;
import com.cyleRix.TranSpeak.speech.TtsManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    ArrayList<ConversationModel> conversations;

    /**
     * Holds the caller's list by reference rather than copying it.
     */
    public ConversationAdapter(ArrayList<ConversationModel> conversations, Context context) {
        // the instance is not kept
        new TtsManager();
        this.conversations = conversations;
    }

    @Override
    public int getItemCount() {
        return this.conversations.size();
    }

    /**
     * Both branches set the visibility of both layouts because holders are recycled. A holder last
     * bound to a left message and now bound to a right one must hide layoutFirst again. Only the
     * visible side's text and flag are refreshed; the hidden side keeps stale values.
     */
    @Override
    public void onBindViewHolder(ConversationViewHolder conversationViewHolder, final int position) {
        if (conversations.get(position).isFromLeft()) {
            conversationViewHolder.layoutSecond.setVisibility(View.GONE);
            conversationViewHolder.layoutFirst.setVisibility(View.VISIBLE);
            conversationViewHolder.wordText1.setText(conversations.get(position).getWordToSpeak());
            conversationViewHolder.translatedText1.setText(conversations.get(position).getTranslatedText());
            conversationViewHolder.flagImage1.setImageResource(conversations.get(position).getFlagId());

        } else {
            conversationViewHolder.layoutSecond.setVisibility(View.VISIBLE);
            conversationViewHolder.layoutFirst.setVisibility(View.GONE);
            conversationViewHolder.wordText2.setText(conversations.get(position).getWordToSpeak());
            conversationViewHolder.translatedText2.setText(conversations.get(position).getTranslatedText());
            conversationViewHolder.flagImage2.setImageResource(conversations.get(position).getFlagId());
        }
    }

    /**
     * Every row uses the same two-sided layout, so the viewType argument is not consulted.
     */
    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_conversation_layout, viewGroup, false);
        return new ConversationViewHolder(itemView);
    }

    // Inner class holding the views of a row
    public class ConversationViewHolder extends RecyclerView.ViewHolder {

         /**
          * Fields ending in 1 sit in layoutFirst and are filled for left-side messages; fields
          * ending in 2 sit in layoutSecond and are filled for right-side messages.
          */
         TextView wordText1, wordText2;
         TextView translatedText1,translatedText2;
         CircleImageView flagImage1,flagImage2;
         LinearLayout layoutFirst, layoutSecond;

        public ConversationViewHolder(View view) {
            super(view);

            layoutFirst = view.findViewById(R.id.layout_first);
            layoutSecond = view.findViewById(R.id.layout_second);
            wordText1 = (TextView) view.findViewById(R.id.textView_word_to_speak1);
            wordText2 = (TextView) view.findViewById(R.id.textView_word_to_speak2);
            translatedText1 = (TextView) view.findViewById(R.id.textView_translated_text1);
            translatedText2 = (TextView) view.findViewById(R.id.textView_translated_text2);

            flagImage1 = view.findViewById(R.id.flag_image1);
            flagImage2 = view.findViewById(R.id.flag_image2);
        }
    }

}
