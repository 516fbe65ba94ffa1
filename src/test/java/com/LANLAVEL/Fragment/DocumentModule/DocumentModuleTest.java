/*
 * Robolectric tests that drive the document module inside MainActivity the way a user does. setUp
 * stores an event with its labels, a base URL and a logged-in user, then starts MainActivity,
 * whose home screen is the document list. open taps a row of that list and waits for the detail,
 * and openFeedback clicks the detail's feedback text and waits for the form. The tests check the
 * detail's content and colours, reloading through EventBus, opening files and linked speakers.
 * They also check sending feedback under the rating and comment flags, online, offline and logged
 * out.
 */
package com.LANLAVEL.Fragment.DocumentModule;

import static com.LANLAVEL.StandInServer.serve;
import static com.LANLAVEL.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.LANLAVEL.Activity.LoginMainScreen;
import com.LANLAVEL.Bean.DocumentModule.Document;
import com.LANLAVEL.Bean.DocumentModule.DocumentDetailReload;
import com.LANLAVEL.Bean.EventList;
import com.LANLAVEL.Fragment.SpeakerDetailFragment;
import com.LANLAVEL.MainActivity;
import com.LANLAVEL.R;
import com.LANLAVEL.Util.GlobalData;
import com.LANLAVEL.Util.MyUrls;
import com.LANLAVEL.Util.Param;
import com.LANLAVEL.Util.SQLiteDatabaseHandler;
import com.LANLAVEL.Util.SessionManager;
import com.LANLAVEL.Volly.VolleyRequest;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DocumentModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("EventAppSession", 0);
    private final SessionManager session = new SessionManager(app);
    /**
     * A different user id for each test instance, taken from the nanosecond clock.
     */
    private final String userId = String.valueOf(System.nanoTime());
    private MainActivity main;

    /**
     * The session as the splash and a login leave it.
     */
    @Before
    public void setUp() throws Exception {
        serve((event, data) -> { });
        // The default_lang JSON supplies the labels that the feedback form is later checked for.
        session.setEventList(new EventList("1", "Tech Expo", "", "0", "3", "0", "0",
                "{\"comments\":\"Comments\",\"rate_session\":\"Rate this document\",\"send\":\"Send\"}", "0", "1"));
        session.setBaseUrl(MyUrls.baseUrl + "files/");
        // Written straight into the session file with the same keys setLogin uses, before
        // MainActivity starts.
        prefs.edit().putBoolean("is_logged_in", true).putString("user_id", userId).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        // The fragment now in the container is what these tests treat as the visible screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Opens the document in that row of the home screen's list, as a user does, and waits for its detail.
     */
    private Document_Detail_fragment open(int row) {
        // The list must have more children than the row index, or getChildAt in tap would return
        // null.
        waitFor(() -> shown() instanceof DocumentListFragment && ((DocumentListFragment) shown()).documentList.getChildCount() > row);
        tap(((DocumentListFragment) shown()).documentList, row);
        // Waiting for a non-null documentId keeps the test from reading a detail before its
        // document id is set.
        waitFor(() -> shown() instanceof Document_Detail_fragment && ((Document_Detail_fragment) shown()).documentId != null);
        return (Document_Detail_fragment) shown();
    }

    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // Touches the centre of the row: for a child spanning 0 to 480 across, x is 0 + 480 / 2 =
        // 240.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart form a tap, so the list's own touch
        // handling runs rather than a performClick on one view.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private DocumentFeedbackFragment openFeedback(Document_Detail_fragment detail) {
        detail.feedbackText.performClick();
        waitFor(() -> shown() instanceof DocumentFeedbackFragment && shown().getView() != null);
        return (DocumentFeedbackFragment) shown();
    }

    private void offline() {
        // A null active network is what the app reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void detailShowsTheDocumentAndReloadsOnEvent() {
        waitFor(() -> shown() instanceof DocumentListFragment && ((DocumentListFragment) shown()).documentList.getChildCount() == 3);
        assertEquals("Floor plan", ((TextView) ((DocumentListFragment) shown()).documentList.getChildAt(1)).getText().toString());
        Document_Detail_fragment detail = open(0);
        assertEquals("Keynote slides", detail.titleText.getText().toString());
        // Each speaker name ends with ", ", the last one included, so two speakers leave a
        // trailing comma and space.
        assertEquals("Ada Moreau, Ben Okafor, ", detail.speakersText.getText().toString());
        assertEquals(2, detail.linkedSpeakerList.getAdapter().getItemCount());
        assertEquals(2, detail.sessionPager.getAdapter().getCount());
        // theme_flag is unset, so the default text colour applies.
        assertEquals(Color.parseColor(session.getDefaultTextColor()), detail.openText.getCurrentTextColor());
        detail.rightArrow.performClick();
        assertEquals(1, detail.sessionPager.getCurrentItem());
        detail.leftArrow.performClick();
        assertEquals(0, detail.sessionPager.getCurrentItem());

        boolean[] sent = {false};
        // Sends a rating of 4 and the review Clear through VolleyRequest with request code 6, and
        // waits for the callback so the feedback is stored before the reload.
        new VolleyRequest(app, VolleyRequest.Method.POST, MyUrls.documentFeedback, Param.documentFeedbackParams("11", "1", 4, userId, "Clear"), 6, false, response -> sent[0] = true);
        waitFor(() -> sent[0]);
        // Posting DocumentDetailReload on the default EventBus makes the open detail load its data
        // again, and the rating then reads 4.0.
        EventBus.getDefault().post(new DocumentDetailReload());
        waitFor(() -> detail.rating.equals("4.0"));
        assertEquals("Clear", detail.review);
        assertEquals("a reload shows each speaker once", 2, detail.linkedSpeakerList.getAdapter().getItemCount());

        offline();
        // Offline, loadDetail shows a toast instead of loading; the list reached by goBack shows
        // the same toast.
        detail.loadDetail(false);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The reset keeps the next toast check from matching this toast.
        ShadowToast.reset();
        main.goBack();
        waitFor(() -> shown() instanceof DocumentListFragment && "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void documentWithoutSpeakersOrSessionsInThemeColours() {
        // With theme_flag set to 1, the open text takes the theme text colour instead of the
        // default one.
        prefs.edit().putString("theme_flag", "1").commit();
        Document_Detail_fragment detail = open(2);
        // The document in row 2 has no speakers or sessions, so both sections are hidden.
        assertEquals(View.GONE, detail.speakerLayout.getVisibility());
        assertEquals(View.GONE, detail.sessionCard.getVisibility());
        assertEquals(Color.parseColor(session.getThemeTextColor()), detail.openText.getCurrentTextColor());
    }

    @Test
    public void openQueuesPptAndOdgDownloadsAndShowsOtherTypesInTheViewer() {
        Document_Detail_fragment detail = open(0);
        // keynote.ppt is queued with DownloadManager into an EventAppFiles folder rather than
        // shown, and the detail stays current.
        detail.openText.performClick();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals(MyUrls.baseUrl + "files/keynote.ppt", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/EventAppFiles/keynote.ppt"));
        assertEquals(MainActivity.DOCUMENT_DETAIL, GlobalData.currentFragment);

        // Setting the document field directly tries other file names without new server data.
        detail.document = new Document("12", "README");
        detail.openText.performClick();
        // Without a dot there is no extension, and the detail stays current.
        assertEquals("a name without a dot opens nothing", MainActivity.DOCUMENT_DETAIL, GlobalData.currentFragment);

        detail.document = new Document("12", "floorplan.pdf");
        detail.openText.performClick();
        waitFor(() -> shown() instanceof DocumentViewerFragment);
        // A pdf opens in DocumentViewerFragment, with the full file URL as its argument and the
        // file name as the activity title.
        assertEquals(MyUrls.baseUrl + "files/floorplan.pdf", shown().getArguments().getString("document_file"));
        assertEquals("floorplan.pdf", main.getTitle().toString());

        // Back from the viewer returns to the detail, and back again returns to the list, with
        // currentFragment following each step.
        main.onBackPressed();
        waitFor(() -> shown() instanceof Document_Detail_fragment);
        assertEquals(MainActivity.DOCUMENT_DETAIL, GlobalData.currentFragment);
        main.onBackPressed();
        waitFor(() -> shown() instanceof DocumentListFragment);
        assertEquals(MainActivity.HOME, GlobalData.currentFragment);
        // The ppt download ends, and its notification is tapped, after the detail has closed.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        main.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        // Idling the main looper delivers both broadcasts; the detail's two receivers must by then
        // be unregistered, so neither is still listed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver == detail.downloadCompleteReceiver || r.broadcastReceiver == detail.downloadClickReceiver));
        // Back on the home screen finishes MainActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingALinkedSpeakerOpensThatSpeaker() {
        // Stores a speaker for event 1, so the speaker screen has a record to show.
        new SQLiteDatabaseHandler(app).insertSpeakers(Collections.singletonList(JsonParser.parseString(
                "{\"speaker_id\":\"201\",\"Firstname\":\"Ada\",\"Lastname\":\"Moreau\",\"Company_name\":\"Acme Robotics\"}").getAsJsonObject()), "1", "");
        Document_Detail_fragment detail = open(0);
        // Idling lets the linked speaker list lay out its rows before tap reads them.
        shadowOf(Looper.getMainLooper()).idle();
        tap(detail.linkedSpeakerList, 0);
        waitFor(() -> shown() instanceof SpeakerDetailFragment && shown().getView() != null);
        assertEquals(MainActivity.SPEAKER_DETAIL, GlobalData.currentFragment);
        // The speaker screen shows the name and the company on two lines.
        assertEquals("Ada Moreau\nAcme Robotics", ((TextView) shown().getView()).getText().toString());
    }

    @Test
    public void feedbackButtonOpensFeedbackOrAsksToLogIn() {
        Document_Detail_fragment detail = open(0);
        DocumentFeedbackFragment feedback = openFeedback(detail);
        // The form gets rating "0" and document id "11" as arguments, and takes its labels from
        // the stored default_lang.
        assertEquals("0", feedback.getArguments().getString("ratingBar"));
        assertEquals("11", feedback.getArguments().getString("doc_id"));
        assertEquals("Rate this document", feedback.rateSessionText.getText().toString());
        assertEquals("Send", feedback.sendButton.getText().toString());

        main.goBack();
        waitFor(() -> shown() instanceof Document_Detail_fragment && shown().getView() != null);
        // Once logged out, the same click shows the login dialog, and its Login button starts
        // LoginMainScreen.
        prefs.edit().putBoolean("is_logged_in", false).commit();
        ((Document_Detail_fragment) shown()).feedbackText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginMainScreen.class.getName(), intent.getComponent().getClassName());
        LoginMainScreen login = Robolectric.buildActivity(LoginMainScreen.class, intent).setup().get();
        // Because it is not the task root, the login screen finishes after a login and returns to
        // the detail instead of starting a new MainActivity.
        shadowOf(login).setIsTaskRoot(false); // MainActivity lies below it
        login.userIdInput.setText("guest" + userId);
        login.loginButton.performClick();
        assertTrue(login.isFinishing());
        assertNull("back to the detail, no new home screen", shadowOf(app).getNextStartedActivity());
        // The same detail now opens the feedback form, and a rating of 5 comes back as 5.0.
        feedback = openFeedback((Document_Detail_fragment) shown());
        feedback.ratingBar.setRating(5);
        feedback.sendButton.performClick();
        waitFor(() -> shown() instanceof Document_Detail_fragment && "5.0".equals(((Document_Detail_fragment) shown()).rating));

        // With both flags at "0", a freshly opened detail hides the feedback text altogether.
        prefs.edit().putString("rating_flag", "0").putString("comment_flag", "0").commit();
        main.goBack();
        assertEquals(View.GONE, open(0).feedbackText.getVisibility());
    }

    @Test
    public void sendingFeedbackFollowsTheFlagsAndReturnsToTheDetail() {
        DocumentFeedbackFragment feedback = openFeedback(open(0));
        feedback.sendButton.performClick();
        // With both flags on, an empty form is refused with this toast.
        assertEquals("Please enter Comment or ratingBar", ShadowToast.getTextOfLatestToast());
        feedback.ratingBar.setRating(3.5f);
        feedback.sendButton.performClick();
        waitFor(() -> shown() instanceof Document_Detail_fragment && "3.5".equals(((Document_Detail_fragment) shown()).rating));

        prefs.edit().putString("rating_flag", "0").commit();
        feedback = openFeedback((Document_Detail_fragment) shown());
        // rating_flag 0 hides the rating bar and makes the comment required.
        assertEquals(View.GONE, feedback.ratingBarLayout.getVisibility());
        // A comment made only of spaces counts as empty.
        feedback.messageInput.setText("  ");
        feedback.sendButton.performClick();
        assertEquals("Please enter Comment", ShadowToast.getTextOfLatestToast());
        feedback.messageInput.setText("Useful");
        feedback.sendButton.performClick();
        waitFor(() -> shown() instanceof Document_Detail_fragment && "Useful".equals(((Document_Detail_fragment) shown()).review));
        // A comment-only send leaves the rating at 0.0.
        assertEquals("0.0", ((Document_Detail_fragment) shown()).rating);

        prefs.edit().putString("rating_flag", "1").putString("comment_flag", "0").commit();
        feedback = openFeedback((Document_Detail_fragment) shown());
        feedback.ratingBar.setRating(0);
        feedback.sendButton.performClick();
        // With comments off, a zero rating is refused.
        assertEquals("Please enter Rating", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFeedbackShowsWhyAndStays() {
        DocumentFeedbackFragment feedback = openFeedback(open(0));
        // An unknown document id brings back an error message from the server, which is shown as a
        // toast while the form stays open.
        feedback.docId = "99";
        feedback.ratingBar.setRating(2);
        feedback.sendButton.performClick();
        waitFor(() -> "Document not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.DOCUMENT_FEEDBACK, GlobalData.currentFragment);

        offline();
        feedback.sendButton.performClick();
        // Offline, the send stops at the network check with a toast.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        prefs.edit().putBoolean("is_logged_in", false).commit();
        feedback.sendButton.performClick();
        // Still offline, a logged-out send shows the dialog titled Login.
        assertEquals("Login", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }
}
