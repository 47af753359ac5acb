/*
 * Exercises each of the five bottom tabs of MainActivity, and its back key, with Robolectric.
 * start() seeds a device's stocks through a direct RemoteService client, resets static state that
 * survives between tests, builds the activity and waits for the member and the house ad. tab()
 * switches tabs, and shown() points the view field at the tab on screen, which find, list and row
 * then search. Every activity is kept in controllers and torn down after the test. Before their
 * checks, the tests wait on a condition with Server.waitFor or call Server.idle.
 */
package com.brinorel.stocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinorel.stocktheme.adapter.NewsListAdapter;
import com.brinorel.stocktheme.adapter.StockMyListAdapter;
import com.brinorel.stocktheme.adapter.ThemeListAdapter;
import com.brinorel.stocktheme.adapter.ThemeRankListAdapter;
import com.brinorel.stocktheme.adapter.ThemeSearchRankingAdapter;
import com.brinorel.stocktheme.item.NewsItem;
import com.brinorel.stocktheme.item.SearchRankingItem;
import com.brinorel.stocktheme.item.ThemeRankItem;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.PrefLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The five tabs of MainActivity and its back key, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Space-separated names, 22 in all. start() inserts the first myStocks of them in this order,
     * so the my-stocks test that asks for 22 uses every one, and asking for more would overrun the
     * array.
     */
    private static final String STOCKS = "삼성전자 SK하이닉스 한미반도체 현대차 셀트리온 알테오젠 두산에너빌리티 한화에어로스페이스 "
            + "LG에너지솔루션 에코프로비엠 포스코퓨처엠 기아 NAVER 카카오 LG화학 삼성SDI 삼성바이오로직스 KB금융 신한지주 POSCO홀딩스 삼성물산 HMM";
    /**
     * Every activity a test builds, so that close() can tear each one down. A test that ends one
     * early removes it from this list first, so it is not destroyed twice.
     */
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    /**
     * A direct client used to seed stocks and to read or change server state without going through
     * the screens.
     */
    private final RemoteService service = ServiceGenerator.createService(RemoteService.class);
    private MainActivity activity;
    private View view; // the shown tab's view

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @After
    public void close() {
        for (ActivityController<MainActivity> c : controllers) c.pause().stop().destroy();
    }

    /** Starts the app as the member "02" + device with its first stocks, and waits for the member and the house ad. */
    private void start(String device, int myStocks) throws Exception {
        Server.asDevice(device);
        String[] names = STOCKS.split(" ");
        // execute() runs each insert synchronously, so the stocks exist before the activity first
        // lists them.
        for (int i = 0; i < myStocks; i++) service.insertStockMy(MainActivity.DEVICE_ID, names[i]).execute();
        // These statics outlive an activity, so they are reset to keep a ranking list, ad, search
        // term or loading date from an earlier test out of this one.
        MainActivity.THEME_RANK_LIST = null;
        MainActivity.adItem = null;
        ThemeListFragment.search = "";
        ReflectionHelpers.setStaticField(ThemeListFragment.class, "RANKING_LOADING_CHECK_DATE", "");
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        activity = controllers.get(controllers.size() - 1).get();
        // The member counts as loaded once its seq is not 0. The house ad is needed too, because
        // the settings tab and the exit dialog show it.
        Server.waitFor(() -> MainActivity.getMemberItem().seq != 0 && MainActivity.adItem != null);
        shown(activity);
    }

    private Fragment shown(MainActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the tab on screen, and its view is stored so that
        // find, list and row look only inside that tab.
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        view = fragment.getView();
        return fragment;
    }

    private Fragment tab(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // Idles after the switch so the new tab is in place before shown() reads it.
        Server.idle();
        return shown(activity);
    }

    private <T extends View> T find(int id) {
        return view.findViewById(id);
    }

    private <T extends RecyclerView.Adapter<?>> T list() {
        // Unchecked cast: the adapter is returned as whatever type the caller assigns it to, and a
        // wrong type fails there with a ClassCastException.
        return (T) ((RecyclerView) find(R.id.list)).getAdapter();
    }

    private View row(int id, int position) {
        RecyclerView list = find(id);
        // findViewHolderForAdapterPosition finds only laid-out rows, so the list is first scrolled
        // to the position and idled. A row that was never laid out would give null.
        list.scrollToPosition(position);
        Server.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent clicked(View v, Class<?> opened) {
        // For screens started by class: returns what Server.next gives for the expected activity,
        // whose extras the tests then read.
        v.performClick();
        return Server.next(activity, opened);
    }

    private Intent clicked(View v) {
        // For implicit intents such as share choosers and web links, which carry no activity class
        // to look for.
        v.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Calls the listener held in SwipeRefreshLayout's private mListener field directly, so a
     * reload runs without a drag gesture.
     */
    private void refresh() {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(find(R.id.refreshLayout), "mListener")).onRefresh();
    }

    private static void waitForToast(String text) {
        // Waits on the newest toast rather than asserting it once, for toasts that follow a server
        // answer.
        Server.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- theme ranking tab
    @Test
    public void rankTabShowsTheRankingKeepsThePushAndStartsFromIt() throws Exception {
        start("t4-rank", 0);
        Fragment rank = shown(activity);
        PrefLib prefLib = new PrefLib(activity);
        ThemeRankListAdapter ranks = list();
        // Both the rows and the ranking copy in PrefLib are needed, because the second half of the
        // test restarts from that copy.
        Server.waitFor(() -> ranks.getItemCount() > 0 && prefLib.getThemeRankList() != null);
        assertEquals(View.GONE, find(R.id.loading).getVisibility());
        View row = row(R.id.list, 0);
        ThemeRankItem first = ranks.getItem(0); // as bound: pushes arrive only while the looper runs
        ViewGroup stocks = row.findViewById(R.id.itemLayout);
        // Each stock in the '#'-separated string gets one child view, so "a@1@1@1#b@2@2@2" gives 2
        // children.
        assertEquals(first.stocks.split("#").length, stocks.getChildCount());

        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) find(R.id.list)).getLayoutManager();
        // The sort button switches the grid between 1 and 2 columns: starting from 2, one tap
        // gives 1 and a second tap gives 2 again.
        find(R.id.toolbarSort).performClick();
        assertEquals(1, grid.getSpanCount());
        find(R.id.toolbarSort).performClick();
        assertEquals(2, grid.getSpanCount());
        // The theme title opens the theme name list, passing the theme's name as the SEARCH extra.
        assertEquals(first.name, clicked(row.findViewById(R.id.themeTitle), ThemeNameListActivity.class).getStringExtra("SEARCH"));
        // split("@")[0] of the whole string is the first stock's name, which that stock's button
        // passes as WEB_VIEW_NAME.
        assertEquals(first.stocks.split("@")[0],
                clicked(stocks.getChildAt(0).findViewById(R.id.title), NaverStockViewActivity.class).getStringExtra("WEB_VIEW_NAME"));

        // the next start shows the list that the push stored before the server answers (the looper is not run)
        controllers.remove(0).pause().stop().destroy();
        // a connect error that comes once the tab is gone is let go
        ((Emitter.Listener) ReflectionHelpers.getField(rank, "onConnectError")).call("timeout");
        Server.idle();
        // The stored JSON is parsed into items to compare with what the next start shows.
        ThemeRankItem[] kept = new Gson().fromJson(prefLib.getThemeRankList(), ThemeRankItem[].class);
        MainActivity.THEME_RANK_LIST = null;
        controllers.add(Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().postResume());
        shown(controllers.get(0).get());
        ThemeRankListAdapter cached = list();
        // The same count and the same first stocks as the stored copy, so 30 kept themes would
        // give 30 rows.
        assertEquals(kept.length, cached.getItemCount());
        assertEquals(kept[0].stocks, cached.getItem(0).stocks);
    }

    @Test
    public void aProMemberSeesTopSpeedAndTakesEveryPushOthersEveryThird() throws Exception {
        // Three pushes go to each member: an ordinary member keeps 1 of them as the shown list,
        // and a pro member keeps all 3.
        assertEquals(1, pushesTaken("t4-rank-plain", "갱신속도: 보통"));
        assertEquals(3, pushesTaken("stub-pro", "갱신속도: 최고"));
    }

    /** Opens the rank tab again now that the member is known, then pushes three lists as the socket does. */
    private int pushesTaken(String device, String speed) throws Exception {
        start(device, 0);
        // The first ranking must have arrived before the tab is left, so the member is known when
        // the rank tab is made again.
        Server.waitFor(() -> MainActivity.THEME_RANK_LIST != null);
        tab(R.id.navigation_theme);
        // onMessageReceived is read from the newly shown rank fragment, so the pushes reach the
        // instance that set the speed text checked below.
        Emitter.Listener socket = ReflectionHelpers.getField(tab(R.id.navigation_rank), "onMessageReceived");
        assertEquals(speed, ((TextView) find(R.id.updateSpeed)).getText().toString());
        int taken = 0;
        for (int i = 0; i < 3; i++) {
            // Each push is a one-theme JSON array named push0, push1 or push2, so the head of
            // THEME_RANK_LIST shows which pushes were taken.
            socket.call(new JSONArray("[{\"name\":\"push" + i + "\",\"stocks\":\"삼성전자@1@1@1\"}]"));
            // Checked right after each call: a push counts only if its theme is now first in the
            // static list.
            if (MainActivity.THEME_RANK_LIST.get(0).name.equals("push" + i)) taken++;
        }
        return taken;
    }

    // ---------------------------------------------------------------- theme search tab
    private ThemeListAdapter searchFromKeyboard(String text, boolean found) {
        EditText searchName = find(R.id.searchName);
        searchName.setText(text);
        // Fires the IME search action that the field's listener handles, as the keyboard's search
        // key would.
        searchName.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ThemeListAdapter themes = list();
        // With found set, the first theme must carry the typed name; otherwise the no-data view
        // must appear.
        Server.waitFor(() -> found ? themes.getItemCount() > 0 && themes.getItem(0).name.equals(text)
                : find(R.id.noData).getVisibility() == View.VISIBLE);
        return themes;
    }

    /** How often the theme search has been recorded, as the popular searches count it. */
    private int searched(String search) {
        try {
            // Reads the popular search list from the server. A term missing from it counts as 0.
            for (SearchRankingItem r : service.listThemeSearchRanking(MainActivity.DEVICE_ID).execute().body()) {
                if (r.search.equals(search)) return r.cnt;
            }
            return 0;
        } catch (IOException e) {
            // Wrapped as unchecked so that callers, including the waitFor conditions, need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void themeTabSearchesFromTheFieldAndThePopularListAndActsOnARow() throws Exception {
        start("t4-theme", 0);
        tab(R.id.navigation_theme);
        // The count before this test, because earlier runs may already have recorded the same
        // term.
        int searched = searched("2차전지");
        ThemeListAdapter themes = searchFromKeyboard("2차전지", true);
        // The number of rows matched by the term, used below to tell the filtered list from the
        // full one.
        int found = themes.getItemCount();

        // the popular searches, read again on the tab's next resume, show while the field has focus
        ReflectionHelpers.setStaticField(ThemeListFragment.class, "RANKING_LOADING_CHECK_DATE", "");
        // Leaving and returning resumes the tab, which, with the date cleared, reads the popular
        // searches again.
        tab(R.id.navigation_rank);
        tab(R.id.navigation_theme);
        ThemeSearchRankingAdapter popular = (ThemeSearchRankingAdapter) ((RecyclerView) find(R.id.searchList)).getAdapter();
        Server.waitFor(() -> popular.getItemCount() > 0 && find(R.id.progressBar).getVisibility() == View.GONE);
        ThemeListAdapter again = list();
        // Clearing the search lists more themes than the filtered result held.
        find(R.id.toolbarClear).performClick();
        Server.waitFor(() -> again.getItemCount() > found);
        // Giving the field focus is what shows the popular list.
        find(R.id.searchName).requestFocus();
        assertEquals(View.VISIBLE, find(R.id.searchList).getVisibility());
        int pos = 0;
        while (!popular.getItem(pos).search.equals("2차전지")) pos++;
        row(R.id.searchList, pos).performClick();
        // Picking a popular term runs the search again: the list returns to the found rows and the
        // popular list hides.
        Server.waitFor(() -> again.getItemCount() == found && again.getItem(0).name.equals("2차전지"));
        assertEquals(View.GONE, find(R.id.searchList).getVisibility());
        Server.waitFor(() -> searched("2차전지") == searched + 3); // typed, shown again on the tab's return, picked
        refresh();
        // A pull shows the progress bar at once, and the bar hides when the reload answers.
        assertEquals(View.VISIBLE, find(R.id.progressBar).getVisibility());
        Server.waitFor(() -> find(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(searched + 3, searched("2차전지")); // a pull reloads the search, it does not record it again

        View row = row(R.id.list, 0);
        // The first child of a theme row's stock area is a Button for one stock. A tap opens the
        // stock view, and a long press adds the stock to favourites.
        Button stock = (Button) ((ViewGroup) row.findViewById(R.id.itemLayout)).getChildAt(0);
        assertEquals("LG에너지솔루션", clicked(stock, NaverStockViewActivity.class).getStringExtra("WEB_VIEW_NAME"));
        stock.performLongClick();
        waitForToast("종목을 즐겨찾기에 추가했습니다.");
        // The rate button passes the theme as the ITEM extra.
        assertTrue(clicked(row.findViewById(R.id.rate), ThemeRateListActivity.class).hasExtra("ITEM"));
        // Sharing starts a chooser. The intent inside it holds the text, which ends in the theme
        // info path followed by the theme's seq.
        Intent share = clicked(row.findViewById(R.id.share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/theme/info/" + again.getItem(0).seq));
        // The top-30 toolbar button opens the stock news list.
        clicked(find(R.id.toolbarTop30), StockNewsListActivity.class);
    }

    @Test
    public void aSearchWithoutThemesOffersTheNaverSearchAndTheStock() throws Exception {
        start("t4-theme-none", 0);
        tab(R.id.navigation_theme);
        // A term with no theme leaves the list empty and shows the no-data view with its two
        // buttons.
        searchFromKeyboard("HMM", false);
        // The first button opens a web search whose URL ends with the term as its query parameter.
        assertTrue(clicked(find(R.id.noButton1), WebViewActivity.class).getStringExtra("WEB_VIEW_URL").endsWith("query=HMM"));
        // The second button opens the stock view for the term itself.
        assertEquals("HMM", clicked(find(R.id.noButton2), NaverStockViewActivity.class).getStringExtra("WEB_VIEW_NAME"));
        // A long press gives two toasts in turn: one at once, and a later one that is waited for.
        find(R.id.noButton2).performLongClick();
        assertEquals("내종목에 추가되었습니다!", ShadowToast.getTextOfLatestToast());
        waitForToast("종목을 즐겨찾기에 추가했습니다.");
    }

    // ---------------------------------------------------------------- news tab
    /** A tap (holdMs 0) or a long press on a row, as the list's RecyclerTouchListener sees it. */
    private void touch(View row, long holdMs) {
        RecyclerView list = find(R.id.list);
        // Both events hit the centre of the row, in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper for holdMs between down and up lets the long-press timeout pass,
        // or not when holdMs is 0, before the up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void newsTabListsMyStocksNewsByKindReloadsEveryMinuteAndOpensOrSavesANews() throws Exception {
        start("t4-news", 8); // 24 news name these stocks
        tab(R.id.navigation_news);
        NewsListAdapter news = list();
        // The first page holds 20 of the 24 news items.
        Server.waitFor(() -> news.getItemCount() == 20);
        ((RecyclerView) find(R.id.list)).scrollBy(0, 100000);
        Server.waitFor(() -> news.getItemCount() == 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the load-more is done
        ((RecyclerView) find(R.id.list)).scrollBy(0, 100000); // page 2 answers empty
        // The progress bar shows for the empty page and hides again, and no row is lost.
        assertEquals(View.VISIBLE, find(R.id.progressBar).getVisibility());
        Server.waitFor(() -> find(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(24, news.getItemCount());
        // A pull starts again from the first page and replaces the rows, so 24 becomes 20.
        refresh();
        Server.waitFor(() -> news.getItemCount() == 20);
        ((Spinner) find(R.id.kindList)).setSelection(2); // 속보
        // Choosing a kind reloads with only news of that kind, here fewer than a full page.
        Server.waitFor(() -> news.getItemCount() < 20 && news.getItem(0).title.contains("속보"));
        for (int i = 0; i < news.getItemCount(); i++) assertTrue(news.getItem(i).title.contains("속보"));

        FloatingActionButton fab = find(R.id.fab);
        // The button starts automatic reloads: its icon turns to stop, and a toast reports the
        // reload.
        fab.performClick();
        assertEquals(R.drawable.ic_stop, shadowOf(fab.getDrawable()).getCreatedFromResId());
        Server.idle();
        assertEquals("뉴스를 자동 조회했습니다.", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // One more minute of looper time gives exactly one more toast, so the reload repeats once
        // per minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("뉴스를 자동 조회했습니다.", ShadowToast.getTextOfLatestToast());
        // A second tap stops the reloads and turns the icon back to play.
        fab.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(fab.getDrawable()).getCreatedFromResId());
        Server.waitFor(() -> find(R.id.progressBar).getVisibility() == View.GONE);

        // Read before the touches, which go through RecyclerTouchListener as raw touch events
        // rather than performClick.
        NewsItem first = news.getItem(0);
        touch(row(R.id.list, 0), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.url, intent.getStringExtra("WEB_VIEW_URL"));
        // Held 100 ms past the long-press timeout, the touch saves the news item instead of
        // opening it.
        touch(row(R.id.list, 0), ViewConfiguration.getLongPressTimeout() + 100);
        assertEquals("나의 뉴스에 등록했습니다.", ShadowToast.getTextOfLatestToast());
        // deleting it answers "deleted": true once the long press has saved it
        Server.waitFor(() -> {
            try {
                // Each try deletes the item again, and the condition holds once the answer reports
                // it deleted.
                return service.deleteMyNews(MainActivity.DEVICE_ID, first.seq).execute().body().string().contains("\"deleted\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    // ---------------------------------------------------------------- my stocks tab
    private static boolean has(StockMyListAdapter stocks, String name) {
        // A linear scan of the loaded rows only, so a stock on a page not yet loaded counts as
        // absent.
        for (int i = 0; i < stocks.getItemCount(); i++) if (stocks.getItem(i).name.equals(name)) return true;
        return false;
    }

    @Test
    public void myStocksTabPagesOpensDeletesAndSorts() throws Exception {
        // A time-based device id gives a fresh member, so exactly the 22 seeded stocks are listed.
        start("t4-my-" + System.currentTimeMillis(), 22);
        tab(R.id.navigation_my);
        StockMyListAdapter stocks = list();
        Server.waitFor(() -> stocks.getItemCount() == 20); // 등록순
        ((RecyclerView) find(R.id.list)).scrollBy(0, 100000);
        // Scrolling to the end loads the last 2 stocks.
        Server.waitFor(() -> stocks.getItemCount() == 22);
        // The first and last rows follow the order of STOCKS: the first name at 0 and the 22nd at
        // 21.
        assertEquals("삼성전자", stocks.getItem(0).name);
        assertEquals("HMM", stocks.getItem(21).name);
        refresh();
        Server.waitFor(() -> stocks.getItemCount() == 20);

        View row = row(R.id.list, 0);
        // Tapping the name opens the stock view with the row's homeLink as WEB_VIEW_URL.
        assertEquals(stocks.getItem(0).homeLink, clicked(row.findViewById(R.id.name), NaverStockViewActivity.class).getStringExtra("WEB_VIEW_URL"));
        View theme = ((ViewGroup) row.findViewById(R.id.themeLayout)).getChildAt(0);
        // The first theme chip opens the theme view with that theme's name as the STR extra.
        assertEquals("반도체", clicked(theme, ThemeViewActivity.class).getStringExtra("STR"));
        // Held before any delete, so this view is still the second stock's row when its delete is
        // tapped.
        View next = row(R.id.list, 1);
        // Deleting drops the row from the adapter at once, and the second stock moves to the top.
        row.findViewById(R.id.delete).performClick();
        assertEquals("SK하이닉스", stocks.getItem(0).name);
        next.findViewById(R.id.delete).performClick(); // before the rows are bound again
        assertEquals("한미반도체", stocks.getItem(0).name);
        waitForToast("종목을 즐겨찾기에서 제거했습니다.");
        refresh();
        // After a reload, the 20 stocks left of 22 fit on one page, so the last stock appears and
        // neither deleted stock does.
        Server.waitFor(() -> stocks.getItemCount() == 20 && has(stocks, "HMM"));
        assertTrue(!has(stocks, "삼성전자") && !has(stocks, "SK하이닉스"));

        ((Spinner) find(R.id.typeList)).setSelection(2); // 등락률순
        // Sorting by rate reorders the rows. The loop below then requires rateNum never to rise
        // from one row to the next.
        Server.waitFor(() -> stocks.getItem(0).name.equals("알테오젠"));
        for (int i = 1; i < stocks.getItemCount(); i++) assertTrue(stocks.getItem(i - 1).rateNum >= stocks.getItem(i).rateNum);
    }

    // ---------------------------------------------------------------- settings tab
    private String text(int id) {
        // Reads a view's text through Server.text, searching only the shown tab.
        return Server.text(view, id);
    }

    private void enterName(String name) {
        find(R.id.nameLayout).performClick();
        // The name dialog is the newest dialog, so its field is filled and its positive button
        // pressed as a user would.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
    }

    @Test
    public void settingTabShowsANewMemberStoresANicknameAndOpensItsRowsAndLinks() throws Exception {
        start("t4-setting-" + System.currentTimeMillis(), 0);
        tab(R.id.navigation_setting);
        // A fresh member: 0 points, no package dates, and the prompt for a nickname.
        assertEquals("0", text(R.id.mypoint));
        assertEquals("없음", text(R.id.packageDate));
        assertEquals("없음", text(R.id.proPackageDate));
        assertEquals("닉네임을 등록해주세요!", text(R.id.name));
        // A blank name is refused with a toast, and the prompt stays.
        enterName(" ");
        assertEquals("닉네임을 입력해주세요!", ShadowToast.getTextOfLatestToast());
        assertEquals("닉네임을 등록해주세요!", text(R.id.name));
        enterName("새닉네임");
        assertEquals("새닉네임", text(R.id.name));
        waitForToast("등록(변경)되었습니다.");
        // The server holds the new name too, read back with selectMember for today's date.
        assertEquals("새닉네임", service.selectMember(MainActivity.DEVICE_ID, DateLib.getInstance().getYearMonthDay(), "1").execute().body().name);

        clicked(find(R.id.pointLayout), BuyPointActivity.class);
        clicked(find(R.id.packageDateTitle), MaxBasicPackageDateUpActivity.class);
        clicked(find(R.id.proPackageDate), MaxProPackageDateUpActivity.class);
        // The share intent wraps text that ends with the app's store details link.
        Intent share = clicked(find(R.id.shareApp)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.brinorel.stocktheme"));
        // The house ad loaded in start() is shown with its title.
        assertEquals(View.VISIBLE, find(R.id.myAdLayout).getVisibility());
        assertEquals(MainActivity.adItem.title, text(R.id.ad_title));
        // Parallel arrays: each view in links must open the URL at the same index, the last being
        // the ad's own url.
        int[] links = {R.id.shareTele, R.id.shareTele2, R.id.goPcTheme, R.id.suggest1, R.id.pcpro, R.id.myAdLayout};
        String[] urls = {"https://t.me/example_channel", "https://t.me/example_news_channel", "https://service.example/etc/pc/theme",
                "https://service.example/etc/ask/link", "https://service.example/etc/pc", MainActivity.adItem.url};
        for (int i = 0; i < links.length; i++) {
            Intent web = clicked(find(links[i]));
            // Action and URL are compared as one string, so a failure shows both.
            assertEquals(Intent.ACTION_VIEW + " " + urls[i], web.getAction() + " " + web.getDataString());
        }
    }

    @Test
    public void settingTabShowsAPackageMembersPointsDatesAndName() throws Exception {
        start("stub-pro", 0);
        tab(R.id.navigation_setting);
        // A pro member from the stub shows points, both dates and the name, joined so one
        // assertion checks all four.
        assertEquals("500 2099-12-31 2099-12-31 프로회원",
                text(R.id.mypoint) + " " + text(R.id.packageDate) + " " + text(R.id.proPackageDate) + " " + text(R.id.name));
    }

    // ---------------------------------------------------------------- back key
    private void pressBack() {
        // Sends a down and an up event, as a key press does, then idles so any dialog or tab
        // change has taken place.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Server.idle();
    }

    @Test
    public void backReturnsToTheRankTabThenAsksToFinishWithTheHouseAd() throws Exception {
        start("t4-back", 0);
        tab(R.id.navigation_my);
        // From another tab, back returns to the rank tab without finishing or asking.
        pressBack();
        assertEquals(R.id.navigation_rank, ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getSelectedItemId());
        assertEquals(ThemeRankFragment.class, shown(activity).getClass());
        assertTrue(!activity.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null);

        // Back on the rank tab opens the exit dialog with the house ad instead of finishing at
        // once.
        pressBack();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View ad = dialog.findViewById(R.id.myAdLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(MainActivity.adItem.title, ((TextView) dialog.findViewById(R.id.ad_title)).getText().toString());
        // Tapping the ad opens its url.
        assertEquals(MainActivity.adItem.url, clicked(ad).getDataString());
        // Confirming the dialog finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        assertTrue(activity.isFinishing());
    }
}
