package com.LANLAVEL.Volly;

/**
 * Receives the body of a finished request together with the request code it was sent with.
 */
public interface VolleyInterface {
    void onVolleyResponse(VolleyRequestResponse volleyRequestResponse);
}
