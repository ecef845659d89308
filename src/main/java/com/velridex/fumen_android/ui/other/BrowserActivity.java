/*
 * getBundleExtras must run before initView, because initView loads whatever mUrl holds by then.
 * The title callback writes to mTitleBar from SecondaryActivity, and onDestroy releases the
 * WebView that initView configured.
 */
package com.velridex.fumen_android.ui.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.library.util.StringUtils;

/**
 * 内置浏览器：打开 PARAM_URL 指向的网页，标题栏显示网页标题，返回键先回退网页历史。
 */
public class BrowserActivity extends SecondaryActivity {

    /**
     * Extra key under which callers pass the page address, as AppCitizenFragment does.
     */
    public static final String PARAM_URL = "PARAM_URL";

    private WebView webView;
    private String mUrl;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // If the key is absent, mUrl is null, which initView treats the same as blank.
        mUrl = extras.getString(PARAM_URL);
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and database support let script-driven pages run.
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Passwords and form data typed into pages are not saved.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // Wide viewport with overview mode lays out desktop-width pages scaled down to the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Links stay inside this WebView instead of handing the page to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Blank titles are ignored, so the title bar keeps its previous text instead of
                // going empty.
                if (StringUtils.isNotBlank(title)) {
                    mTitleBar.setTitleMainText(title);
                }
            }
        });

        // Without a URL there is nothing to show, so the screen reports it and stays empty.
        if (StringUtils.isBlank(mUrl)) {
            showErrMsg(getString(R.string.error_no_data));
            return;
        }
        webView.loadUrl(mUrl);
    }

    /**
     * 返回键先在网页历史里后退，没有可退的页面时才关闭页面。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history. On the first page, it falls through
        // and the activity handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen goes away, before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_browser;
    }
}
