package com.cyleRix.TranSpeak.model;

/**
 * A recent chat partner: the email is the partner's id, the profile url its picture.
 */
public class Contact {
    private String name;
    private String email;
    private String profileUrl;

    public Contact(String name, String email, String profileUrl) {
        this.name = name;
        this.email = email;
        this.profileUrl = profileUrl;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileUrl() {
        return profileUrl;
    }
}
