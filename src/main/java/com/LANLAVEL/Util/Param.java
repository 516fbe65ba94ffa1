/*
 * Builds the POST form map for each request. Most builders start from eventIdParams and add keys,
 * so every map except deviceTypeParams carries event_id. Several builders only delegate and return
 * exactly what another builder returns. Each call returns a new HashMap that the caller may
 * change.
 */
package com.LANLAVEL.Util;

import java.util.HashMap;

/**
 * The form fields of each request.
 */
public class Param {

    /**
     * A null event id is stored as a null value, not dropped, since HashMap accepts null values.
     */
    public static HashMap<String, String> eventIdParams(String eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("event_id", eventId);
        return params;
    }

    /**
     * The update date, onboarding and group requests all send only event_id.
     */
    public static HashMap<String, String> updateDateParams(String eventId) {
        return eventIdParams(eventId);
    }

    public static HashMap<String, String> onboardingParams(String eventId) {
        return eventIdParams(eventId);
    }

    public static HashMap<String, String> groupParams(String eventId) {
        return eventIdParams(eventId);
    }

    public static HashMap<String, String> deviceTypeParams(String deviceType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_type", deviceType);
        return params;
    }

    /**
     * Base map for authenticated requests: event_id, token and event_type. The speaker, exhibitor
     * and main page builders extend it.
     */
    public static HashMap<String, String> eventParams(String token, String eventId, String eventType) {
        HashMap<String, String> params = eventIdParams(eventId);
        params.put("token", token);
        params.put("event_type", eventType);
        return params;
    }

    public static HashMap<String, String> speakerParams(String token, String eventId, String eventType) {
        return eventParams(token, eventId, eventType);
    }

    public static HashMap<String, String> exhibitorParams(String token, String eventId, String eventType, String keyword, int pageNo, String categoryId, String userGroupIds) {
        HashMap<String, String> params = eventParams(token, eventId, eventType);
        params.put("keyword", keyword);
        // Page numbers go as decimal text, so page 2 sends page_no=2.
        params.put("page_no", String.valueOf(pageNo));
        params.put("category_id", categoryId);
        params.put("user_group_ids", userGroupIds);
        return params;
    }

    /**
     * Adds device_token and language_id to the three eventParams keys, giving five keys in all.
     */
    public static HashMap<String, String> mainPageParams(String token, String eventId, String deviceToken, String eventType, String languageId) {
        HashMap<String, String> params = eventParams(token, eventId, eventType);
        params.put("device_token", deviceToken);
        params.put("language_id", languageId);
        return params;
    }

    public static HashMap<String, String> documentFeedbackParams(String documentId, String eventId, float rating, String userId, String comment) {
        HashMap<String, String> params = eventIdParams(eventId);
        params.put("document_id", documentId);
        // String.valueOf on a float always keeps a decimal part, so a rating of 4 is sent as 4.0
        // and 3.5 as 3.5.
        params.put("rating", String.valueOf(rating));
        params.put("user_id", userId);
        params.put("comment", comment);
        return params;
    }
}
