/*
 * Plain data holder for one rate entry, with the rate kept both as text and as a float, plus links
 * and theme names.
 */
package com.brinorel.stocktheme.item;

public class ThemeRateItem {
    public int seq;
    public String ymd;
    public String rate;
    public float rateNum;
    public String regDate;
    public String name;
    public String homeLink;
    public String talkLink;
    public String marketTotalPrice;
    public String themeNames;
}
