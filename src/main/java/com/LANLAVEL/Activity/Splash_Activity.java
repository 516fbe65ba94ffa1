/*
 * Runs the launch screen. It refuses to continue on a rooted device, then drives a chain of
 * network requests whose replies all arrive in onVolleyResponse, where each handler issues the
 * next request by request code. Online, the order is block status, app logo, version check, event
 * list, onboarding, and then the server's per-module update dates. Each of the seven modules whose
 * stored date differs is downloaded and rewritten into SQLite by its own AsyncTask. The seven
 * loaded flags are the shared state: the update-date task and each module task check all seven
 * when they finish, and navigation happens once all are true. Offline, the requests are skipped,
 * the event is rebuilt from the stored row and the next screen opens at once.
 */
package com.LANLAVEL.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.LANLAVEL.Bean.AgendaData.AgendaData;
import com.LANLAVEL.Bean.CmsGroupData.CmsListandDetailList;
import com.LANLAVEL.Bean.EventList;
import com.LANLAVEL.Bean.ExhibitorListClass.ExhibitorOfflineData;
import com.LANLAVEL.Bean.GroupingData.GrouppingOfflineList;
import com.LANLAVEL.Bean.Map.MapListData;
import com.LANLAVEL.Bean.Speaker.SpeakerListMainClass;
import com.LANLAVEL.Bean.SponsorClass.SponsorMainListClasss;
import com.LANLAVEL.Fragment.VersionCodeUpdateDailog;
import com.LANLAVEL.MainActivity;
import com.LANLAVEL.R;
import com.LANLAVEL.Util.GlobalData;
import com.LANLAVEL.Util.MyUrls;
import com.LANLAVEL.Util.Param;
import com.LANLAVEL.Util.SQLiteDatabaseHandler;
import com.LANLAVEL.Util.SessionManager;
import com.LANLAVEL.Util.ToastC;
import com.LANLAVEL.Volly.VolleyInterface;
import com.LANLAVEL.Volly.VolleyRequest;
import com.LANLAVEL.Volly.VolleyRequestResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the VolleyInterface for every request it starts. All replies therefore come back to
 * onVolleyResponse and are told apart only by the integer request code given when each request is
 * built.
 */
public class Splash_Activity extends AppCompatActivity implements VolleyInterface {

    public SessionManager sessionManager;
    public SQLiteDatabaseHandler databaseHandler;
    /**
     * Built from the last entry of the server's event array, or from the stored event row when
     * offline, and then handed to the session.
     */
    public EventList eventList;
    /**
     * Working copies of the event fields. Each event in the response overwrites them, so they end
     * up holding the last one.
     */
    public String androidId, logoImage, eventId, eventName, facebookLogin, eventType, fundraisingEnabled, multiLanguage;
    /**
     * Filled only from the server response. The offline path leaves it as it stands, which is null
     * on a fresh start.
     */
    public String linkedinLoginEnabled;
    /**
     * Created only in fetchAppLogo, so it stays null on the offline path. For that reason
     * navigateNext checks for null before dismissing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Starts empty and is set by the event response or by the stored event row.
     */
    public String showLoginScreen = "";

    /**
     * showOnce stays "" unless onboarding screens arrive. versionName is later compared part by
     * part with the server's code in the version check.
     */
    public String versionName = "", showOnce = "";
    /**
     * Stays -1 until checkAppVersion reads the package info. Only versionName takes part in the
     * server comparison.
     */
    public int versionCode = -1;

    /**
     * Server update dates per module, filled by checkUpdates before any module is fetched. Each
     * store method writes its module's value into the update-date table, so a later launch can
     * skip that module when the dates match.
     */
    public String exhibitorUpdateDate = "", groupUpdateDate = "", mapUpdateDate = "", sponsorUpdateDate = "", agendaUpdateDate = "", cmsUpdateDate = "", speakerUpdateDate = "";

    // Module ids used as keys in the update-date table
    public String exhibitorKey = "3", mapKey = "10", groupKey = "100", sponsorKey = "43", agendaKey = "1", cmsKey = "21", speakerKey = "7";

    /**
     * One flag per module. A flag turns true either when checkUpdates finds the stored date equal
     * to the server's, or when the module's store method has finished writing its rows. Navigation
     * waits until all seven are true.
     */
    public boolean exhibitorLoaded = false, agendaLoaded = false, sponsorLoaded = false, groupLoaded = false, mapLoaded = false, cmsLoaded = false, speakerLoaded = false;

    /**
     * Registers the device id and then runs the root check. A rooted device gets a blocking dialog
     * and nothing more. Otherwise, when online it starts the chain with the block-status request,
     * whose code 14 handler calls initSession; when offline it calls initSession directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // ANDROID_ID is stored as the session's device id before any request is built.
        androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        sessionManager = new SessionManager(getApplicationContext());
        sessionManager.setDeviceId(androidId);
        databaseHandler = new SQLiteDatabaseHandler(this);

        // Runs on every launch before the root check, so it happens even on a device that is then
        // refused.
        databaseHandler.insertDefaultRecord("1", "Name");

        // Root detection: test-keys build, a known su binary on disk, or "which su" finding one
        boolean rooted = false;
        // A build signed with test keys counts as rooted without any further checks.
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            rooted = true;
        }
        if (!rooted) {
            // Any one of these paths existing is enough, and the loop stops at the first hit.
            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
            for (String path : paths) {
                if (new File(path).exists()) rooted = true;
                if (rooted)
                    break;
            }
        }
        if (!rooted) {
            Process process = null;
            try {
                // Runs which and treats one line of output as a found su binary. No output means
                // the device is not rooted.
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                if (in.readLine() != null) rooted = true;
                else rooted = false;
            } catch (Throwable t) {
                // Any failure, such as which being absent, is read as not rooted instead of
                // stopping the launch.
                rooted = false;
            } finally {
                // The child process is destroyed on every path so it is not left running.
                if (process != null) process.destroy();
            }
        }
        // The dialog cannot be cancelled, so Exit, which finishes the activity, is the only way
        // out. No requests are made on this path.
        if (rooted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Warning");
            builder.setMessage("This app will not run on rooted device.\nPlease un-root your phone to use our app");
            builder.setCancelable(false);
            builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        } else if (GlobalData.isNetworkAvailable(this)) {
            if (GlobalData.isNetworkAvailable(this)) {
                // Sent with empty parameters. The reply is handled under code 14.
                new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.blockStatusUrl, new HashMap<String, String>(), 14, false, this, "0");
            }
        } else {
            // Offline, the block-status check is skipped and the session step runs at once.
            initSession();
        }
    }

    /**
     * When a clear is pending, it clears the session first and resets the pending flag so the
     * clear happens only once. In either case it continues to the version check.
     */
    public final void initSession() {
        if (sessionManager.clearSessionPending) {
            sessionManager.clearSession();
            sessionManager.clearSessionPending = false;
            checkAppVersion();
        } else {
            checkAppVersion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the installed versionName and versionCode, which the code 11 comparison needs. Online,
     * it shows the progress dialog and requests the app logo; offline, it goes to the delayed
     * event load. If the package is not found, the exception is printed and the chain ends here.
     */
    public final void checkAppVersion() {
        PackageInfo pinfo;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
            versionCode = pinfo.versionCode;
            if (GlobalData.isNetworkAvailable(this)) {
                fetchAppLogo();
            } else {
                delayLoadEvent();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the screen after loading finishes. Online, a user who has not completed onboarding
     * sees the onboarding screen. Everyone else, and every offline launch, goes through
     * openHomeScreen.
     */
    public final void navigateNext() {
        // Only the first task that finds all seven flags true navigates: the splash is finishing
        // once the next screen is open, when its dialog window may already be detached.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (GlobalData.isNetworkAvailable(this)) {
            if (sessionManager.isOnboardingCompleted()) {
                openHomeScreen();
            } else {
                // A showOnce of "0" or "1" sets the skipped flag. Any other value, including the
                // empty default when onboarding returned no screens, leaves the flag as the
                // onboarding response set it.
                if (showOnce.equalsIgnoreCase("0")) {
                    sessionManager.setOnboardingSkipped(false);
                } else if (showOnce.equalsIgnoreCase("1")) {
                    sessionManager.setOnboardingSkipped(true);
                }
                startActivity(new Intent(this, OnBoardScreenActivity.class));
                finish();
            }
        } else {
            openHomeScreen();
        }
    }

    /**
     * Routes by event type. Type "3" always opens the main screen. Type "4" opens it when logged
     * in; otherwise it opens login only when the show-login-screen setting is "1". Any other type
     * opens the main screen when logged in and the login screen otherwise, online or not, because
     * both branches start the same activity. Every branch finishes the splash.
     */
    public final void openHomeScreen() {
        if (sessionManager.getEventType().equalsIgnoreCase("3")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (sessionManager.getEventType().equalsIgnoreCase("4")) {
            if (sessionManager.isLoggedIn()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                if (sessionManager.getShowLoginScreen().equalsIgnoreCase("1")) {
                    startActivity(new Intent(this, LoginMainScreen.class));
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        } else {
            if (sessionManager.isLoggedIn()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                if (GlobalData.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(this, LoginMainScreen.class));
                    finish();
                } else {
                    startActivity(new Intent(this, LoginMainScreen.class));
                    finish();
                }
            }
        }
    }

    /**
     * Waits one second on a Handler bound to the calling thread's looper, then loads the event, so
     * the splash stays on screen at least that long.
     */
    public final void delayLoadEvent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadEventData();
            }
        }, 1000);
    }

    /**
     * Online, it requests the event list under code 0. Offline, it rebuilds the event from the
     * stored row, saves it to the session and continues through fetchUpdateInfo, which navigates
     * at once when offline. With no stored row it shows the no-internet toast and stays on the
     * splash.
     */
    public final void loadEventData() {
        if (GlobalData.isNetworkAvailable(this)) {
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.eventListUrl, new HashMap<String, String>(), 0, false, this);
        } else {
            // Offline: build the event from the locally stored event row
            Cursor cursor = databaseHandler.getEventListCursor();
            // Only the first row is read when there are several.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    try {
                        eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                        eventName = cursor.getString(cursor.getColumnIndex("event_name"));
                        facebookLogin = cursor.getString(cursor.getColumnIndex("facebook_login"));
                        eventType = cursor.getString(cursor.getColumnIndex("event_type"));
                        logoImage = cursor.getString(cursor.getColumnIndex("logo_images"));
                        fundraisingEnabled = cursor.getString(cursor.getColumnIndex("fundraising_enbled"));
                        multiLanguage = cursor.getString(cursor.getColumnIndex("multiLanguage"));
                        showLoginScreen = cursor.getString(cursor.getColumnIndex("show_login_screen"));
                        // The last argument fills the register-button slot, which the online path
                        // takes from the server, with "1". linkedinLoginEnabled is not read from
                        // the row, so it passes the field's current value.
                        eventList = new EventList(eventId, eventName, logoImage, facebookLogin, eventType, fundraisingEnabled, linkedinLoginEnabled, multiLanguage, showLoginScreen, "1");
                        sessionManager.setEventList(eventList);
                        fetchUpdateInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastC.showToast(this, getString(R.string.noInernet));
            }
            // Closed after the row has been read, whichever branch ran.
            cursor.close();
        }
    }

    /**
     * Online, it requests the per-module update dates under code 4. Offline, it navigates right
     * away using whatever is already stored.
     */
    public final void fetchUpdateInfo() {
        if (GlobalData.isNetworkAvailable(this)) {
            if (GlobalData.isNetworkAvailable(this)) {
                new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.updateDateUrl, Param.updateDateParams(sessionManager.getEventId()), 4, false, this);
            } else {
                navigateNext();
            }
        } else {
            navigateNext();
        }
    }

    /**
     * Each case parses the body and moves to the next step only when success is "true". Any parse
     * or missing-field error is caught and printed; because the next request is then never issued,
     * the splash stays where it is.
     */
    @Override
    public void onVolleyResponse(VolleyRequestResponse volleyRequestResponse) {
        switch (volleyRequestResponse.requestCode) {
            // Event list. Each array entry overwrites the fields and eventList, so only the last
            // event is saved to the session. An empty array saves whatever eventList already held.
            case 0:
                try {
                    JSONObject jsonObjectGuest = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectGuest.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        if (jsonObjectGuest.has("data")) {
                            JSONArray eventJsonArray = jsonObjectGuest.optJSONArray("data");
                            for (int i = 0; i < eventJsonArray.length(); i++) {
                                JSONObject eventData = (JSONObject) eventJsonArray.get(i);
                                eventId = eventData.getString("event_id");
                                eventName = eventData.getString("Event_name");
                                facebookLogin = eventData.getString("facebook_login");
                                // optString turns a missing Event_type into an empty string. The
                                // fields read with getString throw instead, which abandons the
                                // whole response.
                                eventType = eventData.optString("Event_type");
                                logoImage = eventData.getString("Logo_images");
                                fundraisingEnabled = eventData.getString("fundraising_enbled");
                                linkedinLoginEnabled = eventData.getString("linkedin_login_enabled");
                                showLoginScreen = eventData.getString("show_login_screen");
                                String enableRegisterButton = eventData.getString("enable_register_button");
                                sessionManager.setEnableRegisterButton(enableRegisterButton);
                                // default_lang is kept as JSON text and passed in the slot where
                                // the offline path passes the multiLanguage column.
                                String defaultLang = eventData.getJSONObject("default_lang").toString();
                                // The online logo is stored as a full URL, with the image base URL
                                // prefixed.
                                eventList = new EventList(eventId, eventName, MyUrls.imageBaseUrl + logoImage, facebookLogin, eventType, fundraisingEnabled, linkedinLoginEnabled, defaultLang, showLoginScreen, enableRegisterButton);
                            }
                            sessionManager.setEventList(eventList);
                            // Stores the base URL the server reports, next to the event.
                            sessionManager.setBaseUrl(jsonObjectGuest.optString("URL"));
                            if (GlobalData.isNetworkAvailable(this)) {
                                // The onboarding request reads the event id back from the session,
                                // and its reply arrives under code 1.
                                new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.onboardingUrl, Param.onboardingParams(sessionManager.getEventId()), 1, false, this);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Onboarding. When there is at least one screen, the whole code object and show_once
            // go into static session fields and onboarding is marked not skipped. When there are
            // none, it is marked skipped. In both cases the update-date step follows.
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObject.getString("success");
                    if (success.equalsIgnoreCase("true")) {
                        JSONObject codeJsonObject = jsonObject.getJSONObject("code");
                        if (codeJsonObject.getJSONArray("o_screen").length() > 0) {
                            SessionManager.onboardingData = codeJsonObject.toString();
                            SessionManager.onboardingShowOnce = codeJsonObject.getString("show_once");
                            showOnce = codeJsonObject.getString("show_once");
                            sessionManager.setOnboardingSkipped(false);
                            fetchUpdateInfo();
                        } else {
                            sessionManager.setOnboardingSkipped(true);
                            fetchUpdateInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Module replies (codes 2, 5, 6, 7, 8, 10 and 12) each pass the parsed body to an
            // AsyncTask that writes it to SQLite off the main thread. A reply without success
            // "true" starts no task, so that module's flag stays false.
            case 2:
                try {
                    JSONObject jsonObjectGroup = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectGroup.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateGroupDatabase(jsonObjectGroup).execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject jsonObjectNewsFeed = new JSONObject(volleyRequestResponse.response);
                    String responseText = jsonObjectNewsFeed.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Update dates. Comparing them needs database reads, so checkUpdates runs inside an
            // AsyncTask.
            case 4:
                try {
                    JSONObject jsonObjectUpdate = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectUpdate.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new storeAndCheckUpdateAPIAsync(jsonObjectUpdate).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 5:
                try {
                    JSONObject jsonObjectMap = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectMap.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateMapDatabase(jsonObjectMap).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 6:
                try {
                    JSONObject jsonObjectSponsor = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectSponsor.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateSponsorDatabase(jsonObjectSponsor).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 7:
                try {
                    JSONObject jsonObjectAgenda = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectAgenda.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateAgendaDatabase(jsonObjectAgenda).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 8:
                try {
                    JSONObject jsonObjectExh = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectExh.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateExhibitorDatabase(jsonObjectExh).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            // Main page data. It is stored by updateMainPageDatabase, which takes no part in the
            // loaded-flag check.
            case 9:
                try {
                    JSONObject jsonObjectmain = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectmain.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateMainPageDatabase(jsonObjectmain).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 10:
                try {
                    JSONObject jsonObjectCms = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectCms.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateCmsListDatabase(jsonObjectCms).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 11:
                try {
                    JSONObject jsonObjectCheckVersion = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectCheckVersion.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        // version_id is saved before the comparison, so it is stored even when the
                        // update dialog follows. An empty code skips the comparison and goes
                        // straight on.
                        sessionManager.setVersionId(jsonObjectCheckVersion.optString("version_id"));
                        if (!jsonObjectCheckVersion.getString("code").isEmpty()) {
                            // Both values are compared part by part as whole numbers, so "1.2.3"
                            // is read, "2.10" is greater than "2.9", and a missing part counts as 0.
                            String[] newVersionCode = jsonObjectCheckVersion.getString("code").split("\\.");
                            String[] oldVersionCode = versionName.split("\\.");
                            // Worked example: installed "2.9" against server "2.10" gives parts
                            // 2,9 and 2,10. Index 0 compares 2 with 2 for 0; index 1 compares 9
                            // with 10 for -1, and the loop stops. A part that is not a number
                            // throws, and the catch below leaves the launch waiting.
                            int compare = 0;
                            for (int i = 0; compare == 0 && i < Math.max(newVersionCode.length, oldVersionCode.length); i++) {
                                compare = Integer.compare(i < oldVersionCode.length ? Integer.parseInt(oldVersionCode[i]) : 0, i < newVersionCode.length ? Integer.parseInt(newVersionCode[i]) : 0);
                            }
                            // compare holds installed against server, so 0 or more means the
                            // installed version is not older and loading continues. Below 0 shows
                            // the update dialog, and the chain stops there with no event load.
                            if (compare >= 0) {
                                delayLoadEvent();
                            } else {
                                FragmentManager fm = getSupportFragmentManager();
                                VersionCodeUpdateDailog version = new VersionCodeUpdateDailog();
                                version.show(fm, "DialogFragment");

                            }
                        } else {
                            delayLoadEvent();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 12:
                try {
                    JSONObject jsonObjectSpeaker = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectSpeaker.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        new updateSpeakerListDatabase(jsonObjectSpeaker).execute();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // App logo. The version request is sent first, so it goes out even if reading data or
            // app_logo throws afterwards.
            case 13:
                try {
                    JSONObject jsonObjectAppLogo = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectAppLogo.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        if (GlobalData.isNetworkAvailable(this)) {
                            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.versionUrl, Param.deviceTypeParams("Android"), 11, false, this);
                        }
                        JSONObject jsonObject = jsonObjectAppLogo.getJSONObject("data");
                        String appLogo = jsonObject.getString("app_logo");
                        // substring throws when app_logo is shorter than 72 characters. The catch
                        // prints the error and no key is stored, but the version check has already
                        // been sent.
                        sessionManager.setAppLogoKey(appLogo.substring(40, 72));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Block status. The status is saved and the session step follows only when success is
            // "true"; any other reply leaves the launch on the splash.
            case 14:
                try {
                    JSONObject jsonObjectBlockUser = new JSONObject(volleyRequestResponse.response);
                    String success = jsonObjectBlockUser.optString("success");
                    if (success.equalsIgnoreCase("true")) {
                        sessionManager.setUserStatus(jsonObjectBlockUser.getString("status"));
                        initSession();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * The user cannot dismiss this dialog. It stays up through the whole online chain until
     * navigateNext dismisses it. The logo reply arrives under code 13.
     */
    public void fetchAppLogo() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        if (GlobalData.isNetworkAvailable(this)) {
            // Sends the device type as "Android". The reply is handled in case 13.
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.appLogoUrl, Param.deviceTypeParams("Android"), 13, false, this);
        }
    }

    /**
     * Writes group data off the main thread. onPostExecute runs on the main thread and navigates
     * if this task set the last of the seven flags.
     */
    public class updateGroupDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateGroupDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeGroups(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // Every module task repeats this check because their finishing order is not fixed.
            // Whichever task finishes with all seven flags true navigates, and navigateNext
            // ignores later calls once the activity is finishing.
            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Requests CMS data under code 10, using the session's token, event id and event type.
     */
    public final void fetchCms() {
        if (GlobalData.isNetworkAvailable(this)) {
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.cmsUrl, Param.eventParams(sessionManager.getToken(), sessionManager.getEventId(), sessionManager.getEventType()), 10, false, this);
        }
    }

    /**
     * Requests speakers under code 12, with the same token, event id and event type.
     */
    public final void fetchSpeakers() {
        if (GlobalData.isNetworkAvailable(this)) {
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.speakerUrl, Param.speakerParams(sessionManager.getToken(), sessionManager.getEventId(), sessionManager.getEventType()), 12, false, this);
        }
    }

    /**
     * Writes CMS data off the main thread, then runs the same seven-flag check on the main thread.
     */
    public class updateCmsListDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateCmsListDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeCms(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Writes speaker data off the main thread, then runs the same seven-flag check on the main
     * thread.
     */
    public class updateSpeakerListDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateSpeakerListDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeSpeakers(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Requests the agenda under code 7, with only the event id as a parameter.
     */
    public final void fetchAgenda() {
        if (GlobalData.isNetworkAvailable(this)) {
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.agendaUrl, Param.eventIdParams(sessionManager.getEventId()), 7, false, this);
        }
    }

    /**
     * Writes agenda data off the main thread. Navigation happens here only if the agenda was the
     * last module to finish.
     */
    public class updateAgendaDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateAgendaDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeAgenda(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Requests maps under code 5, with token, event id and event type.
     */
    public final void fetchMap() {
        if (GlobalData.isNetworkAvailable(this)) {
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.mapUrl, Param.eventParams(sessionManager.getToken(), sessionManager.getEventId(), sessionManager.getEventType()), 5, false, this);
        }
    }

    /**
     * Writes map data off the main thread, then runs the seven-flag check.
     */
    public class updateMapDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateMapDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeMap(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Requests groups under code 2. Only the event id is sent.
     */
    public final void fetchGroups() {
        if (GlobalData.isNetworkAvailable(getApplicationContext())) {
            if (GlobalData.isNetworkAvailable(this)) {
                new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.groupUrl, Param.groupParams(sessionManager.getEventId()), 2, false, this);
            }
        }
    }

    /**
     * Writes sponsor data off the main thread, then runs the seven-flag check.
     */
    public class updateSponsorDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateSponsorDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeSponsors(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Writes the main page JSON without touching any loaded flag, so its timing never affects
     * navigation.
     */
    public class updateMainPageDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateMainPageDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeBanners(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Requests sponsors under code 6, with the event id only.
     */
    public final void fetchSponsors() {
        if (GlobalData.isNetworkAvailable(this)) {
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.sponsorUrl, Param.eventIdParams(sessionManager.getEventId()), 6, false, this);
        }
    }

    /**
     * Writes exhibitor data off the main thread, then runs the seven-flag check.
     */
    public class updateExhibitorDatabase extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public updateExhibitorDatabase(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (data != null) {
                storeExhibitors(data);
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Requests exhibitors under code 8. Besides token, event id and event type, it sends the
     * session's user group ids.
     */
    public final void fetchExhibitors() {
        if (GlobalData.isNetworkAvailable(this)) {
            new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.exhibitorUrl, Param.exhibitorParams(sessionManager.getToken(), sessionManager.getEventId(), sessionManager.getEventType(), "", 1, "", sessionManager.getUserGroupIds()), 8, false, this);
        }
    }

    /**
     * Runs checkUpdates off the main thread. Its onPostExecute navigates at once when every module
     * was already up to date, because in that case no module task will follow.
     */
    public class storeAndCheckUpdateAPIAsync extends AsyncTask<Void, Void, Boolean> {

        public JSONObject data;

        public storeAndCheckUpdateAPIAsync(JSONObject jsonObject) {
            data = jsonObject;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            checkUpdates(data);
            // The returned value is not used; onPostExecute reads only the flags.
            return null;
        }

        @Override
        public void onPostExecute(Boolean data) {
            super.onPostExecute(data);
            if (exhibitorLoaded && sponsorLoaded && agendaLoaded && mapLoaded && groupLoaded && cmsLoaded && speakerLoaded) {
                navigateNext();
            }
        }
    }

    /**
     * First requests the main page under code 9 when none is stored for this event. It then
     * compares each module's stored update date with the server's. An equal date, ignoring case,
     * sets the flag with no request. A different date, or no stored row, triggers that module's
     * fetch, and its store method sets the flag later.
     */
    public final void checkUpdates(JSONObject data) {
        if (!databaseHandler.hasMainPageData(sessionManager.getEventId())) {
            if (GlobalData.isNetworkAvailable(this)) {
                new VolleyRequest(this, VolleyRequest.Method.POST, MyUrls.mainPageUrl, Param.mainPageParams(sessionManager.getToken(), sessionManager.getEventId(), "demo", sessionManager.getEventType(), sessionManager.getLanguageId()), 9, false, this);
            }
        }
        try {
            // A missing key throws here, before any cursor is opened, so no module is fetched or
            // marked loaded and navigation never comes from this path.
            exhibitorUpdateDate = data.getString("exhibitor");
            groupUpdateDate = data.getString("group");
            mapUpdateDate = data.getString("map");
            sponsorUpdateDate = data.getString("sponsor");
            agendaUpdateDate = data.getString("agenda");
            cmsUpdateDate = data.getString("cms");
            speakerUpdateDate = data.getString("speaker");

            // Each cursor holds this event's stored update-date row for one module key.
            Cursor exhibitorCursor = databaseHandler.getUpdateDateCursor(sessionManager.getEventId(), exhibitorKey);
            Cursor groupCursor = databaseHandler.getUpdateDateCursor(sessionManager.getEventId(), groupKey);
            Cursor mapCursor = databaseHandler.getUpdateDateCursor(sessionManager.getEventId(), mapKey);
            Cursor sponsorCursor = databaseHandler.getUpdateDateCursor(sessionManager.getEventId(), sponsorKey);
            Cursor agendaCursor = databaseHandler.getUpdateDateCursor(sessionManager.getEventId(), agendaKey);
            Cursor cmsCursor = databaseHandler.getUpdateDateCursor(sessionManager.getEventId(), cmsKey);
            Cursor speakerCursor = databaseHandler.getUpdateDateCursor(sessionManager.getEventId(), speakerKey);

            // Each module is fetched again unless its stored update date matches the server's
            if (exhibitorCursor.getCount() > 0) {
                String eventUpdateDate = "";
                if (exhibitorCursor.moveToFirst()) {
                    eventUpdateDate = exhibitorCursor.getString(exhibitorCursor.getColumnIndex("updateDate"));
                }
                // An unchanged server value marks exhibitors loaded with no request. Any
                // difference refetches the whole module.
                if (!eventUpdateDate.equalsIgnoreCase(exhibitorUpdateDate)) {
                    fetchExhibitors();
                } else {
                    exhibitorLoaded = true;
                }
            } else {
                fetchExhibitors();
            }

            if (speakerCursor.getCount() > 0) {
                String eventUpdateDate = "";
                if (speakerCursor.moveToFirst()) {
                    eventUpdateDate = speakerCursor.getString(speakerCursor.getColumnIndex("updateDate"));
                }
                if (!eventUpdateDate.equalsIgnoreCase(speakerUpdateDate)) {
                    fetchSpeakers();
                } else {
                    speakerLoaded = true;
                }
            } else {
                fetchSpeakers();
            }

            if (groupCursor.getCount() > 0) {
                String eventUpdateDate = "";
                if (groupCursor.moveToFirst()) {
                    eventUpdateDate = groupCursor.getString(groupCursor.getColumnIndex("updateDate"));
                }
                if (!eventUpdateDate.equalsIgnoreCase(groupUpdateDate)) {
                    fetchGroups();
                } else {
                    groupLoaded = true;
                }
            } else {
                fetchGroups();
            }

            if (mapCursor.getCount() > 0) {
                String eventUpdateDate = "";
                if (mapCursor.moveToFirst()) {
                    eventUpdateDate = mapCursor.getString(mapCursor.getColumnIndex("updateDate"));
                }
                if (!eventUpdateDate.equalsIgnoreCase(mapUpdateDate)) {
                    fetchMap();
                } else {
                    mapLoaded = true;
                }
            } else {
                fetchMap();
            }

            if (sponsorCursor.getCount() > 0) {
                String eventUpdateDate = "";
                if (sponsorCursor.moveToFirst()) {
                    eventUpdateDate = sponsorCursor.getString(sponsorCursor.getColumnIndex("updateDate"));
                }
                if (!eventUpdateDate.equalsIgnoreCase(sponsorUpdateDate)) {
                    fetchSponsors();
                } else {
                    sponsorLoaded = true;
                }
            } else {
                fetchSponsors();
            }

            if (agendaCursor.getCount() > 0) {
                String eventUpdateDate = "";
                if (agendaCursor.moveToFirst()) {
                    eventUpdateDate = agendaCursor.getString(agendaCursor.getColumnIndex("updateDate"));
                }
                if (!eventUpdateDate.equalsIgnoreCase(agendaUpdateDate)) {
                    fetchAgenda();
                } else {
                    agendaLoaded = true;
                }
            } else {
                fetchAgenda();
            }

            if (cmsCursor.getCount() > 0) {
                String eventUpdateDate = "";
                if (cmsCursor.moveToFirst()) {
                    eventUpdateDate = cmsCursor.getString(cmsCursor.getColumnIndex("updateDate"));
                }
                if (!eventUpdateDate.equalsIgnoreCase(cmsUpdateDate)) {
                    fetchCms();
                } else {
                    cmsLoaded = true;
                }
            } else {
                fetchCms();
            }
            // All seven cursors are closed together once every module has been decided.
            for (Cursor cursor : new Cursor[]{exhibitorCursor, groupCursor, mapCursor, sponsorCursor, agendaCursor, cmsCursor, speakerCursor}) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no data key, nothing is written and groupLoaded stays false. Otherwise, the group's
     * update-date row is replaced with the date read by checkUpdates and the body is parsed with
     * Gson. Then groups, relations, modules and super groups are each cleared for this event when
     * rows exist, and refilled.
     */
    public final void storeGroups(JSONObject data) {
        try {
            if (data.has("data")) {
                if (databaseHandler.hasUpdateDate(sessionManager.getEventId(), groupKey)) {
                    databaseHandler.deleteUpdateDate(sessionManager.getEventId(), groupKey);
                    databaseHandler.insertUpdateDate(groupKey, "group", groupUpdateDate, sessionManager.getEventId());
                } else {
                    databaseHandler.insertUpdateDate(groupKey, "group", groupUpdateDate, sessionManager.getEventId());
                }

                Gson gson = new Gson();
                // Gson maps the data object into the group lists that the inserts below take.
                GrouppingOfflineList grouppingOfflineList = gson.fromJson(data.get("data").toString(), GrouppingOfflineList.class);

                if (databaseHandler.hasGroupData(sessionManager.getEventId())) {
                    databaseHandler.deleteGroupData(sessionManager.getEventId());
                    databaseHandler.insertGroups(grouppingOfflineList.getGroups());
                } else {
                    databaseHandler.insertGroups(grouppingOfflineList.getGroups());
                }

                if (databaseHandler.hasGroupRelations(sessionManager.getEventId())) {
                    databaseHandler.deleteGroupRelations(sessionManager.getEventId());
                    databaseHandler.insertGroupRelations(grouppingOfflineList.getGroupRelations());
                } else {
                    databaseHandler.insertGroupRelations(grouppingOfflineList.getGroupRelations());
                }

                if (databaseHandler.hasGroupModules(sessionManager.getEventId())) {
                    databaseHandler.deleteGroupModules(sessionManager.getEventId());
                    databaseHandler.insertGroupModules(grouppingOfflineList.getGroupModules(), sessionManager.getEventId());
                } else {
                    databaseHandler.insertGroupModules(grouppingOfflineList.getGroupModules(), sessionManager.getEventId());
                }

                if (databaseHandler.hasSuperGroups(sessionManager.getEventId())) {
                    databaseHandler.deleteSuperGroups(sessionManager.getEventId());
                    databaseHandler.insertSuperGroups(grouppingOfflineList.getSuperGroups(), sessionManager.getEventId());
                } else {
                    databaseHandler.insertSuperGroups(grouppingOfflineList.getSuperGroups(), sessionManager.getEventId());
                }
                // Set only after all four tables are rewritten. An exception above leaves it
                // false.
                groupLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the map's update-date row, then clears this event's maps when any exist and inserts
     * the parsed list. mapLoaded turns true only when every step succeeds.
     */
    public final void storeMap(JSONObject data) {
        try {
            if (data.has("data")) {
                if (databaseHandler.hasUpdateDate(sessionManager.getEventId(), mapKey)) {
                    databaseHandler.deleteUpdateDate(sessionManager.getEventId(), mapKey);
                    databaseHandler.insertUpdateDate(mapKey, "map", mapUpdateDate, sessionManager.getEventId());
                } else {
                    databaseHandler.insertUpdateDate(mapKey, "map", mapUpdateDate, sessionManager.getEventId());
                }

                Gson gson = new Gson();
                MapListData mapListData = gson.fromJson(data.get("data").toString(), MapListData.class);

                if (databaseHandler.hasMapData(sessionManager.getEventId())) {
                    databaseHandler.deleteMapData(sessionManager.getEventId());
                    databaseHandler.insertMaps(mapListData.getMaps(), sessionManager.getEventId());
                } else {
                    databaseHandler.insertMaps(mapListData.getMaps(), sessionManager.getEventId());
                }
                mapLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads banner images of type "1", then saves the whole data object as the event's main
     * page JSON. It writes no update date and sets no flag.
     */
    public final void storeBanners(JSONObject data) {
        try {
            if (data.has("data")) {
                JSONObject dataJsonObject = data.getJSONObject("data");
                JSONObject bannerImagesJsonObject = dataJsonObject.getJSONObject("banner_images");
                JSONArray imagesJsonArray = bannerImagesJsonObject.getJSONArray("images");
                for (int i = 0; i < imagesJsonArray.length(); i++) {
                    JSONObject imageObject = imagesJsonArray.getJSONObject(i);
                    String image_type = imageObject.getString("image_type");
                    // Only image_type "1" entries are cached here. Other types are kept only
                    // inside the stored JSON.
                    if (image_type.equalsIgnoreCase("1")) {
                        // Pre-cache the banner image at its original size, on the main thread as
                        // Glide's preload requires
                        String bannerUrl = MyUrls.imageBaseUrl + imageObject.getString("Image");
                        runOnUiThread(() -> Glide
                                .with(this)
                                .load(bannerUrl)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    // Both callbacks return false, so Glide handles success and
                                    // failure in its usual way.
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .preload());
                    }
                }
                // Updates the existing main page row for the event, or inserts one when none
                // exists.
                if (databaseHandler.hasMainPageData(sessionManager.getEventId())) {
                    databaseHandler.updateMainPageData(sessionManager.getEventId(), dataJsonObject.toString());
                } else {
                    databaseHandler.insertMainPageData(sessionManager.getEventId(), dataJsonObject.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the sponsor update-date row. When sponsor data exists, it clears both sponsors and
     * sponsor types, then inserts the parsed sponsors with the session language id.
     */
    public final void storeSponsors(JSONObject data) {
        try {
            if (data.has("data")) {
                if (databaseHandler.hasUpdateDate(sessionManager.getEventId(), sponsorKey)) {
                    databaseHandler.deleteUpdateDate(sessionManager.getEventId(), sponsorKey);
                    databaseHandler.insertUpdateDate(sponsorKey, "sponsor", sponsorUpdateDate, sessionManager.getEventId());
                } else {
                    databaseHandler.insertUpdateDate(sponsorKey, "sponsor", sponsorUpdateDate, sessionManager.getEventId());
                }

                Gson gson = new Gson();
                SponsorMainListClasss sponsorMainListClasss = gson.fromJson(data.get("data").toString(), SponsorMainListClasss.class);

                if (databaseHandler.hasSponsorData(sessionManager.getEventId())) {
                    databaseHandler.deleteSponsors(sessionManager.getEventId());
                    databaseHandler.deleteSponsorTypes(sessionManager.getEventId());
                    databaseHandler.insertSponsors(sponsorMainListClasss.getSponsors(), sessionManager.getEventId(), sessionManager.getLanguageId());
                } else {
                    databaseHandler.insertSponsors(sponsorMainListClasss.getSponsors(), sessionManager.getEventId(), sessionManager.getLanguageId());
                }

                // Reached only when the date row and the inserts all succeeded.
                sponsorLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the agenda update-date row. It then clears the agenda list, types, categories and
     * details for the event when agenda data exists, and insertAgenda writes the whole parsed
     * object.
     */
    public final void storeAgenda(JSONObject data) {

        try {
            if (data.has("data")) {
                if (databaseHandler.hasUpdateDate(sessionManager.getEventId(), agendaKey)) {
                    databaseHandler.deleteUpdateDate(sessionManager.getEventId(), agendaKey);
                    databaseHandler.insertUpdateDate(agendaKey, "Agenda", agendaUpdateDate, sessionManager.getEventId());
                } else {
                    databaseHandler.insertUpdateDate(agendaKey, "Agenda", agendaUpdateDate, sessionManager.getEventId());
                }
                Gson gson = new Gson();
                AgendaData agendaData = gson.fromJson(data.get("data").toString(), AgendaData.class);

                if (databaseHandler.hasAgendaData(sessionManager.getEventId())) {
                    databaseHandler.deleteAgendaList(sessionManager.getEventId());
                    databaseHandler.deleteAgendaTypes(sessionManager.getEventId());
                    databaseHandler.deleteAgendaCategories(sessionManager.getEventId());
                    databaseHandler.deleteAgendaDetails(sessionManager.getEventId());
                    databaseHandler.insertAgenda(agendaData, sessionManager.getEventId());
                } else {
                    databaseHandler.insertAgenda(agendaData, sessionManager.getEventId());
                }
                agendaLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the body twice: the raw data JSON through insertCmsData, and the parsed CMS list
     * through insertCmsList. Each table is cleared for the event first when it has rows.
     */
    public final void storeCms(JSONObject data) {
        try {
            if (data.has("data")) {
                if (databaseHandler.hasUpdateDate(sessionManager.getEventId(), cmsKey)) {
                    databaseHandler.deleteUpdateDate(sessionManager.getEventId(), cmsKey);
                    databaseHandler.insertUpdateDate(cmsKey, "CMSDATA", cmsUpdateDate, sessionManager.getEventId());
                } else {
                    databaseHandler.insertUpdateDate(cmsKey, "CMSDATA", cmsUpdateDate, sessionManager.getEventId());
                }

                Gson gson = new Gson();
                CmsListandDetailList cmsListandDetailList = gson.fromJson(data.get("data").toString(), CmsListandDetailList.class);

                JSONObject dataJsonObject = data.getJSONObject("data");
                if (databaseHandler.hasCmsData(sessionManager.getEventId())) {
                    databaseHandler.deleteCmsData(sessionManager.getEventId());
                    databaseHandler.insertCmsData(sessionManager.getEventId(), dataJsonObject);
                } else {
                    databaseHandler.insertCmsData(sessionManager.getEventId(), dataJsonObject);
                }

                if (databaseHandler.hasCmsList(sessionManager.getEventId())) {
                    databaseHandler.deleteCmsList(sessionManager.getEventId());
                    databaseHandler.insertCmsList(cmsListandDetailList.getCmsList(), sessionManager.getEventId());
                } else {
                    databaseHandler.insertCmsList(cmsListandDetailList.getCmsList(), sessionManager.getEventId());
                }
                cmsLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the speaker update-date row, then clears the stored speakers when present and
     * inserts the parsed list with the session language id.
     */
    public final void storeSpeakers(JSONObject data) {
        try {
            if (data.has("data")) {
                if (databaseHandler.hasUpdateDate(sessionManager.getEventId(), speakerKey)) {
                    databaseHandler.deleteUpdateDate(sessionManager.getEventId(), speakerKey);
                    databaseHandler.insertUpdateDate(speakerKey, "SpeakerData", speakerUpdateDate, sessionManager.getEventId());
                } else {
                    databaseHandler.insertUpdateDate(speakerKey, "SpeakerData", speakerUpdateDate, sessionManager.getEventId());
                }

                Gson gson = new Gson();
                SpeakerListMainClass speakerListMainClass = gson.fromJson(data.get("data").toString(), SpeakerListMainClass.class);

                if (databaseHandler.hasSpeakerData(sessionManager.getEventId())) {
                    databaseHandler.deleteSpeakerData(sessionManager.getEventId());
                    databaseHandler.insertSpeakers(speakerListMainClass.getSpeakers(), sessionManager.getEventId(), sessionManager.getLanguageId());
                } else {
                    databaseHandler.insertSpeakers(speakerListMainClass.getSpeakers(), sessionManager.getEventId(), sessionManager.getLanguageId());
                }
                speakerLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When exhibitor data exists, deleteExhibitorData runs once, and then the same six inserts run
     * as in the other branch: types, categories, exhibitors (with user id, language and event
     * type), sub-categories, countries and the raw data JSON.
     */
    public final void storeExhibitors(JSONObject data) {
        try {
            if (data.has("data")) {
                if (databaseHandler.hasUpdateDate(sessionManager.getEventId(), exhibitorKey)) {
                    databaseHandler.deleteUpdateDate(sessionManager.getEventId(), exhibitorKey);
                    databaseHandler.insertUpdateDate(exhibitorKey, "exhibitor", exhibitorUpdateDate, sessionManager.getEventId());
                } else {
                    databaseHandler.insertUpdateDate(exhibitorKey, "exhibitor", exhibitorUpdateDate, sessionManager.getEventId());
                }

                Gson gson = new Gson();
                ExhibitorOfflineData exhibitorListClass = gson.fromJson(data.get("data").toString(), ExhibitorOfflineData.class);

                JSONObject dataJsonObject = data.getJSONObject("data");
                if (databaseHandler.hasExhibitorData(sessionManager.getEventId())) {
                    databaseHandler.deleteExhibitorData(sessionManager.getEventId());
                    databaseHandler.insertExhibitorTypes(exhibitorListClass.getTypes(), sessionManager.getEventId());
                    databaseHandler.insertExhibitorCategories(exhibitorListClass.getCategories(), sessionManager.getEventId());
                    databaseHandler.insertExhibitors(exhibitorListClass.getExhibitors(), sessionManager.getEventId(), sessionManager.getUserId(), sessionManager.getLanguageId(), sessionManager.getEventType());
                    databaseHandler.insertExhibitorSubCategories(exhibitorListClass.getSubCategories(), sessionManager.getEventId());
                    databaseHandler.insertExhibitorCountries(exhibitorListClass.getCountries(), sessionManager.getEventId());
                    databaseHandler.insertExhibitorData(sessionManager.getEventId(), sessionManager.getLanguageId(), sessionManager.getEventType(), dataJsonObject);
                } else {
                    databaseHandler.insertExhibitorTypes(exhibitorListClass.getTypes(), sessionManager.getEventId());
                    databaseHandler.insertExhibitorCategories(exhibitorListClass.getCategories(), sessionManager.getEventId());
                    databaseHandler.insertExhibitors(exhibitorListClass.getExhibitors(), sessionManager.getEventId(), sessionManager.getUserId(), sessionManager.getLanguageId(), sessionManager.getEventType());
                    databaseHandler.insertExhibitorSubCategories(exhibitorListClass.getSubCategories(), sessionManager.getEventId());
                    databaseHandler.insertExhibitorCountries(exhibitorListClass.getCountries(), sessionManager.getEventId());
                    databaseHandler.insertExhibitorData(sessionManager.getEventId(), sessionManager.getLanguageId(), sessionManager.getEventType(), dataJsonObject);
                }

                // Set last, so a throw from any insert leaves exhibitors marked as not loaded.
                exhibitorLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
