/*
 * A news page built on WebViewActivity: it supplies its own layout and, once the parent has set up
 * its views, wires two toolbar buttons that share the current page or open it in the browser.
 */
package com.brinorel.stocktheme;

import android.view.View;

import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.ShareLib;

public class NewsViewActivity extends WebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_view;
    }

    @Override
    protected void setView() {
        // The parent setup runs first; the listeners below read the web view only when they are
        // clicked.
        super.setView();

        findViewById(R.id.toolbarShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at click time, not at setup, so the page the user has navigated
                // to is the one shared.
                ShareLib.getInstance().shareNewsUrl(context, title, webView.getUrl());
            }
        });

        findViewById(R.id.toolbarBrowser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goWeb(context, webView.getUrl());
            }
        });
    }
}
