/*
 * Shows the user agreement and privacy page in a WebView pinned to one fixed page. initView turns
 * on storage and caching, turns off saving passwords and form data, loads the page and installs a
 * client. The client hands any URL without the marker back to the parent client as the protocol
 * page, and it stops the WebView from following links itself. The back key steps back through
 * WebView history before it leaves the screen.
 */
package com.velridex.fumen_android.ui.main.mine.system;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

public class ProtocolActivity extends SecondaryActivity {
    private WebView webView;

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleBar.setTitleMainText("示例智能用户协议及隐私条款");
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.protocola_web);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.loadUrl("https://www.app-site.example/protocol/index.html");

        // The client is set after loadUrl is called, so it also sees the start of that first load.
        webView.setWebViewClient(new WebViewClient() {
            // URLs without the "ccccc" marker are reported as the protocol page
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                String mUrl ;
                // A URL that contains the marker is passed on unchanged; any other URL is replaced
                // by the protocol page address.
                if (url.contains("ccccc")){
                    mUrl = url;
                }else {
                    mUrl = "https://www.app-site.example/protocol/index.html";
                }
                super.onPageStarted(view, mUrl, favicon);
            }

            // Returning true means the WebView does not load the link itself, and nothing else
            // here loads it, so taps on links do not navigate.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return true;
            }


        }) ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops WebView history while there is any; once it can't go back, the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_protocola;
    }
}
