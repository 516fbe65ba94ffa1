/*
 * Wraps one SQLite file, EventApp.db, holding offline copies of event data. Most modules use a
 * shared four-column table (event_id, language_id, item_id, data) that stores each item's JSON in
 * data, while a few tables keep one data blob per event. The per-module has, delete and insert
 * methods are thin calls into has, delete, insertRow and insertItems. Inserts only append and no
 * column is unique, so refreshing a module means deleting the event's rows before inserting again.
 */
package com.LANLAVEL.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.LANLAVEL.Bean.AgendaData.AgendaData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.List;

/**
 * The offline store: the event row, each module's update date, the main page, and every
 * module's items, each kept by event (and language where given) as received.
 */
public class SQLiteDatabaseHandler extends SQLiteOpenHelper {

    /**
     * onCreate builds one table per name here. It runs only when the file is first created, so a
     * name added here reaches an existing database only through a version bump that onUpgrade
     * handles.
     */
    private static final String[] ITEM_TABLES = {"groups", "group_relations", "group_modules", "super_groups", "maps",
            "sponsors", "sponsor_types", "agenda_list", "agenda_types", "agenda_categories", "agenda_details", "cms_list",
            "speakers", "exhibitor_types", "exhibitor_categories", "exhibitors", "exhibitor_sub_categories", "exhibitor_countries"};

    public SQLiteDatabaseHandler(Context context) {
        // Version 1 with no cursor factory; the file is opened on the first getReadableDatabase or
        // getWritableDatabase call, not here.
        super(context, "EventApp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT and no table declares a key or index, so duplicate rows can exist
        // and each lookup scans the table.
        db.execSQL("CREATE TABLE event_list (event_id TEXT, event_name TEXT, facebook_login TEXT, event_type TEXT, logo_images TEXT, fundraising_enbled TEXT, multiLanguage TEXT, show_login_screen TEXT)");
        db.execSQL("CREATE TABLE update_date (module_key TEXT, name TEXT, updateDate TEXT, event_id TEXT)");
        db.execSQL("CREATE TABLE main_page (event_id TEXT, data TEXT)");
        db.execSQL("CREATE TABLE cms_data (event_id TEXT, data TEXT)");
        // Unlike the item tables, exhibitor_data also keeps the event type beside the language.
        db.execSQL("CREATE TABLE exhibitor_data (event_id TEXT, language_id TEXT, event_type TEXT, data TEXT)");
        for (String table : ITEM_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (event_id TEXT, language_id TEXT, item_id TEXT, data TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private boolean has(String table, String eventId) {
        // queryNumEntries counts rows with the event id bound as an argument; true as soon as one
        // row exists for the event, in any language.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "event_id = ?", new String[]{eventId}) > 0;
    }

    private void delete(String table, String eventId) {
        // Removes every row of the event in that table, whatever its language.
        getWritableDatabase().delete(table, "event_id = ?", new String[]{eventId});
    }

    /**
     * Sets only event_id and data, which are the only columns of main_page and cms_data.
     */
    private void insertRow(String table, String eventId, String data) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("data", data);
        getWritableDatabase().insert(table, null, values);
    }

    /**
     * Stores each item with its id; an item with no event id given takes the one it carries.
     */
    private void insertItems(String table, List<JsonObject> items, String idKey, String eventId, String languageId) {
        SQLiteDatabase db = getWritableDatabase();
        // The whole list goes in one transaction, so an exception mid-list rolls back every row of
        // the batch. db.insert reports SQL errors by returning -1 rather than throwing, so such a
        // row is skipped while the rest still commit.
        db.beginTransaction();
        try {
            for (JsonObject item : items) {
                ContentValues values = new ContentValues();
                // insertGroups and insertGroupRelations pass null here, so their rows take the
                // event id from each item's own event_id field.
                values.put("event_id", eventId != null ? eventId : item.get("event_id").getAsString());
                values.put("language_id", languageId);
                JsonElement id = item.get(idKey);
                // An item without the id key is still stored, with a null item_id, so a lookup by
                // id such as getSpeakerCursor cannot find it.
                values.put("item_id", id == null ? null : id.getAsString());
                // data keeps the item's full JSON text, so every field the server sent is kept,
                // not only the id.
                values.put("data", item.toString());
                db.insert(table, null, values);
            }
            // Reached only when the loop finishes; otherwise endTransaction in finally rolls the
            // batch back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertDefaultRecord(String eventId, String eventName) {
        // Inserts only when the event has no row yet, so repeated calls keep the first name given;
        // the other columns stay null.
        if (!has("event_list", eventId)) {
            ContentValues values = new ContentValues();
            values.put("event_id", eventId);
            values.put("event_name", eventName);
            getWritableDatabase().insert("event_list", null, values);
        }
    }

    public Cursor getEventListCursor() {
        // Returns one event row in no set order, whichever event it belongs to; the caller must
        // close the cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM event_list LIMIT 1", null);
    }

    public Cursor getUpdateDateCursor(String eventId, String key) {
        // Several rows can match if insertUpdateDate ran twice without deleteUpdateDate, so a date
        // is replaced by deleting, then inserting.
        return getReadableDatabase().rawQuery("SELECT updateDate FROM update_date WHERE event_id = ? AND module_key = ?", new String[]{eventId, key});
    }

    public boolean hasUpdateDate(String eventId, String key) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "update_date", "event_id = ? AND module_key = ?", new String[]{eventId, key}) > 0;
    }

    public void deleteUpdateDate(String eventId, String key) {
        getWritableDatabase().delete("update_date", "event_id = ? AND module_key = ?", new String[]{eventId, key});
    }

    /**
     * Argument order differs from the lookup methods: the key comes first and the event id last.
     */
    public void insertUpdateDate(String key, String name, String date, String eventId) {
        ContentValues values = new ContentValues();
        values.put("module_key", key);
        values.put("name", name);
        values.put("updateDate", date);
        values.put("event_id", eventId);
        getWritableDatabase().insert("update_date", null, values);
    }

    public boolean hasMainPageData(String eventId) {
        return has("main_page", eventId);
    }

    public void insertMainPageData(String eventId, String data) {
        insertRow("main_page", eventId, data);
    }

    /**
     * insertMainPageData appends a row, while this rewrites data on every row of the event and
     * changes nothing when none exists, so hasMainPageData decides which one to call.
     */
    public void updateMainPageData(String eventId, String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        getWritableDatabase().update("main_page", values, "event_id = ?", new String[]{eventId});
    }

    public boolean hasGroupData(String eventId) {
        return has("groups", eventId);
    }

    public void deleteGroupData(String eventId) {
        delete("groups", eventId);
    }

    public void insertGroups(List<JsonObject> groups) {
        // No event id is passed, so each group must carry its own event_id.
        insertItems("groups", groups, "group_id", null, null);
    }

    public boolean hasGroupRelations(String eventId) {
        return has("group_relations", eventId);
    }

    public void deleteGroupRelations(String eventId) {
        delete("group_relations", eventId);
    }

    public void insertGroupRelations(List<JsonObject> relations) {
        insertItems("group_relations", relations, "relation_id", null, null);
    }

    public boolean hasGroupModules(String eventId) {
        return has("group_modules", eventId);
    }

    public void deleteGroupModules(String eventId) {
        delete("group_modules", eventId);
    }

    public void insertGroupModules(List<JsonObject> modules, String eventId) {
        // Groups and relations take the event id from each item, while modules and super groups
        // take the one passed in.
        insertItems("group_modules", modules, "module_id", eventId, null);
    }

    public boolean hasSuperGroups(String eventId) {
        return has("super_groups", eventId);
    }

    public void deleteSuperGroups(String eventId) {
        delete("super_groups", eventId);
    }

    public void insertSuperGroups(List<JsonObject> superGroups, String eventId) {
        insertItems("super_groups", superGroups, "super_group_id", eventId, null);
    }

    public boolean hasMapData(String eventId) {
        return has("maps", eventId);
    }

    public void deleteMapData(String eventId) {
        delete("maps", eventId);
    }

    public void insertMaps(List<JsonObject> maps, String eventId) {
        insertItems("maps", maps, "map_id", eventId, null);
    }

    public boolean hasSponsorData(String eventId) {
        return has("sponsors", eventId);
    }

    public void deleteSponsors(String eventId) {
        delete("sponsors", eventId);
    }

    public void deleteSponsorTypes(String eventId) {
        delete("sponsor_types", eventId);
    }

    public void insertSponsors(List<JsonObject> sponsors, String eventId, String languageId) {
        // Rows carry languageId, but hasSponsorData and deleteSponsors match on event only, so
        // every language of the event is checked and cleared together.
        insertItems("sponsors", sponsors, "sponsor_id", eventId, languageId);
    }

    public boolean hasAgendaData(String eventId) {
        return has("agenda_list", eventId);
    }

    public void deleteAgendaList(String eventId) {
        delete("agenda_list", eventId);
    }

    public void deleteAgendaTypes(String eventId) {
        delete("agenda_types", eventId);
    }

    public void deleteAgendaCategories(String eventId) {
        delete("agenda_categories", eventId);
    }

    public void deleteAgendaDetails(String eventId) {
        delete("agenda_details", eventId);
    }

    /**
     * The sessions go to the list, and each session's detail, as received, to the details.
     */
    public void insertAgenda(AgendaData agendaData, String eventId) {
        // Each of the four inserts runs in its own transaction, so a failure in a later one keeps
        // the tables already filled.
        insertItems("agenda_list", agendaData.getAgendas(), "agenda_id", eventId, null);
        insertItems("agenda_types", agendaData.getTypes(), "type_id", eventId, null);
        insertItems("agenda_categories", agendaData.getCategories(), "category_id", eventId, null);
        insertItems("agenda_details", agendaData.getAgendas(), "agenda_id", eventId, null);
    }

    public boolean hasCmsData(String eventId) {
        return has("cms_data", eventId);
    }

    public void deleteCmsData(String eventId) {
        delete("cms_data", eventId);
    }

    public void insertCmsData(String eventId, JSONObject data) {
        // The whole CMS reply is one blob row per event; insertCmsList stores the individual items
        // separately in cms_list.
        insertRow("cms_data", eventId, data.toString());
    }

    public boolean hasCmsList(String eventId) {
        return has("cms_list", eventId);
    }

    public void deleteCmsList(String eventId) {
        delete("cms_list", eventId);
    }

    public void insertCmsList(List<JsonObject> cmsList, String eventId) {
        insertItems("cms_list", cmsList, "cms_id", eventId, null);
    }

    public boolean hasSpeakerData(String eventId) {
        return has("speakers", eventId);
    }

    public void deleteSpeakerData(String eventId) {
        delete("speakers", eventId);
    }

    public void insertSpeakers(List<JsonObject> speakers, String eventId, String languageId) {
        // As with sponsors, rows keep languageId, while hasSpeakerData and deleteSpeakerData
        // ignore it.
        insertItems("speakers", speakers, "speaker_id", eventId, languageId);
    }

    /**
     * One stored speaker, column data holding the speaker as received.
     */
    public Cursor getSpeakerCursor(String eventId, String speakerId) {
        // Matches on event and item_id only, so with one speaker stored in several languages more
        // than one row can come back; SpeakerDetailFragment reads only the first.
        return getReadableDatabase().rawQuery("SELECT data FROM speakers WHERE event_id = ? AND item_id = ?", new String[]{eventId, speakerId});
    }

    public boolean hasExhibitorData(String eventId) {
        // Checks only the exhibitor_data blob table, not the exhibitor lists.
        return has("exhibitor_data", eventId);
    }

    /**
     * Removes the event's exhibitor data and every exhibitor list stored with it.
     */
    public void deleteExhibitorData(String eventId) {
        // Clears all six exhibitor tables for the event in one call, as six separate deletes
        // outside any transaction.
        for (String table : new String[]{"exhibitor_data", "exhibitor_types", "exhibitor_categories", "exhibitors", "exhibitor_sub_categories", "exhibitor_countries"}) {
            delete(table, eventId);
        }
    }

    public void insertExhibitorTypes(List<JsonObject> types, String eventId) {
        insertItems("exhibitor_types", types, "type_id", eventId, null);
    }

    public void insertExhibitorCategories(List<JsonObject> categories, String eventId) {
        insertItems("exhibitor_categories", categories, "category_id", eventId, null);
    }

    public void insertExhibitors(List<JsonObject> exhibitors, String eventId, String userId, String languageId, String eventType) {
        // Rows are stored with languageId, like sponsors and speakers.
        insertItems("exhibitors", exhibitors, "exhibitor_id", eventId, languageId);
    }

    public void insertExhibitorSubCategories(List<JsonObject> subCategories, String eventId) {
        insertItems("exhibitor_sub_categories", subCategories, "sub_category_id", eventId, null);
    }

    public void insertExhibitorCountries(List<JsonObject> countries, String eventId) {
        insertItems("exhibitor_countries", countries, "country_id", eventId, null);
    }

    /**
     * Adds one blob row per call with its language and event type; deleteExhibitorData removes it
     * together with the exhibitor lists.
     */
    public void insertExhibitorData(String eventId, String languageId, String eventType, JSONObject data) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("language_id", languageId);
        values.put("event_type", eventType);
        values.put("data", data.toString());
        getWritableDatabase().insert("exhibitor_data", null, values);
    }
}
