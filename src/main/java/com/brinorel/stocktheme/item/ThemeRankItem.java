/*
 * Holds one theme's ranking row, made parcelable by the Parceler annotation, and derives an
 * average rate from the summed rate and the count.
 */
package com.brinorel.stocktheme.item;

import org.parceler.Parcel;

@Parcel
public class ThemeRankItem {
    public int seq;
    public String ymd;
    public String name;
    public String items;
    public String stocks;
    public int cnt;
    public int rateSum;

    /**
     * Integer division truncates, so rateSum 7 with cnt 2 gives 3. A cnt of 0 throws
     * ArithmeticException, which is caught, so the result stays 0.
     */
    public int getThemeRate() {
        int rate = 0;
        try {
            rate = rateSum / cnt;
        } catch (Exception e) {
        }
        return rate;
    }

    @Override
    public String toString() {
        return "ThemeRankItem{" +
                "seq=" + seq +
                ", ymd='" + ymd + '\'' +
                ", name='" + name + '\'' +
                ", items=" + items +
                ", stocks=" + stocks +
                ", cnt=" + cnt +
                ", rateSum=" + rateSum +
                '}';
    }
}
