package com.draromex.qyyp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draromex.qyyp.R;
import com.draromex.qyyp.base.BackHandledFragment;

/**
 * One web page. Links followed in it load in the same WebView, and back goes through its history.
 */
public class HeadFragment extends BackHandledFragment {

    private final String url;
    private WebView webView;

    /**
     * @param index the tab or slot the page is shown in; the page itself does not depend on it
     */
    public HeadFragment(String url, int index) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.fragment_head, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        return webView;
    }

    /**
     * Reloads the page.
     */
    public void shuaXin() {
        webView.reload();
    }

    /**
     * Loads url in this page.
     */
    public void tiaoZhuan(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
