package com.brinorel.stocktheme.item;

public class BuyStateItem {
    public boolean isBuy;
    public int cnt; // 남은 카운트. 
    public String msg; // 화면에 보여줄 메시지
}
