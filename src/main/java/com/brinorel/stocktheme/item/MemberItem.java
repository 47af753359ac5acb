package com.brinorel.stocktheme.item;

import android.content.Context;

import com.brinorel.stocktheme.lib.EtcLib;
import com.brinorel.stocktheme.lib.StringLib;

public class MemberItem {
    public int seq;
    public String deviceId;
    public String deviceId2;
    public String name;
    public int point; // 기존 포인트
    public int themePoint; // 컨텐츠 구입할때 사용하는 일반 포인트
    public boolean isMentor;
    public boolean isAdmin;
    public boolean isNoBuy;
    public boolean isNewsPickFreeApply;
    public boolean isNewsPickRealFreeApply;
    public String mentorColor; // 멘토 이름 색상
    public String mentorMemo;
    public int mentorLikeCnt;

    public int maxFrontAdCnt = 1; // 하루 최소 1번은 전면 광고 보는 것으로 셋팅
    public String maxNewsPickDate; // 뉴스 :: 종료 날짜
    public String maxNewsPickRealDate; // 뉴스 :: (실시간) 종료 날짜
    public String maxAutoPlayDate; // 뉴스 :: 자동 재생 날짜
    public String maxPackageDate; // 모든 기능 통합 버전 :: 종료 날짜
    public String maxProAutoPlayDate; // 실시간 뉴스 자동재생 기능
    public String maxProPackageDate; // 모든 기능 통합 버전 :: 종료 날짜 (게시판, 뉴스, 뉴스(실시간))

    public int maxAlarmKeywordCnt = 40; // 추가 실시간 키워드 최대 갯수
    public String maxAlarmKeywordDate; // 추가 실시간 키워드 최대 갯수 :: 종료 날짜
    public int maxAlarmKeywordPopupCnt = 40; // 추가 실시간 키워드 최대 갯수 (팝업)
    public String maxAlarmKeywordPopupDate; // 추가 실시간 키워드 최대 갯수 (팝업) :: 종료 날짜

    public int maxKeywordCnt = 10; // 소셜 키워드 알람 최대 갯수
    public int maxKeywordExceptCnt = 5; // 소셜 키워드 제외 알람 최대 갯수
    public int maxDartKeywordCnt = 5; // Dart 공시 알람 최대 갯수
    public int maxMyStocksCnt = 5; // 내 종목 알람 최대 갯수
    public String maxNoAdDate;
    public String maxKeywordCntListViewDate;

    public String keywordExcept;
    public String dartKeyword;
    public String myStocks;
    public String fcmToken;
    public boolean isUse;
    public String stateMessage;

    public int versionCode; // 설치 가능한 최저 버전
    public String regDate;
    public String packageName;

    public boolean isMyMentor;  // 로그인한 계정의 멘토계정인지 여부

    public MemberItem(){
    }

    public String getPointString(){
        return StringLib.getInstance().getCommaString(themePoint);
    }

    // 사용가능 포인트 (현재는 일반 포인트를 말한다.)
    public int getPoint(){
        return themePoint;
    }

    // SET POINT
    public void setPoint(int themePoint){
        this.themePoint = themePoint;
    }

    // ADD POINT
    public void addPoint(int themePoint){
        this.themePoint += themePoint;
    }

    // SUB POINT
    public void subPoint(int themePoint){
        this.themePoint -= themePoint;
    }

    public int getMaxFrontAdCnt(){ // 0 이하이면 최소 1번으로 처리
        if(maxFrontAdCnt <= 0){
            return 1;
        }

        return maxFrontAdCnt;
    }

    // versionCode보다 앱의 버전 코드가 작은지 여부
    public boolean isUpgrade(Context context){
        if(versionCode == 0)
            return false;

        return EtcLib.getInstance().getVersionCode(context) < versionCode;
    }

    @Override
    public String toString() {
        return "MemberItem{" +
                "seq=" + seq +
                ", deviceId='" + deviceId + '\'' +
                ", deviceId2='" + deviceId2 + '\'' +
                ", name='" + name + '\'' +
                ", point=" + point +
                ", themePoint=" + themePoint +
                ", isMentor=" + isMentor +
                ", isAdmin=" + isAdmin +
                ", isNoBuy=" + isNoBuy +
                ", isNewsPickFreeApply=" + isNewsPickFreeApply +
                ", isNewsPickRealFreeApply=" + isNewsPickRealFreeApply +
                ", mentorColor='" + mentorColor + '\'' +
                ", mentorMemo='" + mentorMemo + '\'' +
                ", mentorLikeCnt=" + mentorLikeCnt +
                ", maxFrontAdCnt=" + maxFrontAdCnt +
                ", maxNewsPickDate='" + maxNewsPickDate + '\'' +
                ", maxNewsPickRealDate='" + maxNewsPickRealDate + '\'' +
                ", maxAutoPlayDate='" + maxAutoPlayDate + '\'' +
                ", maxPackageDate='" + maxPackageDate + '\'' +
                ", maxProAutoPlayDate='" + maxProAutoPlayDate + '\'' +
                ", maxProPackageDate='" + maxProPackageDate + '\'' +
                ", maxAlarmKeywordCnt=" + maxAlarmKeywordCnt +
                ", maxAlarmKeywordDate='" + maxAlarmKeywordDate + '\'' +
                ", maxAlarmKeywordPopupCnt=" + maxAlarmKeywordPopupCnt +
                ", maxAlarmKeywordPopupDate='" + maxAlarmKeywordPopupDate + '\'' +
                ", maxKeywordCnt=" + maxKeywordCnt +
                ", maxKeywordExceptCnt=" + maxKeywordExceptCnt +
                ", maxDartKeywordCnt=" + maxDartKeywordCnt +
                ", maxMyStocksCnt=" + maxMyStocksCnt +
                ", maxNoAdDate='" + maxNoAdDate + '\'' +
                ", maxKeywordCntListViewDate='" + maxKeywordCntListViewDate + '\'' +
                ", keywordExcept='" + keywordExcept + '\'' +
                ", dartKeyword='" + dartKeyword + '\'' +
                ", myStocks='" + myStocks + '\'' +
                ", fcmToken='" + fcmToken + '\'' +
                ", isUse=" + isUse +
                ", stateMessage='" + stateMessage + '\'' +
                ", versionCode=" + versionCode +
                ", regDate='" + regDate + '\'' +
                ", isMyMentor=" + isMyMentor +
                '}';
    }
}
