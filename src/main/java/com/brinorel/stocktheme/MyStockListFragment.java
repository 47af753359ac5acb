/*
 * Shows the device's own stock list in a pull-to-refresh RecyclerView, fetched page by page from
 * the remote service and sorted by the spinner's choice. Choosing a sort entry or pulling down
 * calls load(), which resets currentPage to 0 and requests the first page. Pulling up requests the
 * next page only when the adapter already holds at least 20 items. Page 0 replaces the adapter
 * contents and later pages are appended. The shared currentPage field is rolled back when a later
 * page fails, so the next pull asks for that page again.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.adapter.StockMyListAdapter;
import com.brinorel.stocktheme.item.StockMyItem;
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

public class MyStockListFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Taken from getActivity() in onCreate, so it is already set when setView uses it for the
     * spinner, layout manager and adapter.
     */
    private Context context;

    private View noData;

    private StockMyListAdapter listAdapter;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    ProgressBar progressBar;
    ArrayAdapter spinnerAdapter;

    /**
     * Zero-based page number sent to the server. Load-more advances it, load() resets it, and a
     * failed later page decrements it again.
     */
    int currentPage = 0; // 현재 페이지 번호
    /**
     * Sort key passed to listStockMy. onItemSelected replaces it with the selected spinner text.
     */
    String type = "등록순"; // 정렬구분

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_stock_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setView(view);
    }

    //==================================================================================================================================================
    // 화면 초기설정
    public void setView(View view) {
        noData = view.findViewById(R.id.noData);

        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        // 스피너 관련 설정
        Spinner typeList = (Spinner)view.findViewById(R.id.typeList);
        spinnerAdapter = ArrayAdapter.createFromResource(context, R.array.stockSortList, android.R.layout.simple_dropdown_item_1line);
        typeList.setAdapter(spinnerAdapter);
        // No other code requests the first page. The list is filled through onItemSelected or a
        // pull to refresh.
        typeList.setOnItemSelectedListener(this);

        //  recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is reused when the view is recreated, so a new view shows the items already
        // loaded.
        if(listAdapter == null)
            listAdapter = new StockMyListAdapter(context, R.layout.item_stock_my, new ArrayList<>());

        recyclerView.setAdapter(listAdapter);

        // 스마트 리프레쉬 세팅
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));

        // 새로고침 설정
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hides the refresh indicator after 1000 ms, whether or not the request has
                // returned.
                refreshLayout.finishRefresh(1000); // 1초 이후 종료

                // 새로고침 로드
                load();
            }
        });

        // 다음페이지 로드
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The check below compares the whole adapter count with 20, not the size of the
                // last page. With 20 or more rows shown, each pull up increments currentPage and
                // requests that page; with fewer rows, nothing is requested.
                refreshLayout.finishLoadMore(1000); // 1초 이후 종료

                // 기존 데이타가 20개 전부 출력되었을 경우에는 다음 페이지를 조회한다.
                if(listAdapter.getItemCount() >= 20) {
                    // 다음페이지 로드
                    list(++currentPage);
                }
            }
        });
    }


    //==================================================================================================================================================
    // 새로고침 로드
    private void load() {
        // Resetting the page here makes the callback treat the response as page 0 and replace the
        // list.
        currentPage = 0; // 조회시 현재 페이지 번호 초기화
        list(currentPage);
    }

    //==================================================================================================================================================
    // 내 주식 목록 조회
    private void list(final int currentPage) {

        // Shown for every request. Both callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);

        RemoteService myStockService = ServiceGenerator.createService(RemoteService.class);

        // The currentPage parameter shadows the field. The callbacks use the value captured for
        // this request, so a later change to the field does not alter how this response is
        // handled.
        Call<ArrayList<StockMyItem>> call = myStockService.listStockMy(MainActivity.getDeviceId(context), type, currentPage);
        call.enqueue(new Callback<ArrayList<StockMyItem>>() {
            @Override
            public void onResponse(Call<ArrayList<StockMyItem>> call, Response<ArrayList<StockMyItem>> response) {
                ArrayList<StockMyItem> stockMyItems = response.body();

                progressBar.setVisibility(View.GONE);

                // A null or empty body counts as no data. On page 0 it clears the list and shows
                // the empty view. On a later page the list is left as it is and currentPage stays
                // advanced.
                if (response.isSuccessful() && stockMyItems != null && stockMyItems.size() > 0) {
                    // 데이타 출력
                    noData.setVisibility(View.GONE);

                    if(currentPage == 0) {
                        listAdapter.setItemList(stockMyItems);
                    } else {
                        listAdapter.addItemList(stockMyItems);
                    }

                } else {

                    if(currentPage == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<StockMyItem>> call, Throwable t) {
                if (currentPage == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    // Rolls the shared page back by one. For example, a failed request for page 3
                    // leaves currentPage at 2, so the next pull up asks for page 3 again.
                    MyStockListFragment.this.currentPage = currentPage - 1;
                }
                progressBar.setVisibility(View.GONE);

                MyLog.d(TAG,"listStockMy 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner's display text itself becomes the sort key sent to the server.
        type  = (String) spinnerAdapter.getItem(position);

        load();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
