/*
 * Holds one point history record and maps its memo prefix to a display label.
 */
package com.brinorel.stocktheme.item;

import org.parceler.Parcel;

@Parcel
public class MemberPointItem { // 포인트 내역만 관리하는 클래스
    public int seq;
    public String deviceId;
    public String regDate;
    public String purchaseToken;
    public String orderId;
    public String memo;
    public int point; // 사용한 포인트 (히스토리용)

    public MemberPointItem(){
    }

    public String getMemoString() {
        // Requires a non-null memo; prefixes are tested in order and the first match wins, so a
        // memo starting with "EVENT QUIZ" gets the quiz label, and any unmatched memo is returned
        // unchanged.
        if(memo.startsWith("AD USER BANNER CLICK")){
            return "배너 클릭";
        }else if(memo.startsWith("EVENT QUIZ")){
            return "이벤트 퀴즈";
        }else if(memo.startsWith("EVENT APP")){
            return "이벤트 앱";
        }else if(memo.startsWith("EVENT ADV")){
            return "이벤트 광고";
        }else if(memo.startsWith("BUY POINT")){
            return "포인트 구매";
        }else if(memo.startsWith("FREE POINT")){
            return "무료 포인트";
        }else if(memo.startsWith("NEWS_VIEW")){
            return "뉴스보기 획득";
        }

        return memo;
    }
}
