/*
 * A plain mutable holder for one chat message, with an empty constructor and a getter and setter
 * for each field, the bean form that mappers such as Firebase's use to build objects from stored
 * data. No field is checked or derived here: every string starts as null and flagId as 0 until a
 * setter runs.
 */
package com.cyleRix.TranSpeak.model;

/**
 * One chat message, as stored under Messages/<user>/<friend> and in the local conversation table.
 */
public class Messages {
    private String messageID;
    private String from;
    private String to;
    private String message;
    private String type;
    private String language;
    private String profile;
    /**
     * Date and time are kept as two separate strings exactly as given; nothing here parses or
     * combines them.
     */
    private String date;
    private String time;
    private String name;
    /**
     * Unlike the string fields this one cannot be null; an unset value reads as 0.
     */
    private int flagId;

    /**
     * No field is required; callers fill them one at a time through the setters.
     */
    public Messages() {
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlagId() {
        return flagId;
    }

    public void setFlagId(int flagId) {
        this.flagId = flagId;
    }
}
