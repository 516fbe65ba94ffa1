/*
 * Robolectric tests that start Splash_Activity against the answers set with serve, and check where
 * it goes next and what it stores. start builds the splash and returns the class of the first
 * activity it launches. storedDate reads the update date recorded for one module of event 1. The
 * tests cover a first full load, date-driven refreshes, the choice of next screen, the version
 * check, the rooted-device warning and the offline path. Preferences and the database carry over
 * between the several starts inside one test.
 */
package com.LANLAVEL.Activity;

import static com.LANLAVEL.StandInServer.serve;
import static com.LANLAVEL.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.LANLAVEL.Fragment.VersionCodeUpdateDailog;
import com.LANLAVEL.MainActivity;
import com.LANLAVEL.Util.GlobalData;
import com.LANLAVEL.Util.MyUrls;
import com.LANLAVEL.Util.SQLiteDatabaseHandler;
import com.LANLAVEL.Util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionManager session = new SessionManager(app);
    private final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(app);
    /**
     * Each pair gives the key the update-date table is read with, and the field of the event's
     * update_date object that holds that module's date.
     */
    private static final String[][] MODULES = {{"3", "exhibitor"}, {"100", "group"}, {"10", "map"}, {"43", "sponsor"}, {"1", "agenda"}, {"21", "cms"}, {"7", "speaker"}};

    private Splash_Activity splash;

    /**
     * Starts the app at its launcher and gives the name of the screen it opens next.
     */
    private String start() {
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so waiting on it consumes that
        // launch and a later call sees only newer ones.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private String storedDate(String key) {
        try (Cursor cursor = db.getUpdateDateCursor("1", key)) {
            // Exactly one stored row is expected per event and module key; zero or duplicate rows
            // fail here.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void firstStartStoresEveryModuleAndOpensHome() throws Exception {
        serve((event, data) -> { });
        assertEquals(MainActivity.class.getName(), start());
        assertEquals("1", session.getEventId());
        assertEquals("3", session.getEventType());
        assertEquals(MyUrls.baseUrl + "files/", GlobalData.getFileBaseUrl(session));
        assertEquals("Rate this document", session.getDefaultLanguage().getRateSessionLabel());
        // The expected dates come from the first event in the JSON file read here, so the test
        // follows that file's values rather than fixed ones.
        JSONObject event = new JSONObject(new String(Files.readAllBytes(new File("target/stub-data.json").toPath()))).getJSONArray("events").getJSONObject(0);
        for (String[] module : MODULES) {
            // The module name is the failure message; the expected value is the event's date and
            // the actual value is what the splash stored under the numeric key.
            assertEquals(module[1], event.getJSONObject("update_date").getString(module[1]), storedDate(module[0]));
        }
        assertTrue(db.hasExhibitorData("1") && db.hasGroupData("1") && db.hasGroupRelations("1") && db.hasGroupModules("1")
                && db.hasSuperGroups("1") && db.hasMapData("1") && db.hasSponsorData("1") && db.hasAgendaData("1")
                && db.hasCmsData("1") && db.hasCmsList("1") && db.hasSpeakerData("1"));
        // The banner of image_type "1" is pre-cached, and the main page is stored after it.
        waitFor(() -> db.hasMainPageData("1"));
        // Null here shows the splash launched only one activity, even after the main page finished
        // storing.
        assertNull("the next screen opens once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterStartFetchesOnlyModulesWhoseDateChanged() throws Exception {
        serve((event, data) -> { });
        start();
        // Deleting the map rows without changing the map date shows that a refetch is decided by
        // the date alone, not by whether data is present.
        db.deleteMapData("1");
        // All seven dates current: nothing is fetched, and the splash goes straight on.
        assertEquals(MainActivity.class.getName(), start());
        assertFalse(db.hasMapData("1"));
        serve((event, data) -> event.getJSONObject("update_date").put("map", "2026-12-02 08:00:00"));
        // Moving only the map date brings the map data back and stores the new date under key 10.
        assertEquals(MainActivity.class.getName(), start());
        assertTrue(db.hasMapData("1"));
        assertEquals("2026-12-02 08:00:00", storedDate("10"));
    }

    @Test
    public void nextScreenFollowsOnboardingEventTypeAndLogin() throws Exception {
        serve((event, data) -> event.put("o_screen", new JSONArray().put(new JSONObject().put("image", "welcome.png"))));
        // An onboarding entry in o_screen sends the start to the onboarding screen.
        assertEquals(OnBoardScreenActivity.class.getName(), start());
        serve((event, data) -> event.put("Event_type", "4"));
        assertEquals(LoginMainScreen.class.getName(), start());
        // Event_type 4 opens login unless show_login_screen is "0". Type 2 opens login even then,
        // and only a stored is_logged_in of true lets it open home.
        serve((event, data) -> event.put("Event_type", "4").put("show_login_screen", "0"));
        assertEquals(MainActivity.class.getName(), start());
        serve((event, data) -> event.put("Event_type", "2").put("show_login_screen", "0"));
        assertEquals(LoginMainScreen.class.getName(), start());
        app.getSharedPreferences("EventAppSession", 0).edit().putBoolean("is_logged_in", true).commit();
        assertEquals(MainActivity.class.getName(), start());
    }

    @Test
    public void newerServerVersionShowsUpdatePromptAndLoadsNoEvent() throws Exception {
        serve((event, data) -> data.getJSONObject("version").put("code", "2.0"));
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("DialogFragment") instanceof VersionCodeUpdateDailog);
        // A busy wait of 1.5 seconds gives any delayed load or navigation time to run before the
        // checks that none did.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("", session.getEventId());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Versions are read part by part: an installed "1.9.1" is below the server's "1.10".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.1";
        // Compared part by part, 1 equals 1 and then 9 is below 10, so "1.10" counts as newer; a
        // plain string compare would put "1.9.1" after "1.10".
        serve((event, data) -> data.getJSONObject("version").put("code", "1.10"));
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("DialogFragment") instanceof VersionCodeUpdateDailog);
    }

    @Test
    public void rootedDeviceShowsWarningWhoseExitClosesTheApp() {
        // A test-keys tag in the build tags is what marks the device as rooted here.
        ShadowBuild.setTags("release-keys,test-keys");
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
        // Leaving through the warning's button leaves user_status unwritten.
        assertFalse("no block-status answer", app.getSharedPreferences("EventAppSession", 0).contains("user_status"));
    }

    @Test
    public void offlineStartUsesTheStoredEventOrSaysNoInternet() {
        // With no active network, the splash falls back to the event already stored in the
        // database.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(LoginMainScreen.class.getName(), start());
        assertEquals("1", session.getEventId());
        assertEquals("the stored event brings no labels", "Send", session.getDefaultLanguage().getSendLabel());
        // With the stored event list emptied as well, loading has neither a network nor a stored
        // event and only shows the toast.
        db.getWritableDatabase().delete("event_list", null, null);
        splash.loadEventData();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
