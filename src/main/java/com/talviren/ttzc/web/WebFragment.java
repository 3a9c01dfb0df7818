package com.talviren.ttzc.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talviren.ttzc.R;

/**
 * rb_02 tab: the site's page in a WebView.
 */
public class WebFragment extends Fragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per instance, like the other tabs, so the page is not reloaded on a switch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_web, container, false);
            WebView webView = (WebView) rootView.findViewById(R.id.web_view);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("http://mapp.tiankong.com/");
        }
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        return rootView;
    }
}
