/*
 * Settings screen for a user name, a play order, a play gap and a repeat count, loaded from the
 * settings XML into the default shared preferences. onCreate fills each summary from the stored
 * value and picks a default entry for list preferences that have none. It also maps the stored
 * play order "1" or "2" to "In order" or "Shuffle". Every change listener relaunches the activity
 * and finishes this one, so the summaries are rebuilt from the saved values.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.cyleRix.TranSpeak.R;

public class UserSettingActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	
	    private EditTextPreference usernamePref; 
	    private ListPreference playOrderPref;
	    private ListPreference playGapPref;
	    private ListPreference repeatNumberPref;

	    @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);

	        addPreferencesFromResource(R.xml.settings);

	        // These keys must match the ones declared in R.xml.settings, because the summary and
	        // value calls below use the returned preferences directly.
	        usernamePref = (EditTextPreference)findPreference("prefUsername");
	        

	        playOrderPref = (ListPreference)findPreference("key_play_order");
	        
	        playGapPref = (ListPreference)findPreference("key_play_gap");
	        
	        repeatNumberPref = (ListPreference)findPreference("key_repeat_number");
	        
	        SharedPreferences settings = 
	                PreferenceManager.getDefaultSharedPreferences(UserSettingActivity.this);

	        usernamePref.setSummary(settings.getString("prefUsername", "No UserName"));
	        
	        // These summaries show the raw stored string, and show "3" while nothing is stored
	        // yet.
	        playGapPref.setSummary(settings.getString("key_play_gap", "3"));
	        
	        repeatNumberPref.setSummary(settings.getString("key_repeat_number", "3"));
	        
	        // A null value means this preference was never saved; setValueIndex(2) stores the
	        // third entry of its list.
	        if (repeatNumberPref.getValue()==null) {
	        	repeatNumberPref.setValueIndex(2);
	        }
	        
	        if (playGapPref.getValue()==null) {
	        	playGapPref.setValueIndex(2);
	        }
	        
	        if (playOrderPref.getValue()==null) {
	        	playOrderPref.setValueIndex(0);
	        	playOrderPref.setSummary("In order");
	        }
	        else {
	        	// A stored value other than "1" or "2" leaves the summary as it was.
	        	String playOrder = settings.getString("key_play_order", "In order");
	        	if (playOrder.equals("1")) {
	        		playOrderPref.setSummary("In order");
	        	}
	        	else if (playOrder.equals("2")) {
	        		playOrderPref.setSummary("Shuffle");
	        	}
	        }
	        
	        
	        
	        // Returning true lets the preference save the new value. The relaunched instance then
	        // reads that value in onCreate to refresh its summary.
	        usernamePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference arg0, Object arg1) {
					
					startActivity(getIntent());
					
					finish();
	        		return true;
				}
			});
	        
	        playGapPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference arg0, Object arg1) {
					
					startActivity(getIntent());
					
					finish();
	        		return true;
				}
			});
	        
	        playOrderPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference arg0, Object arg1) {
					
					startActivity(getIntent());
					
					finish();
	        		return true;
				}
			});
	        
	        repeatNumberPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference arg0, Object arg1) {
					
					startActivity(getIntent());
					
					finish();
	        		return true;
				}
			});


	    }

		

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreference,
				String key) {
		}

}
