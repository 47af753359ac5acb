/*
 * Shows themes that match a search term passed in the intent, fetched page by page from one of two
 * remote endpoints. The type extra decides the endpoint through listTheme, and the two fetch
 * methods handle responses the same way: page 0 replaces the adapter contents and later pages
 * append to them. When the first page comes back empty, setNoData turns two buttons into links
 * that search the term elsewhere. currentPage is shared by load(), the pull-to-refresh and
 * load-more listeners, and the progress bar is shown for each request and hidden in every callback
 * branch.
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

public class ThemeListActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    Context context;

    Button noDataButton1, noDataButton2;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ThemeListAdapter listAdapter;
    View noData;
    ProgressBar progressBar;

    String type;
    String search;

    int currentPage = 0;    //페이징을 위한 페이지 변수

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        context = this;

        type = getIntent().getStringExtra(Constant.TYPE);
        search = getIntent().getStringExtra(Constant.SEARCH);

        // finish() only schedules the screen to close, so the rest of onCreate, including setView
        // and its request, still runs with a blank term.
        if (StringUtils.isBlank(search)) {
            finish();
        }

        progressBar = findViewById(R.id.progressBar);

        setView();
    }

    private void setView() {
        ImageView toolBack = findViewById(R.id.toolBack);
        toolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(type + ": " + search);

        noData = findViewById(R.id.noData);

        progressBar = findViewById(R.id.progressBar);

        noDataButton1 = findViewById(R.id.noButton1);
        noDataButton2 = findViewById(R.id.noButton2);

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (listAdapter == null) {
            // The adapter receives null as its fourth argument.
            listAdapter = new ThemeListAdapter(context, R.layout.item_theme, new ArrayList<>(), null);
        }
        recyclerView.setAdapter(listAdapter);

        //새로고침, 아래로 잡아 당길 때 실행 됨
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes after one second whether or not the request has returned.
                refreshLayout.finishRefresh(1000);
                currentPage = 0;
                listTheme(currentPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Load-more asks for the next page only when at least 20 items are already shown;
                // a first page of 15 means nothing further is requested.
                if(listAdapter.getItemCount() >= 20 ) {
                    currentPage++;
                    listTheme(currentPage);
                }
            }
        });

        // Called last, so the listeners are in place before the first asynchronous result can
        // arrive.
        load();
    }

    private void load() {
        currentPage = 0;
        listTheme(currentPage);
    }

    private void listTheme(int page) {
        // Only the exact type "종목" uses the item endpoint; null, blank or any other type uses the
        // tag endpoint, and isBlank guards the equals call against null.
        if (!StringUtils.isBlank(type) && type.equals("종목")) {
            listThemeItem(page);
        } else {
            listThemeTag(page);
        }
    }

    private void listThemeTag(int currentPage) {
        // Shown before the request and hidden again in the success, empty and failure branches.
        progressBar.setVisibility(View.VISIBLE);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        // The device id is sent along with the search term and the page number.
        Call<ArrayList<ThemeItem>> call = service.listThemeTag(MainActivity.getDeviceId(context), search, currentPage);
        call.enqueue(new Callback<ArrayList<ThemeItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ThemeItem>> call, Response<ArrayList<ThemeItem>> response) {
                ArrayList<ThemeItem> list = response.body();
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    noData.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // This currentPage is the method parameter captured by the callback, not the
                    // field, so it reflects the page actually requested.
                    if (currentPage == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(list);
                    } else {
                        listAdapter.addItemList(list);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);

                    // Only an empty first page clears the list and offers the fallback buttons; an
                    // empty later page leaves the rows as they are.
                    if (currentPage == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);

                        setNoData();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ThemeItem>> call, Throwable t) {
                // A failure shows the empty view without calling setNoData, so the buttons keep
                // whatever text and listeners they had before, or none.
                noData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                MyLog.d(TAG, "listNewsKeyword 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    private void listThemeItem(int currentPage) {
        progressBar.setVisibility(View.VISIBLE);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        // Same handling as listThemeTag except for the endpoint called.
        Call<ArrayList<ThemeItem>> call = service.listThemeItem(MainActivity.getDeviceId(context), search, currentPage);
        call.enqueue(new Callback<ArrayList<ThemeItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ThemeItem>> call, Response<ArrayList<ThemeItem>> response) {
                ArrayList<ThemeItem> list = response.body();
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    noData.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    if (currentPage == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(list);
                    } else {
                        listAdapter.addItemList(list);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);

                    if (currentPage == 0) {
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

    private void setNoData() {
        // Both buttons show the search term; setOnClickListener replaces any earlier listener, so
        // repeated empty results do not stack handlers.
        noDataButton1.setText(search);
        noDataButton2.setText(search);

        // Opens an in-app web view on a mobile web search page for the term.
        noDataButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 검색어는 URL 쿼리 값으로 인코딩
                GoLib.getInstance().goWebViewActivity(context, search, "https://m.search.naver.com/search.naver?sm=mtb_hty.top&where=m&query=" + Uri.encode(search));
            }
        });

        noDataButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search term is passed as both arguments.
                GoLib.getInstance().goNaverStockViewActivity(context, search, search);
            }
        });
    }


}
