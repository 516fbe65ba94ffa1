/*
 * Holds four raw group lists (groups, relations, modules and super groups) as Gson JsonObjects.
 * Each list is initialised empty, so callers can iterate it without a null check when the reply
 * omits that key.
 */
package com.LANLAVEL.Bean.GroupingData;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module data as the server sends it; each item is kept as received.
 */
public class GrouppingOfflineList {
    public List<JsonObject> groups = new ArrayList<>();
    public List<JsonObject> groupRelations = new ArrayList<>();
    public List<JsonObject> groupModules = new ArrayList<>();
    public List<JsonObject> superGroups = new ArrayList<>();

    public List<JsonObject> getGroups() {
        return groups;
    }

    public List<JsonObject> getGroupRelations() {
        return groupRelations;
    }

    public List<JsonObject> getGroupModules() {
        return groupModules;
    }

    public List<JsonObject> getSuperGroups() {
        return superGroups;
    }
}
