/*
 * Drives StockListActivity, opened through GoLib with a search name, against the stub server. It
 * covers the board post rows, where a click on a title or on a stock leads, searching, clearing
 * back to the opening search, paging on scroll and pull-to-refresh. Each test first sets its own
 * device, so the app runs as a separate member. Rows are read only after Server.row has waited for
 * the expected count, because answers arrive on other threads.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.next;
import static com.brinorel.stocktheme.Server.open;
import static com.brinorel.stocktheme.Server.row;
import static com.brinorel.stocktheme.Server.search;
import static com.brinorel.stocktheme.Server.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinorel.stocktheme.adapter.PaxnetStockListAdapter;
import com.brinorel.stocktheme.lib.GoLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;



@RunWith(RobolectricTestRunner.class)
public class StockListActivityTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void boardPostsOfASearchOpenTheirStockAndTheirText() {
        Server.asDevice("t5-stock-list");
        StockListActivity a = open(StockListActivity.class, c -> GoLib.getInstance().goStockListActivity(c, "삼성전자"));
        // Two rows are expected for the opening search. The first title keeps its leading space,
        // exactly as the row shows it.
        View first = row(a, 2, 0);
        assertEquals(" 1분기 잠정실적 리뷰", text(first, R.id.title));
        first.findViewById(R.id.title).performClick(); // urlSeq != 0: the post's web page
        assertEquals(2, next(a, PaxnetStockWebViewActivity.class).getIntExtra("SEQ", 0));

        search(a, "알테오젠");
        View post = row(a, 1, 0);
        assertEquals("알테오젠", text(post, R.id.stock));
        assertEquals(" 상한가 잔량 얼마나 쌓였나요", text(post, R.id.title));
        assertEquals("바이오초보", text(post, R.id.writer));
        post.findViewById(R.id.title).performClick(); // urlSeq 0: the post's text, titled "[stock]" + the shown title
        Intent textView = next(a, PaxnetStockTextViewActivity.class);
        assertEquals("[알테오젠] 상한가 잔량 얼마나 쌓였나요", textView.getStringExtra("WEB_VIEW_TITLE"));
        assertEquals("매수 잔량이 100만주를 넘었다는데 내일도 갈까요?", textView.getStringExtra("WEB_VIEW_CONTENT"));
        post.findViewById(R.id.stock).performClick();
        assertEquals("알테오젠", next(a, NaverStockViewActivity.class).getStringExtra("WEB_VIEW_NAME"));

        a.findViewById(R.id.clear).performClick(); // back to the search the screen was opened with
        assertEquals("삼성전자", ((EditText) a.findViewById(R.id.searchName)).getText().toString());
        assertEquals("외국인 순매수 전환, 5만원대 지지 확인", text(row(a, 2, 1), R.id.title));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshStartsOver() {
        Server.asDevice("t5-stock-paging");
        StockListActivity a = open(StockListActivity.class, c -> GoLib.getInstance().goStockListActivity(c, "카카오"));
        RecyclerView list = a.findViewById(R.id.list);
        PaxnetStockListAdapter adapter = (PaxnetStockListAdapter) list.getAdapter();
        // Twenty rows make the first page. Scrolling far past the end asks for the next page,
        // which adds two rows, for 22 in all.
        row(a, 20, 0);
        list.scrollBy(0, 100000);
        Server.waitFor(() -> adapter.getItemCount() == 22);
        assertEquals("[잡담] 카카오 오늘의 흐름 21", adapter.getItem(20).title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the load-more is done
        list.scrollBy(0, 100000); // page 2 answers empty: the progress bar goes all the same
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        Server.waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The empty second page leaves the count unchanged at 22.
        assertEquals(22, adapter.getItemCount());

        // The listener is read by reflection from the SwipeRefreshLayout and called directly, the
        // same path a pull takes. The list then drops the loaded pages and shows only the first 20
        // rows again.
        SwipeRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Server.waitFor(() -> adapter.getItemCount() == 20);
        assertEquals("[잡담] 카카오 오늘의 흐름 1", adapter.getItem(0).title);

        // A search with no match empties the adapter and shows the noData view.
        search(a, "없는종목");
        Server.waitFor(() -> a.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
