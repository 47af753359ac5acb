/*
 * Shows a searchable, paged list of top-30 title items fetched from a remote service into a
 * RecyclerView. setView wires the toolbar, the search box, the list and the pull gestures, then
 * calls load() for page 0. search() copies the trimmed box text into the shared search field
 * before reloading, and every request reads that field when it is sent. currentPage is shared by
 * load(), the pull-to-refresh and load-more listeners, and the request method. A response for page
 * 0 replaces the adapter contents, while a later page is appended.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.adapter.StockTop30TitleListAdapter;
import com.brinorel.stocktheme.item.StockTop30TitleItem;
import com.brinorel.stocktheme.lib.AdLib;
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

public class StockTop30TitleListActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private View noData;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private StockTop30TitleListAdapter listAdapter;

    EditText searchNameEdit;
    /**
     * Starts empty, so the first load sends an empty filter, and the callback passes whatever
     * value is current to the adapter.
     */
    String search = "";

    /**
     * Reset to 0 by load() and by pull-to-refresh, and advanced only by load-more; the callback
     * compares its own page parameter, not this field.
     */
    private int currentPage = 0;    //페이징을 위한 페이지 변수

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_news_list);
        context = this;

        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs every time the screen comes to the front, so the ad container is filled
        // again on each return.
        FrameLayout adLayout = findViewById(R.id.adLayout);
        AdLib.getInstance().setAdView(context, adLayout);
    }

    public void setView() {
        noData = findViewById(R.id.noData);

        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {    //돌아가기
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchNameEdit = findViewById(R.id.searchName);
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {    //검색어 지우기
            @Override
            public void onClick(View v) {
                // Emptying the box matters more than this assignment, because search() reads the
                // box again and so reloads page 0 without a filter.
                search = "";
                searchNameEdit.setText("");
                search();
            }
        });

        searchNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, but every action returns
                // true, so the event counts as handled even when nothing ran.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return true;
            }
        });

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // setView is called once from onCreate, so one empty adapter is built here and later
        // filled by the request callbacks.
        if (listAdapter == null) {
            listAdapter = new StockTop30TitleListAdapter(context, R.layout.item_stock_top30_title, new ArrayList<>());
        }
        recyclerView.setAdapter(listAdapter);
        // The request is asynchronous, so its result arrives after the refresh listeners below are
        // registered.
        load();

        //새로고침, 아래로 잡아 당길 때 실행 됨
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed after 300 ms whether or not the request has finished.
                refreshLayout.finishRefresh(300);
                currentPage = 0;
                listStockTop30Title(currentPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(300);
                // A further page is requested only when the adapter holds at least 20 items; for
                // example, a first page of 12 items means load-more sends nothing.
                if(listAdapter.getItemCount() >= 20 ) {
                    currentPage++;
                    listStockTop30Title(currentPage);
                }
            }
        });
    }

    private void search() {
        search = searchNameEdit.getText().toString().trim();
        searchNameEdit.clearFocus();

        MyLog.d("======================= search " + search);
        EtcLib.getInstance().hideKeyboard(this);

        load();
    }

    private void load() {
        currentPage = 0;
        listStockTop30Title(currentPage);
    }

    private void listStockTop30Title(int currentPage) {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        // Both the current filter and the requested page go to the server, so a search term stays
        // applied while paging.
        Call<ArrayList<StockTop30TitleItem>> call = service.listStockTop30Title(search, currentPage);
        call.enqueue(new Callback<ArrayList<StockTop30TitleItem>>() {
            @Override
            public void onResponse(Call<ArrayList<StockTop30TitleItem>> call, Response<ArrayList<StockTop30TitleItem>> response) {
                ArrayList<StockTop30TitleItem> list = response.body();
                // Success needs an HTTP success code, a non-null body and at least one item;
                // anything else takes the else branch.
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    noData.setVisibility(View.GONE);

                    // For example, a page 2 response of 5 items is appended after the existing
                    // rows, while a page 0 response discards them first.
                    if (currentPage == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(list);

                        // After a fresh first page the list scrolls back to the top, so old scroll
                        // positions do not point past the new rows.
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                    } else {
                        listAdapter.addItemList(list);
                    }

                    listAdapter.setSearch(search);
                } else {
                    // An empty later page leaves the rows already shown untouched; only an empty
                    // first page clears the list and shows the empty view.
                    if (currentPage == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StockTop30TitleItem>> call, Throwable t) {
                // A network failure shows the empty view on any page but does not clear the
                // adapter, so earlier rows stay in the list behind it.
                noData.setVisibility(View.VISIBLE);
                MyLog.d(TAG, "listStockTop30Title 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

}
