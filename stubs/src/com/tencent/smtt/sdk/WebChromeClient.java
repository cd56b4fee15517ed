/*
 * Stand-in for Tencent X5's WebChromeClient (com.tencent.tbs, not on Maven Central): browser-chrome events
 * of an X5 WebView, which the stand-in WebView receives from the system WebView and hands on here.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.os.Message;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class WebChromeClient {

    /** The file-chooser request the page made. */
    public abstract static class FileChooserParams {
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }
}
