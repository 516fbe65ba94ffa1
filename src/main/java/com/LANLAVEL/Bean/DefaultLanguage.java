/*
 * Holds UI labels that Gson fills from a JSON object keyed comments, rate_session and send. Each
 * field starts with an English default, which stays in place when its key is absent from the JSON.
 */
package com.LANLAVEL.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * The event's labels in its default language.
 */
public class DefaultLanguage {

    public static class DefaultLang {
        @SerializedName("comments")
        public String commentsLabel = "Comments";
        @SerializedName("rate_session")
        public String rateSessionLabel = "Rate";
        @SerializedName("send")
        public String sendLabel = "Send";

        public String getCommentsLabel() {
            return commentsLabel;
        }

        public String getRateSessionLabel() {
            return rateSessionLabel;
        }

        public String getSendLabel() {
            return sendLabel;
        }
    }
}
