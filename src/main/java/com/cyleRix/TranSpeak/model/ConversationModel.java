/*
 * Mutable record for one conversation entry: source and target language names with their codes,
 * the text to speak, its translation, a flag id and which side the entry belongs to. Only a
 * no-argument constructor exists, so every field starts null, 0 or false until its setter runs.
 */
package com.cyleRix.TranSpeak.model;

public class ConversationModel {

    /**
     * Fields are package-private, so code in this package may read or write them without the
     * accessors.
     */
    boolean isFromLeft;
    String defLang;
    String defLangCode;
    String tarLang;
    String tarLangCode;
    String wordToSpeak;
    String translatedText;
    int flagId;
    public ConversationModel() {
    }

    public boolean isFromLeft() {
        return isFromLeft;
    }

    /**
     * Writes isFromLeft, the value that isFromLeft() returns.
     */
    public void setFromLeft(boolean fromLeft) {
        isFromLeft = fromLeft;
    }

    public String getDefLang() {
        return defLang;
    }

    public void setDefLang(String defLang) {
        this.defLang = defLang;
    }

    public String getDefLangCode() {
        return defLangCode;
    }

    public void setDefLangCode(String defLangCode) {
        this.defLangCode = defLangCode;
    }

    public String getTarLang() {
        return tarLang;
    }

    public void setTarLang(String tarLang) {
        this.tarLang = tarLang;
    }

    public String getTarLangCode() {
        return tarLangCode;
    }

    public void setTarLangCode(String tarLangCode) {
        this.tarLangCode = tarLangCode;
    }

    public String getWordToSpeak() {
        return wordToSpeak;
    }

    public void setWordToSpeak(String wordToSpeak) {
        this.wordToSpeak = wordToSpeak;
    }

    public int getFlagId() {
        return flagId;
    }

    public void setFlagId(int flagId) {
        this.flagId = flagId;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }
}
