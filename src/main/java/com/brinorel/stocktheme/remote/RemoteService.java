/*
 * Declares the app's HTTP API as a Retrofit interface. Each abstract method maps to one POST path
 * on the server and, apart from the two parameterless list calls, sends its arguments as
 * form-url-encoded fields named by @Field. Retrofit builds the implementation at runtime, and
 * every method returns a Call that does nothing until it is executed or enqueued; each Call can
 * run only once and must be cloned to repeat it. Typed results such as MemberItem or
 * ArrayList<NewsItem> rely on a body converter registered on the Retrofit instance, while
 * ResponseBody results hand the raw body to the caller. Most calls pass deviceId, which ties
 * member, point, saved news, saved stock and search-history requests to one device. The String
 * constants alongside are absolute web links completed by appending a value, not Retrofit
 * endpoints.
 */
package com.brinorel.stocktheme.remote;

import com.brinorel.stocktheme.item.AdItem;
import com.brinorel.stocktheme.item.BuyStateItem;
import com.brinorel.stocktheme.item.DartItem;
import com.brinorel.stocktheme.item.MemberItem;
import com.brinorel.stocktheme.item.MemberPointItem;
import com.brinorel.stocktheme.item.NewsItem;
import com.brinorel.stocktheme.item.PaxnetStockItem;
import com.brinorel.stocktheme.item.RankingItem;
import com.brinorel.stocktheme.item.SearchRankingItem;
import com.brinorel.stocktheme.item.StockMyItem;
import com.brinorel.stocktheme.item.StockNewsItem;
import com.brinorel.stocktheme.item.StockTop30Item;
import com.brinorel.stocktheme.item.StockTop30NewsItem;
import com.brinorel.stocktheme.item.StockTop30TitleItem;
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.item.ThemeRankItem;
import com.brinorel.stocktheme.item.ThemeRateItem;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RemoteService {
    //메인 서버 주소
    String BASE_URL = "https://service.example:10443";
    /**
     * This and the other link constants carry their own scheme and host, so they never pass
     * through BASE_URL or any annotation. Unlike BASE_URL they name no port, so they use the
     * scheme's default port rather than 10443.
     */
    String KAKAO_TALK_QUESTION = "https://service.example/etc/ask/link";//카카오톡 질문하기 처리
    /**
     * Ends in a slash, so the appended value becomes the last path segment. Appending 512, for
     * example, gives .../etc/stock/news/share/512.
     */
    String SHARE_STOCK_NEWS = "https://service.example/etc/stock/news/share/";//특징주 한개 공유 링크
    /**
     * Ends with the ymd key and an equals sign, so the appended string becomes that query
     * parameter's value. It points at the same /stock/top30/ymd/list path that listStockTop30Ymd
     * posts to, but as a link opened with GET rather than a form POST.
     */
    String SHARE_STOCK_TOP30_YMD = "https://service.example/stock/top30/ymd/list?ymd=";//특징주 날짜별 공유 링크

    //프로 서비스
    String URL_PCPRO = "https://service.example/etc/pc";

    //검색 링크
    String SEARCH_NEWS_URL = "http://www.service.example/rankingapp/news?search=";//뉴스 검색
    /**
     * Each search link ends in search=, so the query text is concatenated as the parameter value.
     * Text containing spaces, & or Korean characters must be URL-encoded first, or the value is
     * cut short or misread. For example, appending a&b raw yields search=a plus a separate stray
     * parameter b.
     */
    String SEARCH_STOCK_URL = "http://www.service.example/rankingapp/stock?search=";//종목 검색
    /**
     * This follows the same pattern as the news and stock links, and only the last path segment
     * differs. The same encoding rule applies before a term is appended.
     */
    String SEARCH_THEME_URL = "http://www.service.example/rankingapp/theme?search=";//테마 검색

    //기타 목적 링크
    String NEWSPICK_R_URL = "http://www.service.example:9999";
    /**
     * Ends with the store page's id= parameter, so the package name that is appended selects which
     * app listing the shared link opens.
     */
    String APP_SHARE = "https://play.google.com/store/apps/details?id=";//앱 공유하기
    /**
     * The trailing slash means the appended theme value becomes a path segment. It therefore needs
     * path-style percent-encoding rather than query encoding; an unencoded slash inside the value
     * would split it into two segments and change the path.
     */
    String THEME_INFO_URL = "https://service.example/theme/info/";

    //member-----------------------------------------------------------------------------------
    //멤버 fcm token upload
    @FormUrlEncoded
    @POST("/member/fcm/token/update")
    Call<ResponseBody> updateFcmToken(@Field("deviceId") String deviceId, @Field("fcmToken") String fcmToken);
    //멤버 이름 수정
    @FormUrlEncoded
    @POST("/member/name/update")
    Call<ResponseBody> updateMemberName(@Field("deviceId") String deviceId, @Field("name") String name);
    //-----------------------------------------------------------------------------------------

    //apptheme/member--------------------------------------------------------------------------
    //멤버 정보 조회
    @FormUrlEncoded
    @POST("/apptheme/member/select")
    Call<MemberItem> selectMember(@Field("deviceId") String deviceId, @Field("ymd") String ymd, @Field("versionCode") String versionCode);

    //멤버 포인트 적립
    @FormUrlEncoded
    @POST("/apptheme/member/point/insert")
    Call<ResponseBody> insertMemberPoint(@Field("deviceId") String deviceId, @Field("point") int point, @Field("orderId") String orderId, @Field("purchaseToken") String purchaseToken, @Field("memo") String memo);

    //멤버 포인트 리스트 조회
    @FormUrlEncoded
    @POST("/apptheme/member/point/list")
    Call<ArrayList<MemberPointItem>> listMemberPoint(@Field("deviceId") String deviceId, @Field("page") int page);

    //광고 무료 상태 조회
    @FormUrlEncoded
    @POST("/apptheme/member/noad/state/select")
    Call<BuyStateItem> selectMemberNoAdState(@Field("deviceId") String deviceId);

    //광고무료 결제 증가
    @FormUrlEncoded
    @POST("/apptheme/member/noaddate/buy/update")
    Call<ResponseBody> updateMemberNoAdDateBuy(@Field("deviceId") String deviceId, @Field("buyCnt") int buyCnt, @Field("buyPoint") int buyPoint, @Field("maxDate") String maxDate);
    //프리미엄 패키지 결제 증가
    @FormUrlEncoded
    @POST("/apptheme/member/packagedate/buy/update")
    Call<ResponseBody> updateMemberMaxPackageDateBuy(@Field("deviceId") String deviceId, @Field("buyCnt") int buyCnt, @Field("buyPoint") int buyPoint, @Field("maxDate") String maxDate);
    //프로서비스 결제 증가
    @FormUrlEncoded
    @POST("/apptheme/member/pro/packagedate/buy/update")
    Call<ResponseBody> updateMemberMaxProPackageDateBuy(@Field("deviceId") String deviceId, @Field("buyCnt") int buyCnt, @Field("buyPoint") int buyPoint, @Field("maxDate") String maxDate);
    //-----------------------------------------------------------------------------------------

    //appranking--------------------------------------------------------------------------------
    //뉴스 리스트 조회
    @FormUrlEncoded
    @POST("/appranking/news/list")
    Call<ArrayList<NewsItem>> listNews(@Field("deviceId") String deviceId, @Field("search") String search, @Field("page") int page);

    //top30 리스트 조회
    @POST("/appranking/ranking/top30/list")
    Call<ArrayList<RankingItem>> listRankingTop30();
    //-----------------------------------------------------------------------------------------

    //news-------------------------------------------------------------------------------------
    //news simple 리스트 조회
    @FormUrlEncoded
    @POST("/news/latest/simple/list")
    Call<ArrayList<NewsItem>> listNewsSimple(@Field("deviceId") String deviceId, @Field("search") String search, @Field("except") String except, @Field("page") int page);

    //news 특징주 리스트 조회
    @FormUrlEncoded
    @POST("/news/special/list")
    Call<ArrayList<NewsItem>> listNewsSpecial(@Field("search") String search);

    //news my 종목 기준 리스트 조회
    @FormUrlEncoded
    @POST("/news/my/stock/list")
    Call<ArrayList<NewsItem>> listNewsMyStock(@Field("deviceId") String deviceId, @Field("kind") String kind, @Field("page") int page);
    //-----------------------------------------------------------------------------------------

    //news/my----------------------------------------------------------------------------------
    //뉴스 my 저장
    @FormUrlEncoded
    @POST("/news/my/insert")
    Call<ResponseBody> insertMyNews(@Field("deviceId") String deviceId, @Field("newsSeq") int newsSeq);

    //news my 삭제
    @FormUrlEncoded
    @POST("/news/my/delete")
    Call<ResponseBody> deleteMyNews(@Field("deviceId") String deviceId, @Field("newsSeq") int newsSeq);
    //-----------------------------------------------------------------------------------------

    //news/search------------------------------------------------------------------------------
    //뉴스 검색어 기록
    @FormUrlEncoded
    @POST("/news/search/insert")
    Call<ResponseBody> insertNewsSearch(@Field("deviceId") String deviceId, @Field("search") String search);
    //-----------------------------------------------------------------------------------------

    //stock/nxt/name----------------------------------------------------------------------------------
    //nxt 종목명 리스트 조회
    @POST("/stock/nxt/name/list")
    Call<ArrayList<String>> listStockNxtName();
    //-----------------------------------------------------------------------------------------

    //stock/my---------------------------------------------------------------------------------
    //my 종목 리스트 조회
    @FormUrlEncoded
    @POST("/stock/my/list")
    Call<ArrayList<StockMyItem>> listStockMy(@Field("deviceId") String deviceId, @Field("sortType") String sortType, @Field("page") int page);

    //my 종목 저장
    @FormUrlEncoded
    @POST("/stock/my/insert")
    Call<ResponseBody> insertStockMy(@Field("deviceId") String deviceId, @Field("name") String name);

    //my 종목 삭제
    @FormUrlEncoded
    @POST("/stock/my/delete")
    Call<ResponseBody> deleteStockMy(@Field("deviceId") String deviceId, @Field("name") String name);
    //-----------------------------------------------------------------------------------------

    //paxnet-----------------------------------------------------------------------------------
    //paxnet 기업정보 조회
    @FormUrlEncoded
    @POST("/paxnet/stock/select")
    Call<PaxnetStockItem> selectPaxnetStock(@Field("deviceId") String deviceId, @Field("stockSeq") int stockSeq);

    //paxnet 리스트 조회
    @FormUrlEncoded
    @POST("/paxnet/stock/list")
    Call<ArrayList<PaxnetStockItem>> listPaxnetStock(@Field("deviceId") String deviceId, @Field("search") String search, @Field("page") int page);

    /**
     * Records a search term for the paxnet listing, mirroring insertNewsSearch and
     * insertThemeSearch, and sends the same deviceId and search pair. Like every ResponseBody
     * result in this interface, the body comes back unconverted. The caller must close it after
     * reading, or the underlying OkHttp connection is not released back to its pool.
     */
    @FormUrlEncoded
    @POST("/paxnet/search/insert")
    Call<ResponseBody> insertPaxnetSearch(@Field("deviceId") String deviceId, @Field("search") String search);
    //-----------------------------------------------------------------------------------------

    //dart-------------------------------------------------------------------------------------
    //dart 리스트 조회
    @FormUrlEncoded
    @POST("/dart/list")
    Call<ArrayList<DartItem>> listDart(@Field("deviceId") String deviceId, @Field("search") String search, @Field("keywords") String keywords, @Field("page") int page);
    //dart 기업 공시 리스트 조회
    @FormUrlEncoded
    @POST("/dart/company/list")
    Call<ArrayList<DartItem>> listDartCompany(@Field("deviceId") String deviceId, @Field("company") String company, @Field("page") int page);

    //stock top 30 리스트 조회
    @FormUrlEncoded
    @POST("/stock/top30/list")
    Call<ArrayList<StockTop30Item>> listStockTop30(@Field("deviceId") String deviceId, @Field("name") String name);

    //theme rank 실시간 리스트 조회
    @FormUrlEncoded
    @POST("/theme/rank/real/list")
    Call<ArrayList<ThemeRankItem>> listThemeRankReal(@Field("deviceId") String deviceId);

    // 주식뉴스 (메인 리스트)
    @FormUrlEncoded
    @POST("/stocknews/list")
    Call<ArrayList<StockNewsItem>> listStockNews(@Field("search") String search, @Field("page") int page);
    // 주식뉴스 (조회 업데이트)
    @FormUrlEncoded
    @POST("/stocknews/view/update")
    Call<ResponseBody> updateStockNews(@Field("seq") int seq);
    // 주식뉴스 (상세)
    @FormUrlEncoded
    @POST("/stocknews/select")
    Call<StockNewsItem> selectStockNews(@Field("seq") int seq);

    //theme----theme---------------------------------------------------------------------------------------------------------------
    //theme 실시간 테마 리스트
    @FormUrlEncoded
    @POST("/theme/list")
    Call<ArrayList<ThemeItem>> listTheme(@Field("deviceId") String deviceId, @Field("search") String search, @Field("page") int page);

    //theme 종목 리스트
    @FormUrlEncoded
    @POST("/theme/item/list")
    Call<ArrayList<ThemeItem>> listThemeItem(@Field("deviceId") String deviceId, @Field("search") String search, @Field("page") int page);

    //theme 검색 리스트
    @FormUrlEncoded
    @POST("/theme/name/list")
    Call<ArrayList<ThemeItem>> listThemeName(@Field("deviceId") String deviceId, @Field("name") String name, @Field("page") int page);

    //theme tag name 리스트
    @FormUrlEncoded
    @POST("/theme/tag/list")
    Call<ArrayList<ThemeItem>> listThemeTag(@Field("deviceId") String deviceId, @Field("search") String search, @Field("page") int page);

    //theme item 1개 정보 조회
    @FormUrlEncoded
    @POST("/theme/select")
    Call<ThemeItem> selectTheme(@Field("deviceId") String deviceId, @Field("name") String name);

    //theme search ranking 리스트 조회
    @FormUrlEncoded
    @POST("/theme/search/ranking/list")
    Call<ArrayList<SearchRankingItem>> listThemeSearchRanking(@Field("deviceId") String deviceId);

    //theme rate 리스트 조회(전일대비율)
    @FormUrlEncoded
    @POST("/theme/rate/list")
    Call<ArrayList<ThemeRateItem>> listThemeRate(@Field("names") String names);

    //theme/search----------------------------------------------------------------------------------
    //theme search 테이블 insert
    @FormUrlEncoded
    @POST("/theme/search/insert")
    Call<ResponseBody> insertThemeSearch(@Field("deviceId") String deviceId, @Field("search") String search);
    //-----------------------------------------------------------------------------------------

    //광고 관련 정보 조회(앱 전면)
    @FormUrlEncoded
    @POST("/ad/app/select")
    Call<AdItem> selectAdApp(@Field("deviceId") String deviceId);

    //stock/naver------------------------------------------------------------------------------
    //종목 네이버 홈링크 조회
    @FormUrlEncoded
    @POST("/stock/naver/homelink/select")
    Call<String> selectStockNaverHomelink(@Field("name") String name);
    //-----------------------------------------------------------------------------------------

    //stock top 30   날짜-----------------------------------------------------------------------------
    //특징주 day ymd(날짜) 리스트 조회
    @FormUrlEncoded
    @POST("/stock/top30/ymd/list")
    Call<ArrayList<StockTop30Item>> listStockTop30Ymd(@Field("ymd") String ymd);

    //특징주 day title 리스트 조회
    @FormUrlEncoded
    @POST("/stock/top30/title/list")
    Call<ArrayList<StockTop30TitleItem>> listStockTop30Title(@Field("search") String search, @Field("page") int page);

    //특징주 news 리스트 조회
    @FormUrlEncoded
    @POST("/stock/top30/news/list")
    Call<ArrayList<StockTop30NewsItem>> listStockTop30News(@Field("ymd") String ymd);
}
