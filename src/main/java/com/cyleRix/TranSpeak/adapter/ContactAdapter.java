/*
 * Binds a list of Contact objects to RecyclerView rows inflated from recent_contact, showing each
 * contact's name and loading its picture with Picasso into a circular image. Each holder sets one
 * click handler when it is created. On a click, the handler looks up the contact at the holder's
 * current position and passes it to the OnContactClickListener given to the constructor.
 */
package com.cyleRix.TranSpeak.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.model.Contact;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {


    /**
     * The list is stored as passed in, not copied, and both getItemCount and the click handler
     * read it live, so the caller must notify the adapter after changing it.
     */
    private ArrayList<Contact> contacts;
    private OnContactClickListener listener;

    public ContactAdapter(ArrayList<Contact> contacts, OnContactClickListener listener){
        this.contacts = contacts;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        holder.nameView.setText(contacts.get(position).getName());
        // Any exception from starting the image load is caught and ignored, so binding still ends
        // with the name set.
        try{
            // An empty address loads as null, which cancels the row's earlier load and shows the
            // placeholder.
            String profileUrl = contacts.get(position).getProfileUrl();
            RequestCreator request = Picasso.get().load(TextUtils.isEmpty(profileUrl) ? null : profileUrl);
            request.placeholder(R.drawable.ic_account_circle_black_24dp);
            request.into(holder.profileImage);
        }catch (Exception e){

        }



    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_contact,parent,false);
        return new ContactViewHolder(v);
    }


    public interface OnContactClickListener{
        void onContactClick(Contact contact);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        CircleImageView profileImage;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_name);
            profileImage=itemView.findViewById(R.id.imageView_profile);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that moved after binding still reports the contact it now shows.
                    listener.onContactClick(contacts.get(getAdapterPosition()));
                }
            });
        }
    }
}
