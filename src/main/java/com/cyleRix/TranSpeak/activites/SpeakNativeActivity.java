/*
 * Speaks text through a TtsManager in one of a fixed set of named languages, and re-initialises
 * the engine only when the language changes. speakInLanguage compares the requested name with
 * currentLanguage. A match speaks at once. A change calls initWithLanguage with that language's
 * locale code, records the new name, and speaks 1.5 seconds later through speakAfterDelay,
 * DelayedSpeakTask and SpeakTextTask. onCreate builds the engine and greets in English, and
 * onDestroy shuts the engine down.
 */
package com.cyleRix.TranSpeak.activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.speech.TtsManager;

public class SpeakNativeActivity extends AppCompatActivity {
	
	/**
	 * Created in onCreate and shut down in onDestroy. The delayed path reads this field rather
	 * than a parameter, so it must be set before any delayed speech fires.
	 */
	TtsManager speechEngine = null;
	/**
	 * Starts empty, so the first request of any language, English included, initialises the
	 * engine with it and speaks after a delay.
	 */
	String currentLanguage="";
	
	
	/**
	 * Language names are matched exactly and case-sensitively. An unlisted name such as "Korean"
	 * falls through every branch, speaks nothing and leaves currentLanguage unchanged. Immediate
	 * speech uses the engine passed in, but delayed speech uses this activity's speechEngine
	 * field; onCreate passes that field, so both paths reach the same engine. Example: after
	 * onCreate's "Welcome", a call with "English" and "Hi" finds currentLanguage already "English"
	 * and speaks right away.
	 */
	public void speakInLanguage(String lan, String name, TtsManager speechEngine) {
		
		
		if (lan.equals("Arabic")) {
			if (currentLanguage.equals("Arabic")) {
				speechEngine.speak(name);
			}
			else {
				// currentLanguage is updated here, before the delay ends. A second call for the
				// same language within the 1.5 seconds therefore speaks at once instead of
				// waiting.
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "ar_KSA");
				currentLanguage="Arabic";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Bengali")) {
			
			if (currentLanguage.equals("Bengali")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "bn_IND");
				currentLanguage="Bengali";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("English")) {
			
			if (currentLanguage.equals("English")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "eng_USA");
				currentLanguage="English";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Chinese")) {
			
			if (currentLanguage.equals("Chinese")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "zho_CHN");
				currentLanguage="Chinese";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Danish")) {
			
			if (currentLanguage.equals("Danish")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "dan_DNK");
				currentLanguage="Danish";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Dutch")) {
			
			if (currentLanguage.equals("Dutch")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "nld_NLD");
				currentLanguage="Dutch";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Estonian")) {
			
			if (currentLanguage.equals("Estonian")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "est_EST");
				currentLanguage="Estonian";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("French")) {
			
			if (currentLanguage.equals("French")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "fra_FRA");
				currentLanguage="French";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("German")) {
			
			if (currentLanguage.equals("German")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "deu_DEU");
				currentLanguage="German";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Greek")) {
			
			if (currentLanguage.equals("Greek")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "ell_GRC");
				currentLanguage="Greek";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Hindi")) {
			
			if (currentLanguage.equals("Hindi")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "hin_IND");
				currentLanguage="Hindi";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Italian")) {
			
			if (currentLanguage.equals("Italian")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "ita_ITA");
				currentLanguage="Italian";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Japanese")) {
			
			if (currentLanguage.equals("Japanese")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "jpn_JPN");
				currentLanguage="Japanese";
				speakAfterDelay(name);			}
		}
		else if (lan.equals("Spanish")) {
			
			if (currentLanguage.equals("Spanish")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "spa_ESP");
				currentLanguage="Spanish";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Swedish")) {
			
			if (currentLanguage.equals("Swedish")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "swe_SWE");
				currentLanguage="Swedish";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Portuguese-Brazil")) {
			
			if (currentLanguage.equals("Portuguese-Brazil")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "pt-BR");
				currentLanguage="Portuguese-Brazil";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Portuguese-Portugal")) {
			
			if (currentLanguage.equals("Portuguese-Portugal")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "pt-PT");
				currentLanguage="Portuguese-Portugal";
				speakAfterDelay(name);
			}
		}
		else if (lan.equals("Gujarati")) {
			
			if (currentLanguage.equals("Gujarati")) {
				speechEngine.speak(name);
			}
			else {
				speechEngine.initWithLanguage(SpeakNativeActivity.this, "gu-IN");
				currentLanguage="Gujarati";
				speakAfterDelay(name);
			}
		}
	}
	
	/**
	 * Hops to the UI thread so that DelayedSpeakTask creates its Handler on the main Looper; the
	 * speech follows 1.5 seconds later.
	 */
	public void speakAfterDelay(String name){
		runOnUiThread(new DelayedSpeakTask(this, name));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_native);
		
		speechEngine = new TtsManager();
		// No language is set yet, so "Welcome" initialises an English engine and is spoken after
		// the delay.
		speakInLanguage("English", "Welcome", speechEngine);
	}
	
	@Override
	protected void onDestroy() {
		// The engine is shut down before the superclass tears the activity down.
		speechEngine.shutdown();
		super.onDestroy();
	}
	

}
