/*
 * Date and title pair, carried by StockTop30TitleItem$$Parcelable.
 */
package com.brinorel.stocktheme.item;

import org.parceler.Parcel;

@Parcel
public class StockTop30TitleItem {
    public String ymd;
    public String title;
}
