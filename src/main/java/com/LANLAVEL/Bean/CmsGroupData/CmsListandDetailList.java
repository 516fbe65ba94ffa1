package com.LANLAVEL.Bean.CmsGroupData;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module data as the server sends it; each item is kept as received.
 */
public class CmsListandDetailList {
    public List<JsonObject> cmsList = new ArrayList<>();

    public List<JsonObject> getCmsList() {
        return cmsList;
    }
}
