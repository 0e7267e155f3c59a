/*
 * Wraps DatabaseHelper so callers can store and read recent contacts and conversation messages.
 * Reads turn the helper's cursors into Contact or Messages lists and close each cursor once its
 * rows are read. Writes pass straight through and return the helper's long result.
 */
package com.cyleRix.TranSpeak.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cyleRix.TranSpeak.DatabaseHelper;
import com.cyleRix.TranSpeak.model.Contact;
import com.cyleRix.TranSpeak.model.Messages;

import java.util.ArrayList;
import java.util.List;

public class MessageStore {
	
	
	 /**
	  * A single helper, created in the constructor, backs every call on this store.
	  */
	 private DatabaseHelper database;

	 public MessageStore(Context context) {
		  database = new DatabaseHelper(context);
	 }
	 
	 

	 
	 public long insertContact(String receiver_id, String receiver_name,String receiver_dp){
		 
		 return database.insertRecent(receiver_id,receiver_name,receiver_dp);
	 }
	 
	 /**
	  * The messages passed in are modified before the whole list goes to insertMessages, so the
	  * caller's objects keep the new To value. Returns whatever insertMessages returns.
	  */
	 public long saveMessages(List<Messages> messages, String actual_receiver){
		 
		 for(Messages mes : messages){
			 // getTo() is called on each message, so a message whose To is null throws
			 // NullPointerException here, before anything is saved.
			 if (!mes.getTo().equals(actual_receiver)){
				 
				 mes.setTo(actual_receiver);
				 
			 }
		 }
		 
		 // The whole list is saved in one call after the loop, so every message carries
		 // actual_receiver when it reaches the helper.
		 return database.insertMessages(messages);
		 
	 }
	

	 /**
	  * Columns are read by position: 0 is the id, 1 the name and 2 the profile picture. A null cursor
	  * gives an empty list.
	  */
	 public ArrayList<Contact> getContacts(){
		 
		 ArrayList<Contact> contacts = new ArrayList<Contact>();
		 Cursor cursor = database.getRecent();
		 Contact contact;
		 if (cursor != null){
			 while (cursor.moveToNext()) {
				 
				 String contact_id = cursor.getString(0);
				 String contact_name = cursor.getString(1);
				 String contact_dp = cursor.getString(2);
				 contact = new Contact(contact_name, contact_id, contact_dp);
				 contacts.add(contact);
			 }
			 cursor.close();
		 }
		 
		 return contacts;
	 }

	 /**
	  * Only the id, the sender and the text come from the cursor; every other field gets a fixed
	  * placeholder.
	  */
	 public ArrayList<Messages> getMessages(String selected_Contact, String current_user){

		 
		 String s,r;
		 s = selected_Contact;
		 r = current_user;
		 ArrayList<Messages> messages = new ArrayList<Messages>();
		 Cursor cursor = database.getConversation(s,r);
		 Messages message;
		 if (cursor != null){
			 
			 Log.e("size:_","cursor is not null");

			 while (cursor.moveToNext()) {
				 
				 message = new Messages();
				 // Column 1 is the message id, column 2 the sender and column 4 the text; columns
				 // 0 and 3 are not read.
				 message.setMessageID(cursor.getString(1));
				 
				 String sender;
				 String receiver;
				 // Only an exact match with selected_Contact counts as incoming. For example, with
				 // contact "B" and user "A", a row whose sender is "B" becomes B→A, and any other
				 // sender value becomes A→B.
				 if (cursor.getString(2).equals(selected_Contact)){
					 sender = selected_Contact;
					 receiver = current_user;
				 }else{
					 sender = current_user;
					 receiver = selected_Contact;
				 }
				 message.setFrom(sender);
				 message.setTo(receiver);
				 message.setMessage(cursor.getString(4));
				 // Date, language, name and time become empty strings and the flag id becomes 0,
				 // so the result cannot be told apart from a message that really had those values.
				 message.setDate("");
				 message.setFlagId(0);
				 message.setLanguage("");
				 message.setName("");
				 message.setType("text");
				 message.setTime("");
				 messages.add(message);
			 }
			 cursor.close();
		 }else{
			 
			 Log.e("size:_","cursor  null");
		 }
		 
		 return messages;
	 }
	 

	
}
