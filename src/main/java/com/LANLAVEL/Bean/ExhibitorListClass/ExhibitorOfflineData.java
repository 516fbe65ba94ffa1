/*
 * Groups the five exhibitor lists of one reply, each a list of raw Gson JsonObjects. Every list
 * starts empty, so a key absent from the reply leaves an empty list rather than null when Gson
 * builds the object through its no-arg constructor.
 */
package com.LANLAVEL.Bean.ExhibitorListClass;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module data as the server sends it; each item is kept as received.
 */
public class ExhibitorOfflineData {
    public List<JsonObject> types = new ArrayList<>();
    public List<JsonObject> categories = new ArrayList<>();
    public List<JsonObject> exhibitors = new ArrayList<>();
    public List<JsonObject> subCategories = new ArrayList<>();
    public List<JsonObject> countries = new ArrayList<>();

    public List<JsonObject> getTypes() {
        return types;
    }

    public List<JsonObject> getCategories() {
        return categories;
    }

    public List<JsonObject> getExhibitors() {
        return exhibitors;
    }

    public List<JsonObject> getSubCategories() {
        return subCategories;
    }

    public List<JsonObject> getCountries() {
        return countries;
    }
}
