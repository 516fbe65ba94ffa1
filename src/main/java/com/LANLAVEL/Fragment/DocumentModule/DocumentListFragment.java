/*
 * Shows the event's documents and opens one on tap. On creation it builds a RecyclerView and, when
 * a network is up, posts the session's event id to the document_list endpoint. onVolleyResponse
 * parses the reply's "data" array, keeps it in documents and sets a new DocumentListAdapter on it.
 * A tap reads the object at that position, pushes the current screen number onto
 * GlobalData.backStack, switches to DOCUMENT_DETAIL and has MainActivity show it with the document
 * in the bundle.
 */
package com.LANLAVEL.Fragment.DocumentModule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.LANLAVEL.Adapter.Document.DocumentListAdapter;
import com.LANLAVEL.Adapter.RecyclerItemClickListener;
import com.LANLAVEL.Bean.DocumentModule.Document;
import com.LANLAVEL.MainActivity;
import com.LANLAVEL.Util.GlobalData;
import com.LANLAVEL.Util.MyUrls;
import com.LANLAVEL.Util.Param;
import com.LANLAVEL.Util.SessionManager;
import com.LANLAVEL.Util.ToastC;
import com.LANLAVEL.Volly.VolleyInterface;
import com.LANLAVEL.Volly.VolleyRequest;
import com.LANLAVEL.Volly.VolleyRequestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen 0, the home screen: the event's documents. A tap opens that document's detail.
 */
public class DocumentListFragment extends Fragment implements VolleyInterface {

    public RecyclerView documentList;
    /**
     * Replaced, not appended to, by each reply; taps index into whichever array is current, which
     * is the same array the adapter shows.
     */
    public JSONArray documents = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        documentList = new RecyclerView(getActivity());
        documentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        documentList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (v, position) -> {
            JSONObject document = documents.optJSONObject(position);
            Bundle bundle = new Bundle();
            // Only document_id and url travel to the detail screen, wrapped in a Document under
            // the key DocObject; url is stored as that Document's file name.
            bundle.putSerializable("DocObject", new Document(document.optString("document_id"), document.optString("url")));
            // Push before switching: goBack pops this number to come back here, so this order
            // keeps the back path right.
            GlobalData.backStack.push(GlobalData.currentFragment);
            GlobalData.currentFragment = MainActivity.DOCUMENT_DETAIL;
            ((MainActivity) getActivity()).loadFragmentWithBundle(bundle);
        }));
        if (GlobalData.isNetworkAvailable(getActivity())) {
            // This fragment is passed as the VolleyInterface callback, so the reply arrives in
            // onVolleyResponse below.
            new VolleyRequest(getActivity(), VolleyRequest.Method.POST, MyUrls.documentList, Param.eventIdParams(new SessionManager(getActivity()).getEventId()), 0, true, this);
        } else {
            // When offline the list stays empty, and nothing retries the request later.
            ToastC.show(getActivity(), "No Internet Connection");
        }
        return documentList;
    }

    @Override
    public void onVolleyResponse(VolleyRequestResponse volleyRequestResponse) {
        try {
            // Expects a JSON object whose "data" key holds an array; any other shape throws, and
            // the catch below leaves the earlier list and adapter in place.
            documents = new JSONObject(volleyRequestResponse.response).getJSONArray("data");
            documentList.setAdapter(new DocumentListAdapter(documents, getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
