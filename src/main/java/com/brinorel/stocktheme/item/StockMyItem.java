package com.brinorel.stocktheme.item;

public class StockMyItem {
    public int seq;
    /**
     * rateNum is kept beside the text rate; nothing here keeps them matching.
     */
    public float rateNum;
    public String name;
    public String rate;
    public String marketTotalPrice; // 시가총액
    public String ymd; // 날짜
    public String regDate; // 등록 날짜
    public String themeNames; // 해당 종목의 소속 테마들
    public String homeLink;
    public String talkLink;
}
