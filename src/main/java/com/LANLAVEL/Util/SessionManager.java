/*
 * Wraps the private EventAppSession preferences file in typed getters and setters for the event
 * chosen at startup, the base URL, the login state and the display flags and colours. Every setter
 * writes through an apply, so a getter on any instance over the same file sees the value at once.
 * Getters return a fixed default, often an empty string, when a key was never written or has been
 * cleared. getDefaultLanguage parses the stored default_lang text into its label object, and
 * showLoginDialog sends the user to the login screen.
 */
package com.LANLAVEL.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.LANLAVEL.Activity.LoginMainScreen;
import com.LANLAVEL.Bean.DefaultLanguage;
import com.LANLAVEL.Bean.EventList;
import com.google.gson.Gson;

/**
 * The app's session, kept in SharedPreferences. The user's values (is_logged_in, user_id, token,
 * user_group_ids, language_id) and the event's settings (rating_flag, comment_flag, theme_flag
 * and the colours) are read here as a login stores them.
 */
public class SessionManager {
    /**
     * Static, so these three strings are shared by every instance in the process; they are not
     * kept in the preferences file, and clearSession leaves them as they are.
     */
    public static String onboardingData = "", onboardingShowOnce = "", speakerId = "";

    public boolean clearSessionPending = false;
    /**
     * Every key lives in this one private file; the tests open it by the same name to set
     * is_logged_in, rating_flag and similar keys directly.
     */
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("EventAppSession", Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values before it returns and writes to disk later, so a get
     * straight after a put already reads the new value.
     */
    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private String get(String key, String defaultValue) {
        // A null put removes the key, so an unset value always reads as the default.
        return preferences.getString(key, defaultValue);
    }

    public void setDeviceId(String deviceId) {
        put("device_id", deviceId);
    }

    /**
     * Copies ten fields of the chosen event into separate keys; default_lang is kept as the raw
     * JSON text that getDefaultLanguage parses later.
     */
    public void setEventList(EventList eventList) {
        put("event_id", eventList.eventId);
        put("event_name", eventList.eventName);
        put("logo_image", eventList.logoImage);
        put("facebook_login", eventList.facebookLogin);
        put("event_type", eventList.eventType);
        put("fundraising_enabled", eventList.fundraisingEnabled);
        put("linkedin_login_enabled", eventList.linkedinLoginEnabled);
        put("default_lang", eventList.defaultLang);
        put("show_login_screen", eventList.showLoginScreen);
        put("enable_register_button", eventList.enableRegisterButton);
    }

    public void setEnableRegisterButton(String value) {
        put("enable_register_button", value);
    }

    public void setBaseUrl(String baseUrl) {
        put("base_url", baseUrl);
    }

    public String getBaseUrl() {
        return get("base_url", "");
    }

    public void setVersionId(String versionId) {
        put("version_id", versionId);
    }

    public void setAppLogoKey(String appLogoKey) {
        put("app_logo_key", appLogoKey);
    }

    public void setUserStatus(String userStatus) {
        put("user_status", userStatus);
    }

    /**
     * Skipped onboarding counts as completed: isOnboardingCompleted reads this value.
     */
    public void setOnboardingSkipped(boolean skipped) {
        preferences.edit().putBoolean("onboarding_skipped", skipped).apply();
    }

    public boolean isOnboardingCompleted() {
        return preferences.getBoolean("onboarding_skipped", false);
    }

    public String getEventId() {
        return get("event_id", "");
    }

    public String getEventType() {
        return get("event_type", "");
    }

    public String getShowLoginScreen() {
        return get("show_login_screen", "");
    }

    /**
     * The labels of the event's default_lang; the built-in ones where it brought none.
     */
    public DefaultLanguage.DefaultLang getDefaultLanguage() {
        try {
            // Gson returns null for an empty string, so an unset default_lang falls through to the
            // built-in labels below. Malformed text throws a JsonSyntaxException, which is a
            // RuntimeException, so it is logged and handled the same way. Example: with
            // default_lang unset, get returns "", fromJson returns null, and a new DefaultLang is
            // returned.
            DefaultLanguage.DefaultLang lang = new Gson().fromJson(get("default_lang", ""), DefaultLanguage.DefaultLang.class);
            if (lang != null) return lang;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new DefaultLanguage.DefaultLang();
    }

    /**
     * Records the user as logged in, in the values that isLoggedIn and getUserId read.
     */
    public void setLogin(String userId) {
        // Both values go through one editor, so isLoggedIn and getUserId change together rather
        // than in two separate writes.
        preferences.edit().putBoolean("is_logged_in", true).putString("user_id", userId).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("is_logged_in", false);
    }

    public String getUserId() {
        return get("user_id", "");
    }

    public String getToken() {
        return get("token", "");
    }

    public String getUserGroupIds() {
        return get("user_group_ids", "");
    }

    public String getLanguageId() {
        return get("language_id", "");
    }

    /**
     * Rating and comments default to on ("1") and the theme to off ("0"), so an event that never
     * stored these flags still offers feedback in the default colours.
     */
    public String getRatingFlag() {
        return get("rating_flag", "1");
    }

    public String getCommentFlag() {
        return get("comment_flag", "1");
    }

    public String getThemeFlag() {
        return get("theme_flag", "0");
    }

    public String getThemeBackgroundColor() {
        return get("theme_background_color", "#1565C0");
    }

    public String getThemeTextColor() {
        return get("theme_text_color", "#FFFFFF");
    }

    public String getDefaultBackgroundColor() {
        return get("default_background_color", "#37474F");
    }

    public String getDefaultTextColor() {
        return get("default_text_color", "#FFFFFF");
    }

    /**
     * Removes every key in the file, including the event, the base URL and the onboarding flag,
     * not only the login values.
     */
    public void clearSession() {
        preferences.edit().clear().apply();
    }

    /**
     * Asks the user to log in; the button opens the login screen.
     */
    public void showLoginDialog(Activity activity) {
        // Cancel only dismisses the dialog. The positive button starts LoginMainScreen on top of
        // the given activity, which is not finished.
        new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setMessage("Please log in to continue")
                .setPositiveButton("Login", (dialog, which) -> activity.startActivity(new Intent(activity, LoginMainScreen.class)))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
