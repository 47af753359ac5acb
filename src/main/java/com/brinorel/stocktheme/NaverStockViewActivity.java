package com.brinorel.stocktheme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.adapter.DartListAdapter;
import com.brinorel.stocktheme.adapter.NewsSimpleListAdapter;
import com.brinorel.stocktheme.adapter.StockTop30ListAdapter;
import com.brinorel.stocktheme.adapter.ThemeNoAdListAdapter;
import com.brinorel.stocktheme.item.DartItem;
import com.brinorel.stocktheme.item.NewsItem;
import com.brinorel.stocktheme.item.StockTop30Item;
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.ShareLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NaverStockViewActivity extends AppCompatActivity {

    /**
     * Simple class name, used as the log tag in the request callbacks.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Set to this activity in onCreate; every click handler and request callback relies on
     * onCreate having run first.
     */
    Context context;
    MyApplication myApp;
    RecyclerView recyclerView;
    TextView noDataText;

    WebView webView;
    /**
     * Intent extra that may be null or blank, in which case goUrl resolves a link instead; goUrl
     * uses its own local variable, so this field keeps the blank value.
     */
    String url;
    /**
     * Taken from the application object and shared, so it may already sit inside another
     * activity's layout; setAdView detaches it first.
     */
    AdView adView;

    TextView tabText1;
    TextView tabText2;
    TextView tabText3;
    TextView tabText4;
    TextView tabText5;

    /**
     * Cached tab data, null until the matching request returns a non-empty list; a tab tapped
     * before that shows its empty-state message.
     */
    ArrayList<StockTop30Item> topList;
    ArrayList<NewsItem> specialList;
    ArrayList<NewsItem> newsList;
    ArrayList<ThemeItem> themeList;
    ArrayList<DartItem> dartList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naver_stock_view);

        context = this;
        myApp = (MyApplication) getApplicationContext();
        adView = myApp.getAdView();


        String title = getIntent().getStringExtra(Constant.WEB_VIEW_TITLE);
        String name = getIntent().getStringExtra(Constant.WEB_VIEW_NAME);
        url = getIntent().getStringExtra(Constant.WEB_VIEW_URL);

        MyLog.d("====================== onCreate url " + url);

        noDataText = findViewById(R.id.noData);
        // The banner is attached and loaded only for users who are not package members; members
        // get an empty ad layout.
        if (!CommonLib.getInstance().isPackageMember(context)) {
            setAdView();
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.toolbarShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the WebView's current URL rather than the initial extra, so pages reached
                // by navigation are what gets shared; webView is assigned further down but clicks
                // only arrive after onCreate returns.
                ShareLib.getInstance().shareStockViewUrl(context, webView.getUrl());
            }
        });

        findViewById(R.id.toolbarBrowser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goWeb(context, webView.getUrl());
            }
        });

        TextView titleTv = findViewById(R.id.toolbarTitle);
        titleTv.setText(title);

        ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage, a database and automatic window opening let the loaded mobile
        // pages run their scripts; pinch zoom stays on while the on-screen buttons are hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);   // 돋보기 모양 표시 안함
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The client's constructor makes the progress bar visible at once; it stays until the
        // first onPageFinished.
        WebViewClient webViewClient = new WebViewClientImpl(progressBar);
        webView.setWebViewClient(webViewClient);
        // isBlank is true for null, empty and whitespace-only strings, so all three take the
        // server lookup path.
        if (StringUtils.isBlank(url)) {
            MyLog.d("====================== (StringUtils.isBlank(url)");
            goUrl(name);
        } else {
            webView.loadUrl(url);
        }

        tabText1 = findViewById(R.id.tab1);
        tabText2 = findViewById(R.id.tab2);
        tabText3 = findViewById(R.id.tab3);
        tabText4 = findViewById(R.id.tab4);
        tabText5 = findViewById(R.id.tab5);

        // Each tab only redraws its cached list; no request is sent again on tap.
        tabText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStockTop30List(topList);
            }
        });

        tabText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSpecialList(specialList);
            }
        });

        tabText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewsList(newsList);
            }
        });

        tabText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setThemeList(themeList);
            }
        });

        tabText5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDartList(dartList);
            }
        });

        // Must be assigned before the requests below, because the top-30 callback draws into it
        // directly.
        recyclerView = findViewById(R.id.list);

        // All five requests use the title, not the name extra, and run concurrently; only the
        // top-30 callback draws, so if it returns nothing the list stays blank and the empty-state
        // text is left untouched until a tab is tapped.
        listStockTop30(title);
        listNewsSpecial(title);
        listNews(title);
        listTheme(title);
        listDart(title);

    }

    /**
     * Fallback used by goUrl; the name is appended as-is after the keyword parameter, so a name of
     * ABC yields the search URL ending in keyword=ABC.
     */
    private void goDefault(String name) {
        String searchUrl = "https://m.stock.naver.com/searchItem.nhn?keyword=" + name;

        webView.loadUrl(searchUrl);
    }

    /**
     * Asks the server for a link for this name; a 2xx response loads the body as the page, while a
     * non-2xx status or a network failure both fall back to goDefault.
     */
    private void goUrl(String name) {
        MyLog.d("====================== goUrl " + name);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<String> call = service.selectStockNaverHomelink(name);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    String url = response.body();
                    webView.loadUrl(url);
                    MyLog.d("====================== homeLink " + url);
                } else {
                    MyLog.d("====================== goUrl else ");
                    goDefault(name);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                MyLog.d("====================== onFailure");
                MyLog.d(TAG, t.toString());
                goDefault(name);
            }
        });
    }

    // adview
    private void setAdView() {
        FrameLayout adLayout = findViewById(R.id.adLayout);
        // A View can have only one parent and addView throws IllegalStateException otherwise, so
        // the shared banner is removed from any earlier layout first.
        if (adView != null && adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        adLayout.addView(adView);
        adView.loadAd(myApp.getAdRequest());
    }

    /**
     * Back-key rules, checked in order: a URL ending in /total closes the screen, a board_read
     * page goes to its board page, a URL with a path after discuss is cut back to discuss, a bare
     * discuss URL becomes total, and otherwise WebView history is used. For example, a URL ending
     * in /item/discuss/123 becomes /item/discuss, then /item/total, then the next press finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView != null && webView.getUrl() != null) {

                        // A /total page closes the activity even when WebView history exists.
                        if (webView.getUrl().endsWith("/total")) {
                            finish();
                        } else if (webView.getUrl().contains("/board_read.nhn")) {
                            webView.loadUrl(webView.getUrl().replace("/board_read.nhn", "/board.nhn"));
                        } else if (webView.getUrl().contains("/discuss/")) {
                            // The /discuss/ case must come before /discuss, which would also match
                            // it. lastIndexOf plus 7, the length of discuss, keeps the URL up to
                            // and including the last discuss and drops the rest.
                            webView.loadUrl(webView.getUrl().substring(0, webView.getUrl().lastIndexOf("discuss") + 7));
                        } else if (webView.getUrl().contains("/discuss")) {
                            webView.loadUrl(webView.getUrl().replace("/discuss", "/total"));
                        } else if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }

                    } else {
                        finish();
                    }
                    // The back key is always consumed here; other keys, and key-up events, go to
                    // the default handling.
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The only request whose result is drawn on arrival; an empty, null or failed response leaves
     * topList null and changes nothing on screen.
     */
    private void listStockTop30(String name) {
        String deviceId = MainActivity.getDeviceId(context);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<StockTop30Item>> call = service.listStockTop30(deviceId, name);
        call.enqueue(new Callback<ArrayList<StockTop30Item>>() {
            @Override
            public void onResponse(Call<ArrayList<StockTop30Item>> call, Response<ArrayList<StockTop30Item>> response) {

                ArrayList<StockTop30Item> stList = response.body();
                if (response.isSuccessful() && stList != null && stList.size() > 0) {
                    NaverStockViewActivity.this.topList = stList;
                    NaverStockViewActivity.this.setStockTop30List(stList);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StockTop30Item>> call, Throwable t) {

                MyLog.d(TAG, "listStockTop30 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Unlike the other requests it sends no device id; a non-empty result is stored for the second
     * tab and not drawn.
     */
    private void listNewsSpecial(String name) {
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<NewsItem>> call = service.listNewsSpecial(name);
        call.enqueue(new Callback<ArrayList<NewsItem>>() {
            @Override
            public void onResponse(Call<ArrayList<NewsItem>> call, Response<ArrayList<NewsItem>> response) {

                ArrayList<NewsItem> stList = response.body();
                if (response.isSuccessful() && stList != null && stList.size() > 0) {
                    NaverStockViewActivity.this.specialList = stList;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NewsItem>> call, Throwable t) {

                MyLog.d(TAG, "listNewsSpecial 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    private void listNews(String name) {
        String deviceId = MainActivity.getDeviceId(context);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        // Sends a fixed text argument and 0 along with the device id and title; a non-empty result
        // is stored for the third tab only.
        Call<ArrayList<NewsItem>> call = service.listNewsSimple(deviceId, name, "특징주]", 0);
        call.enqueue(new Callback<ArrayList<NewsItem>>() {
            @Override
            public void onResponse(Call<ArrayList<NewsItem>> call, Response<ArrayList<NewsItem>> response) {

                ArrayList<NewsItem> stList = response.body();
                if (response.isSuccessful() && stList != null && stList.size() > 0) {
                    NaverStockViewActivity.this.newsList = stList;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NewsItem>> call, Throwable t) {

                MyLog.d(TAG, "listNewsSpecial 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Stores a non-empty result for the fourth tab without drawing it; failures only log.
     */
    private void listTheme(String name) {
        String deviceId = MainActivity.getDeviceId(context);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<ThemeItem>> call = service.listThemeItem(deviceId, name, 0);
        call.enqueue(new Callback<ArrayList<ThemeItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ThemeItem>> call, Response<ArrayList<ThemeItem>> response) {

                ArrayList<ThemeItem> stList = response.body();
                if (response.isSuccessful() && stList != null && stList.size() > 0) {
                    NaverStockViewActivity.this.themeList = stList;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ThemeItem>> call, Throwable t) {

                MyLog.d(TAG, "listTheme 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }

    /**
     * Stores a non-empty result for the fifth tab without drawing it; failures only log.
     */
    private void listDart(String name) {
        String deviceId = MainActivity.getDeviceId(context);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<DartItem>> call = service.listDartCompany(deviceId, name, 0);
        call.enqueue(new Callback<ArrayList<DartItem>>() {
            @Override
            public void onResponse(Call<ArrayList<DartItem>> call, Response<ArrayList<DartItem>> response) {

                ArrayList<DartItem> stList = response.body();
                if (response.isSuccessful() && stList != null && stList.size() > 0) {
                    NaverStockViewActivity.this.dartList = stList;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DartItem>> call, Throwable t) {

                MyLog.d(TAG, "listTheme 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }


    /**
     * Each call builds a fresh layout manager and adapter and replaces whatever the previous tab
     * showed. The adapter starts empty and then receives the given list, and null or an empty list
     * shows the empty-state text instead of hiding it.
     */
    private void setStockTop30List(ArrayList<StockTop30Item> stockList) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<StockTop30Item> items = new ArrayList<>();

        StockTop30ListAdapter adapter = new StockTop30ListAdapter(context, R.layout.item_stock_top30, items);
        adapter.setItemList(stockList);
        recyclerView.setAdapter(adapter);

        if (stockList == null || stockList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("상승률TOP30 목록이 없습니다.");
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Same adapter class and row layout as setNewsList; the two differ only in the list passed in
     * and the empty-state message.
     */
    private void setSpecialList(ArrayList<NewsItem> newsList) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<NewsItem> items = new ArrayList<>();

        NewsSimpleListAdapter adapter = new NewsSimpleListAdapter(context, R.layout.item_news, items);
        adapter.setItemList(newsList);
        recyclerView.setAdapter(adapter);

        if (newsList == null || newsList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("특징주뉴스 목록이 없습니다.");
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }


    /**
     * Draws the third tab from the cached news list, reusing the same RecyclerView and empty-state
     * view as every other tab.
     */
    private void setNewsList(ArrayList<NewsItem> newsList) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<NewsItem> items = new ArrayList<>();

        NewsSimpleListAdapter adapter = new NewsSimpleListAdapter(context, R.layout.item_news, items);
        adapter.setItemList(newsList);
        recyclerView.setAdapter(adapter);

        if (newsList == null || newsList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("종목뉴스 목록이 없습니다.");
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    private void setThemeList(ArrayList<ThemeItem> themeList) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<ThemeItem> items = new ArrayList<>();

        // The fourth constructor argument is passed as null here.
        ThemeNoAdListAdapter adapter = new ThemeNoAdListAdapter(context, R.layout.item_theme, items, null);
        adapter.setItemList(themeList);
        recyclerView.setAdapter(adapter);

        if (themeList == null || themeList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("테마 목록이 없습니다.");
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the fifth tab; the pattern matches the other tab methods, so a change to one usually
     * belongs in all five.
     */
    private void setDartList(ArrayList<DartItem> dartList) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<DartItem> items = new ArrayList<>();

        DartListAdapter adapter = new DartListAdapter(context, R.layout.item_dart, items);
        adapter.setItemList(dartList);
        recyclerView.setAdapter(adapter);

        if (dartList == null || dartList.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("공시 목록이 없습니다.");
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Inner, non-static class so it can call the activity's getPackageManager and startActivity
     * when handing links to other apps.
     */
    public class WebViewClientImpl extends WebViewClient {
        private ProgressBar progressBar;

        public WebViewClientImpl(ProgressBar progressBar) {
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every page finish, but only the constructor ever shows the bar, so later
            // navigations show no progress.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url != null && url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    Intent existPackage = getPackageManager().getLaunchIntentForPackage(intent.getPackage());
                    if (existPackage != null) {
                        startActivity(intent);
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else if (url != null && url.startsWith("market://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                    return true;
                }
            }

            MyLog.d("====================== url " + url);
            // Every other URL is loaded in this same WebView and true is returned, so ordinary
            // links never leave the activity through default handling.
            view.loadUrl(url);
            return true;
        }
    }
}
