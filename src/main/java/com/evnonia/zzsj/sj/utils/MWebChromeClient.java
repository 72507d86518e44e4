/*
 * Routes WebView file-picker requests to an OpenFileChooserCallBack supplied by the owner, and
 * logs JavaScript alert and confirm dialogs when test logging is on. The openFileChooser requests
 * pass a single-Uri callback, while onShowFileChooser passes a Uri-array callback.
 */
package com.evnonia.zzsj.sj.utils;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MWebChromeClient extends WebChromeClient {
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public MWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        this.mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile,
                                     String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile,
                                String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, "image/*");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, "image/*");
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells WebView the owner will answer. Under WebView's contract
        // filePathCallback must then be invoked, with null on cancel, or later file inputs stop
        // responding.
        this.mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        NotifyUtil.debugInfo("url-->"+url+",message--->"+message+",jsResult--->"+result.toString());
        // Logging changes nothing here; the default dialog handling still runs.
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        NotifyUtil.debugInfo("url-->"+url+",message--->"+message+",jsResult--->"+result.toString());
        return super.onJsAlert(view, url, message, result);
    }
}
