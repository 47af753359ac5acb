/*
 * Ranking record with public fields that RankingItem$$Parcelable copies one by one.
 */
package com.brinorel.stocktheme.item;

import org.parceler.Parcel;

@Parcel
public class RankingItem {
    public int seq;
    public String title;
    public String homeLink;
    public float rate;
    public String cnt;
    public int diff;
    public String themeNames;
}
