package com.LANLAVEL.Bean.AgendaData;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module data as the server sends it; each item is kept as received.
 */
public class AgendaData {
    public List<JsonObject> agendas = new ArrayList<>();
    public List<JsonObject> types = new ArrayList<>();
    public List<JsonObject> categories = new ArrayList<>();

    public List<JsonObject> getAgendas() {
        return agendas;
    }

    public List<JsonObject> getTypes() {
        return types;
    }

    public List<JsonObject> getCategories() {
        return categories;
    }
}
