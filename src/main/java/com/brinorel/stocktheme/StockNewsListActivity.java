/*
 * Shows a searchable, paged list of stock news fetched from a remote service, with pull-to-refresh
 * and load-more. The search text and the current page index are shared state. search() reads the
 * edit box into search, load() resets the page to 0, and listStockNews sends both to the server.
 * The response then either replaces the adapter contents (page 0) or is appended to them. A failed
 * later page steps the index back so the next load-more asks for the same page again. The
 * application's shared banner ad is attached in onCreate and attached again on each resume.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.adapter.StockNewsListAdapter;
import com.brinorel.stocktheme.item.StockNewsItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.EtcLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockNewsListActivity extends AppCompatActivity {

    /**
     * Simple class name, used as the log tag.
     */
    private final String TAG = this.getClass().getSimpleName();

    private Context context;
    /**
     * Ad view owned by the application object and shared between screens, so it may already sit in
     * another screen's layout.
     */
    AdView adView;
    MyApplication myApp;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private StockNewsListAdapter listAdapter;
    private View noData;

    EditText searchNameEdit;

    /**
     * Search text sent with every list request. It starts empty and is replaced by the trimmed
     * edit text on each search.
     */
    String search = "";
    /**
     * Zero-based index of the last requested page. Load and refresh reset it to 0, load-more
     * raises it, and a failed later page steps it back.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news_list);
        this.context = this;

        myApp = (MyApplication) this.getApplicationContext();
        adView = myApp.getAdView();
        setAdView();

        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching again on resume moves the shared ad view back into this screen after another
        // screen has taken it.
        setAdView();
    }

    private void setAdView() {
        FrameLayout adLayout = (FrameLayout) findViewById(R.id.adLayout);
        if (CommonLib.getInstance().isNoAd(context)) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);

            // A view can have only one parent, so the shared ad is detached from wherever it was
            // before being added here. Adding a view that still has a parent throws
            // IllegalStateException.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            adLayout.addView(adView);
            adView.loadAd(myApp.getAdRequest());
        }
    }

    public void setView() {
        noData = findViewById(R.id.noData);

        View toolbarBackView = findViewById(R.id.toolbarBack);
        toolbarBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchNameEdit = (EditText) findViewById(R.id.searchName);

        View clearTextView = findViewById(R.id.clear);
        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets both the field and the edit box. search() then reads the empty
                // text back and reloads from page 0.
                search = "";
                searchNameEdit.setText(search);
                search();
            }
        });

        searchNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returns true for every editor action, so the event is consumed even when it is
                // not the search action.
                return true;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created once with an empty list, which the first response fills.
        if (listAdapter == null) {
            listAdapter = new StockNewsListAdapter(context, R.layout.item_stock_news, new ArrayList<StockNewsItem>());
        }
        recyclerView.setAdapter(listAdapter);

        // The first page is requested before the refresh listeners are set up. Its result arrives
        // asynchronously through the callback.
        load();

        RefreshLayout refreshLayout = ((RefreshLayout) findViewById(R.id.refreshLayout));
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator closes after a fixed 1000 ms, however long the request
                // takes.
                refreshLayout.finishRefresh(1000);

                currentPage = 0;
                listStockNews(currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);

                // Load-more asks for the next page only when at least 20 items are shown. With
                // fewer, for example 12 after the first page, the index stays put and no request
                // is sent.
                if (listAdapter.getItemCount() >= 20) {
                    ++currentPage;

                    listStockNews(currentPage);
                }
            }
        });
    }
    private void search() {
        // The text is trimmed, so "  abc " is sent as "abc". Focus is cleared and the keyboard
        // hidden before the reload.
        search = searchNameEdit.getText().toString().trim();
        searchNameEdit.clearFocus();
        MyLog.d("======================= search " + search);
        EtcLib.getInstance().hideKeyboard(StockNewsListActivity.this);

        load();
    }
    private void load() {
        // Every fresh load starts at page 0, so its response replaces the list instead of
        // extending it.
        currentPage = 0;
        listStockNews(currentPage);
    }

    /**
     * 주식 뉴스 리스트 가져오기
     */
    private void listStockNews(int page) {
        // The callback captures page, so a response is applied according to the page that was
        // requested, not to currentPage when it arrives.
        RemoteService remoteService = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<StockNewsItem>> call = remoteService.listStockNews(search, page);

        call.enqueue(new Callback<ArrayList<StockNewsItem>>() {
            @Override
            public void onResponse(Call<ArrayList<StockNewsItem>> call, Response<ArrayList<StockNewsItem>> response) {
                ArrayList<StockNewsItem> list = response.body();

                // Only a successful, non-empty body changes the list. An empty or null body on a
                // later page leaves the list as it is, while on page 0 it clears the list and
                // shows the empty view.
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    noData.setVisibility(View.GONE);

                    if (page == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(list);
                        // Page 0 replaces the contents and scrolls back to the top.
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                    } else {
                        listAdapter.addItemList(list);
                    }

                    listAdapter.setSearch(search);
                } else {
                    if (page == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StockNewsItem>> call, Throwable t) {
                // A failed first page shows the empty view but leaves any earlier items in the
                // adapter.
                if (page == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    // If page 3 fails, currentPage becomes 2, so the next load-more requests page
                    // 3 again.
                    currentPage = page - 1;
                }
                MyLog.d(TAG, "listStockNews 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }
}
