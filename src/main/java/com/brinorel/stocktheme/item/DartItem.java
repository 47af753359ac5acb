/*
 * Holds one listed report entry and formats its registration time for display.
 */
package com.brinorel.stocktheme.item;

import com.brinorel.stocktheme.lib.DateLib;

import org.apache.commons.lang3.StringUtils;

public class DartItem {
    public int seq;
    public String search;
    public String title;
    public String url;
    public String writing;
    public String regDate;
    public String reportDate;

    public String getNewsHms(){
        if(StringUtils.isBlank(regDate))
            return "";

        // 날짜가 오늘 날짜면 시분초만 출력하고 날짜가 지난날짜면 날짜 출력
        if(regDate.contains(DateLib.getInstance().getYearMonthDay())){
            // Assumes a space separates date and time; for today's date followed by " 09:30:00"
            // this returns "09:30:00".
            return regDate.substring(regDate.indexOf(" ")).trim();
        }else{
            return regDate;
        }
    }
}
