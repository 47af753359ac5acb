/*
 * Tests, under Robolectric, the screens that GoLib opens to show a page or a post: the toolbar
 * title, the body text, the URL given to the WebView, back navigation and closing. The server is
 * started once before any test in the class. Each test names a device with Server.asDevice, then
 * opens its activity through the matching GoLib method via Server.open.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.open;
import static com.brinorel.stocktheme.Server.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.brinorel.stocktheme.lib.GoLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivitiesTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void webViewShowsTheTitledPageGoesBackAndCloses() {
        Server.asDevice("t5-web-view");
        String url = "https://dart.example/report/20250503000303";
        WebViewActivity a = open(WebViewActivity.class, c -> GoLib.getInstance().goWebViewActivity(c, "기술이전계약체결", url));
        WebView web = a.findViewById(R.id.webview);
        assertEquals("기술이전계약체결", text(a, R.id.toolbarTitle));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Two history entries, the report and then an attachment, give the back key an earlier
        // page to return to.
        shadowOf(web).pushEntryToHistory(url); // the page, then a link followed inside it
        shadowOf(web).pushEntryToHistory("https://dart.example/report/attachment/1");
        // The back key is expected to step the WebView back to the report rather than finish the
        // activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(url, web.getUrl());
        assertFalse(a.isFinishing());
        // The toolbar back button, unlike the key, is expected to finish the activity.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void paxnetTextViewShowsThePostsTitleAndText() {
        Server.asDevice("t5-paxnet-text");
        PaxnetStockTextViewActivity a = open(PaxnetStockTextViewActivity.class, c -> GoLib.getInstance()
                .goPaxnetStockTextViewActivity(c, "[알테오젠] 상한가 잔량 얼마나 쌓였나요", "매수 잔량이 100만주를 넘었다는데 내일도 갈까요?"));
        assertEquals("[알테오젠] 상한가 잔량 얼마나 쌓였나요", text(a, R.id.toolbarTitle));
        assertEquals("매수 잔량이 100만주를 넘었다는데 내일도 갈까요?", text(a, R.id.description));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void paxnetWebViewLoadsThePostsPageUnderItsTitle() {
        Server.asDevice("t5-paxnet-web");
        PaxnetStockWebViewActivity a = open(PaxnetStockWebViewActivity.class, c -> GoLib.getInstance().goPaxnetStockWebViewActivity(c, 2));
        WebView web = a.findViewById(R.id.webview);
        // The page URL for post 2 is set some time after open returns, so the test polls for it
        // before reading the title.
        Server.waitFor(() -> "https://board.example/stock/view/150123456".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("[분석] 1분기 잠정실적 리뷰", text(a, R.id.toolbarTitle));
    }

    @Test
    public void paxnetWebViewOfAnUnknownPostClosesWithAToast() {
        Server.asDevice("t5-paxnet-unknown");
        PaxnetStockWebViewActivity a = open(PaxnetStockWebViewActivity.class, c -> GoLib.getInstance().goPaxnetStockWebViewActivity(c, 9999));
        // Post 9999 has no match, so the activity is expected to finish by itself; the toast is
        // read only after that.
        Server.waitFor(a::isFinishing);
        assertEquals("게시글을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
