/*
 * Plain data holder pairing a search string with its integer count.
 */
package com.brinorel.stocktheme.item;

/**
 * 검색 순위
 */
public class SearchRankingItem {
    public String search;
    public int cnt;
}
