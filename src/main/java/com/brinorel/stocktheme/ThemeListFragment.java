/*
 * Shows a paged list of themes from the remote service for the current search term, plus a ranking
 * of popular searches that appears while the search box has focus. A search can start from the
 * keyboard's search action, from the clear button, or from a name sent to searchHandler, which
 * both adapters receive. Each path sets the static search term and calls load(), which restarts
 * paging at page 0. Pull-to-refresh reloads page 0 and pull-up appends the next page. The term,
 * the cached ranking and the check date it was fetched under are static, so they outlive this
 * fragment instance.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.adapter.ThemeListAdapter;
import com.brinorel.stocktheme.adapter.ThemeSearchRankingAdapter;
import com.brinorel.stocktheme.item.SearchRankingItem;
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.EtcLib;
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

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeListFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    Context context;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ThemeListAdapter listAdapter;

    View noData;
    Button noDataButton1, noDataButton2;
    ProgressBar progressBar;

    private int REQUEST_CODE = 1;

    RecyclerView searchRecyclerView;
    ThemeSearchRankingAdapter searchListAdapter;
    LinearLayoutManager searchLayoutManager;
    EditText searchNameEdit;
    /**
     * Both adapters are given this handler, and it is bound to the thread that creates the
     * fragment, so a name they post is handled on that thread and starts a new search.
     */
    searchHandler searchHandler = new searchHandler();

    /**
     * Static, so the last term survives recreation of the fragment and setView puts it back into
     * the search box; a blank term skips the search log in load().
     */
    static String search = "";
    /**
     * Cached ranking, reused by onResume only while DateLib reports the same check date as
     * RANKING_LOADING_CHECK_DATE.
     */
    private static ArrayList<SearchRankingItem> rankingList;
    private static String RANKING_LOADING_CHECK_DATE = "";

    public static ThemeListFragment newInstance() {
        return new ThemeListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_theme_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // First resume: the stored date is empty, so the else branch records the current check
        // date and fetches. A later resume under the same date reuses rankingList, or fetches
        // again if the earlier response left it null. Once getCheckDate returns a different value,
        // the date is replaced and the ranking is fetched again.
        if(!StringUtils.isBlank(RANKING_LOADING_CHECK_DATE) && DateLib.getInstance().getCheckDate().equals(RANKING_LOADING_CHECK_DATE)) {
            if(rankingList != null) {
                setSearchList(rankingList);
            } else {
                listSearchRanking();
            }
        } else {
            RANKING_LOADING_CHECK_DATE = DateLib.getInstance().getCheckDate();
            listSearchRanking();
        }
    }

    public void setView(View view) {
        noData = view.findViewById(R.id.noData);
        progressBar = view.findViewById(R.id.progressBar);
        noDataButton1 = view.findViewById(R.id.noButton1);
        noDataButton2 = view.findViewById(R.id.noButton2);

        searchNameEdit = view.findViewById(R.id.searchName);
        // Restores the term kept in the static field when the view is rebuilt; the list itself is
        // reloaded by load() at the end of this method.
        if(!StringUtils.isBlank(search)) {
            searchNameEdit.setText(search);
        }
        view.findViewById(R.id.toolbarClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the box and the stored term are emptied before search(), so the list
                // reloads with no term and nothing is sent to insertThemeSearch.
                searchNameEdit.setText("");
                search = "";
                search();
            }
        });
        view.findViewById(R.id.toolbarTop30).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goActivity(context, StockNewsListActivity.class);
            }
        });


        searchRecyclerView = view.findViewById(R.id.searchList);
        // A one-column GridLayoutManager, held through its LinearLayoutManager supertype.
        searchLayoutManager = new GridLayoutManager(context, 1);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchListAdapter = new ThemeSearchRankingAdapter(context, R.layout.item_theme_search_ranking, new ArrayList<>(), searchHandler);
        searchRecyclerView.setAdapter(searchListAdapter);

        // The ranking list is visible only while the search box has focus; search() clears focus,
        // and that is what hides the ranking after a search.
        searchNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if( focus ) {
                    searchRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    searchRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        searchNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionID, KeyEvent event) {
                if(actionID == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returns true for every action, so the box consumes all editor actions and not
                // just the search action.
                return true;
            }
        });

        recyclerView = view.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Kept when the fragment instance outlives its view, so the new RecyclerView reattaches to
        // the same adapter and the items already loaded.
        if(listAdapter == null) {
            listAdapter = new ThemeListAdapter(context, R.layout.item_theme, new ArrayList<>(), searchHandler);
        }
        recyclerView.setAdapter(listAdapter);

        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the pull indicator after a fixed 1000 ms delay, whether or not the request
                // below has returned.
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
                    // Pre-increments, so page 0 is followed by 1, 2, and so on; a later page that
                    // comes back empty leaves the list as it is.
                    listTheme(++currentPage);
                }
            }
        });

        // Fetches the first page as soon as the views and listeners are wired up.
        load();
    }

    private void search() {
        // Trimmed, so a box holding only spaces becomes an empty term.
        search = searchNameEdit.getText().toString().trim();
        searchNameEdit.clearFocus();
        MyLog.d("======================= search "+search);

        EtcLib.getInstance().hideKeyboard(getActivity());

        load();
    }


    /**
     * Page index sent to listTheme; it is reset to 0 by every new search or refresh and raised
     * only by load-more.
     */
    int currentPage = 0;
    private void load() {
        currentPage = 0;
        listTheme(currentPage);
        // Only non-blank terms are logged to the server; the list request above goes out either
        // way.
        if(!StringUtils.isBlank(search)) {
            RemoteLib.getInstance().insertThemeSearch(MainActivity.getDeviceId(context), search);
        }
    }
    /**
     * Requests one page for the current static term. The result replaces the list when idx is 0
     * and is appended otherwise. An unsuccessful, null or empty response on page 0 clears the list
     * and shows the no-data panel; on a later page it only hides the progress bar.
     */
    private void listTheme(int idx) {
        progressBar.setVisibility(View.VISIBLE);

        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<ThemeItem>> call = service.listTheme(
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

                        // Both buttons carry the term that found nothing. Their listeners read the
                        // static search field when tapped, so they act on whatever term is current
                        // at that moment.
                        noDataButton1.setText(search);
                        noDataButton2.setText(search);

                        noDataButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The term goes through Uri.encode before being joined to the
                                // query string, so spaces and non-ASCII letters reach the search
                                // page intact.
                                GoLib.getInstance().goWebViewActivity(context, search, "https://m.search.naver.com/search.naver?sm=mtb_hty.top&where=m&query="+Uri.encode(search));
                            }
                        });
                        noDataButton1.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                EtcLib.getInstance().vibrate(context);
                                // A long press on either button sends the term to insertStockMy
                                // with this device's id, then vibrates and shows a toast.
                                RemoteLib.getInstance().insertStockMy(context, MainActivity.getDeviceId(context), search);
                                MyToast.s(context, "내종목에 추가되었습니다!");
                                return true;
                            }
                        });
                        noDataButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GoLib.getInstance().goNaverStockViewActivity(context, search, search);
                            }
                        });
                        noDataButton2.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                EtcLib.getInstance().vibrate(context);
                                RemoteLib.getInstance().insertStockMy(context, MainActivity.getDeviceId(context), search);
                                MyToast.s(context, "내종목에 추가되었습니다!");
                                return true;
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ThemeItem>> call, Throwable t) {
                // A network failure shows the no-data panel without clearing the list or
                // relabelling its buttons, so the buttons keep any earlier term and listeners.
                noData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                MyLog.d(TAG, "listNewsKeyword 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Hands the ranking to the adapter; each caller has already checked the list or taken it from
     * the cache.
     */
    private void setSearchList(ArrayList<SearchRankingItem> rankList) {
        searchListAdapter.setItemList(rankList);
    }

    private void listSearchRanking() {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<SearchRankingItem>> call = service.listThemeSearchRanking(MainActivity.getDeviceId(context));
        call.enqueue(new Callback<ArrayList<SearchRankingItem>>() {
            @Override
            public void onResponse(Call<ArrayList<SearchRankingItem>> call, Response<ArrayList<SearchRankingItem>> response) {
                // Stored before the checks, so a failed response leaves rankingList null, and the
                // next onResume under the same date fetches again; an empty list is kept and
                // reused as it is.
                rankingList = response.body();
                if (response.isSuccessful() && rankingList != null && rankingList.size()>0) {
                    setSearchList(rankingList);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SearchRankingItem>> call, Throwable t) {
                MyLog.d(TAG, "listThemeSearchRanking 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    // searches for the name posted by the list adapters
    class searchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String; any other object fails this cast.
            String name = (String)msg.obj;
            searchNameEdit.setText(name);
            // Hidden directly because setting the text does not change focus, so the focus
            // listener would not hide the ranking here.
            searchRecyclerView.setVisibility(View.GONE);

            search = name;
            load();
        }
    }
}
