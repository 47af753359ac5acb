/*
 * Mutable stock-row record with public fields only, mostly strings, and no methods or validation.
 */
package com.brinorel.stocktheme.item;

public class StockTop30Item {
    public int seq;
    public String num;
    public String name;
    public String marketTotalPrice; // 시총
    public String rate;
    public String themeNames;
    public String regDate;
    public String memo;
    public String ymd;
    public String homeLink;
    /**
     * Plain int, so an unset value defaults to 0.
     */
    public int stockNewsSeq;
}
