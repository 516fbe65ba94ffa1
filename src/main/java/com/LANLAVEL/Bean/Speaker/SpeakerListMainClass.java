package com.LANLAVEL.Bean.Speaker;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module data as the server sends it; each item is kept as received.
 */
public class SpeakerListMainClass {
    public List<JsonObject> speakers = new ArrayList<>();

    public List<JsonObject> getSpeakers() {
        return speakers;
    }
}
