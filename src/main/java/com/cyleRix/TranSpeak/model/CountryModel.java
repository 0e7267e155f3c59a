/*
 * Describes one selectable country entry: display name, phone code, a translation code, a
 * text-to-speech code and an int flag, all given at construction and replaceable through setters.
 */
package com.cyleRix.TranSpeak.model;

public class CountryModel {
    private String name;
    private String phoneCode;
    private String translationCode;
    private String textToSpeechCode;
    private int countryFlag;

    /**
     * No argument is checked, so nulls pass straight through to the getters.
     */
    public CountryModel(String name, String phoneCode, String translationCode, String textToSpeechCode, int countryFlag) {
        this.name = name;
        this.phoneCode = phoneCode;
        this.translationCode = translationCode;
        this.textToSpeechCode = textToSpeechCode;
        this.countryFlag = countryFlag;
    }

    public String getName() {
        return name;
    }
    public void setName(String name){
        this.name = name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
    public void setPhoneCode(String phoneCode){
        this.phoneCode = phoneCode;
    }

    public String getTextToSpeechCode() {
        return textToSpeechCode;
    }
    /**
     * Writes textToSpeechCode, the same field that getTextToSpeechCode returns; the class has no
     * other field for this value.
     */
    public void setVoiceRecognitationCode(String voiceRecognitationCode){
        this.textToSpeechCode = voiceRecognitationCode;
    }

    public String getTranslationCode() {
        return translationCode;
    }
    public void setTranslationCode(String translationCode){
        this.translationCode = translationCode;
    }

    public int getCountryFlag() {
        return countryFlag;
    }
    public void setCountryFlag(int countryFlag){
        this.countryFlag = countryFlag;
    }
}
