/*
 * Shows one web page with its title in a toolbar, and serves as a base that subclasses adapt by
 * overriding getLayoutId, setView or load. onCreate inflates getLayoutId(), then calls setView()
 * to find the views and load() to choose the page. The order matters, because showPage writes into
 * titleText and webView, which setView fills. The back key walks back through the page history
 * before it closes the screen.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.commons.lang3.StringUtils;

public class WebViewActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    Context context;

    WebView webView;
    TextView titleText;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any layout returned here must contain back, toolbarTitle, progressBar and webview, since
        // setView looks up each one and uses it directly.
        setContentView(getLayoutId());
        this.context = this;

        setView();
        load();
    }

    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    protected void setView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.toolbarTitle);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Visible from the start and hidden whenever a page finishes loading.
        progressBar.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    protected void load() {
        String url = getIntent().getStringExtra(Constant.WEB_VIEW_URL);
        // A missing or blank URL closes the screen without loading anything.
        if (StringUtils.isBlank(url)) {
            finish();
            return;
        }
        showPage(getIntent().getStringExtra(Constant.WEB_VIEW_TITLE), url);
    }

    protected void showPage(String title, String url) {
        this.title = title;
        titleText.setText(title);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled: it goes one page back when the history
        // allows, otherwise it finishes. Returning true stops the default back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
