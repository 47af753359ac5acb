/*
 * Plain holder for one advertisement entry: its image, link and texts, plus a display period given
 * as start and end date strings.
 */
package com.brinorel.stocktheme.item;

public class AdItem {
    public int seq;
    public String type;
    public String imageUrl;
    public String imageAlt;
    public String url;
    public String title;
    public String writing;
    public String search;
    public String summary;

    public String startDate; // 시작 날짜
    public String endDate; // 종료 날짜

    public String newsDate;
    public String regDate;
}
