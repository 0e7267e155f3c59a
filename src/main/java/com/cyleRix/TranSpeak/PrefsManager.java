/*
 * Wraps one SharedPreferences file with typed getters and setters for the user profile, the
 * language choice, a message count, a date, and subscription, trial and intro flags. Each setter
 * writes through the one shared editor and commits synchronously before returning. When a key is
 * absent, each getter returns its own default.
 */
package com.cyleRix.TranSpeak;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * MODE_PRIVATE limits the file to this app.
     */
    int mode = Context.MODE_PRIVATE;
        public PrefsManager(Context context) {
            this.context = context;
            prefs = this.context.getSharedPreferences("two", mode);
            // The editor is kept for the object's lifetime and reused by every setter.
            editor = prefs.edit();
        }

    /**
     * Opens the welcome file instead of two, and the countries argument plays no part. Values
     * written through this instance are therefore not seen by one built with the single-argument
     * constructor.
     */
    public PrefsManager(Context context,String countries) {
        this.context = context;
        prefs = this.context.getSharedPreferences("welcome", mode);
        editor = prefs.edit();
    }


    public String getTodayDate() {
        // Returns null until setTodayDate has stored a value, so callers comparing dates must
        // handle null.
        return prefs.getString("today_date", null);
    }

    public void setMsgCount(int count) {
        editor.putInt("msg_count", count);
        // commit blocks until the write reaches disk; its success flag is discarded here.
        editor.commit();
    }

    public void setDecName(String decname) {
        editor.putString("decname", decname);
        editor.commit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }

    public String getFriendEmail() {
        return prefs.getString("friend_email", null);
    }

    public void setNativeLangPos(int pos) {
        editor.putInt("native_lang_pos", pos);
        editor.commit();
    }

    public void setType(String type) {
        editor.putString("type", type);
        editor.commit();
    }


    public void setIntroShown(boolean isShown) {
        editor.putBoolean("is_intro_shown", isShown);
        editor.commit();
    }

    public int getMsgCount() {
        // Returns 0 until setMsgCount has stored a value.
        return prefs.getInt("msg_count", 0);
    }

    public void setTodayDate(String todayDate) {
        editor.putString("today_date", todayDate);
        editor.commit();
    }


    public void setSubscribe(boolean isSubscribe) {
        editor.putBoolean("subscribe", isSubscribe);
        editor.commit();
    }

    public int getNativeLangPos() {
        return prefs.getInt("native_lang_pos", 0);
    }

    public void setFriendEmail(String email) {
        editor.putString("friend_email", email);
        editor.commit();
    }

    public void setTrialOn(boolean isOn) {
        editor.putBoolean("trial_on", isOn);
        editor.commit();
    }

    public String getNativeLangCode() {
        // Defaults to the code af when nothing is saved. The position, which defaults to 0, is
        // stored separately, and this class does not keep the two in step.
        return prefs.getString("native_lang_code", "af");
    }

    public void setNativeLangCode(String code) {
        editor.putString("native_lang_code", code);
        editor.commit();
    }

    public String getUserEmail() {
        return prefs.getString("user_email", null);
    }


    public void setUserEmail(String email) {
        editor.putString("user_email", email);
        editor.commit();
    }

    public String getUserName() {
        // Returns an empty string rather than null when unset, unlike the email getters.
        return prefs.getString("user_name", "");
    }

    public void setUserName(String userName) {
        editor.putString("user_name", userName);
        editor.commit();
    }

    public String getUserProfile() {
        // Falls back to a fixed image URL when user_profile is absent; no setter in this class
        // writes that key.
        return prefs.getString("user_profile", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2Fdefault_profile.png?alt=media&token=YOUR_ACCESS_TOKEN");
    }

    public String getDecName() {
        return prefs.getString("decname", null);
    }

    public String getType() {
        return prefs.getString("type", null);
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }

    public boolean isIntroShown() {
        return prefs.getBoolean("is_intro_shown", false);
    }

    public boolean isSubscribed() {
        return prefs.getBoolean("subscribe", false);
    }

    public boolean isTrialOn() {
        // Defaults to true, so the trial counts as on until setTrialOn(false) is stored.
        return prefs.getBoolean("trial_on", true);
    }


}
