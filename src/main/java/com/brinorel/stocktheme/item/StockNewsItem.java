/*
 * News record carried through a Parcel by StockNewsItem$$Parcelable.
 */
package com.brinorel.stocktheme.item;

import org.parceler.Parcel;

@Parcel
public class StockNewsItem {
    public String title;
    public String url;
    public String description;
    public boolean isTop30;
    public int seq;
}
