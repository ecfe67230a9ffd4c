/*
 * newInstance stores a URL and a name in the fragment's arguments, and onCreateView creates a
 * WebView and loads that URL. The name is stored but is not read here.
 */
package com.raltenex.project.takshashila.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page in a WebView that keeps its links inside.
 */
public class WebViewFragment extends Fragment {

    /**
     * Arguments survive re-creation, so the URL is still there when the fragment is rebuilt. A
     * fragment made with the plain constructor has no arguments for onCreateView to read.
     */
    public static WebViewFragment newInstance(String url, String name) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient makes links open inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
