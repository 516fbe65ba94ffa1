package com.LANLAVEL.Bean.SponsorClass;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module data as the server sends it; each item is kept as received.
 */
public class SponsorMainListClasss {
    public List<JsonObject> sponsors = new ArrayList<>();

    public List<JsonObject> getSponsors() {
        return sponsors;
    }
}
