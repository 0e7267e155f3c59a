/*
 * Presents a language spinner, rendered through LanguageAdapter, whose first entry is a "Select
 * language" prompt followed by the names CountryLookup adds. The Done button starts
 * SpeakNativeActivity with no extras and finishes this screen, so Back doesn't return to it.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.adapter.LanguageAdapter;
import com.cyleRix.TranSpeak.language.CountryLookup;

import java.util.ArrayList;

public class WelcomeNative extends AppCompatActivity{

	Spinner languageSpinner;
	
	Button doneButton;
	
	CountryLookup languageRepo;
	
	ArrayList<String> languages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_native);
		
		doneButton = (Button) findViewById(R.id.btn_done);
		
		languageRepo = new CountryLookup();

		languageSpinner = (Spinner) findViewById(R.id.welcome_spinner);
		
		languages = new ArrayList<>();
		// Added before the country names, so the prompt sits at position 0 and shows first.
		languages.add("Select language");
		
		languageRepo.addCountryNames(languages);
		
		LanguageAdapter adapter = new LanguageAdapter(this, languages);
		
		languageSpinner.setAdapter(adapter);
		
		
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SpeakNativeActivity.class);
				
				startActivity(intent);
				
				finish();
			}
		});
	}
	
}
