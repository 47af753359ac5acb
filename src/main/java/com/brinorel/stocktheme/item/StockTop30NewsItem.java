/*
 * Flat stock record holding up to three numbered news slots plus a jji slot, with public fields
 * only and no methods.
 */
package com.brinorel.stocktheme.item;

import org.parceler.Parcel;

/**
 * Parceler generates the Parcelable code from these fields, relying on the implicit no-arg
 * constructor.
 */
@Parcel
public class StockTop30NewsItem {

    public String name;
    public String newsDate;
    public String title;
    public String url;
    public String writing;
    public String jjiTitle;
    public String jjiUrl;
    public String jjiWriter;
    public String jjiWritingDate;
    public float rateNum;

    public String newsDate2;
    public String title2;
    public String url2;
    public String writing2;

    public String newsDate3;
    public String title3;
    public String url3;
    public String writing3;

    public String marketTotalPrice;
    public String tradeMoney;

    public int seq;

    public int newsSeq;
    public int newsSeq2;
    public int newsSeq3;
    public int jjiSeq;
}
