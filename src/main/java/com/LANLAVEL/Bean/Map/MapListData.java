package com.LANLAVEL.Bean.Map;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module data as the server sends it; each item is kept as received.
 */
public class MapListData {
    public List<JsonObject> maps = new ArrayList<>();

    public List<JsonObject> getMaps() {
        return maps;
    }
}
