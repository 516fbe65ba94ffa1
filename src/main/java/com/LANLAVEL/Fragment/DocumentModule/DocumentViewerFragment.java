/*
 * Shows one document in a WebView. The "file_name" argument becomes MainActivity's title and the
 * back arrow is turned on, then the URL from the "document_file" argument is loaded.
 */
package com.LANLAVEL.Fragment.DocumentModule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.LANLAVEL.MainActivity;

/**
 * Screen 17: shows the file at "document_file", titled "file_name".
 */
public class DocumentViewerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setTitle(getArguments().getString("file_name"));
        ((MainActivity) getActivity()).updateToolbar(false);
        WebView webView = new WebView(getActivity());
        // The WebView is created in code and returned as the whole view; no settings are changed,
        // so JavaScript stays at the WebView default of off.
        webView.loadUrl(getArguments().getString("document_file"));
        return webView;
    }
}
