/*
 * Shows three checkboxes that mirror the boolean keys "word_status", "sentence_status" and
 * "translate_status" in the "active_button_pref" preferences. On each click, a checkbox writes its
 * new value and then shows or hides the matching static button on TranspeakActivity directly. The
 * translate box also switches the quick-pronounce label between two texts. Because
 * TranspeakActivity's static views are dereferenced in onCreate and in every click handler, they
 * must already be set before this dialog is created and shown.
 */
package com.cyleRix.TranSpeak.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;

/**
 * Used for activation and deactivation of buttons
 */
public class ActiveButtonDialog extends Dialog {
	 /**
	  * Used to open the preferences on creation and again in every click handler.
	  */
	 Context context;
	 int mode;
	 CheckBox wordCheckBox,sentenceCheckBox,translateCheckBox;
	 SharedPreferences preferences;
	 Button okButton;
	/**
	 * Lets the user show or hide the word, sentence and translate buttons on TranspeakActivity. The
	 * choices persist in the "active_button_pref" preferences.
	 */
	public ActiveButtonDialog(Context context) {
		
		super(context);
		this.context = context;
		this.mode = mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_button_dialog);
		
		wordCheckBox = (CheckBox)findViewById(R.id.word);
		sentenceCheckBox = (CheckBox)findViewById(R.id.sentence);
		translateCheckBox = (CheckBox)findViewById(R.id.translate);
		okButton = (Button)findViewById(R.id.submit_ok);
		
		/**
		 * load preference to change the state of buttons
		 */
		

		preferences = context.getSharedPreferences("active_button_pref",
				context.MODE_PRIVATE);
		
		// A missing key reads as true, so on first use all three boxes start checked and all
		// buttons count as shown.
		Boolean translateShown =  preferences.getBoolean("translate_status", true);
		Boolean wordShown =  preferences.getBoolean("word_status", true);
		Boolean sentenceShown =  preferences.getBoolean("sentence_status", true);
		
		
		/**
		 * based on state of the buttons load checkboxes
		 */
		
		
		if (translateShown){
			
			// Only the true case is handled; a false preference leaves the checkbox in whatever
			// state the layout gives it.
			translateCheckBox.setChecked(true);
			// The label is set only when translate is shown; when it is off, the label keeps its
			// current text until the translate box is clicked.
			TranspeakActivity.quickPronounceText.setText("Quick Pronounce & Translate");
		}
		if (wordShown){
			
			wordCheckBox.setChecked(true);
			
		}
		if (sentenceShown){
			
			sentenceCheckBox.setChecked(true);
		}

		wordCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Preferences are reopened on each click under the same name used in onCreate, so
				 // all handlers write to one file.
				 preferences = context.getSharedPreferences("active_button_pref",
							context.MODE_PRIVATE);
				 
				 /**
				  * based on current state turn on or off buttons
				  */
				 
				 
				 if (wordCheckBox.isChecked()){
					 SharedPreferences.Editor listPrefsEditor = preferences.edit();
					 listPrefsEditor.putBoolean("word_status", true);
					 // commit writes synchronously on the UI thread, so the value is stored before
					 // the button's visibility changes.
					 listPrefsEditor.commit();
					 TranspeakActivity.wordsButton.setVisibility(View.VISIBLE);
				 }
				 else{
					 SharedPreferences.Editor listPrefsEditor = preferences.edit();
					 listPrefsEditor.putBoolean("word_status", false);
					 listPrefsEditor.commit();
					 // GONE also frees the button's space in the layout, unlike INVISIBLE.
					 TranspeakActivity.wordsButton.setVisibility(View.GONE);
				 }
			}
		});

		sentenceCheckBox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						preferences = context.getSharedPreferences("active_button_pref",
								context.MODE_PRIVATE);
						
						if (sentenceCheckBox.isChecked()){
							SharedPreferences.Editor listPrefsEditor = preferences.edit();
							listPrefsEditor.putBoolean("sentence_status", true);
							listPrefsEditor.commit();
							TranspeakActivity.sentencesButton.setVisibility(View.VISIBLE);
						}
						else{
							SharedPreferences.Editor listPrefsEditor = preferences.edit();
							listPrefsEditor.putBoolean("sentence_status", false);
							listPrefsEditor.commit();
							TranspeakActivity.sentencesButton.setVisibility(View.GONE);
						}
					}
				});
		
translateCheckBox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						preferences = context.getSharedPreferences("active_button_pref",
								context.MODE_PRIVATE);
						
						if (translateCheckBox.isChecked()){
							SharedPreferences.Editor listPrefsEditor = preferences.edit();
							listPrefsEditor.putBoolean("translate_status", true);
							listPrefsEditor.commit();
							TranspeakActivity.translateButton.setVisibility(View.VISIBLE);
							// The label follows the translate state: "Quick Pronounce & Translate"
							// when checked, "Quick Pronounce" when unchecked.
							TranspeakActivity.quickPronounceText.setText("Quick Pronounce & Translate");
						}
						else{
							SharedPreferences.Editor listPrefsEditor = preferences.edit();
							listPrefsEditor.putBoolean("translate_status", false);
							listPrefsEditor.commit();
							TranspeakActivity.translateButton.setVisibility(View.GONE);
							TranspeakActivity.quickPronounceText.setText("Quick Pronounce");
						}
						
					}
				});
		
		/**
		 * dismiss this dialog on click of ok button
		 */
		
okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Nothing needs saving here because every checkbox click has already
						// committed its value.
						dismiss();
					}
				});
	}

}
