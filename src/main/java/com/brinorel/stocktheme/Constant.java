/*
 * Shared string keys, package point amounts, count limits and the display name for points;
 * BuyPointActivity reads STOCK_MAX_PRO_PACKAGE_UNIT as the pro package's credit and POINT_NAME for
 * its toolbar label.
 */
package com.brinorel.stocktheme;

public interface Constant {
    String SEQ = "SEQ";
    String STR = "STR";
    String TYPE = "TYPE";
    String ITEM = "ITEM";
    String SEARCH = "SEARCH";
    String PACKAGE_NAME = "PACKAGE_NAME";
    String DATE_YMD = "DATE_YMD";

    /**
     * Fields declared in an interface are implicitly public, static and final.
     */
    int STOCK_NO_AD_DATE_UNIT = 1000;
    int STOCK_MAX_PACKAGE_UNIT = 1000;
    int STOCK_MAX_PRO_PACKAGE_UNIT = 2000;

    String STOCK_NEWS_SEQ = "STOCK_NEWS_SEQ";
    String STOCK_NEWS_TITLE = "STOCK_NEWS_TITLE";
    String STOCK_NEWS_DESCRIPTION = "STOCK_NEWS_DESCRIPTION";

    String WEB_VIEW_NAME = "WEB_VIEW_NAME";
    String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
    String WEB_VIEW_URL = "WEB_VIEW_URL";
    String WEB_VIEW_CONTENT = "WEB_VIEW_CONTENT";

    String TOPIC_APP = "STOCKTHEME";

    int AD_FRONT_MAX_RANDOM_CNT= 10;
    int MAX_PAXNET_STOCK_BOLD_VIEW_CNT= 10;

    String POINT_NAME = "스탁";
}
