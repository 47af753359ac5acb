/*
 * Covers the theme screens, each opened through its GoLib call with Server.open and filled from
 * the stub server. These are a theme's view, the rates of its stocks, the themes matched by name,
 * and the themes listed by tag or by stock. Clicks are checked by the Intent they start, read with
 * Server.next, and shares by the text the chooser carries. Rows are read only after the list
 * reaches the expected count, since answers arrive on other threads.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.intentOf;
import static com.brinorel.stocktheme.Server.next;
import static com.brinorel.stocktheme.Server.open;
import static com.brinorel.stocktheme.Server.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.adapter.ThemeRateListAdapter;
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.lib.GoLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * Takes the next started activity as the share chooser and returns the text of the send Intent
     * inside it, so it must come right after the share click.
     */
    static String shared(Activity a) {
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The value of textId in each row, once the list has count rows. */
    static List<String> rows(Activity a, int count, int textId) {
        // list waits for count rows and then idles, so the holders are laid out.
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        RecyclerView list = Server.list(a, count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, textId));
        return texts;
    }

    @Test
    public void themeViewShowsTheThemeAndItsStocks() {
        Server.asDevice("t5-theme-view");
        ThemeViewActivity a = open(ThemeViewActivity.class, c -> GoLib.getInstance().goThemeViewActivity(c, "반도체"));
        // The theme's content loads after the screen opens, so the name field is awaited before
        // the other fields are read.
        Server.waitFor(() -> "반도체".equals(text(a, R.id.name)));
        assertEquals("반도체", text(a, R.id.toolbarTitle));
        assertEquals("#메모리 #HBM #파운드리", text(a, R.id.tag));
        assertEquals("메모리 반도체와 후공정 장비. HBM 수요가 실적을 끌어올리는 중.", text(a, R.id.memo));

        ViewGroup items = a.findViewById(R.id.itemLayout);
        // There is one child per stock of the theme; child 2 is the third.
        assertEquals(3, items.getChildCount());
        assertEquals("한미반도체", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(2).performClick();
        assertEquals("한미반도체", next(a, NaverStockViewActivity.class).getStringExtra("WEB_VIEW_NAME"));

        a.findViewById(R.id.toolbarShare).performClick();
        // The share text is the theme name marked as related stocks, followed by the theme's info
        // link ending in its seq.
        assertEquals("[반도체 관련주] \nhttps://stock-server.example/theme/info/1", shared(a));
        a.findViewById(R.id.rate).performClick();
        // The rate button passes the whole ThemeItem wrapped with Parceler. Its items keep the
        // ';'-separated form, with a separator at each end.
        ThemeItem item = Parcels.unwrap(next(a, ThemeRateListActivity.class).getParcelableExtra("ITEM"));
        assertEquals(";삼성전자;SK하이닉스;한미반도체;", item.items);
    }

    @Test
    public void themeRateListShowsEachStocksRateWithItsThemes() {
        Server.asDevice("t5-theme-rate");
        // The theme is built by hand; items lists its stocks between ';' separators, one stock
        // here.
        ThemeItem theme = new ThemeItem();
        theme.seq = 7;
        theme.name = "원자력발전";
        theme.items = ";두산에너빌리티;";
        ThemeRateListActivity a = open(ThemeRateListActivity.class, c -> GoLib.getInstance().goThemeRateListActivity(c, theme));
        assertEquals("테마 상승률:원자력발전", text(a, R.id.toolbarTitle));
        assertEquals(Arrays.asList("두산에너빌리티"), rows(a, 1, R.id.name));
        assertEquals(View.GONE, a.findViewById(R.id.noData).getVisibility());

        View row = ((RecyclerView) a.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView;
        // num is the 1-based rank: row 0 shows 1.
        assertEquals("1", text(row, R.id.num));
        assertTrue(text(row, R.id.rate).endsWith("%"));
        ViewGroup chips = row.findViewById(R.id.themeLayout);
        // This stock has two theme chips. Clicking the second opens ThemeViewActivity with the
        // chip's name minus its '#'.
        assertEquals(2, chips.getChildCount());
        assertEquals("#방위산업", ((TextView) chips.getChildAt(1)).getText().toString());
        chips.getChildAt(1).performClick();
        assertEquals("방위산업", next(a, ThemeViewActivity.class).getStringExtra("STR"));

        // a row bound again to a stock with no market cap shows none, not the last one's
        assertTrue(!text(row, R.id.marketTotalPrice).isEmpty());
        ThemeRateListAdapter rates = (ThemeRateListAdapter) ((RecyclerView) a.findViewById(R.id.list)).getAdapter();
        // The change runs between the first bind and the rebind, so the same view shows both
        // states.
        assertEquals("", text(Server.rebound(a, 0, () -> rates.getItem(0).marketTotalPrice = ""), R.id.marketTotalPrice));

        row.findViewById(R.id.name).performClick();
        Intent stock = next(a, NaverStockViewActivity.class);
        // The name opens the stock's page by its code, not by its name.
        assertEquals("https://m.stock.naver.com/domestic/stock/034020/total", stock.getStringExtra("WEB_VIEW_URL"));
        a.findViewById(R.id.toolbarShare).performClick();
        assertEquals("[원자력발전 관련주] \nhttps://stock-server.example/theme/info/7", shared(a));

        // a theme none of whose stocks has a rate: the answer is empty and the message shows
        theme.items = ";없는종목;";
        // The same ThemeItem, now changed, is sent again from a new host.
        ThemeRateListActivity none = open(ThemeRateListActivity.class, c -> GoLib.getInstance().goThemeRateListActivity(c, theme));
        // noData is checked once the progress bar hides, which is when the empty answer has been
        // handled.
        Server.waitFor(() -> none.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void themeNameListListsMatchingThemesAndOffersSearchesWhenNone() {
        Server.asDevice("t5-theme-name");
        ThemeNameListActivity a = open(ThemeNameListActivity.class, c -> GoLib.getInstance().goThemeNameListActivity(c, "반도체"));
        assertEquals("반도체", text(a, R.id.toolbarTitle));
        // Both themes whose names contain the search word are listed, in the server's order.
        assertEquals(Arrays.asList("반도체", "AI반도체"), rows(a, 2, R.id.name));

        ThemeNameListActivity none = open(ThemeNameListActivity.class, c -> GoLib.getInstance().goThemeNameListActivity(c, "우주항공"));
        // With no match, both buttons use the name: the first opens a web search in
        // WebViewActivity, and the second opens the stock page by name.
        Server.waitFor(() -> none.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals("우주항공", text(none, R.id.noButton1));
        none.findViewById(R.id.noButton1).performClick();
        Intent web = next(none, WebViewActivity.class);
        assertEquals("https://m.search.naver.com/search.naver?sm=mtb_hty.top&where=m&query=%EC%9A%B0%EC%A3%BC%ED%95%AD%EA%B3%B5", web.getStringExtra("WEB_VIEW_URL"));
        none.findViewById(R.id.noButton2).performClick();
        assertEquals("우주항공", next(none, NaverStockViewActivity.class).getStringExtra("WEB_VIEW_NAME"));
    }

    @Test
    public void themeListListsByTagOrByStockWhenTypeIsStock() {
        Server.asDevice("t5-theme-list");
        ThemeListActivity byTag = open(ThemeListActivity.class, c -> GoLib.getInstance().goThemeListActivity(c, "HBM"));
        assertEquals(Arrays.asList("반도체", "AI반도체"), rows(byTag, 2, R.id.name));

        // intentOf keeps the Intent that GoLib built, so the TYPE extra can be added before the
        // activity is set up. With TYPE set to the stock marker, the title and rows change to the
        // themes that hold that stock.
        Intent intent = intentOf(ThemeListActivity.class, c -> GoLib.getInstance().goThemeListActivity(c, "현대차"));
        intent.putExtra("TYPE", "종목");
        ThemeListActivity byStock = Robolectric.buildActivity(ThemeListActivity.class, intent).setup().get();
        assertEquals("종목: 현대차", text(byStock, R.id.toolbarTitle));
        assertEquals(Arrays.asList("전기차", "자동차"), rows(byStock, 2, R.id.name));
    }
}
