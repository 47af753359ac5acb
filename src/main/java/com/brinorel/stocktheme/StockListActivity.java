/*
 * Shows a paged list of stock search results for a term passed in the starting Intent, and
 * finishes at once if that term is blank. load resets to page 0, starts the fetch and records the
 * search remotely; list requests one page and either replaces the adapter contents (page 0) or
 * appends to them. Pull-to-refresh reloads page 0 and load-more asks for the next page only while
 * the adapter holds at least 20 rows. The original term is kept so that clearing or blanking the
 * search box falls back to it.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.adapter.PaxnetStockListAdapter;
import com.brinorel.stocktheme.item.PaxnetStockItem;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.RemoteLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockListActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    Context context;

    /**
     * Current search term, changed by the search key and the clear button.
     */
    String search = "";
    /**
     * Term from the Intent; load falls back to it whenever search is blank.
     */
    String oSearch = "";
    EditText searchNameEdit;

    /**
     * Zero-based page last requested; page 0 replaces the list and later pages append to it.
     */
    int currentPage = 0;
    RecyclerView recyclerView;
    PaxnetStockListAdapter listAdapter;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_list);
        context = this;
        search = getIntent().getStringExtra(Constant.SEARCH);
        if(StringUtils.isBlank(search)) {
            finish();
            // Returning after finish() stops setView from running with no term to search.
            return;
        }
        oSearch = search;
        setView();
    }

    private void setView() {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        MyApplication app = (MyApplication) this.getApplicationContext();
        adView.loadAd(app.getAdRequest());

        findViewById(R.id.toolBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanking search makes load restore oSearch, so clear resets to the first term:
                // started with "ABC", searched "XYZ", clear shows "ABC" again and reloads its page
                // 0.
                search = "";
                searchNameEdit.setText("");
                load();
            }
        });

        searchNameEdit = (EditText) findViewById(R.id.searchName);
        searchNameEdit.setText(search);
        searchNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = searchNameEdit.getText().toString();
                    load();
                }
                // Returns true for every editor action, so non-search actions are consumed too.
                return true;
            }
        });

        noData = findViewById(R.id.noData);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The null check keeps an existing adapter and its rows if setView runs again.
        if(listAdapter == null) {
            listAdapter = new PaxnetStockListAdapter(context, R.layout.item_paxnet_stock, new ArrayList<PaxnetStockItem>(), null);
        }
        recyclerView.setAdapter(listAdapter);

        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after a fixed 1000 ms, whether or not the request has
                // finished.
                refreshlayout.finishRefresh(1000);

                currentPage = 0;
                list(currentPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // Checks the total row count, not the size of the last page: with 20 rows page 1
                // is requested, with 12 rows load-more does nothing.
                if (listAdapter.getItemCount() >= 20) {
                    currentPage++;
                    list(currentPage);
                }
            }
        });

        load();
    }


    private void load() {
        // A blank term is replaced by the original one and written back to the box before
        // fetching.
        if(StringUtils.isBlank(search)) {
            search = oSearch;
            searchNameEdit.setText(search);
        }

        currentPage = 0;
        list(currentPage);

        // The term is recorded as soon as page 0 is enqueued, whatever the results turn out to be.
        RemoteLib.getInstance().insertPaxnetSearch(MainActivity.getDeviceId(context), search);
    }

    /**
     * The parameter hides the currentPage field, so each callback uses the page it was sent for
     * even if the field changes before the reply.
     */
    private void list(final int currentPage) {
        progressBar.setVisibility(View.VISIBLE);
        ServiceGenerator.createService(RemoteService.class).listPaxnetStock(MainActivity.getDeviceId(context), search, currentPage).enqueue(new Callback<ArrayList<PaxnetStockItem>>() {

            @Override
            public void onResponse(Call<ArrayList<PaxnetStockItem>> call, Response<ArrayList<PaxnetStockItem>> response) {

                ArrayList<PaxnetStockItem> items = response.body();
                // Needs a 2xx reply with a non-empty list; an empty later page falls to the else
                // branch and leaves the existing rows alone.
                if (response.isSuccessful() && items != null && items.size() > 0) {
                    noData.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (currentPage == 0) {
                        // The adapter is cleared before the new items are set, so page 0 never
                        // mixes in rows from the previous term.
                        listAdapter.clear();
                        listAdapter.setItemList(items);
                    } else {
                        listAdapter.addItemList(items);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    // Only page 0 clears the list and shows the empty view; a failed later page
                    // just hides the progress bar.
                    if (currentPage == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PaxnetStockItem>> call, Throwable t) {
                // 그냥 페일은 인터넷문제
                if (currentPage == 0) noData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // The log text here says to check the internet connection.
                MyLog.d(TAG, "listNewsKeyword 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG,t.toString());
            }
        });
    }
}
