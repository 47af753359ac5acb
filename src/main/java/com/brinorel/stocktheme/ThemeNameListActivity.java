/*
 * Shows the paged theme list for one name passed in the launching intent under Constant.SEARCH,
 * with that name as the toolbar title and a back button that closes the activity. Unlike the
 * search fragment there is no search box, so the term stays fixed. load() fetches page 0 once from
 * onCreate, pull-to-refresh restarts at page 0 and pull-up appends the next page. When page 0
 * comes back empty, the no-data panel offers a web search and a stock view for the name.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.adapter.ThemeListAdapter;
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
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

public class ThemeNameListActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    Context context;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Fixed for the life of the activity; every request and both no-data buttons use it.
     */
    String search;
    ThemeListAdapter listAdapter;

    View noData;
    Button noDataButton1, noDataButton2;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_name_list);

        context = this;
        search = getIntent().getStringExtra(Constant.SEARCH);
        if(StringUtils.isBlank(search)) finish();

        progressBar = findViewById(R.id.progressBar);
        setView();
    }

    private void setView() {
        ImageView toolBack = findViewById(R.id.toolBack);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(search);

        noData = findViewById(R.id.noData);
        progressBar = findViewById(R.id.progressBar);
        noDataButton1 = findViewById(R.id.noButton1);
        noDataButton2 = findViewById(R.id.noButton2);

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if(listAdapter == null) {
            // Given null instead of a handler, because this screen has no search box for the
            // adapter to feed.
            listAdapter = new ThemeListAdapter(context, R.layout.item_theme, new ArrayList<>(), null);
        }
        recyclerView.setAdapter(listAdapter);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the pull indicator after 1000 ms whether or not the request has returned,
                // then restarts from page 0.
                refreshLayout.finishRefresh(1000);
                currentPage = 0;
                listTheme(currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // only ask for the next page once at least a full page is shown
                if(listAdapter.getItemCount() >= 20) {
                    // Next page number: page 0 is followed by 1, 2, and so on, and a later page
                    // that comes back empty leaves the list unchanged.
                    listTheme(++currentPage);
                }
            }
        });

        load();
    }

    /**
     * Page index for listTheme; reset by load() and by refresh, raised only by load-more.
     */
    int currentPage = 0;
    private void load() {
        currentPage = 0;
        listTheme(currentPage);
    }
    /**
     * Single entry point for paging; it queries theme names through listThemeName.
     */
    private void listTheme(int idx) {
        listThemeName(idx);
    }
    /**
     * Fetches page idx of themes for the name. Page 0 replaces the list and later pages are
     * appended. A failed, null or empty response on page 0 clears the list and shows the no-data
     * panel through setNoData, while on a later page it only hides the progress bar.
     */
    private void listThemeName(int idx) {
        progressBar.setVisibility(View.VISIBLE);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<ThemeItem>> call = service.listThemeName(
                MainActivity.getDeviceId(context),
                search,
                idx);
        call.enqueue(new Callback<ArrayList<ThemeItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ThemeItem>> call, Response<ArrayList<ThemeItem>> response) {
                ArrayList<ThemeItem> result = response.body();
                if (response.isSuccessful() && result != null && result.size()>0) {
                    noData.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    if(idx == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(result);
                    } else {
                        listAdapter.addItemList(result);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    if(idx == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                        setNoData();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ThemeItem>> call, Throwable t) {
                // A network failure shows the panel without clearing the list or calling
                // setNoData, so the buttons are left as they were.
                noData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                MyLog.d(TAG, "listNewsKeyword 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }
    private void listThemeItem(int idx) {
        progressBar.setVisibility(View.VISIBLE);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<ThemeItem>> call = service.listThemeItem(
                MainActivity.getDeviceId(context),
                search,
                idx);
        call.enqueue(new Callback<ArrayList<ThemeItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ThemeItem>> call, Response<ArrayList<ThemeItem>> response) {
                ArrayList<ThemeItem> result = response.body();
                if (response.isSuccessful() && result != null && result.size()>0) {
                    noData.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    if(idx == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(result);
                    } else {
                        listAdapter.addItemList(result);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    if(idx == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                        setNoData();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ThemeItem>> call, Throwable t) {
                noData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                MyLog.d(TAG, "listNewsKeyword 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Labels both buttons with the name and wires taps only; unlike the search fragment, there are
     * no long-press actions here.
     */
    private void setNoData() {
        noDataButton1.setText(search);
        noDataButton2.setText(search);

        noDataButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.encode keeps spaces and non-ASCII letters in the name from breaking the
                // query string.
                GoLib.getInstance().goWebViewActivity(context, search, "https://m.search.naver.com/search.naver?sm=mtb_hty.top&where=m&query="+Uri.encode(search));
            }
        });
        noDataButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goNaverStockViewActivity(context, search, search);
            }
        });
    }
}
