/*
 * Shows the top-30 list for a single date. onCreate reads the date and the search term from the
 * intent, falls back to today's short date when none is given, then builds the screen. setView
 * sets the toolbar and list and sends one request, and setAdView moves the application-wide AdView
 * into this screen. There is no paging or refresh: each creation of the screen makes exactly one
 * request.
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
import com.brinorel.stocktheme.adapter.StockTop30YmdListAdapter;
import com.brinorel.stocktheme.item.StockTop30Item;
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

public class StockTop30YmdListActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private View noData;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private StockTop30YmdListAdapter listAdapter;

    AdView adView;
    MyApplication myApp;

    String ymd = "";
    String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_top30_ymd_list);
        context = this;
        // The cast assumes the application object is a MyApplication; the AdView and ad request it
        // hands out are shared by every screen that uses them.
        myApp = (MyApplication) getApplicationContext();
        adView = myApp.getAdView();

        // getStringExtra returns null for a missing extra; isBlank treats null as blank, so a
        // missing date falls back below, while a missing search stays null and is passed to the
        // adapter as is.
        ymd = getIntent().getStringExtra(Constant.DATE_YMD);
        search = getIntent().getStringExtra(Constant.SEARCH);

        if (StringUtils.isBlank(ymd)) {
            ymd = DateLib.getInstance().getYearMonthDayShort();
        }

        setView();
        setAdView();
    }

    private void setAdView() {
        FrameLayout layout = findViewById(R.id.adLayout);
        // On a no-ad setting the container is hidden and the shared AdView is not touched.
        if (CommonLib.getInstance().isNoAd(context)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);

            // A View can have only one parent, and the same AdView instance is reused across
            // screens, so it must leave its previous container before addView or Android throws.
            if (null != adView && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            layout.addView(adView);
            // A new ad is requested each time the view is attached.
            adView.loadAd(myApp.getAdRequest());
        }
    }

    public void setView() {
        noData = findViewById(R.id.noData);

        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        // The title shows the date string exactly as received or generated.
        toolbarTitle.setText("상승률 TOP30 : " + ymd);

        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {    //돌아가기
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.toolbarShare).setOnClickListener(new View.OnClickListener() {    //공유하기
            @Override
            public void onClick(View v) {
                // The share text and the date both come from ymd, so both always describe the date
                // this screen shows.
                ShareLib.getInstance().shareStockTop30Ymd(context, ymd + " 상승률 TOP30 ", ymd);

            }
        });

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (listAdapter == null) {
            listAdapter = new StockTop30YmdListAdapter(context, R.layout.item_stock_top30_ymd, new ArrayList<>());
        }
        recyclerView.setAdapter(listAdapter);

        // Runs after the adapter is attached so the callback has a list to fill.
        list(ymd);
    }

    private void list(String ymd) {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<StockTop30Item>> call = service.listStockTop30Ymd(ymd);
        call.enqueue(new Callback<ArrayList<StockTop30Item>>() {
            @Override
            public void onResponse(Call<ArrayList<StockTop30Item>> call, Response<ArrayList<StockTop30Item>> response) {
                ArrayList<StockTop30Item> list = response.body();
                // An unsuccessful or empty response changes nothing on screen; only onFailure
                // makes the empty view visible.
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    noData.setVisibility(View.GONE);

                    // The search term is set on the adapter only after the items arrive, and only
                    // when the response succeeds.
                    listAdapter.setItemList(list);
                    listAdapter.setSearch(search);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StockTop30Item>> call, Throwable t) {
                noData.setVisibility(View.VISIBLE);
                MyLog.d(TAG, "listStockTop30Ymd 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

}
