/*
 * Lists news about the user's stocks, filtered by a kind chosen in a spinner, in a paginated
 * pull-to-refresh RecyclerView backed by the remote listNewsMyStock call. Tapping an item opens
 * the article and may show an interstitial ad; a long press vibrates and registers the article as
 * the user's news. The floating button toggles an auto-refresh mode in which a CountDownTimer
 * reloads page 0 at each tick, and onPause ends that mode. Refresh, load-more, kind changes and
 * the timer all share currentPage. Each request handles its response by the page number captured
 * when it was sent.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brinorel.stocktheme.adapter.NewsListAdapter;
import com.brinorel.stocktheme.custom.RecyclerTouchListener;
import com.brinorel.stocktheme.item.NewsItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.lib.RemoteLib;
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

public class MyStockNewsListFragment extends Fragment implements RecyclerTouchListener.OnItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Set from getActivity() in onViewCreated, before ad loading and view setup use it.
     */
    Context context;

    View noData;

    NewsListAdapter listAdapter;

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    ProgressBar progressBar;
    FloatingActionButton fab;
    Spinner spinner;

    int currentPage = 0; // 현재 페이지 번호
    /**
     * Sent as the kind filter with every request. onItemSelected replaces it with the selected
     * spinner text.
     */
    String kind = "전체"; // 구분(전체, 뉴스, 속보, 단독, 특징주, 공시)

    // ****************************************************************************************************************
    // 타이머 자동 로딩 관련
    ArrayList<String> kindList;
    ArrayAdapter spinnerAdapter;
    private CountDownTimer countDownTimer; // 자동로딩 타이머

    /**
     * Multiplier applied to the interval to get the timer's total length, so the timer lasts 1000
     * intervals before onFinish.
     */
    private static final int MILLISINFUTURE_COUNT = 1000; // 자리수 계산 관련
    /**
     * This field is static and onViewCreated sets it back to 1, so all instances share one value.
     * It sets both the tick interval and, through MILLISINFUTURE_COUNT, the total duration.
     */
    private static float COUNT_DOWN_INTERVAL_MIN = 1;  // 로딩 간격(분)
    /**
     * Drives the fab toggle and tells onPause whether a running timer must be stopped.
     */
    boolean isPlay = false;  // true: 자동로딩 중     false: 수동로딩 중

    /**
     * Also set to null after a load failure and right after an ad is shown.
     */
    private InterstitialAd frontAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_stock_news_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        // Preloads the first interstitial so that one may be ready by the first item tap.
        setAdFrontView();

        COUNT_DOWN_INTERVAL_MIN = 1; // 분 단위

        setView(view);

    }

    /**
     * Stopping here cancels the timer when the fragment leaves the foreground, so ticks no longer
     * call load(). Auto refresh then has to be started again with the button.
     */
    @Override
    public void onPause() {
        // 백그라운트로 전환될 때 중단함
        if(isPlay)
            stopPlay();

        super.onPause();
    }

    //**********************************************************************************************************************************
    // 자동로딩 관련 시작

    private void stopTimer() {
        // Any exception from cancel, including one from a null timer, is ignored. The field is
        // cleared in either case.
        try {
            countDownTimer.cancel();
        } catch(Exception e) {}

        countDownTimer = null;
    }

    public void countDownTimer() {
        // With the interval at 1 minute, the total is 1000 × 1 × 60 × 1000 = 60,000,000 ms and
        // each tick is 60,000 ms. The list is therefore reloaded about once a minute for roughly
        // 1000 minutes before onFinish runs.
        countDownTimer = new CountDownTimer((long) (MILLISINFUTURE_COUNT * COUNT_DOWN_INTERVAL_MIN * 60 * 1000), (long) (COUNT_DOWN_INTERVAL_MIN*60*1000)) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 새로고침 로드
                load();

                MyToast.s(context,"뉴스를 자동 조회했습니다.");
            }

            @Override
            public void onFinish() {
                MyToast.s(context,"자동 조회를 종료합니다.");

                // Resets the mode when the timer runs out by itself, so the next button press
                // starts a new timer.
                isPlay = false;
                // play 버튼으로 변경함
                fab.setImageResource(R.drawable.ic_play);

            }
        };
    }

    //==================================================================================================================================================
    // 화면 초기설정
    private void setView(View view) {

        // 프로그레스바
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        noData = view.findViewById(R.id.noData);

        setSpinner(view);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        //  recycler view
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is reused when the view is recreated, so items already loaded stay visible.
        if(listAdapter == null)
            listAdapter = new NewsListAdapter(context, R.layout.item_news, new ArrayList<>());

        // 어답터 생성
        recyclerView.setAdapter(listAdapter);

        // 아이템 클릭함수 호출
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, this));

        // 스마트 리프레쉬 세팅
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));

        // 새로고침 설정
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hides the indicator after 1000 ms, whether or not the request has returned.
                refreshLayout.finishRefresh(1000); // 1초 이후 종료

                // 현재 페이지를 초기화한다.
                currentPage = 0;
                // 새로고침 로드
                listNewsMyStocks(currentPage);
            }
        });

        // 다음페이지 로드
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The check below compares the whole adapter count with 20, not the size of the
                // last page. With 20 or more rows shown, each pull up increments currentPage and
                // requests that page.
                refreshLayout.finishLoadMore(1000); // 1초 이후 종료

                // 기존 데이타가 20개 전부 출력되었을 경우에는 다음 페이지를 조회한다.
                if(listAdapter.getItemCount() >= 20) {
                    // 다음페이지 로드
                    listNewsMyStocks(++currentPage);
                }
            }
        });

    }

    //==================================================================================================================================================
    // 새로고침 로드
    private void load() {
        // Resetting the page makes the callback clear and replace the list instead of appending.
        currentPage = 0; // 조회시 현재 페이지 번호 초기화
        listNewsMyStocks(currentPage);
    }

    //==================================================================================================================================================
    // 구분 스피너 설정

    private void setSpinner(View view) {

        // Rebuilt each time setSpinner runs. The insertion order gives the spinner positions, and
        // position 0 equals the initial value of kind.
        kindList = new ArrayList<>();
        kindList.add("전체");
        kindList.add("뉴스");
        kindList.add("속보");
        kindList.add("단독");
        kindList.add("특징주");
        kindList.add("공시");

        spinner = (Spinner)view.findViewById(R.id.kindList);
        spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, kindList);
        spinner.setAdapter(spinnerAdapter);
        // No other code requests the first page. The list is filled through onItemSelected or a
        // pull to refresh.
        spinner.setOnItemSelectedListener(this);

    }

    //==================================================================================================================================================
    // 내 관심 주식 뉴스 목록 조회
    private void listNewsMyStocks(final int currentPage) {

        // Shown for every request. Each callback path hides it again.
        progressBar.setVisibility(View.VISIBLE);

        RemoteService myNewsService = ServiceGenerator.createService(RemoteService.class);

        // Sends the device id, the current kind and the page captured in the parameter. The
        // callbacks use that captured page, not the shared field.
        Call<ArrayList<NewsItem>> call = myNewsService.listNewsMyStock(MainActivity.getDeviceId(context), kind, currentPage);
        call.enqueue(new Callback<ArrayList<NewsItem>>() {
            @Override
            public void onResponse(Call<ArrayList<NewsItem>> call, Response<ArrayList<NewsItem>> response) {

                ArrayList<NewsItem> newsItems = response.body();

                if (response.isSuccessful() && newsItems != null && newsItems.size() > 0) {
                    // 데이타 출력
                    noData.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // Page 0 clears the adapter and sets the new items. Later pages are appended
                    // below the existing ones.
                    if(currentPage == 0) {
                        listAdapter.clear();
                        listAdapter.setItemList(newsItems);
                    } else {
                        listAdapter.addItemList(newsItems);
                    }

                } else {

                    // A null or empty body clears the list only on page 0. On a later page the
                    // existing items stay and currentPage remains advanced.
                    if(currentPage == 0) {
                        listAdapter.clear();
                        noData.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<NewsItem>> call, Throwable t) {
                if (currentPage == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    // Rolls the shared page back by one. For example, a failed page 2 leaves
                    // currentPage at 1, so the next pull up requests page 2 again.
                    MyStockNewsListFragment.this.currentPage = currentPage - 1;
                }
                progressBar.setVisibility(View.GONE);

                MyLog.d(TAG,"listNewsMyStocks 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // 선택한 기사를 웹뷰로 연결한다.
        NewsItem newsItem = listAdapter.getItem(position);

        // Opens the selected article by its title and url. The ad check runs after this navigation
        // call.
        GoLib.getInstance().goNewsViewActivity(context, newsItem.title, newsItem.url);

        //******************************************************
        // 구글애드(front ad) 배너 출력.
        showAdFrontView();
        //******************************************************
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // 롱클릭시 기사를 내 뉴스에 등록

        // 진동을 발생시킨다.(30ms)
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 30 ms vibration confirms the long press.
        vibrator.vibrate(30);

        NewsItem newsItem = listAdapter.getItem(position);

        // The toast below is shown as soon as this call returns, whatever the server answers.
        RemoteLib.getInstance().insertMyNews(MainActivity.getDeviceId(context), newsItem.seq);

        MyToast.s(context,"나의 뉴스에 등록했습니다.");
    }

    //=================================================================================================================================================
    // 자동로딩 시작 / 중지

    private void stopPlay() {

        isPlay = false;
        // play 버튼으로 변경함
        fab.setImageResource(R.drawable.ic_play);

        // Cancels the running timer and clears the field, so no further ticks reload the list.
        stopTimer();
        MyToast.s(context,"자동 조회를 취소합니다.");
    }

    private void startPlay() {

        isPlay = true;
        // stop 버튼으로 변경함
        fab.setImageResource(R.drawable.ic_stop);

        // Each start builds a new timer and assigns it to the field. The start call on the next
        // line depends on that assignment.
        countDownTimer();
        countDownTimer.start();
        // The float is concatenated as text, so an interval of 1 appears as 1.0.
        MyToast.s(context,COUNT_DOWN_INTERVAL_MIN + "분 마다 자동으로 조회합니다.");
    }

    @Override
    public void onClick(View v) {

        // The id check limits the toggle to the fab.
        if (v.getId() == R.id.fab) {

            if(isPlay)
                stopPlay();
            else
                startPlay();
        }
    }

    // 자동로딩 관련 끝
    //**********************************************************************************************************************************

    //*********************************************************************************************************************************************
    // Spinner Method

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The selected text becomes the kind sent to the server.
        kind  = (String) spinnerAdapter.getItem(position);

        currentPage = 0;
        // Reloads page 0, so the list is replaced with news of the new kind.
        load();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    //*********************************************************************************************************************************************
    // Front AdView Method

    public void showAdFrontView() {

        if (frontAd != null) {

            // rand is uniform over min..max inclusive: Math.random() in [0,1) times diff,
            // truncated, plus 1. For example, with max 10, diff is 10 and rand is 1 to 10, so the
            // ad is shown only when rand is 1, about one tap in ten.
            int min = 1;
            int max = Constant.AD_FRONT_MAX_RANDOM_CNT;
            int diff = max - min + 1;
            int rand = (int) (Math.random() * diff) + min;

            // 광고 노출 조건은 10회에 1회꼴로 노출한다.
            if(rand <= 1) {
                frontAd.show((AppCompatActivity) context);
                // Cleared so the same ad is not shown twice. setAdFrontView then loads a
                // replacement asynchronously.
                frontAd = null;
                // 광고노출이 되면 다음에 노출할 new 광고를 로딩한다.
                setAdFrontView();
            }

        } else {
            // Reached when no ad has loaded yet, when the last load failed, or while a replacement
            // is still loading.
            MyLog.d("=============================== frontAd null");
        }
    }

    private void setAdFrontView() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Loads asynchronously; the callbacks below decide the value of frontAd.
        InterstitialAd.load(context, context.getResources().getString(R.string.ad_front_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // frontAd stays null until an ad is loaded.
                        frontAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // With the field null, showAdFrontView skips showing until a later load
                        // succeeds.
                        frontAd = null;
                    }
                });
    }

}
