/*
 * Covers the news article screen, the news search list, and the two news tabs of the stock view
 * screen. Each test opens its screen through GoLib via Server.open under its own device id, reads
 * rows with Server.row and text, and checks with next the article URL passed on as the
 * WEB_VIEW_URL extra. The list tests rely on the server answering in pages of twenty and on the
 * list keeping the search it was opened with as its fallback.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.next;
import static com.brinorel.stocktheme.Server.open;
import static com.brinorel.stocktheme.Server.row;
import static com.brinorel.stocktheme.Server.search;
import static com.brinorel.stocktheme.Server.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinorel.stocktheme.adapter.NewsListAdapter;
import com.brinorel.stocktheme.lib.GoLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;



/** NewsViewActivity, NewsListActivity and NaverStockViewActivity's two news tabs (its other tabs are tested elsewhere). */
@RunWith(RobolectricTestRunner.class)
public class NewsActivitiesTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void newsViewLoadsTheArticleSharesOpensTheBrowserAndCloses() {
        Server.asDevice("news6-news-view");
        NewsViewActivity activity = open(NewsViewActivity.class,
                host -> GoLib.getInstance().goNewsViewActivity(host, "[단독] 한미반도체 TC본더 공급", "https://news.example/article/5"));
        // The toolbar shows the title given to goNewsViewActivity, and the WebView loads the URL
        // exactly as given.
        assertEquals("[단독] 한미반도체 TC본더 공급", text(activity.getWindow().getDecorView(), R.id.toolbarTitle));
        assertEquals("https://news.example/article/5", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        activity.findViewById(R.id.toolbarShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The shared text is the app tag, the title, a newline and the URL.
        assertEquals("[주식테마!] [단독] 한미반도체 TC본더 공급\nhttps://news.example/article/5",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.toolbarBrowser).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/article/5", browser.getDataString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsListListsItsNewsSearchesAgainAndOpensARow() {
        Server.asDevice("news6-news-list");
        NewsListActivity activity = open(NewsListActivity.class, host -> GoLib.getInstance().goNewsListActivity(host, "알테오젠"));
        View first = row(activity, 3, 0);
        assertEquals("[특징주] 알테오젠, 기술수출 기대감에 상한가", text(first, R.id.title));
        assertEquals("추가 기술수출 기대에 상한가로 치솟았다.", text(first, R.id.summary));

        // Results for the new search arrive later, and the old rows stay until then, so the wait
        // is on the first title naming the new term.
        search(activity, "두산에너빌리티");
        RecyclerView list = activity.findViewById(R.id.list);
        Server.waitFor(() -> ((NewsListAdapter) list.getAdapter()).getItem(0).title.contains("두산에너빌리티"));
        View row = row(activity, 3, 0);
        // a finger's tap, as the list's RecyclerTouchListener sees it
        long now = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the list, so the row's centre is already in the
        // coordinates the list's dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tapped row opens NewsViewActivity, passing its article URL in the WEB_VIEW_URL
        // extra.
        assertEquals("https://news.example/article/26", next(activity, NewsViewActivity.class).getStringExtra("WEB_VIEW_URL"));
    }

    @Test
    public void newsListPagesByTwentyRefreshesAndFallsBackToItsFirstSearch() {
        Server.asDevice("news6-news-paging");
        // The one-letter term matches many stub articles: the first page holds 20, and scrolling
        // to the end brings the total to 32.
        NewsListActivity activity = open(NewsListActivity.class, host -> GoLib.getInstance().goNewsListActivity(host, "다"));
        RecyclerView list = activity.findViewById(R.id.list);
        Server.waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        Server.waitFor(() -> list.getAdapter().getItemCount() == 32);
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refreshLayout, "mListener")).onRefresh();
        Server.waitFor(() -> list.getAdapter().getItemCount() == 20);

        // nothing found: the empty note; clearing the field searches the first word again
        search(activity, "없는뉴스");
        // A search that finds nothing shows the noData view.
        Server.waitFor(() -> activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // Clear puts the search the screen was opened with back in the field and runs it again, so
        // the list returns to 20 rows.
        activity.findViewById(R.id.clear).performClick();
        assertEquals("다", text(activity.getWindow().getDecorView(), R.id.searchName));
        Server.waitFor(() -> list.getAdapter().getItemCount() == 20);

        // started with no search, it closes
        assertTrue(open(NewsListActivity.class, host -> GoLib.getInstance().goNewsListActivity(host, "")).isFinishing());
    }

    @Test
    public void naverStockNewsTabsShowTitleAndSummaryAndRowsOpenTheArticle() {
        Server.asDevice("news6-naver-news");
        NaverStockViewActivity activity = open(NaverStockViewActivity.class,
                host -> GoLib.getInstance().goNaverStockViewActivity(host, "알테오젠", "알테오젠"));
        // Both lists are read by reflection; waiting until both are loaded keeps the tab clicks
        // from showing empty lists.
        Server.waitFor(() -> ReflectionHelpers.getField(activity, "specialList") != null
                && ReflectionHelpers.getField(activity, "newsList") != null);
        activity.findViewById(R.id.tab2).performClick();
        View special = row(activity, 1, 0);
        assertEquals("[특징주] 알테오젠, 기술수출 기대감에 상한가", text(special, R.id.title));
        assertEquals("추가 기술수출 기대에 상한가로 치솟았다.", text(special, R.id.summary));

        // the stock's other news leave out the 특징주 ones
        activity.findViewById(R.id.tab3).performClick();
        View news = row(activity, 2, 0);
        assertEquals("[공시] 알테오젠, 글로벌 제약사와 3조원 규모 기술이전 계약", text(news, R.id.title));
        assertEquals("피하주사 플랫폼 기술을 글로벌 제약사에 이전한다.", text(news, R.id.summary));
        // Clicking the row's news view opens the article with its URL as WEB_VIEW_URL.
        news.findViewById(R.id.news).performClick();
        assertEquals("https://news.example/article/16", next(activity, NewsViewActivity.class).getStringExtra("WEB_VIEW_URL"));
    }
}
