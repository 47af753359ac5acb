/*
 * Holds one news article; writing is private, so callers read it through getWriting, which turns
 * null or whitespace-only text into an empty string.
 */
package com.brinorel.stocktheme.item;

import org.apache.commons.lang3.StringUtils;

public class NewsItem {
    public int seq;
    public String title;
    private String writing;
    public String newsDate;
    public String regDate;
    public String summary;
    public String url;
    public String imageUrl;
    public String imageAlt;
    public int viewCnt;
    public String search;

    public NewsItem(){
    }

    public String getWriting(){
        if(StringUtils.isBlank(writing))
            return "";

        return writing;
    }
}
