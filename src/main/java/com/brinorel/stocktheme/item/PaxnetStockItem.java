/*
 * Plain data holder for a stock-related post record: its link, text, writer, dates, view count and
 * an isApp flag.
 */
package com.brinorel.stocktheme.item;

public class PaxnetStockItem {
    public int seq;
    public long urlSeq;
    public String stock;
    public String title;
    public String url;
    public String content;
    public String writer;
    public String writingDate;
    public String deviceId;
    public String regDate;
    public String displayRegDate;
    public int viewCnt;
    public boolean isApp;

    public PaxnetStockItem(){
    }


    @Override
    public String toString() {
        return "PaxnetStockItem{" +
                "seq=" + seq +
                ", urlSeq=" + urlSeq +
                ", stock='" + stock + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", content='" + content + '\'' +
                ", writer='" + writer + '\'' +
                ", writingDate='" + writingDate + '\'' +
                ", regDate='" + regDate + '\'' +
                ", displayRegDate='" + displayRegDate + '\'' +
                '}';
    }
}
