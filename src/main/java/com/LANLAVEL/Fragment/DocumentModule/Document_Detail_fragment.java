/*
 * Shows one document's details, starting from the Document passed under "DocObject" and then
 * filled from a server detail request. The reply fills the title, the HTML description, the rating
 * and review, the speaker names and the agenda session pager. It also fills the speaker list,
 * which is shared with its adapter. The open button downloads .ppt and .odg files to external
 * storage through DownloadManager and sends other files to the viewer screen. The feedback button
 * forwards the rating, review and document id to the feedback screen. Screen changes push the
 * current screen id onto GlobalData.backStack, set GlobalData.currentFragment and then ask
 * MainActivity to load it. While the fragment is resumed, a DocumentDetailReload event fetches the
 * details again without a progress indicator.
 */
package com.LANLAVEL.Fragment.DocumentModule;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LANLAVEL.Adapter.Document.DocumentAgendaAdapter;
import com.LANLAVEL.Adapter.Document.SpeakerListAdapter;
import com.LANLAVEL.Adapter.RecyclerItemClickListener;
import com.LANLAVEL.Bean.DocumentModule.Document;
import com.LANLAVEL.Bean.DocumentModule.DocumentDetailReload;
import com.LANLAVEL.Bean.DocumentModule.Linked_Speaker;
import com.LANLAVEL.Bean.Speaker.SpeakerAgendaSessionData;
import com.LANLAVEL.MainActivity;
import com.LANLAVEL.R;
import com.LANLAVEL.Util.BoldTextView;
import com.LANLAVEL.Util.GlobalData;
import com.LANLAVEL.Util.HomeCustomViewPager;
import com.LANLAVEL.Util.MyUrls;
import com.LANLAVEL.Util.Param;
import com.LANLAVEL.Util.SessionManager;
import com.LANLAVEL.Util.ToastC;
import com.LANLAVEL.Volly.VolleyInterface;
import com.LANLAVEL.Volly.VolleyRequest;
import com.LANLAVEL.Volly.VolleyRequestResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This fragment represents screen Document Holding Screen.
 */
public class Document_Detail_fragment extends Fragment implements VolleyInterface {

    /**
     * The same list object is handed to every SpeakerListAdapter. parseDocument clears and refills
     * it, and the tap handler indexes into it by adapter position.
     */
    public ArrayList<Linked_Speaker> linkedSpeakers = new ArrayList<>();
    public RecyclerView linkedSpeakerList;
    public SpeakerListAdapter speakerAdapter;
    public GradientDrawable openButtonDrawable, feedbackButtonDrawable;
    public SessionManager sessionManager;
    public BoldTextView openText, speakersText, titleText, feedbackText;
    public String documentArgKey = "DocObject";
    /**
     * rating and review start empty and are overwritten by each parseDocument, so a feedback tap
     * before the first reply forwards empty strings.
     */
    public String textColor, backgroundColor, rating = "", review = "";
    public Bundle arguments;
    public Document document;
    /**
     * documentId is read from the server reply rather than from the Document argument, and it
     * stays null until parseDocument runs.
     */
    public String fileUrl, fileExtension, documentId, description;
    public WebView descriptionView;
    /**
     * Unregisters itself on its first broadcast, so it handles one event per registration. The
     * open click registers it again each time. It unregisters through the context it was
     * registered with, which stays valid after this fragment leaves the activity.
     */
    public BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ctx.unregisterReceiver(this);
        }
    };
    /**
     * Follows the same one-shot pattern as downloadCompleteReceiver, but for clicks on the
     * download notification.
     */
    public BroadcastReceiver downloadClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ctx.unregisterReceiver(this);
        }
    };
    public LinearLayout speakerLayout, sessionCard;
    public HomeCustomViewPager sessionPager;
    public ArrayList<SpeakerAgendaSessionData> agendaSessions;
    public ImageView leftArrow;
    public ImageView rightArrow;
    /**
     * The pager's selected index. The page listener updates it, and the arrow buttons step from
     * it.
     */
    public int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_holding_screen, container, false);

        ((MainActivity) getActivity()).setTitle("");
        ((MainActivity) getActivity()).updateToolbar(false);

        arguments = getArguments();
        document = (Document) arguments.getSerializable(documentArgKey);

        sessionManager = new SessionManager(getActivity());

        // Only "0" selects the default colours; any other theme flag value selects the theme
        // colours.
        if (sessionManager.getThemeFlag().equalsIgnoreCase("0")) {
            textColor = sessionManager.getDefaultTextColor();
            backgroundColor = sessionManager.getDefaultBackgroundColor();

        } else {
            textColor = sessionManager.getThemeTextColor();
            backgroundColor = sessionManager.getThemeBackgroundColor();
        }

        speakerLayout = view.findViewById(R.id.llSpeakerView);
        linkedSpeakerList = view.findViewById(R.id.rvLinkedSpeakerList);

        feedbackText = view.findViewById(R.id.tvFeedBack);

        openText = view.findViewById(R.id.tvOpen);
        titleText = view.findViewById(R.id.txt_boldTitle);
        speakersText = view.findViewById(R.id.txt_boldSubTitle);
        descriptionView = view.findViewById(R.id.txt_boldDiscription);
        sessionCard = view.findViewById(R.id.session_card);
        leftArrow = view.findViewById(R.id.img_leftArrowagenda);
        rightArrow = view.findViewById(R.id.img_rightArrowagenda);
        sessionPager = view.findViewById(R.id.rv_viewSession);
        // The description is server HTML, so it is rendered with scripts and file access turned
        // off and with scrollbars hidden.
        descriptionView.getSettings().setJavaScriptEnabled(false);
        descriptionView.getSettings().setAllowFileAccess(false);
        descriptionView.getSettings().setAllowContentAccess(true);
        descriptionView.setVerticalScrollBarEnabled(false);
        descriptionView.getSettings().setDefaultTextEncodingName("utf-8");
        descriptionView.setHorizontalScrollBarEnabled(false);
        // The button appears when either feedback section would be shown on the feedback screen,
        // which checks the same two flags.
        if (sessionManager.getRatingFlag().equalsIgnoreCase("1") || sessionManager.getCommentFlag().equalsIgnoreCase("1")) {
            feedbackText.setVisibility(View.VISIBLE);
        } else {

            feedbackText.setVisibility(View.GONE);
        }
        // loadFragment takes no argument, so the target screen is set through
        // SessionManager.speakerId and GlobalData.currentFragment just before the call. The
        // current screen id is pushed first so that back navigation returns here.
        linkedSpeakerList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (v, position) -> {
            SessionManager.speakerId = linkedSpeakers.get(position).getSpeakerId();
            GlobalData.backStack.push(GlobalData.currentFragment);
            GlobalData.currentFragment = MainActivity.SPEAKER_DETAIL;
            ((MainActivity) getActivity()).loadFragment();
        }));
        feedbackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {

                    Bundle bundle = new Bundle();
                    // These keys must match the ones DocumentFeedbackFragment reads.
                    bundle.putString("ratingBar", rating);
                    bundle.putString("review", review);
                    bundle.putString("doc_id", documentId);
                    GlobalData.backStack.push(GlobalData.currentFragment);
                    GlobalData.currentFragment = MainActivity.DOCUMENT_FEEDBACK;
                    ((MainActivity) getActivity()).loadFragmentWithBundle(bundle);
                } else {
                    sessionManager.showLoginDialog(getActivity());

                }
            }
        });
        sessionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each arrow moves one page from currentPage. ViewPager clamps indices out of
                // range, so tapping left on page 0 asks for -1 and stays on page 0.
                sessionPager.setCurrentItem(currentPage + 1, true);

            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sessionPager.setCurrentItem(currentPage - 1, true);

            }
        });
        // The open button is filled with the background colour and uses the text colour. The
        // feedback button below is the inverse: filled with the text colour, with a 3-pixel stroke
        // and text in the background colour.
        openButtonDrawable = new GradientDrawable();
        openButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        openButtonDrawable.setCornerRadius(70f);
        openButtonDrawable.setColor(Color.parseColor(backgroundColor));
        openText.setBackgroundDrawable(openButtonDrawable);
        openText.setTextColor(Color.parseColor(textColor));


        feedbackButtonDrawable = new GradientDrawable();
        feedbackButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        feedbackButtonDrawable.setCornerRadius(70f);
        feedbackButtonDrawable.setStroke(3, Color.parseColor(backgroundColor));

        feedbackButtonDrawable.setColor(Color.parseColor(textColor));

        feedbackText.setBackgroundDrawable(feedbackButtonDrawable);
        feedbackText.setTextColor(Color.parseColor(backgroundColor));


        // Binds an adapter over the list while it is still empty; parseDocument calls this again
        // once speakers arrive.
        loadSpeakerList();

        openText.setOnClickListener(v -> {

            // An empty file name makes the button do nothing.
            if (!document.getFileName().equals("")) {

                fileUrl = document.getFileName();
                // The regex splits only at the last dot, so "notes.v2.ppt" gives ["notes.v2",
                // "ppt"]. A name with no dot gives one element, fileUrls[1] then throws, and the
                // catch below prints it, so nothing opens.
                String[] fileUrls = fileUrl.split("\\.(?=[^\\.]+$)");

                try {
                    fileExtension = fileUrls[1];
                    if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("odg")) {
                        // .ppt and .odg files are downloaded into the "EventAppFiles" folder under
                        // external storage, and the folder is created if it is missing.
                        File folder = new File(Environment.getExternalStorageDirectory(), "EventAppFiles");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                        // Both receivers are registered before the download is queued, so the
                        // completion broadcast cannot arrive first. Each receiver removes itself
                        // after one broadcast.
                        getActivity().registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        getActivity().registerReceiver(downloadClickReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));

                        String filePath = GlobalData.getFileBaseUrl(sessionManager) + document.getFileName();
                        downloadFile(filePath, folder.getPath(), document.getFileName());

                    } else {
                        Bundle bundle = new Bundle();
                        // The current screen is pushed before switching to the viewer, which
                        // receives the full URL and the bare file name.
                        GlobalData.backStack.push(GlobalData.currentFragment);

                        GlobalData.currentFragment = MainActivity.DOCUMENT_VIEWER;
                        String filePath = GlobalData.getFileBaseUrl(sessionManager) + document.getFileName();
                        bundle.putString("document_file", filePath);
                        bundle.putString("file_name", document.getFileName());

                        ((MainActivity) getActivity()).loadFragmentWithBundle(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The first fetch shows a progress indicator; reloads triggered by events pass false.
        loadDetail(true);

        return view;
    }

    /**
     * The subscription is active only between onResume and onPause, so reload events posted while
     * the fragment is paused are not received.
     */
    @Subscribe
    public void onEventBusDocumentDetailReload(DocumentDetailReload documentDetailReload) {
        loadDetail(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    public final void loadDetail(boolean isProgress) {
        if (GlobalData.isNetworkAvailable(getActivity())) {
            // The request sends the event id, the id of the argument Document and the user id.
            // Request code 0 marks it for onVolleyResponse.
            HashMap<String, String> map = Param.eventIdParams(sessionManager.getEventId());
            map.put("document_id", document.getDocumentId());
            map.put("user_id", sessionManager.getUserId());
            new VolleyRequest(getActivity(), VolleyRequest.Method.POST, MyUrls.documentDetail, map, 0, isProgress, this);

        } else {
            ToastC.show(getActivity(), "No Internet Connection");

        }
    }

    /**
     * The download is allowed over Wi-Fi or mobile data but not while roaming, and it is saved as
     * destination/fileName.
     */
    public void downloadFile(String url, String destination, String fileName) {
        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Downloading")
                .setDestinationUri(Uri.fromFile(new File(destination, fileName)));
        downloadManager.enqueue(request);
    }

    @Override
    public void onVolleyResponse(VolleyRequestResponse volleyRequestResponse) {
        // Only replies tagged with request code 0 are parsed.
        if (volleyRequestResponse.requestCode == 0) {
            try {


                JSONObject jsonObject = new JSONObject(volleyRequestResponse.response);
                parseDocument(jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Any missing key throws, and the outer catch stops parsing there, keeping what was already
     * set. For example, if "agenda" is absent, the title, rating, review and description are
     * updated but the speakers and sessions are not.
     */
    public final void parseDocument(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            JSONObject jsonDocument = jsonData.getJSONObject("document");
            documentId = jsonDocument.getString("document_id");
            String url = jsonDocument.getString("url");

            titleText.setText(jsonDocument.getString("title"));
            rating = jsonDocument.getString("rate");
            review = jsonDocument.getString("review");
            description = jsonDocument.getString("description");
            descriptionView.loadDataWithBaseURL("file:///asset", description, "text/html; charset=utf-8", "utf-8", null);
            JSONArray jsonArraySpeaker = jsonData.getJSONArray("speaker");
            JSONArray jsonArrayAgenda = jsonData.getJSONArray("agenda");
            JSONObject jsonObjectSpeaker;
            StringBuilder builder = new StringBuilder();
            // A reload replaces the speakers of the last load.
            linkedSpeakers.clear();
            if (jsonArraySpeaker.length() > 0) {
                for (int i = 0; i < jsonArraySpeaker.length(); i++) {
                    jsonObjectSpeaker = jsonArraySpeaker.getJSONObject(i);
                    // A separator follows every name, including the last, so two speakers produce
                    // "Ann Lee, Bo Kim, ".
                    builder.append(jsonObjectSpeaker.getString("Firstname") + " " + jsonObjectSpeaker.getString("Lastname"));
                    builder.append(", ");
                    linkedSpeakers.add(new Linked_Speaker(jsonObjectSpeaker.getString("speaker_id"),
                            jsonObjectSpeaker.getString("Logo"),
                            jsonObjectSpeaker.getString("Firstname"),
                            jsonObjectSpeaker.getString("Lastname"), ""));
                }
                speakersText.setText(builder.toString());
                speakerLayout.setVisibility(View.VISIBLE);
                speakersText.setVisibility(View.VISIBLE);

                // Builds a fresh adapter over the refilled list.
                loadSpeakerList();
            } else {

                speakerLayout.setVisibility(View.GONE);
                speakersText.setVisibility(View.GONE);
            }

            JSONObject jsonObjectAgenda;
            // Each reply replaces the session list and its adapter instead of adding to them.
            agendaSessions = new ArrayList<>();
            for (int i = 0; i < jsonArrayAgenda.length(); i++) {
                jsonObjectAgenda = jsonArrayAgenda.getJSONObject(i);
                agendaSessions.add(new SpeakerAgendaSessionData(jsonObjectAgenda.getString("agenda_id"),
                        jsonObjectAgenda.getString("agenda_heading"), jsonObjectAgenda.getString("Start_date"),
                        jsonObjectAgenda.getString("Start_time"), jsonObjectAgenda.getString("category_name"), ""));

            }
            // The session card is hidden when the reply has no agenda sessions.
            if (agendaSessions.size() != 0) {

                sessionCard.setVisibility(View.VISIBLE);
                DocumentAgendaAdapter agendaAdapter = new DocumentAgendaAdapter(agendaSessions, getActivity());
                sessionPager.setAdapter(agendaAdapter);
            } else {
                sessionCard.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lays speakers out in a horizontal row. Each call replaces both the layout manager and the
     * adapter on the same RecyclerView.
     */
    public final void loadSpeakerList() {
        speakerAdapter = new SpeakerListAdapter(linkedSpeakers, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linkedSpeakerList.setLayoutManager(layoutManager);
        linkedSpeakerList.setAdapter(speakerAdapter);
    }
}
