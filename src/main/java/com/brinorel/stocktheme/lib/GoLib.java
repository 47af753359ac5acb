/*
 * Central launcher for navigation: each screen method builds an explicit Intent for one activity,
 * attaches the extras that screen expects under keys from Constant, and starts it from the given
 * Context. Most of these add FLAG_ACTIVITY_CLEAR_TOP, so if the target is already in the task, the
 * activities above it are finished instead of a second copy being stacked. The remaining methods
 * open external pages or the Play Store through implicit ACTION_VIEW intents, falling back when no
 * handler exists.
 */
package com.brinorel.stocktheme.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinorel.stocktheme.Constant;
import com.brinorel.stocktheme.NaverStockViewActivity;
import com.brinorel.stocktheme.NewsListActivity;
import com.brinorel.stocktheme.NewsViewActivity;
import com.brinorel.stocktheme.PaxnetStockTextViewActivity;
import com.brinorel.stocktheme.PaxnetStockWebViewActivity;
import com.brinorel.stocktheme.StateMessageActivity;
import com.brinorel.stocktheme.StockListActivity;
import com.brinorel.stocktheme.StockNewsSeqViewActivity;
import com.brinorel.stocktheme.StockNewsTextViewActivity;
import com.brinorel.stocktheme.StockNewsUrlViewActivity;
import com.brinorel.stocktheme.StockTop30NewsListActivity;
import com.brinorel.stocktheme.StockTop30YmdListActivity;
import com.brinorel.stocktheme.ThemeListActivity;
import com.brinorel.stocktheme.ThemeNameListActivity;
import com.brinorel.stocktheme.ThemeRateListActivity;
import com.brinorel.stocktheme.ThemeViewActivity;
import com.brinorel.stocktheme.UpgradeActivity;
import com.brinorel.stocktheme.WebViewActivity;
import com.brinorel.stocktheme.item.ThemeItem;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcels;

public class GoLib {
    public final String TAG = GoLib.class.getSimpleName();

    // Singleton
    private volatile static GoLib instance;

    /*
    **************************************************************************************************
    Life cycle
    **************************************************************************************************
    */
    public GoLib() {}

    /**
     * Same double-checked lazy singleton as the other helpers.
     */
    public static GoLib getInstance() {
        if (instance == null) {
            synchronized (GoLib.class) {
                if (instance == null) {
                    instance = new GoLib();
                }
            }
        }
        return instance;
    }

    /*
    **************************************************************************************************
    Activity
    **************************************************************************************************
    */
    public void setGo(Context c, View view, Class cls) {
        // The listener captures c and cls, so each click starts a new plain launch of cls from
        // that same context.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GoLib.getInstance().goActivity(c, cls);
            }
        });
    }

    public void goActivity(Context c, Class cls) {
        // No flags are added here, unlike the specific screen methods below.
        c.startActivity(new Intent(c, cls));
    }

    public void goUpgradeActivity(Context c, String packageName) {
        Intent intent = new Intent(c, UpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The target screen receives the package name under Constant.PACKAGE_NAME.
        intent.putExtra(Constant.PACKAGE_NAME, packageName);
        c.startActivity(intent);
    }

    public void goWebViewActivity(Context c, String title, String url) {
        Intent intent = new Intent(c, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.WEB_VIEW_TITLE, title);
        intent.putExtra(Constant.WEB_VIEW_URL, url);
        c.startActivity(intent);
    }

    public void goNewsListActivity(Context c, String search) {
        Intent intent = new Intent(c, NewsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.SEARCH, search);
        c.startActivity(intent);
    }

    public void goNewsViewActivity(Context c, String title, String url) {
        Intent intent = new Intent(c, NewsViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This is the only screen method that also adds NEW_TASK, which lets it start from a
        // non-Activity Context such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constant.WEB_VIEW_TITLE, title);
        intent.putExtra(Constant.WEB_VIEW_URL, url);
        c.startActivity(intent);
    }

    public void goStockNewsSeqActivity(Context c, int seq) {
        Intent intent = new Intent(c, StockNewsSeqViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The seq is stored as an int extra, so the receiving screen must read it with
        // getIntExtra.
        intent.putExtra(Constant.STOCK_NEWS_SEQ, seq);
        c.startActivity(intent);
    }

    public void goNaverStockViewActivity(Context c, String title, String name) {
        Intent intent = new Intent(c, NaverStockViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.WEB_VIEW_TITLE, title);
        intent.putExtra(Constant.WEB_VIEW_NAME, name);
        c.startActivity(intent);
    }

    /**
     * When url is null, empty or whitespace, the title is also sent as the name extra, making this
     * equivalent to goNaverStockViewActivity(c, title, title). Otherwise only the URL extra is
     * added alongside the title.
     */
    public void goNaverStockViewUrlActivity(Context c, String title, String url) {
        Intent intent = new Intent(c, NaverStockViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.WEB_VIEW_TITLE, title);
        if (StringUtils.isBlank(url)) {
            intent.putExtra(Constant.WEB_VIEW_NAME, title);
        } else {
            intent.putExtra(Constant.WEB_VIEW_URL, url);
        }
        c.startActivity(intent);
    }

    public void goThemeRateListActivity(Context c, ThemeItem item) {
        Intent intent = new Intent(c, ThemeRateListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Parcels.wrap turns the ThemeItem into a Parcelable, so the receiver must recover it with
        // Parcels.unwrap.
        intent.putExtra(Constant.ITEM, Parcels.wrap(item));
        c.startActivity(intent);
    }

    public void goThemeListActivity(Context c, String search) {
        Intent intent = new Intent(c, ThemeListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.SEARCH, search);
        c.startActivity(intent);
    }

    public void goThemeNameListActivity(Context c, String search) {
        Intent intent = new Intent(c, ThemeNameListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.SEARCH, search);
        c.startActivity(intent);
    }

    public void goStockListActivity(Context c, String search) {
        Intent intent = new Intent(c, StockListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.SEARCH, search);
        c.startActivity(intent);
    }

    /**
     * The payload travels under Constant.STR, the same key that goStateMessageActivity uses.
     */
    public void goThemeViewActivity(Context c, String data) {
        Intent intent = new Intent(c, ThemeViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.STR, data);
        c.startActivity(intent);
    }

    public void goPaxnetStockTextViewActivity(Context c, String title, String content) {
        Intent intent = new Intent(c, PaxnetStockTextViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.WEB_VIEW_TITLE, title);
        intent.putExtra(Constant.WEB_VIEW_CONTENT, content);
        c.startActivity(intent);
    }

    public void goPaxnetStockWebViewActivity(Context c, int seq) {
        Intent intent = new Intent(c, PaxnetStockWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.SEQ, seq);
        c.startActivity(intent);
    }

    /**
     * Shares the STOCK_NEWS_SEQ key with the text variant below, which sends a title and
     * description instead of a URL.
     */
    public void goStockNewsUrlActivity(Context c, int seq, String title, String url) {
        Intent intent = new Intent(c, StockNewsUrlViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.STOCK_NEWS_SEQ, seq);
        intent.putExtra(Constant.WEB_VIEW_TITLE, title);
        intent.putExtra(Constant.WEB_VIEW_URL, url);
        c.startActivity(intent);
    }

    public void goStockNewsTextActivity(Context c, int seq, String title, String des) {
        Intent intent = new Intent(c, StockNewsTextViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.STOCK_NEWS_SEQ, seq);
        intent.putExtra(Constant.STOCK_NEWS_TITLE, title);
        intent.putExtra(Constant.STOCK_NEWS_DESCRIPTION, des);
        c.startActivity(intent);
    }

    /**
     * Both Top30 screens receive the same two extras: the date string and the search text.
     */
    public void goStockTop30YmdListActivity(Context c, String ymd, String search) {
        Intent intent = new Intent(c, StockTop30YmdListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.DATE_YMD, ymd);
        intent.putExtra(Constant.SEARCH, search);
        c.startActivity(intent);
    }

    public void goStockTop30NewsListActivity(Context c, String ymd, String search) {
        Intent intent = new Intent(c, StockTop30NewsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.DATE_YMD, ymd);
        intent.putExtra(Constant.SEARCH, search);
        c.startActivity(intent);
    }

    public void goStateMessageActivity(Context c, String data) {
        Intent intent = new Intent(c, StateMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constant.STR, data);
        c.startActivity(intent);
    }

    /*
    **************************************************************************************************
    Web
    **************************************************************************************************
    */
    public void goWeb(Context c, String url) {
        try {
            // The broad catch covers a null url, for which Uri.parse throws, and
            // ActivityNotFoundException when no app handles the URI; both end in an error toast.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            c.startActivity(webIntent);
        } catch (Exception e) {
            MyToast.e(c, "올바른 웹사이트 주소가 아닙니다.");
        }
    }

    /*
    **************************************************************************************************
    Play Store
    **************************************************************************************************
    */
    public void goPlayStore(Context c, String packageName) {
        try {
            // The market scheme is handled by a store app. If none is installed, the
            // ActivityNotFoundException switches to the web page for the same package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // setFlags replaces any existing flags with NEW_TASK alone, allowing the launch from
            // any Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        }
    }

    /**
     * Extracts everything after the details marker as the package name. For example, a URL ending
     * in "/store/apps/details?id=com.example.app" yields "com.example.app", and any trailing query
     * text such as "&hl=en" would be kept too. Null URLs and URLs without the marker do nothing.
     */
    public void goPlayStoreUrl(Context c, String url) {
        if (url != null) {
            if (url.contains("/store/apps/details?id=")) {
                String packageName = url.substring(url.indexOf("/store/apps/details?id=") + "/store/apps/details?id=".length());
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    c.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // The fallback opens the original URL unchanged. This method, unlike
                    // goPlayStore, sets no NEW_TASK flag.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    c.startActivity(intent);
                }
            }
        }
    }

}
