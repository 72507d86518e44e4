package com.evnonia.zzsj.sj.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.utils.MWebChromeClient;

/**
 * Web page screen: a title bar, a loading bar and a WebView. Extras: "LinearWhether" shows the
 * loading bar while a page loads. Subclasses read the rest from intent and call setInterface.
 * File inputs of the page pick a file through the system picker.
 */
public class BaseWebActivity extends BaseActivity implements MWebChromeClient.OpenFileChooserCallBack {

    private static final int FILE_CHOOSER = 100;

    protected Intent intent;
    protected WebView mWeb;
    private View mGroupTitle;
    private ProgressBar mPbLoad;
    private ValueCallback<Uri> mUploadFile;
    private ValueCallback<Uri[]> mUploadFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base_web);
        intent = getIntent();
        mGroupTitle = findViewById(R.id.base_web_group_title);
        final TextView title = (TextView) findViewById(R.id.layout_title_tv_title);
        findViewById(R.id.layout_title_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPbLoad = (ProgressBar) findViewById(R.id.base_web_pb_load);
        final boolean showLoading = intent.getBooleanExtra("LinearWhether", false);
        mWeb = (WebView) findViewById(R.id.base_web_web);
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.setWebChromeClient(new MWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoad.setProgress(newProgress);
                mPbLoad.setVisibility(showLoading && newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
    }

    public void showToolbar(boolean show) {
        mGroupTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables JavaScript, exposes jsObject to the page as window[name] and loads url.
     */
    public void setInterface(String url, Object jsObject, String name) {
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.addJavascriptInterface(jsObject, name);
        mWeb.loadUrl(url);
    }

    /**
     * Base of the objects a subclass exposes to its page through setInterface.
     */
    public class BaseJavaScriptInterface {
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        mUploadFile = uploadFile;
        chooseFile(acceptType);
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadFiles = filePathCallback;
        chooseFile("image/*");
    }

    private void chooseFile(String type) {
        Intent choose = new Intent(Intent.ACTION_GET_CONTENT);
        choose.addCategory(Intent.CATEGORY_OPENABLE);
        choose.setType(type);
        startActivityForResult(Intent.createChooser(choose, "选择文件"), FILE_CHOOSER);
    }

    /**
     * Hands the picked file to the page, or null when nothing was picked, so later file inputs
     * still respond.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER) return;
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(uri);
            mUploadFile = null;
        }
        if (mUploadFiles != null) {
            mUploadFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadFiles = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWeb.canGoBack()) {
            mWeb.goBack();
            return;
        }
        super.onBackPressed();
    }
}
