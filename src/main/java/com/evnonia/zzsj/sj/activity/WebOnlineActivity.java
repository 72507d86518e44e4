/*
 * Opens the web page named by the "web" extra through BaseWebActivity, after permission checks for
 * camera and storage. The "showToolbar" extra (default true) controls the toolbar. The page gets a
 * JavaScript object named "android" whose turnToOtherActivity method closes this screen with
 * RESULT_OK.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.evnonia.zzsj.sj.base.BaseWebActivity;

public class WebOnlineActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission(1, "相机");
        checkPermission(0, "读写存储");
        String web = intent.getStringExtra("web");
        boolean showToolbar = intent.getBooleanExtra("showToolbar", true);
        showToolbar(showToolbar);
        // Exposes JavaScriptInterface to the page's scripts under the name "android".
        setInterface(web, new JavaScriptInterface(), "android");
    }

    public class JavaScriptInterface extends BaseJavaScriptInterface {
        @JavascriptInterface
        public void turnToOtherActivity() {
            // RESULT_OK reaches the caller; WalletActivity, which starts this page with request
            // code 1, finishes itself as well when it receives it.
            setResult(RESULT_OK);
            finish();
        }
    }
}
