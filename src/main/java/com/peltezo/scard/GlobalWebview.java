/*
 * Builds a full-screen WebView with JavaScript, zoom, automatic image loading and DOM storage
 * turned on. It exposes this object to page scripts and loads the weburl field. Each lifecycle
 * override first reports the event through Callback and then calls the superclass method.
 */
package com.peltezo.scard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dynatrace.android.callback.Callback;

public class GlobalWebview extends Activity {
    private WebView webview=null;
    private String weburl;
    /**
     * Takes an Activity to act as the WebView's context; in a new object the webview field is
     * still null, so the setup block runs on every construction.
     */
    public  GlobalWebview(Activity activity) {
        if (webview == null) {
            webview = new WebView(activity);
            webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WebSettings ws = webview.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setSupportZoom(true);
            ws.setBuiltInZoomControls(true);
            ws.setLoadsImagesAutomatically(true);
            ws.setDomStorageEnabled(true);
            webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webview.setScrollbarFadingEnabled(true);
            // A plain WebViewClient keeps link navigation inside this view rather than handing it
            // to an external browser.
            webview.setWebViewClient(new WebViewClient());
            webview.setWebChromeClient(new WebChromeClient());
            // Page scripts reach this object under the name aisNative, and only its methods marked
            // @JavascriptInterface can be called.
            webview.addJavascriptInterface(this, "aisNative");
        }
        webview.loadUrl(weburl);
    }

    /**
     * Callable from page JavaScript; it returns false on every call.
     */
    @JavascriptInterface
    public boolean isPrinterConnected() {
        return false;
    }

    /**
     * Callback is told about the event before super, and every override here keeps that same
     * order.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        Callback.onCreate(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
