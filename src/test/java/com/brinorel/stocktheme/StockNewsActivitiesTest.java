/*
 * Runs the stock news screens under Robolectric against the stub server, which is started once per
 * class. It covers the news list with its search, paging and refresh, the seq, text and url views,
 * and the top-30 screens. Screens are opened either through GoLib from a bare host activity or by
 * a real click. Server.started then builds the activity from the Intent that call produced, so
 * each test checks both the extras sent and what the opened screen shows. Two private helpers are
 * shared: share reads the text placed in the share chooser, and loadMoreAndRefresh checks paging
 * on any list of 20 rows.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.host;
import static com.brinorel.stocktheme.Server.next;
import static com.brinorel.stocktheme.Server.row;
import static com.brinorel.stocktheme.Server.search;
import static com.brinorel.stocktheme.Server.started;
import static com.brinorel.stocktheme.Server.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinorel.stocktheme.adapter.StockNewsListAdapter;
import com.brinorel.stocktheme.adapter.StockTop30YmdListAdapter;
import com.brinorel.stocktheme.item.StockNewsItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nex3z.flowlayout.FlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



/** StockNewsListActivity, the three stock news views and the top-30 day screens (the day's stocks, its news, the list of days). */
@RunWith(RobolectricTestRunner.class)
public class StockNewsActivitiesTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * Clicks the toolbar share button and unwraps the chooser. The next started activity is the
     * chooser, its EXTRA_INTENT is the send Intent, and that Intent's EXTRA_TEXT is the shared
     * message. Because it takes the next start not yet read, any earlier start must already have
     * been read off.
     */
    private static String share(Activity activity) {
        activity.findViewById(R.id.toolbarShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Scrolling to the end of 20 rows loads the 21st; a pull starts again from the first page. */
    private static void loadMoreAndRefresh(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Scrolling far past the last row reaches the end whatever the row height, which asks for
        // the next page. That page adds one row, for 21.
        list.scrollBy(0, 100000);
        Server.waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The refresh listener is taken from a private field and called as a pull would call it.
        // Afterwards the list holds only the first page again.
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refreshLayout, "mListener")).onRefresh();
        Server.waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void listFromTheThemeTabSearchesPagesAndRowsOpenTheirNews() {
        Server.asDevice("news6-stocknews-list");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_theme);
        Server.idle();
        NavHostFragment nav = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The list is reached the way a user reaches it, from the Top30 toolbar button of the
        // theme tab, so the Intent built by that fragment is the one being tested.
        nav.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.toolbarTop30).performClick();
        StockNewsListActivity activity = started(main, StockNewsListActivity.class);
        // Waiting for 20 rows makes sure the first page has arrived before the search replaces it.
        row(activity, 20, 0);
        search(activity, "특징주");
        assertEquals("[특징주] 알테오젠, 기술수출 기대감에 상한가", text(row(activity, 7, 0), R.id.title));
        // Clear restores the unfiltered first page of 20 rows.
        activity.findViewById(R.id.clear).performClick();
        View urlRow = row(activity, 20, 0);
        // A plain news row keeps its detail button hidden.
        assertEquals(View.GONE, urlRow.findViewById(R.id.detail).getVisibility());

        // a row with a link opens the url view, one with a text the text view
        urlRow.findViewById(R.id.title).performClick();
        Intent url = next(activity, StockNewsUrlViewActivity.class);
        // The first row sends its seq and its link. The second row, which has no link, sends its
        // seq and its description to the text view instead.
        assertEquals(21, url.getIntExtra("STOCK_NEWS_SEQ", 0));
        assertEquals("https://news.example/article/19", url.getStringExtra("WEB_VIEW_URL"));
        row(activity, 20, 1).findViewById(R.id.title).performClick();
        Intent text = next(activity, StockNewsTextViewActivity.class);
        assertEquals(20, text.getIntExtra("STOCK_NEWS_SEQ", 0));
        assertEquals("알테오젠의 기술이전 계약으로 바이오 업종이 강세였다.", text.getStringExtra("STOCK_NEWS_DESCRIPTION"));

        loadMoreAndRefresh(activity);
    }

    @Test
    public void top30RowOpensTheDayDetailItsNewsAndTheThemeChart() {
        Server.asDevice("news6-stocknews-top30");
        // Started from a plain Intent with no extras, the list loads its default first page.
        StockNewsListActivity activity = Robolectric.buildActivity(StockNewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockNewsListActivity.class)).setup().get();
        row(activity, 20, 0);
        search(activity, "상승률 TOP30");
        // The search leaves three top-30 rows. The title is compared with its trailing space,
        // exactly as the row shows it.
        View top30 = row(activity, 3, 0);
        assertEquals("2025년 5월 6일 ", text(top30, R.id.title));
        // The three buttons of a top-30 row send the same day in different forms: detail sends it
        // unpadded, news sends it zero-padded, and theme opens that day's chart page in
        // WebViewActivity.
        top30.findViewById(R.id.detail).performClick();
        assertEquals("2025-5-6", next(activity, StockTop30YmdListActivity.class).getStringExtra("DATE_YMD"));
        top30.findViewById(R.id.news).performClick();
        assertEquals("2025-05-06", next(activity, StockTop30NewsListActivity.class).getStringExtra("DATE_YMD"));
        top30.findViewById(R.id.theme).performClick();
        WebViewActivity chart = started(activity, WebViewActivity.class);
        // The activity is built from the started Intent so that the URL it loaded can be read from
        // the shadow WebView.
        assertEquals("https://charts.example/theme/2025-05-06.png", shadowOf((WebView) chart.findViewById(R.id.webview)).getLastLoadedUrl());

        // a day whose month and day are the same digit is padded whole; a top-30 row with no title still shows
        ArrayList<StockNewsItem> days = new ArrayList<>();
        // The second item has a null title, which must bind as an empty title rather than fail.
        for (String title : new String[]{"2025년 4월 4일 상승률 TOP30", null}) {
            StockNewsItem item = new StockNewsItem();
            item.title = title;
            item.isTop30 = true;
            days.add(item);
        }
        ((StockNewsListAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter()).setItemList(days);
        row(activity, 2, 0).findViewById(R.id.news).performClick();
        // Month 4 and day 4 must each come out as 04 in the sent day.
        assertEquals("2025-04-04", next(activity, StockTop30NewsListActivity.class).getStringExtra("DATE_YMD"));
        assertEquals("", text(row(activity, 2, 1), R.id.title));
    }

    @Test
    public void seqViewShowsTheSelectedRowSharesAndRefusesSeqZero() {
        Server.asDevice("news6-seq-view");
        Activity host = host();
        // Only the seq is passed. The view loads that news by its seq, so the title appears only
        // once waitFor sees the server's answer.
        GoLib.getInstance().goStockNewsSeqActivity(host, 11);
        StockNewsSeqViewActivity activity = started(host, StockNewsSeqViewActivity.class);
        Server.waitFor(() -> text(activity, R.id.toolbarTitle).equals("2025년 5월 6일 상승률 TOP30"));
        assertTrue(text(activity, R.id.description).startsWith("1. 알테오젠 +29.95% 기술수출 기대감\n"));
        // The shared text is the app tag, then nothing before the space and line break, then the
        // share link ending in the seq.
        assertEquals("[주식테마!]  \nhttps://app-host.example/etc/stock/news/share/11", share(activity));

        // Seq 0 is refused: the screen is finishing as soon as it is set up, and a toast is shown.
        GoLib.getInstance().goStockNewsSeqActivity(host, 0);
        assertTrue(started(host, StockNewsSeqViewActivity.class).isFinishing());
        assertTrue(ShadowToast.showedToast("잘못된 접근입니다."));
    }

    @Test
    public void textViewShowsTitleAndDescriptionAndShares() {
        Server.asDevice("news6-text-view");
        Activity host = host();
        GoLib.getInstance().goStockNewsTextActivity(host, 6, "오늘의 테마: 2차전지 반등", "리튬 가격 반등에 강세를 보였다.");
        StockNewsTextViewActivity activity = started(host, StockNewsTextViewActivity.class);
        assertEquals("오늘의 테마: 2차전지 반등", text(activity, R.id.toolbarTitle));
        assertEquals("리튬 가격 반등에 강세를 보였다.", text(activity, R.id.description));
        // Here the title sits between the app tag and the link.
        assertEquals("[주식테마!] 오늘의 테마: 2차전지 반등 \nhttps://app-host.example/etc/stock/news/share/6", share(activity));
    }

    @Test
    public void urlViewLoadsTheUrlSharesOpensTheBrowserAndLinkedAppsAndRefusesABadCertificate() {
        Server.asDevice("news6-url-view");
        Activity host = host();
        GoLib.getInstance().goStockNewsUrlActivity(host, 3, "[특징주] SK하이닉스 강세", "https://news.example/article/8");
        StockNewsUrlViewActivity activity = started(host, StockNewsUrlViewActivity.class);
        assertEquals("https://news.example/article/8", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("[주식테마!]  \nhttps://app-host.example/etc/stock/news/share/3", share(activity));
        // The browser button sends an ACTION_VIEW Intent for the page URL.
        activity.findViewById(R.id.toolbarBrowser).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/article/8", browser.getDataString());

        WebView web = activity.findViewById(R.id.webview);
        // The WebViewClient is read from the shadow so its callbacks can be called directly,
        // without a page load.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // a link to an installed app opens it as a browser link, with no component of the page's choosing
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://stock/005930#Intent;scheme=stocktheme;package=com.brinorel.stocktheme;end"));
        // The call returned true, so the WebView did not load the link itself; the app started an
        // Intent instead.
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        // a store link on a device with no store app is dropped, the screen stays
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves the Intent.
        // Getting true back here shows the failure is caught inside the client, not passed on.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.app"));

        // a page whose certificate does not check out is not shown
        List<String> answers = new ArrayList<>();
        // The handler only records which of its two methods the client calls. The SslError is
        // null, so the client answers without reading it.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        // Exactly one call is recorded, cancel, and proceed is never called.
        assertEquals(Arrays.asList("cancel"), answers);
    }

    @Test
    public void top30YmdListShowsTheDaysStocksWithThemesOpensOrAddsAStockAndShares() {
        Server.asDevice("news6-top30-ymd");
        Activity host = host();
        // The day and a search word are sent; a row whose memo holds that word is colored red.
        GoLib.getInstance().goStockTop30YmdListActivity(host, "2025-5-6", "수주");
        StockTop30YmdListActivity activity = started(host, StockTop30YmdListActivity.class);
        // The day has five stocks, and the second row is used throughout.
        View second = row(activity, 5, 1);
        assertEquals("두산에너빌리티", text(second, R.id.name));
        FlowLayout themes = second.findViewById(R.id.themeLayout);
        // Each theme chip is prefixed with '#'; child 1 is the second chip.
        assertEquals("#방위산업", ((TextView) themes.getChildAt(1)).getText().toString());
        // the memo holding the search word is red
        assertEquals(ContextCompat.getColor(activity, R.color.colorRed), ((TextView) second.findViewById(R.id.memo)).getCurrentTextColor());
        // bound again to a stock with no market cap, the row shows none, not the last one's
        assertTrue(!text(second, R.id.marketTotalPrice).isEmpty());
        StockTop30YmdListAdapter stocks = (StockTop30YmdListAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        // rebound changes the item and then rebinds the same view, so a value left over from the
        // earlier bind would still show. An empty market cap must clear it.
        assertEquals("", text(Server.rebound(activity, 1, () -> stocks.getItem(1).marketTotalPrice = ""), R.id.marketTotalPrice));

        // A name click opens the stock's page by its code. A long click adds the stock to
        // favorites through the server, so the toast is awaited.
        second.findViewById(R.id.name).performClick();
        assertEquals("https://m.stock.naver.com/domestic/stock/034020/total",
                next(activity, NaverStockViewActivity.class).getStringExtra("WEB_VIEW_URL"));
        second.findViewById(R.id.name).performLongClick();
        Server.waitFor(() -> ShadowToast.showedToast("종목을 즐겨찾기에 추가했습니다."));
        assertEquals("[주식테마!] 2025-5-6 상승률 TOP30  \nhttps://app-host.example/stock/top30/ymd/list?ymd=2025-5-6", share(activity));
    }

    @Test
    public void top30NewsListShowsEachStocksNewsAndBoardPostAndOpensThem() {
        Server.asDevice("news6-top30-news");
        Activity host = host();
        // An empty search word is passed.
        GoLib.getInstance().goStockTop30NewsListActivity(host, "2025-05-06", "");
        StockTop30NewsListActivity activity = started(host, StockTop30NewsListActivity.class);
        View first = row(activity, 5, 0);
        assertEquals("알테오젠", text(first, R.id.name));
        assertEquals("[특징주] 알테오젠, 기술수출 기대감에 상한가", text(first, R.id.title));
        // The first row has news but no board post, so the board layout is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.jjiLayout).getVisibility());
        // The second news layout opens that news URL in NewsViewActivity, while the row's own
        // layout opens the stock page by name.
        first.findViewById(R.id.newsLayout2).performClick();
        assertEquals("https://news.example/article/16", next(activity, NewsViewActivity.class).getStringExtra("WEB_VIEW_URL"));
        first.findViewById(R.id.layout).performClick();
        assertEquals("알테오젠", next(activity, NaverStockViewActivity.class).getStringExtra("WEB_VIEW_NAME"));

        View second = row(activity, 5, 1);
        assertEquals("체코 원전 본계약 발표 언제쯤?", text(second, R.id.jjiTitle));
        // The second row has a board post, and its click opens the post's board URL.
        second.findViewById(R.id.jjiLayout).performClick();
        assertEquals("https://board.example/stock/view/150123700", next(activity, NewsViewActivity.class).getStringExtra("WEB_VIEW_URL"));
        // This share uses the padded day and a different title wording from the day-stock list.
        assertEquals("[주식테마!] 2025-05-06 주가 상승률 TOP30  \nhttps://app-host.example/stock/top30/ymd/list?ymd=2025-05-06", share(activity));
    }

    @Test
    public void top30TitleListPagesSearchesAndOpensTheDaysNews() {
        Server.asDevice("news6-top30-title");
        // Started with no extras, the title list loads its default first page.
        StockTop30TitleListActivity activity = Robolectric.buildActivity(StockTop30TitleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockTop30TitleListActivity.class)).setup().get();
        assertEquals("2025년 5월 6일 상승률 TOP30", text(row(activity, 20, 0), R.id.title));
        // The title list pages the same way as the news list, so the shared helper checks it too.
        loadMoreAndRefresh(activity);

        search(activity, "알테오젠");
        // Clicking a title sends its day, padded, to the top-30 news list.
        row(activity, 1, 0).findViewById(R.id.title).performClick();
        assertEquals("2025-05-06", next(activity, StockTop30NewsListActivity.class).getStringExtra("DATE_YMD"));
        activity.findViewById(R.id.clear).performClick();
        // Waiting for 20 rows confirms that clear reloads the full first page.
        row(activity, 20, 0);
    }
}
