/*
 * Builds every server endpoint by appending a path to baseUrl when the class loads. Because the
 * constants are fixed then, changing the base URL afterwards does not affect URLs that are already
 * built.
 */
package com.LANLAVEL.Util;

/**
 * The server's addresses, all under one base URL. The system property "app.base.url" sets it;
 * without one the app talks to the stand-in server on this machine.
 */
public class MyUrls {
    /**
     * The property is read once, at class initialisation. Its value must end with a slash, since
     * the paths below are appended without one; for a base URL ending in "/", versionUrl becomes
     * that base followed by version.
     */
    public static final String baseUrl = System.getProperty("app.base.url", "http://127.0.0.1:8089/");

    public static final String blockStatusUrl = baseUrl + "block_status";
    public static final String appLogoUrl = baseUrl + "app_logo";
    public static final String versionUrl = baseUrl + "version";
    public static final String eventListUrl = baseUrl + "event_list";
    public static final String onboardingUrl = baseUrl + "onboarding";
    public static final String updateDateUrl = baseUrl + "update_date";
    public static final String exhibitorUrl = baseUrl + "exhibitors";
    public static final String speakerUrl = baseUrl + "speakers";
    public static final String groupUrl = baseUrl + "groups";
    public static final String mapUrl = baseUrl + "maps";
    public static final String sponsorUrl = baseUrl + "sponsors";
    public static final String agendaUrl = baseUrl + "agenda";
    public static final String cmsUrl = baseUrl + "cms";
    public static final String mainPageUrl = baseUrl + "main_page";
    public static final String documentList = baseUrl + "document_list";
    public static final String documentDetail = baseUrl + "document_detail";
    public static final String documentFeedback = baseUrl + "document_feedback";
    /**
     * Ends with a slash so image paths sent by the server can be appended directly, as
     * SpeakerListAdapter does with a speaker's logo.
     */
    public static final String imageBaseUrl = baseUrl + "images/";
}
