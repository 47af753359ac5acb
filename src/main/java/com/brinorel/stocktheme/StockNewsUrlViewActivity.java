package com.brinorel.stocktheme;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.ShareLib;

import java.net.URISyntaxException;

import org.apache.commons.lang3.StringUtils;

public class StockNewsUrlViewActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    Context context;

    WebView webView;
    String url;

    int stockNewsSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news_url_view);

        this.context = this;
        stockNewsSeq = getIntent().getIntExtra(Constant.STOCK_NEWS_SEQ, 0);

        String title = getIntent().getStringExtra(Constant.WEB_VIEW_TITLE);
        url = getIntent().getStringExtra(Constant.WEB_VIEW_URL);
        // Without a URL there is nothing to show, so the screen closes before any view is wired.
        if (StringUtils.isBlank(url)) {
            finish();
            return;
        }

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View toolbarShare = findViewById(R.id.toolbarShare);
        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareLib.getInstance().shareStockNews(context, "", stockNewsSeq);
            }
        });

        View toolbarBrowser = findViewById(R.id.toolbarBrowser);
        toolbarBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the WebView's current URL, which can differ from the starting one after
                // in-page navigation.
                GoLib.getInstance().goWeb(context, webView.getUrl());
            }
        });

        TextView titleText = (TextView) findViewById(R.id.toolbarTitle);
        titleText.setText(title);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        // Creating the client shows the progress bar, which stays visible until the first
        // onPageFinished.
        final WebViewClient webViewClient = new WebViewClientImpl(progressBar);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here. It steps back in the WebView history when possible and
        // closes the screen only when there is no earlier page.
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

    public class WebViewClientImpl extends WebViewClient {

        private ProgressBar progressBar;

        public WebViewClientImpl(ProgressBar progressBar) {
            this.progressBar = progressBar;
            // The progress bar is shown as soon as the client is built, before any page starts
            // loading.
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            this.progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url != null && url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                        return true;
                    } else {
                        // App not installed: open its store page instead
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else if (url != null && url.startsWith("market://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                    return true;
                }
            }

            // Every other URL is loaded in this same WebView instead of an outside browser.
            // Returning true tells the WebView the load has been handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Cancelling means the page with the certificate error is not loaded. The dialog only
            // informs the user and has a single confirm button.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("보안 인증서에 문제가 있어 볼 수 없습니다.");
            builder.setPositiveButton("확인", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
