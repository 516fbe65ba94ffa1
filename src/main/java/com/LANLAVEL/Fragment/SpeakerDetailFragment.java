/*
 * Shows one speaker from the offline store. It reads the row for the session's event id and the
 * static SessionManager.speakerId, then parses the stored JSON. The full name becomes the title,
 * and a padded TextView shows the name and company.
 */
package com.LANLAVEL.Fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LANLAVEL.MainActivity;
import com.LANLAVEL.Util.SQLiteDatabaseHandler;
import com.LANLAVEL.Util.SessionManager;

import org.json.JSONObject;

/**
 * Screen 24: the speaker SessionManager.speakerId, as the splash stored the event's speakers.
 */
public class SpeakerDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).updateToolbar(false);
        TextView text = new TextView(getActivity());
        text.setPadding(32, 32, 32, 32);
        // item_id holds the speaker_id that insertSpeakers stored each row with; the query runs on
        // the main thread.
        Cursor cursor = new SQLiteDatabaseHandler(getActivity()).getSpeakerCursor(new SessionManager(getActivity()).getEventId(), SessionManager.speakerId);
        try {
            // With no matching row, the text stays blank and the title is not changed.
            if (cursor.moveToFirst()) {
                JSONObject speaker = new JSONObject(cursor.getString(0));
                // Keys are read with capitals (Firstname, Lastname, Company_name); a missing key
                // gives an empty part, so the name can become a single space.
                String name = speaker.optString("Firstname") + " " + speaker.optString("Lastname");
                ((MainActivity) getActivity()).setTitle(name);
                text.setText(name + "\n" + speaker.optString("Company_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so a JSON parse failure also releases the cursor.
            cursor.close();
        }
        return text;
    }
}
