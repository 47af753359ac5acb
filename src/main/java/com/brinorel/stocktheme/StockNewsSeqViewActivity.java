/*
 * Shows one stock news item, identified by a sequence number passed in the intent. onCreate checks
 * the number, wires the back and share buttons, and calls selectStockNews. That method fetches the
 * item asynchronously and fills the toolbar title and description through setItem. The screen
 * closes with a toast on a missing or non-positive number, an unsuccessful response or a request
 * failure.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinorel.stocktheme.item.StockNewsItem;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.lib.ShareLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockNewsSeqViewActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    Context context;

    WebView webView;
    String url;

    ProgressBar progressBar;

    int stockNewsSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news_seq_view);

        this.context = this;

        // A missing extra gives the default 0, which the check below rejects just like a negative
        // value.
        stockNewsSeq = getIntent().getIntExtra(Constant.STOCK_NEWS_SEQ, 0);
        if (stockNewsSeq <= 0) {
            MyToast.s(context, "잘못된 접근입니다.");
            finish();
            // Returning here stops setup, so no views are wired and no request is sent for an
            // invalid number.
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
                // Shares with an empty title and the sequence number, even after the item's title
                // has been loaded into the toolbar.
                ShareLib.getInstance().shareStockNews(context, "", stockNewsSeq);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webview);

        selectStockNews(stockNewsSeq);
    }

    private void setItem(StockNewsItem item) {
        TextView titleText = (TextView) findViewById(R.id.toolbarTitle);
        titleText.setText(item.title);

        TextView descriptionText = (TextView) findViewById(R.id.description);
        descriptionText.setText(item.description);
    }

    /**
     * 주식 뉴스 상세 정보 가져오기
     */
    private void selectStockNews(int seq) {
        // The progress bar is shown before the request and hidden again in both callbacks.
        progressBar.setVisibility(View.VISIBLE);

        MyLog.d(TAG, "selectStockNews seq " + seq);

        RemoteService remoteService = ServiceGenerator.createService(RemoteService.class);
        Call<StockNewsItem> selectStockNewsCall = remoteService.selectStockNews(seq);
        selectStockNewsCall.enqueue(new Callback<StockNewsItem>() {
            @Override
            public void onResponse(Call<StockNewsItem> call, Response<StockNewsItem> response) {
                StockNewsItem item = response.body();

                if (response.isSuccessful()) {
                    MyLog.d(TAG, "selectStockNews " + item);

                    // A successful response with a null body leaves the views unchanged and the
                    // screen open.
                    if (item != null) {
                        setItem(item);
                    }
                } else {
                    // Any unsuccessful HTTP status closes the screen after a toast.
                    MyToast.s(context, "나중에 다시 시도해주세요!");
                    finish();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<StockNewsItem> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                MyLog.d(TAG, "selectStockNews 인터넷 연결을 확인해주세요!");
                t.printStackTrace();
                MyLog.d(TAG, t.toString());

                // A request that fails outright is handled like an unsuccessful status: a toast is
                // shown and the screen closes.
                MyToast.s(context, "나중에 다시 시도해주세요!");
                finish();
            }
        });
    }
}
