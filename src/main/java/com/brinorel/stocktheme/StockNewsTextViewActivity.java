/*
 * Shows a stock news item whose title, description and sequence number all arrive as intent
 * extras, so no network request is made. The application's shared banner ad is attached unless ads
 * are turned off, and the back and share buttons are wired. A blank description makes the activity
 * finish.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.ShareLib;

import org.apache.commons.lang3.StringUtils;

public class StockNewsTextViewActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    Context context;

    String url;

    String stockNewsTitle;
    String stockNewsDescription;
    int stockNewsSeq;

    AdView adView;
    MyApplication myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news_text_view);
        this.context = this;

        myApp = (MyApplication) this.getApplicationContext();
        adView = myApp.getAdView();

        // A missing extra gives 0. The sequence number is used only when sharing.
        stockNewsSeq = getIntent().getIntExtra(Constant.STOCK_NEWS_SEQ, 0);
        stockNewsTitle = getIntent().getStringExtra(Constant.STOCK_NEWS_TITLE);
        stockNewsDescription = getIntent().getStringExtra(Constant.STOCK_NEWS_DESCRIPTION);
        if (StringUtils.isBlank(stockNewsDescription)) {
            finish();
        }

        setAdView(adView);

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
                // Unlike the other news screens, sharing here passes the title taken from the
                // intent.
                ShareLib.getInstance().shareStockNews(context, stockNewsTitle, stockNewsSeq);
            }
        });

        TextView titleText = (TextView) findViewById(R.id.toolbarTitle);
        titleText.setText(stockNewsTitle);

        TextView descriptionText = (TextView) findViewById(R.id.description);
        descriptionText.setText(stockNewsDescription);
    }

    /**
     * When ads are off, the container is hidden and the method returns early. Otherwise the
     * container keeps the visibility set in its layout.
     */
    private void setAdView(AdView adView) {
        FrameLayout adLayout = (FrameLayout) findViewById(R.id.adLayout);
        if (CommonLib.getInstance().isNoAd(context)) {
            adLayout.setVisibility(View.GONE);
            return;
        }

        // The shared ad can have only one parent, so it is detached from any other screen before
        // being added here.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adLayout.addView(adView);
        adView.loadAd(myApp.getAdRequest());
    }
}
