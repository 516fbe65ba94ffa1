/*
 * Plain holder for one event's settings, each kept as the string passed to the constructor, in
 * parameter order.
 */
package com.LANLAVEL.Bean;

/**
 * The event the app runs for, as kept in the session.
 */
public class EventList {
    /**
     * Flags such as facebookLogin or showLoginScreen are strings, not booleans, so callers compare
     * their text; all fields are public and can be changed after construction.
     */
    public String eventId, eventName, logoImage, facebookLogin, eventType, fundraisingEnabled, linkedinLoginEnabled, defaultLang, showLoginScreen, enableRegisterButton;

    public EventList(String eventId, String eventName, String logoImage, String facebookLogin, String eventType, String fundraisingEnabled, String linkedinLoginEnabled, String defaultLang, String showLoginScreen, String enableRegisterButton) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.logoImage = logoImage;
        this.facebookLogin = facebookLogin;
        this.eventType = eventType;
        this.fundraisingEnabled = fundraisingEnabled;
        this.linkedinLoginEnabled = linkedinLoginEnabled;
        this.defaultLang = defaultLang;
        this.showLoginScreen = showLoginScreen;
        this.enableRegisterButton = enableRegisterButton;
    }
}
