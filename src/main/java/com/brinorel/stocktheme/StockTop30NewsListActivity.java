/*
 * Shows the top-30 stock news list for one date. The date comes from the intent and falls back to
 * today's short year-month-day from DateLib when blank. It appears in the toolbar title, is passed
 * when sharing and is sent to listStockTop30News. A single request fills the adapter on a
 * non-empty success and shows the empty view when the request fails; there is no paging or
 * refresh. The application's shared banner ad is attached after the views are set up.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.adapter.StockTop30NewsListAdapter;
import com.brinorel.stocktheme.item.StockTop30NewsItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.ShareLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockTop30NewsListActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();

    private Context context;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private StockTop30NewsListAdapter listAdapter;
    private View noData;

    AdView adView;
    MyApplication myApp;

    /**
     * Date string for the request, title and share link. It is set from the intent or from today's
     * date before setView runs.
     */
    String ymd = "";
    String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_top30_news_list);
        this.context = this;

        myApp = (MyApplication) this.getApplicationContext();
        adView = myApp.getAdView();

        // getStringExtra returns null when the extra is absent. isBlank treats null, empty and
        // whitespace-only strings alike, so any of them falls back to today's date.
        ymd = getIntent().getStringExtra(Constant.DATE_YMD);
        search = getIntent().getStringExtra(Constant.SEARCH);
        if (StringUtils.isBlank(ymd)) {
            ymd = DateLib.getInstance().getYearMonthDayShort();
        }

        // setView reads ymd for the title and the request, so the date has to be settled before
        // this call.
        setView();
        setAdView();
    }

    private void setAdView() {
        FrameLayout adLayout = (FrameLayout) findViewById(R.id.adLayout);
        if (CommonLib.getInstance().isNoAd(context)) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);

            // The shared ad can have only one parent, so it is detached from any other screen
            // before being added here.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            adLayout.addView(adView);
            adView.loadAd(myApp.getAdRequest());
        }
    }

    public void setView() {
        noData = findViewById(R.id.noData);

        TextView tv = (TextView) findViewById(R.id.toolbarTitle);
        tv.setText("상승률 TOP30 : " + ymd);

        View toolbarBack = findViewById(R.id.toolbarBack);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View toolbarShare = findViewById(R.id.toolbarShare);
        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is the date followed by a fixed label, and the date is also
                // passed on its own.
                ShareLib.getInstance().shareStockTop30Ymd(context, ymd + " 주가 상승률 TOP30 ", ymd);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created once with an empty list, which the single response fills.
        if (listAdapter == null) {
            listAdapter = new StockTop30NewsListAdapter(context, R.layout.item_stock_top30_news, new ArrayList<StockTop30NewsItem>());
        }
        recyclerView.setAdapter(listAdapter);

        list(ymd);
    }

    /**
     * 주식 top30 뉴스 리스트 가져오기
     */
    private void list(String ymd) {
        RemoteService remoteService = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<StockTop30NewsItem>> call = remoteService.listStockTop30News(ymd);

        call.enqueue(new Callback<ArrayList<StockTop30NewsItem>>() {
            @Override
            public void onResponse(Call<ArrayList<StockTop30NewsItem>> call, Response<ArrayList<StockTop30NewsItem>> response) {
                ArrayList<StockTop30NewsItem> list = response.body();

                // A successful but empty or null body leaves the adapter unchanged and does not
                // touch the empty view.
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    noData.setVisibility(View.GONE);

                    listAdapter.setItemList(list);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StockTop30NewsItem>> call, Throwable t) {
                // Any request failure shows the empty view over whatever the adapter holds.
                noData.setVisibility(View.VISIBLE);
                MyLog.d(TAG, "listStockTop30News 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }
}
