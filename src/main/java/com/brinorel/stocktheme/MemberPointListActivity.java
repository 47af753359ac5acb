/*
 * Shows the member's point history as a paged list fetched from the server. load and
 * pull-to-refresh both request page 0, which replaces the adapter's contents and scrolls to the
 * top. Load-more advances currentPage and appends the next page. An empty or unsuccessful page 0
 * clears the list and shows the noData view, and a network failure on page 0 shows noData without
 * clearing.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.adapter.MemberPointListAdapter;
import com.brinorel.stocktheme.item.MemberPointItem;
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

public class MemberPointListActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private View noData;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MemberPointListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_point_list);

        context = this;
        setView();
    }

    //뷰 초기 설정
    public void setView() {
        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noData = findViewById(R.id.noData);

        //리스트
        recyclerView = (RecyclerView)findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (listAdapter == null) {
            // The adapter is created only if none exists yet, so a repeat setView call keeps the
            // existing adapter and its items.
            listAdapter = new MemberPointListAdapter(context, R.layout.item_member_point, new ArrayList<MemberPointItem>());
        }
        recyclerView.setAdapter(listAdapter);

        //데이터 로드
        load();

        //새로고침
        final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        MaterialHeader header = new MaterialHeader(context).setShowBezierWave(false);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after a fixed 300 ms whether or not the request has
                // returned; the list updates later, from the callback.
                refreshLayout.finishRefresh(300);
                currentPage = 0;
                list(currentPage);
            }
        });
        //더보기
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(300);

                // Load-more only runs once at least 20 items are shown, so a first page shorter
                // than that never requests page 1.
                if (listAdapter.getItemCount() >= 20) {
                    currentPage++;
                    list(currentPage);
                }
            }
        });
    }

    /**
     * Shared page counter: load and refresh reset it to 0, and load-more increments it.
     */
    private int currentPage = 0;
    //초기 데이터 호출
    private void load() {
        currentPage = 0;
        list(currentPage);
    }

    //데이터 호출
    private void list(final int currentPage) {
        // The parameter shadows the field, so the callback checks the page this request asked for,
        // not whatever currentPage holds when the response arrives.
        Call<ArrayList<MemberPointItem>> result =
                ServiceGenerator.createService(RemoteService.class).listMemberPoint(MainActivity.DEVICE_ID, currentPage);
        result.enqueue(new Callback<ArrayList<MemberPointItem>>() {
            @Override
            public void onResponse(Call<ArrayList<MemberPointItem>> call, Response<ArrayList<MemberPointItem>> response) {
                ArrayList<MemberPointItem> list= response.body();
                // A successful non-empty page hides noData. Page 0 replaces the items and scrolls
                // to the top; later pages are appended.
                if (response.isSuccessful() && list != null && list.size() > 0) {
                    noData.setVisibility(View.GONE);
                    if (currentPage == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(list);
                        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
                    } else {
                        listAdapter.addItemList(list);
                    }
                } else {
                    // An empty or unsuccessful response acts only for page 0, where it clears the
                    // list and shows noData; for later pages the shown items are kept.
                    if (currentPage == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MemberPointItem>> call, Throwable t) {
                // On a network failure, page 0 shows noData but keeps any items already in the
                // adapter.
                if (currentPage == 0) noData.setVisibility(View.VISIBLE);
                MyLog.d(TAG, "listMemberPoint 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }
}
