/*
 * Displays one of two bundled HTML rule pages in a WebView, choosing the page from the integer
 * extra "from_offline": 0 for wallet rules and 1 for service-evaluation rules. Any other value,
 * including the default -1, loads nothing. Links followed inside a page open in the same WebView,
 * and the back key steps through that history before it closes the activity.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

public class WebOfflineActivity extends BaseActivity {
    protected WebView mLocWeb;
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_web_location);
        Intent intent = getIntent();
        // Read before initView, because loadPath inside initView switches on this value.
        fromType = intent.getIntExtra("from_offline", -1);
        NotifyUtil.debugInfo("from-->"+fromType);
        initView();
    }

    private void initView() {
        mLocWeb = (WebView) findViewById(R.id.web_location_web);
        //启动缩放模式
        WebSettings settings = mLocWeb.getSettings();
        // Together with the wide viewport, the page is first shown zoomed out to fit the screen
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //设置webview是否支持javascript,true支持
        settings.setJavaScriptEnabled(true);
        //设置是否启用DOM存储API，默认false
        settings.setDomStorageEnabled(true);
        //设置是否允许webview使用File协议，默认true
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置背景透明
        mLocWeb.setBackgroundColor(Color.TRANSPARENT);
        mLocWeb.setWebChromeClient(new WebChromeClient());
        // Starts the asset load before the WebViewClient below is installed.
        loadPath();
        // Calling loadUrl and returning true keeps every followed link inside this WebView instead
        // of handing it to another app.
        mLocWeb.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，webView已经load一个url链接时，
            //如果需要在加载新的链接，则会调用这个方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重新定义连接地址
                view.loadUrl(url);
                //返回false则由webview去调用系统的浏览器加载url
                return true;
            }
        });
    }

    private void loadPath() {
        //接受intent对象,不同from_offline携带不同值,加载不同path
        switch (fromType){
            // Only 0 and 1 have pages; any other value leaves the WebView empty.
            case 0:
                mLocWeb.loadUrl("file:///android_asset/html/mywallet_rule.html");
                break;
            case 1:
                mLocWeb.loadUrl("file:///android_asset/html/serviceevaluate_rule.html");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Pages followed inside the WebView are unwound one at a time before the activity itself
        // closes.
        if (mLocWeb.canGoBack()) {
            mLocWeb.goBack();//返回上一个页面
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the null check covers a destroy that happens
        // before initView ran.
        if (mLocWeb != null) {
            mLocWeb.removeAllViews();
            mLocWeb.destroy();
        }
    }
}
