package org.jz.virtual.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings for the app's web pages.
 */
public class BrowserSettings {
    private static final BrowserSettings INSTANCE = new BrowserSettings();

    public static BrowserSettings getInstance() {
        return INSTANCE;
    }

    public void initNavigationWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Overview mode together with the wide viewport opens pages zoomed out to fit the screen
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
    }
}
