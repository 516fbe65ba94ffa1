/*
 * Builds the document feedback screen: a star rating and a comment box, each shown only when its
 * session flag is "1". The screen is filled from the bundle keys "ratingBar", "review" and
 * "doc_id", which the detail screen fills from its last server response. The send button is tinted
 * with the theme or the default colours. On send it checks input against whichever flags are on
 * and posts one feedback request. A response marked success sends the user back, and any other
 * outcome leaves the user on the screen.
 */
package com.LANLAVEL.Fragment.DocumentModule;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.LANLAVEL.Bean.DefaultLanguage;
import com.LANLAVEL.MainActivity;
import com.LANLAVEL.R;
import com.LANLAVEL.Util.BoldTextView;
import com.LANLAVEL.Util.GlobalData;
import com.LANLAVEL.Util.MyUrls;
import com.LANLAVEL.Util.Param;
import com.LANLAVEL.Util.SQLiteDatabaseHandler;
import com.LANLAVEL.Util.SessionManager;
import com.LANLAVEL.Util.ToastC;
import com.LANLAVEL.Volly.VolleyInterface;
import com.LANLAVEL.Volly.VolleyRequest;
import com.LANLAVEL.Volly.VolleyRequestResponse;

import org.json.JSONObject;

/**
 * This fragment represents screen Document on RatingBar And Comment Dialog.
 */
public class DocumentFeedbackFragment extends Fragment implements VolleyInterface {

    public RatingBar ratingBar;
    public Bundle arguments;
    public BoldTextView commentsText, rateSessionText;
    public EditText messageInput;
    public Button sendButton;
    public SessionManager sessionManager;
    /**
     * ratingValue, reviewText and docId come from the arguments in onCreateView; commentText is
     * refreshed from the input box on each send.
     */
    public String ratingValue = "", reviewText = "", docId = "", commentText = "";
    public RelativeLayout ratingBarLayout;
    public LinearLayout commentBox;
    public DefaultLanguage.DefaultLang defaultLang;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_dialog, container, false);

        sessionManager = new SessionManager(getActivity());
        defaultLang = sessionManager.getDefaultLanguage();
        SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(getActivity());

        ratingBar = view.findViewById(R.id.rating);
        messageInput = view.findViewById(R.id.edtMessage);
        commentsText = view.findViewById(R.id.txt_comments);
        commentBox = view.findViewById(R.id.layout_commentBox);
        rateSessionText = view.findViewById(R.id.txt_ratesession);
        sendButton = view.findViewById(R.id.btnSend);

        ratingBarLayout = view.findViewById(R.id.layout_RatingBar);

        // Only the exact flag "1" (any case) shows the section; any other value hides it. The send
        // handler reads the same flags again, so a hidden section is never validated or sent.
        if (sessionManager.getRatingFlag().equalsIgnoreCase("1")) {
            ratingBarLayout.setVisibility(View.VISIBLE);
        } else {
            ratingBarLayout.setVisibility(View.GONE);
        }

        if (sessionManager.getCommentFlag().equalsIgnoreCase("1")) {
            commentBox.setVisibility(View.VISIBLE);
        } else {
            commentBox.setVisibility(View.GONE);
        }


        //Default language lables
        commentsText.setText(defaultLang.getCommentsLabel());
        rateSessionText.setText(defaultLang.getRateSessionLabel());
        sendButton.setText(defaultLang.getSendLabel());


        arguments = getArguments();
        ratingValue = arguments.getString("ratingBar");
        reviewText = arguments.getString("review");
        // A saved review is put back into the box so the user edits it instead of retyping it.
        if (!reviewText.isEmpty()) {
            messageInput.setText(reviewText);
        }
        docId = arguments.getString("doc_id");
        // Null, empty or "0" shows zero stars; any other value is parsed as a float, so "3.5"
        // shows three and a half stars.
        if (ratingValue == null || ratingValue.isEmpty() || ratingValue.equalsIgnoreCase("0")) {
            ratingBar.setRating(0f);
        } else {
            ratingBar.setRating(Float.parseFloat(ratingValue));
        }

        //Theme code
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // A corner radius of 80 rounds the button's ends into a pill shape.
        gd.setCornerRadius(80f);
        // Theme flag "1" takes the theme colours; any other value takes the default colours. In
        // both branches the button fill colour also tints the stars.
        if (sessionManager.getThemeFlag().equalsIgnoreCase("1")) {
            gd.setColor(Color.parseColor(sessionManager.getThemeBackgroundColor()));
            sendButton.setBackground(gd);
            sendButton.setTextColor(Color.parseColor(sessionManager.getThemeTextColor()));

            Drawable stars = ratingBar.getProgressDrawable();
            int ratingBarColor = Color.parseColor(sessionManager.getThemeBackgroundColor());
            DrawableCompat.setTint(stars, ratingBarColor);
        } else {
            gd.setColor(Color.parseColor(sessionManager.getDefaultBackgroundColor()));
            sendButton.setBackground(gd);
            sendButton.setTextColor(Color.parseColor(sessionManager.getDefaultTextColor()));

            Drawable stars = ratingBar.getProgressDrawable();
            int ratingBarColor = Color.parseColor(sessionManager.getDefaultBackgroundColor());
            DrawableCompat.setTint(stars, ratingBarColor);
        }


        sendButton.setOnClickListener(v -> {
            if (sessionManager.isLoggedIn()) {
                // With both sections on, either input is enough. An empty comment with 4 stars
                // sends rating 4 and an empty comment, while an empty comment with 0 stars only
                // shows a toast.
                if (sessionManager.getRatingFlag().equalsIgnoreCase("1") && sessionManager.getCommentFlag().equalsIgnoreCase("1")) {
                    commentText = messageInput.getText().toString();
                    float ratingbarVal = ratingBar.getRating();
                    if (commentText.trim().length() == 0 && ratingbarVal == 0) {
                        Toast.makeText(getActivity(), "Please enter Comment or ratingBar", Toast.LENGTH_SHORT).show();
                    } else if (GlobalData.isNetworkAvailable(getActivity())) {
                        // Request code 6 tags this call so onVolleyResponse can match its reply;
                        // the same code is used in all three branches.
                        new VolleyRequest(getActivity(), VolleyRequest.Method.POST, MyUrls.documentFeedback, Param.documentFeedbackParams(docId, sessionManager.getEventId(), ratingbarVal, sessionManager.getUserId(), commentText), 6, true, this);

                    } else {
                        ToastC.show(getActivity(), getString(R.string.noInernet));
                    }
                } else if (sessionManager.getCommentFlag().equalsIgnoreCase("1")) {
                    commentText = messageInput.getText().toString();
                    if (commentText.trim().length() == 0) {
                        Toast.makeText(getActivity(), "Please enter Comment", Toast.LENGTH_SHORT).show();
                    } else if (GlobalData.isNetworkAvailable(getActivity())) {
                        new VolleyRequest(getActivity(), VolleyRequest.Method.POST, MyUrls.documentFeedback, Param.documentFeedbackParams(docId, sessionManager.getEventId(), 0, sessionManager.getUserId(), commentText), 6, true, this);

                    } else {
                        ToastC.show(getActivity(), getString(R.string.noInernet));
                    }
                } else if (sessionManager.getRatingFlag().equalsIgnoreCase("1")) {
                    float ratingbarVal = ratingBar.getRating();
                    if (ratingbarVal == 0) {
                        Toast.makeText(getActivity(), "Please enter Rating", Toast.LENGTH_SHORT).show();
                    } else if (GlobalData.isNetworkAvailable(getActivity())) {
                        new VolleyRequest(getActivity(), VolleyRequest.Method.POST, MyUrls.documentFeedback, Param.documentFeedbackParams(docId, sessionManager.getEventId(), ratingbarVal, sessionManager.getUserId(), ""), 6, true, this);

                    } else {
                        ToastC.show(getActivity(), getString(R.string.noInernet));
                    }
                }
            } else {
                // A user who is not logged in gets the login dialog, and nothing is sent.
                sessionManager.showLoginDialog(getActivity());

            }
        });


        return view;
    }

    @Override
    public void onVolleyResponse(VolleyRequestResponse volleyRequestResponse) {
        // Replies with any other request code are ignored.
        if (volleyRequestResponse.requestCode == 6) {
            try {
                JSONObject jsonObject = new JSONObject(volleyRequestResponse.response);
                // "true" pops back to the previous screen. "false" shows the server's message. Any
                // other value does nothing, and a parse failure is only printed.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    ((MainActivity) getActivity()).goBack();

                } else if (jsonObject.getString("success").equalsIgnoreCase("false")) {
                    ToastC.show(getContext(), jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
