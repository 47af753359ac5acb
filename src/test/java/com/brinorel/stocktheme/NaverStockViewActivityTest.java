/*
 * Tests the stock view screen: a web page, five tabs whose lists come from the server, share and
 * browser buttons, and a back key that moves up through the stock site's pages. Each test opens
 * the screen through GoLib with a stock name and waits for the WebView's last loaded URL, because
 * the page address is settled only after the screen opens. firstRow reads the first row of a tab
 * once data arrives, lastUrl reads the last URL passed to loadUrl, and back sends a key-down back
 * event straight to the activity's onKeyDown.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.lib.GoLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaverStockViewActivityTest {
    /**
     * The page the first test expects for its stock: its code followed by /total.
     */
    static final String HOME = "https://m.stock.naver.com/domestic/stock/042700/total";

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * Reads Robolectric's record of the last loadUrl call, which is not the same as the WebView's
     * history.
     */
    static String lastUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Clicks a tab until its list has rows (its call answers after the screen opens). */
    static String firstRow(Activity a, int tab, int textId) {
        RecyclerView list = a.findViewById(R.id.list);
        // The click is repeated on every poll, so a tab whose call answers after the first click
        // is shown again once its data is there.
        Server.waitFor(() -> {
            a.findViewById(tab).performClick();
            return list.getAdapter().getItemCount() > 0;
        });
        // Lets the list lay out, so the row at position 0 has a view holder to read.
        Server.idle();
        assertEquals(View.GONE, a.findViewById(R.id.noData).getVisibility());
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void stockPageFromItsHomelinkWithFiveTabsShareAndBrowser() {
        Server.asDevice("t5-naver-view");
        NaverStockViewActivity a = open(NaverStockViewActivity.class, c -> GoLib.getInstance().goNaverStockViewActivity(c, "한미반도체", "한미반도체"));
        Server.waitFor(() -> HOME.equals(lastUrl(a)));
        assertEquals("한미반도체", ((TextView) a.findViewById(R.id.toolbarTitle)).getText().toString());

        // tab 1 is filled on open: the stock's top-30 days, newest first
        RecyclerView list = a.findViewById(R.id.list);
        // The adapter can still be null before the first tab's data arrives, so it is checked
        // before counting; the stub answer holds two days.
        Server.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Server.idle();
        assertEquals("2025-05-06", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.date)).getText().toString());

        assertEquals("[특징주] 한미반도체, HBM 장비 수주 잇따라 12% 상승", firstRow(a, R.id.tab2, R.id.title));
        assertEquals("[공시] 한미반도체, 482억원 규모 TC본더 공급계약 체결", firstRow(a, R.id.tab3, R.id.title));
        assertEquals("반도체", firstRow(a, R.id.tab4, R.id.name));
        assertEquals("단일판매ㆍ공급계약체결", firstRow(a, R.id.tab5, R.id.shortTitle));

        a.findViewById(R.id.toolbarShare).performClick();
        // Share starts a chooser; the send intent it wraps carries the app tag followed by the
        // page URL.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[주식테마!] " + HOME, send.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.toolbarBrowser).performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HOME, browser.getDataString());
    }

    @Test
    public void unknownStockFallsBackToNaverSearchAndEmptyTabsSaySo() {
        Server.asDevice("t5-naver-unknown");
        NaverStockViewActivity a = open(NaverStockViewActivity.class, c -> GoLib.getInstance().goNaverStockViewActivity(c, "없는종목", "없는종목"));
        // A name with no stock code behind it falls back to a search page that uses the name as
        // keyword.
        Server.waitFor(() -> "https://m.stock.naver.com/searchItem.nhn?keyword=없는종목".equals(lastUrl(a)));

        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
        String[] empty = {"상승률TOP30 목록이 없습니다.", "특징주뉴스 목록이 없습니다.", "종목뉴스 목록이 없습니다.", "테마 목록이 없습니다.", "공시 목록이 없습니다."};
        TextView noData = a.findViewById(R.id.noData);
        // The two arrays are matched by index: each tab, clicked in turn, shows the shared noData
        // view with its own empty-list message.
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            assertEquals(View.VISIBLE, noData.getVisibility());
            assertEquals(empty[i], noData.getText().toString());
        }
    }

    @Test
    public void backKeyWalksTheStockPagesThenCloses() {
        Server.asDevice("t5-naver-back");
        String stock = "https://m.stock.naver.com/domestic/stock/005930";
        NaverStockViewActivity a = open(NaverStockViewActivity.class, c -> GoLib.getInstance().goNaverStockViewUrlActivity(c, "삼성전자", stock + "/discuss/123"));
        WebView web = a.findViewById(R.id.webview);
        assertEquals(stock + "/discuss/123", lastUrl(a));

        // Two history entries are pushed, so the first back can return to the discuss page through
        // the WebView history.
        shadowOf(web).pushEntryToHistory(stock + "/discuss/123"); // the page, then a link followed inside it
        shadowOf(web).pushEntryToHistory("https://news.example/article/21");
        back(a);
        assertEquals(stock + "/discuss/123", web.getUrl());
        web.loadUrl("https://m.stock.naver.com/item/board_read.nhn?code=005930&nid=1");
        // Back from an old board_read page loads the board list with the same code and nid, which
        // lastUrl then reports.
        back(a);
        assertEquals("https://m.stock.naver.com/item/board.nhn?code=005930&nid=1", lastUrl(a));
        web.loadUrl(stock + "/discuss/123");
        // Back from a discuss post goes up to the discuss list, then to the stock's total page,
        // and a final back finishes the screen.
        back(a);
        assertEquals(stock + "/discuss", lastUrl(a));
        back(a);
        assertEquals(stock + "/total", lastUrl(a));
        back(a);
        assertTrue(a.isFinishing());
    }

    /**
     * Sends only the key-down event, straight to onKeyDown, which is where the screen handles
     * back.
     */
    static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
