/*
 * Builds plain-text share intents and opens the system chooser, each method formatting a different
 * message from a URL, title, theme name, date string or id. Every method follows one pattern:
 * ACTION_SEND with type text/plain, the message in EXTRA_TEXT, then Intent.createChooser so the
 * user picks the target app. The class holds no state beyond its eagerly created singleton.
 */
package com.brinorel.stocktheme.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinorel.stocktheme.remote.RemoteService;

public class ShareLib {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ShareLib ourInstance = new ShareLib();

    public static ShareLib getInstance() {
        return ourInstance;
    }

    private ShareLib() {
    }

    /**
     * Callers should pass an Activity context, because the intent carries no
     * FLAG_ACTIVITY_NEW_TASK, which startActivity needs when called from other contexts.
     */
    public void shareStockViewUrl(Context context, String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        Uri.parse(url);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "[주식테마!] " + url);
        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }

    public void shareNewsUrl(Context context, String title, String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        Uri.parse(url);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "[주식테마!] " + title + "\n" + url);
        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }

    public void shareWebViewUrl(Context context, String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        Uri.parse(url);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "[주식테마!] " + url);
        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }

    /**
     * Builds the link from a fixed share path plus the news id instead of taking a URL. The title
     * goes on the first line and the link after the line break.
     */
    public void shareStockNews(Context context, String title, int newsId) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "[주식테마!] " + title + " \nhttps://app-host.example/etc/stock/news/share/" + newsId);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }

    /**
     * Unlike the other methods, the message starts with the theme name in brackets instead of the
     * app tag.
     */
    public void shareThemeInfoUrl(Context context, String themeName, String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        Uri.parse(url);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "[" + themeName + " 관련주] \n" + url);
        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }

    /**
     * ymd is appended as a query parameter without encoding, so it must already be URL-safe.
     */
    public void shareStockTop30Ymd(Context context, String title, String ymd) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "[주식테마!] " + title + " \nhttps://app-host.example/stock/top30/ymd/list?ymd=" + ymd);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }


    /**
     * The store link is RemoteService.APP_SHARE followed by the running app's package name.
     */
    public void shareApp(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "[주식테마!] 주식 테마 및 종목 정보 조회 \n" + RemoteService.APP_SHARE + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }
}
