/*
 * Wraps an Android TextToSpeech engine for speaking text, either whole or letter by letter. Either
 * init, which uses the default engine, or initWithLanguage, which uses the com.google.android.tts
 * engine with a chosen locale, must run first. Both replace the single tts field, and the engine
 * reports readiness later through its listener, which sets initialized or languageReady. Callers
 * poll isInitialized or isLanguageReady before speaking; speak, playSilence, isSpeaking and
 * shutdown call tts directly and need an init method to have run, while stop swallows any
 * exception. shutdown clears both flags, so a new init call is needed afterwards.
 */
package com.cyleRix.TranSpeak.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.cyleRix.TranSpeak.dialogs.LoadingDialog;

import java.util.Locale;

public class TtsManager {
    private TextToSpeech tts = null;
    /**
     * Set only by initListener; initWithLanguage never sets it, so speakWords refuses to speak on
     * an engine built by that path.
     */
    public boolean initialized = false;
    public boolean languageReady = false;
    private String language;

    public void playSilence(int pause){
        // pause is in milliseconds; QUEUE_ADD appends the silence after whatever is already queued
        // instead of interrupting it.
        tts.playSilence(pause, TextToSpeech.QUEUE_ADD, null);
    }

    public void init(Context context) {
        try {
            LoadingDialog loadingDialog = new LoadingDialog(context);
            tts = new TextToSpeech(context, initListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void initWithLanguage(Context context, String language) {

        Log.e("lang__2" , "initSet");
        this.language = language;
        try {
            // The engine starts asynchronously: languageInitListener runs later, and until it
            // reports success, languageReady reads false.
            tts = new TextToSpeech(context, languageInitListener, "com.google.android.tts");
            languageReady = false;
            Log.e("lang__2" , "isLoaded2: "+languageReady);
        } catch (Exception e) {
            Log.e("error", "can't play");
            e.printStackTrace();
            Log.e("lang__2" , "error");

        }
    }
    //use this method to speak only
    public void speak(String text) {
        Log.e("lang2__" , "Speak called");
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
    //use this method to speak letter by letter
    public void speakWords(String text,int duration) {
        // Drops each parenthesised group and one following space, so "cat (noun) dog" becomes "cat
        // dog" before spelling.
        text = text.replaceAll("\\(.*?\\) ?", "");
        if(initialized) {
            // For "ab c" this queues "a", "b", a silence of duration ms, "c", and finally the
            // whole text "ab c".
            for(int i=0;i<text.length();i++){
                char letter = text.charAt(i);
                if(letter==' '){
                    tts.playSilence(duration,TextToSpeech.QUEUE_ADD,null);
                }else{
                    tts.speak(String.valueOf(letter),TextToSpeech.QUEUE_ADD,null);
                }
            }
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        } else
            Log.e("error", "TTS Not Initialized");
    }
    public boolean isInitialized(){
        if (initialized){
            return true;
        }else {
            return false;
        }
    }
    public boolean isLanguageReady(){
        if (languageReady){
            return true;
        }else {
            return false;
        }
    }
    public boolean isSpeaking(){
        return tts.isSpeaking();
    }
    
    public void shutdown(){
        languageReady = false;
        initialized = false;
        tts.shutdown();
    }

    public void stop(){
        // Any exception, including one from a tts that was never created, is ignored, so calling
        // stop before init does nothing.
        try{
            tts.stop();

        }catch (Exception e){
        }
    }

    private TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(final int status) {
            if (status == TextToSpeech.SUCCESS) {
                //Setting speech Language
                int result = tts.setLanguage(tts.getLanguage());
                // Set before the language result is checked, so initialized is true even when the
                // engine's current language is missing or unsupported; that result is only logged.
                initialized = true;
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {
                        Log.e("start","start");
                    }

                    @Override
                    public void onDone(String s) {
                        Log.e("end","end");


                    }

                    @Override
                    public void onError(String s) {
                        Log.e("error","error");

                    }
                });
                //If your device doesn't support language you set above
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("error","This Language is not supported");
                }
            } else {
                initialized = false;
                Log.e("error","Initialization Failed!");
            }
        }
    };
    private TextToSpeech.OnInitListener languageInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(final int status) {
            // language is a tag such as "spa_ESP" or "te-IN": its language and country parts make
            // the Locale. languageReady ends true only when setLanguage reports neither missing data
            // nor unsupported.
            if (status == TextToSpeech.SUCCESS) {
                //Setting speech Language
                String[] parts = language.trim().split("[_-]");
                // A tag with no separator, such as "en", yields one part and a language-only
                // Locale; any parts after the second are ignored.
                int result = tts.setLanguage(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
                languageReady = true;
                //If your device doesn't support language you set above
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("error","This Language is not supported");
                    languageReady = false;
                }
            } else {
                languageReady = false;
                Log.e("error","Initialization Failed!");
            }
        }
    };
}
