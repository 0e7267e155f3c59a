/*
 * Keeps up to five recently translated items in the recent_pref preferences file, with one set of
 * keys for each slot from 0 to 4. A language pair and a silent flag are kept in their own files.
 * getRecentItems scans the slots in order and rebuilds Item objects. addRecentItem reads that list
 * to pick the next free slot, or when all five are full it shifts entries down and writes the new
 * one into slot 4. Writes use apply, so they update memory at once and reach disk in the
 * background.
 */
package com.cyleRix.TranSpeak;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyleRix.TranSpeak.model.Item;

import java.util.ArrayList;

public class RecentPrefs {
	Context context;

	public String languagePrefsName = "spinner_lan";
	public String recentPrefsName = "recent_pref";
	public String recentCountName = "recent_count";
	public String decPrefsName = "spinner_dec";

	private String silentPrefsName = "silent";
	private String silentFlagKey = "is_silent";

	/**
	 * Each slot's key is a prefix plus the slot digit, for example mItem0 through mItem4.
	 */
	private String itemKeyPrefix = "mItem";
	private String statusKeyPrefix = "mStatus";
	private String language1KeyPrefix = "language1";
	private String language2KeyPrefix = "language2";
	private String translatedItemKeyPrefix = "translatedItem";

	SharedPreferences recentPrefs;

	SharedPreferences silentPrefs;

    public RecentPrefs(Context context) {
        this.context = context;
		// These lookups keep no reference; only recentPrefs and silentPrefs are stored for later
		// reads.
		context.getSharedPreferences(decPrefsName, Context.MODE_PRIVATE);
		recentPrefs = context.getSharedPreferences(recentPrefsName, Context.MODE_PRIVATE);
		context.getSharedPreferences(recentCountName, Context.MODE_PRIVATE);
		silentPrefs = context.getSharedPreferences(silentPrefsName, Context.MODE_PRIVATE);

    }
    

    public ArrayList<Item> getRecentItems(){
    	ArrayList<Item> ar = new ArrayList<Item>();
        // An empty slot in the middle is skipped rather than ending the scan, so later slots still
        // load.
        for(int i = 0; i < 5; i++) {
            // A slot counts as filled only if its item key holds something other than the text
            // Null, the default used when the key is missing.
            if(!recentPrefs.getString(itemKeyPrefix + String.valueOf(i), "Null").equals("Null")) {
                Item item = new Item();
                item.setLanguage1(recentPrefs.getString(language1KeyPrefix + String.valueOf(i), "Null"));
                item.setLanguage2(recentPrefs.getString(language2KeyPrefix + String.valueOf(i), "Null"));
                item.setItem(recentPrefs.getString(itemKeyPrefix + String.valueOf(i), "Null"));
                item.setTranslatedItem(recentPrefs.getString(translatedItemKeyPrefix + String.valueOf(i), "Null"));
                item.setStatus(recentPrefs.getString(statusKeyPrefix + String.valueOf(i), "Null"));
                // Description and synonym are not stored per slot, so they always come back as
                // N/A.
                item.setDescription("N/A");
                item.setTranslatedSynonym("N/A");
                ar.add(item);
            }
        }
    	return ar;
    }
    
    /**
     * Add recent item to shared preference
     */
    public void addRecentItem(Item m) {
    	String s;
        
        ArrayList<Item> ar = getRecentItems();
        int count = ar.size();
        Log.e("size", String.valueOf(count));
        // When all five slots are full, each item moves down one slot, so the oldest in slot 0
        // drops out, and the new one goes into slot 4.
        if(count==5) {
        	for(int i=1;i<5;i++) {
        		// ar was built before any write, so each item is copied from the list before its
        		// slot is overwritten. For example, slot 1's item reaches slot 0 even though slot
        		// 1 is rewritten next.
        		saveItemAt(ar.get(i),String.valueOf(i-1));
        	}
        	s = String.valueOf(4);
        }
        else {
        	// With fewer than five items, the new one goes at index count; for example, three
        	// saved items put it in slot 3. This assumes the filled slots are 0 to count−1 with no
        	// gaps.
        	s =  String.valueOf(count);
        }
        saveItemAt(m, s);
        
    }
    
    /**
     * Saving items in shared preferences
     */
    public void saveItemAt(Item m, String s) {
    	// Opens a fresh editor on each call. apply updates the in-memory values right away, so a
    	// getRecentItems call straight after already sees the new item.
    	SharedPreferences.Editor edit = context.getSharedPreferences(recentPrefsName, Context.MODE_PRIVATE).edit();
    	edit.putString(itemKeyPrefix + s, m.getItem());
    	edit.putString(statusKeyPrefix + s, m.getStatus());
    	edit.putString(language1KeyPrefix + s, m.getLanguage1());
    	edit.putString(language2KeyPrefix + s, m.getLanguage2());
    	edit.putString(translatedItemKeyPrefix + s, m.getTranslatedItem());

    	edit.apply();
    }

    /**
     * Function to save language pair
     */
    public void saveLanguagePair(String lan1, String lan2) {
    	// Overwrites any pair saved before, under the keys lan1 and lan2 in the spinner_lan file.
    	SharedPreferences.Editor edit = context.getSharedPreferences(languagePrefsName, Context.MODE_PRIVATE).edit();
    	
    	edit.putString("lan1", lan1);
    	edit.putString("lan2", lan2);

    	edit.apply();
    }
    
    public void setSilent(boolean state){
    	SharedPreferences.Editor edit = silentPrefs.edit();
    	edit.putBoolean(silentFlagKey, state);
    	edit.apply();
    }
    
    public boolean isSilent(){
    	// Returns false until setSilent(true) has been stored.
    	return silentPrefs.getBoolean(silentFlagKey, false);
    }
}
