/*
 * Keeps a set of app settings and cached values in the default SharedPreferences store, with one
 * getter and one setter per key. Each call looks the store up again from the held Context instead
 * of caching it. So separate PrefLib instances built on the same app context read and write the
 * same values. Getters return a fixed fallback when a key has never been written, and setters
 * commit through apply().
 */
package com.brinorel.stocktheme.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefLib {

    /**
     * Each string here is the storage key for one value, so renaming one makes previously saved
     * data unreachable under the new key.
     */
    private String THEME_LOADING_MINUTES = "THEME_LOADING_MINUTES";
    private String SPEAK_GUIDE = "SPEAK_GUIDE";
    private String SPEAK_CNT = "SPEAK_CNT";
    private String SHARE_OK = "SHARE_OK";
    private String AD_VIEW_YMD = "AD_VIEW_YMD";
    private String MAX_NO_AD_DATE = "MAX_NO_AD_DATE";
    private String MAX_PACKAGE_DATE = "MAX_PACKAGE_DATE";
    private String MAX_PRO_PACKAGE_DATE = "MAX_PRO_PACKAGE_DATE";
    private String NEWS_ONLY_TITLE = "NEWS_ONLY_TITLE";
    private String THEME_RANK_LIST = "THEME_RANK_LIST";
    /**
     * This Context is used only to reach the default preferences file on every get and set.
     */
    Context context;

    public PrefLib(Context context) {
        this.context = context;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after this already sees the new value.
     */
    public void setThemeLoadingMinutes(int val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putInt(THEME_LOADING_MINUTES, val);
        prefEdit.apply();
    }

    public int getThemeLoadingMinutes() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to 5 when no value has been stored yet.
        return sharedPref.getInt(THEME_LOADING_MINUTES, 5);
    }

    public void setSpeakGuide(boolean val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putBoolean(SPEAK_GUIDE, val);
        prefEdit.apply();
    }

    public boolean getSpeakGuide() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Unset means enabled, so a fresh install reads true until setSpeakGuide(false) is called.
        return sharedPref.getBoolean(SPEAK_GUIDE, true);
    }

    public void setSpeakCnt(int val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putInt(SPEAK_CNT, val);
        prefEdit.apply();
    }

    public int getSpeakCnt() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to 3 when never written; the stored count is whatever the caller last passed,
        // with no bounds check here.
        return sharedPref.getInt(SPEAK_CNT, 3);
    }

    public void setShareOk(boolean val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putBoolean(SHARE_OK, val);
        prefEdit.apply();
    }

    public boolean getShareOk() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other flags this one falls back to false when the key is absent.
        return sharedPref.getBoolean(SHARE_OK, false);
    }

    public void setAdViewYmd(String val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putString(AD_VIEW_YMD, val);
        prefEdit.apply();
    }

    public String getAdViewYmd() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string, not null, when nothing has been stored, so callers can compare
        // without a null check.
        return sharedPref.getString(AD_VIEW_YMD, "");
    }


    public String getMemberFcmToken() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is written inline here and in the setter rather than kept as a field, so both
        // literals must stay identical. The fallback is null, so callers must handle a missing
        // value.
        return sharedPref.getString("MEMBER_FCM_TOKEN", null);
    }

    public void setMemberFcmToken(String val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putString("MEMBER_FCM_TOKEN", val);
        prefEdit.apply();
    }

    /**
     * The stored flag has the same key as the one read by getNewsOnlyTitleEnabled, which falls
     * back to true.
     */
    public void setNewsOnlyTitleEnabled(boolean val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putBoolean(NEWS_ONLY_TITLE, val);
        prefEdit.apply();
    }

    public boolean getNewsOnlyTitleEnabled() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(NEWS_ONLY_TITLE, true);
    }

    public String getThemeRankList() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to null, not an empty string, when the key was never set.
        return sharedPref.getString(THEME_RANK_LIST, null);
    }

    /**
     * Stores the string as given, with no parsing or validation.
     */
    public void setThemeRankList(String val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putString(THEME_RANK_LIST, val);
        prefEdit.apply();
    }

    public void setMaxNoAdDate(String val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putString(MAX_NO_AD_DATE, val);
        prefEdit.apply();
    }

    public String getMaxNoAdDate() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // This and the two getters below return an empty string when the value was never saved.
        return sharedPref.getString(MAX_NO_AD_DATE, "");
    }

    public void setMaxPackageDate(String val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putString(MAX_PACKAGE_DATE, val);
        prefEdit.apply();
    }

    public String getMaxPackageDate() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(MAX_PACKAGE_DATE, "");
    }

    public void setMaxProPackageDate(String val) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEdit = sharedPref.edit();
        prefEdit.putString(MAX_PRO_PACKAGE_DATE, val);
        prefEdit.apply();
    }

    public String getMaxProPackageDate() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(MAX_PRO_PACKAGE_DATE, "");
    }
}
