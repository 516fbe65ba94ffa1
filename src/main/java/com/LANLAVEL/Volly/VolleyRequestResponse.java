/*
 * Holds the request code a caller gave VolleyRequest and the raw response body string.
 */
package com.LANLAVEL.Volly;

public class VolleyRequestResponse {
    public int requestCode;
    public String response;

    public VolleyRequestResponse(int requestCode, String response) {
        this.requestCode = requestCode;
        this.response = response;
    }
}
