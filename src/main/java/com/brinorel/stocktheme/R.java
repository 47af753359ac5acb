package com.brinorel.stocktheme;

public final class R {
    private R() {}

    public static final class array {
        public static final int buyCnt = 0x7f030000;
        public static final int stockSortList = 0x7f030001;

        private array() {}
    }

    public static final class color {
        public static final int bg = 0x7f060021;
        public static final int bgCustomToast = 0x7f060022;
        public static final int black = 0x7f060023;
        public static final int brown = 0x7f06002a;
        public static final int colorAccent = 0x7f060036;
        public static final int colorBg = 0x7f060037;
        public static final int colorBlack = 0x7f060038;
        public static final int colorBlackGray = 0x7f060039;
        public static final int colorBlue = 0x7f06003a;
        public static final int colorBlueWhite = 0x7f06003b;
        public static final int colorBoldLevel0 = 0x7f06003c;
        public static final int colorBoldLevel1 = 0x7f06003d;
        public static final int colorBoldLevel2 = 0x7f06003e;
        public static final int colorBoldLevel3 = 0x7f06003f;
        public static final int colorBoldTickerLevel0 = 0x7f060040;
        public static final int colorBoldTickerLevel1 = 0x7f060041;
        public static final int colorBoldTickerLevel2 = 0x7f060042;
        public static final int colorBoldTickerLevel3 = 0x7f060043;
        public static final int colorCategoryTitle = 0x7f060044;
        public static final int colorDarkGray = 0x7f060045;
        public static final int colorDart = 0x7f060046;
        public static final int colorGold = 0x7f060047;
        public static final int colorGray = 0x7f060048;
        public static final int colorGreen = 0x7f060049;
        public static final int colorInfoTrustBar = 0x7f06004a;
        public static final int colorIntroBg = 0x7f06004b;
        public static final int colorIntroButton = 0x7f06004c;
        public static final int colorIntroButtonSelected = 0x7f06004d;
        public static final int colorJji = 0x7f06004e;
        public static final int colorLine = 0x7f06004f;
        public static final int colorLineRed = 0x7f060050;
        public static final int colorMemberTrustBar = 0x7f060051;
        public static final int colorNavigationDefault = 0x7f060052;
        public static final int colorNavigationSelected = 0x7f060053;
        public static final int colorOnly = 0x7f060054;
        public static final int colorOrange = 0x7f060055;
        public static final int colorPrimary = 0x7f060056;
        public static final int colorPrimaryDark = 0x7f060057;
        public static final int colorPurple = 0x7f060058;
        public static final int colorRed = 0x7f060059;
        public static final int colorRegion3 = 0x7f06005a;
        public static final int colorSpecial = 0x7f06005b;
        public static final int colorSpeed = 0x7f06005c;
        public static final int colorStatusbar = 0x7f06005d;
        public static final int colorWhite = 0x7f06005e;
        public static final int colorWhiteGray = 0x7f06005f;
        public static final int darkGray = 0x7f06006b;
        public static final int gold = 0x7f06009c;
        public static final int gray_300 = 0x7f06009d;
        public static final int gray_50 = 0x7f06009e;
        public static final int green = 0x7f06009f;
        public static final int greenDark = 0x7f0600a0;
        public static final int ic_launcher_background = 0x7f0600a3;
        public static final int orange = 0x7f060282;
        public static final int red = 0x7f06028c;
        public static final int white = 0x7f0602a0;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070052;
        public static final int activity_vertical_margin = 0x7f070053;
        public static final int ad_user_banner_height = 0x7f070054;
        public static final int business_image_size = 0x7f070058;
        public static final int buttonHeightDefault = 0x7f070059;
        public static final int categoryIcon = 0x7f07005d;
        public static final int categoryLayoutGap = 0x7f07005e;
        public static final int design_bottom_navigation_active_text_size = 0x7f07006c;
        public static final int design_bottom_navigation_text_size = 0x7f070075;
        public static final int evaluateTextViewPadding = 0x7f07009b;
        public static final int fab_margin = 0x7f07009c;
        public static final int gapProfileImage = 0x7f0700a0;
        public static final int gapProfileImageSmall = 0x7f0700a1;
        public static final int heightBottomButton = 0x7f0700a2;
        public static final int heightRankingButton = 0x7f0700a3;
        public static final int heightThemeRankItem = 0x7f0700a4;
        public static final int heightThemeRankTitle = 0x7f0700a5;
        public static final int info_image_list_height = 0x7f0700ad;
        public static final int info_image_list_height_small = 0x7f0700ae;
        public static final int info_image_main_height = 0x7f0700af;
        public static final int info_image_slider_height = 0x7f0700b0;
        public static final int lineSpacingExtraBig = 0x7f0700b4;
        public static final int lineSpacingExtraDefault = 0x7f0700b5;
        public static final int nav_header_height = 0x7f07023f;
        public static final int nav_header_vertical_spacing = 0x7f070240;
        public static final int news_image_short_size = 0x7f070241;
        public static final int news_image_size = 0x7f070242;
        public static final int profileSizeBig = 0x7f070252;
        public static final int profileSizeDefault = 0x7f070253;
        public static final int profileSizeLarge = 0x7f070254;
        public static final int profileSizeSmall = 0x7f070255;
        public static final int spaceBig = 0x7f070257;
        public static final int spaceDefault = 0x7f070258;
        public static final int spaceDrawablePadding = 0x7f070259;
        public static final int spaceLarge = 0x7f07025a;
        public static final int spaceLayoutMargin = 0x7f07025b;
        public static final int spaceLayoutMarginBig = 0x7f07025c;
        public static final int spaceMedium = 0x7f07025d;
        public static final int spaceSmall = 0x7f07025e;
        public static final int spaceTiny = 0x7f07025f;
        public static final int spaceToolbarGap = 0x7f070260;
        public static final int spacing_large = 0x7f070261;
        public static final int spacing_medium = 0x7f070262;
        public static final int spacing_small = 0x7f070263;
        public static final int spacing_xlarge = 0x7f070264;
        public static final int spacing_xsmall = 0x7f070265;
        public static final int spacing_xxlarge = 0x7f070266;
        public static final int textCafeListTitle = 0x7f070278;
        public static final int textCategoryTitle = 0x7f070279;
        public static final int textCnt = 0x7f07027a;
        public static final int textComment = 0x7f07027b;
        public static final int textCommentDate = 0x7f07027c;
        public static final int textCommentMemberName = 0x7f07027d;
        public static final int textCommentMemberRegion = 0x7f07027e;
        public static final int textDescription = 0x7f07027f;
        public static final int textInfoCategory = 0x7f070280;
        public static final int textInfoDate = 0x7f070281;
        public static final int textInfoDescriptionBig = 0x7f070282;
        public static final int textInfoListRegion3 = 0x7f070283;
        public static final int textInfoTitle = 0x7f070284;
        public static final int textInfoTitleBig = 0x7f070285;
        public static final int textInfoTitleSmall = 0x7f070286;
        public static final int textMemberName = 0x7f070287;
        public static final int textMemberNameBig = 0x7f070288;
        public static final int textMemo = 0x7f070289;
        public static final int textNewsDate = 0x7f07028a;
        public static final int textNewsDateBig = 0x7f07028b;
        public static final int textNewsPaperListTitle = 0x7f07028c;
        public static final int textNewsSummary = 0x7f07028d;
        public static final int textNewsSummaryBig = 0x7f07028e;
        public static final int textNewsTitle = 0x7f07028f;
        public static final int textNewsTitleBig = 0x7f070290;
        public static final int textNewsWriting = 0x7f070291;
        public static final int textNewsWritingBig = 0x7f070292;
        public static final int textRegion2 = 0x7f070293;
        public static final int textRegion3 = 0x7f070294;
        public static final int textRegionDefault = 0x7f070295;
        public static final int textSizeBig = 0x7f070296;
        public static final int textSizeDefault = 0x7f070297;
        public static final int textSizeHuge = 0x7f070298;
        public static final int textSizeSmall = 0x7f070299;
        public static final int textSizeTiny = 0x7f07029a;
        public static final int textSizeTrustbar = 0x7f07029b;
        public static final int textSizeTrustbarSmall = 0x7f07029c;
        public static final int textStockNewsTitle = 0x7f07029d;
        public static final int textThemeItem = 0x7f07029e;
        public static final int textThemeName = 0x7f07029f;
        public static final int textTitle = 0x7f0702a0;
        public static final int textTitleBig = 0x7f0702a1;
        public static final int textToolbarTitle = 0x7f0702a2;
        public static final int text_size_large = 0x7f0702a3;
        public static final int text_size_medium = 0x7f0702a4;
        public static final int text_size_small = 0x7f0702a5;
        public static final int text_size_small2 = 0x7f0702a6;
        public static final int text_size_theme_rank_item = 0x7f0702a7;
        public static final int text_size_theme_rank_title = 0x7f0702a8;
        public static final int text_size_tiny = 0x7f0702a9;
        public static final int toolbar_height = 0x7f0702aa;
        public static final int widthTrustBar = 0x7f0702b3;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_ad = 0x7f08005c;
        public static final int bg_banner = 0x7f08005d;
        public static final int bg_banner_pcpro = 0x7f08005e;
        public static final int bg_dart = 0x7f08005f;
        public static final int bg_empty = 0x7f080060;
        public static final int bg_left_round_left = 0x7f080061;
        public static final int bg_news = 0x7f080062;
        public static final int bg_round_box_blue = 0x7f080063;
        public static final int bg_round_box_green = 0x7f080064;
        public static final int bg_round_box_primary = 0x7f080065;
        public static final int bg_round_line = 0x7f080066;
        public static final int bg_white_round = 0x7f080067;
        public static final int button_blue_noround = 0x7f080070;
        public static final int button_blue_round = 0x7f080071;
        public static final int button_darkorange_noround = 0x7f080072;
        public static final int button_gray_noround = 0x7f080073;
        public static final int button_gray_round = 0x7f080074;
        public static final int button_green_noround = 0x7f080075;
        public static final int button_green_round = 0x7f080076;
        public static final int button_line_black = 0x7f080077;
        public static final int button_line_red = 0x7f080078;
        public static final int button_orange_noround = 0x7f080079;
        public static final int button_orange_round = 0x7f08007a;
        public static final int button_primary = 0x7f08007b;
        public static final int button_primary_noround = 0x7f08007c;
        public static final int button_red_noround = 0x7f08007d;
        public static final int button_red_round = 0x7f08007e;
        public static final int button_theme_rank_darkorange_noround = 0x7f08007f;
        public static final int button_theme_rank_gray_noround = 0x7f080080;
        public static final int button_theme_rank_green_noround = 0x7f080081;
        public static final int button_theme_rank_red_noround = 0x7f080082;
        public static final int button_theme_rank_yellow_noround = 0x7f080083;
        public static final int button_top30_green = 0x7f080084;
        public static final int button_top30_red = 0x7f080085;
        public static final int button_yellow_noround = 0x7f080086;
        public static final int ic_arrow_back_black = 0x7f0800a1;
        public static final int ic_arrow_back_white = 0x7f0800a2;
        public static final int ic_browser = 0x7f0800a3;
        public static final int ic_close_gray = 0x7f0800a7;
        public static final int ic_delete = 0x7f0800a8;
        public static final int ic_edit_white = 0x7f0800a9;
        public static final int ic_gift = 0x7f0800ab;
        public static final int ic_help = 0x7f0800ac;
        public static final int ic_jji = 0x7f0800ae;
        public static final int ic_launcher_background = 0x7f0800b0;
        public static final int ic_launcher_foreground = 0x7f0800b1;
        public static final int ic_list_white = 0x7f0800b2;
        public static final int ic_love_black = 0x7f0800b3;
        public static final int ic_my_stocks_white = 0x7f0800bb;
        public static final int ic_news = 0x7f0800bc;
        public static final int ic_play = 0x7f0800bd;
        public static final int ic_rate = 0x7f0800be;
        public static final int ic_setting = 0x7f0800bf;
        public static final int ic_share = 0x7f0800c0;
        public static final int ic_share_white = 0x7f0800c1;
        public static final int ic_sort_1_black = 0x7f0800c2;
        public static final int ic_sort_2_black = 0x7f0800c3;
        public static final int ic_star = 0x7f0800c4;
        public static final int ic_star_black = 0x7f0800c5;
        public static final int ic_stock = 0x7f0800c6;
        public static final int ic_stock_list = 0x7f0800c7;
        public static final int ic_stop = 0x7f0800c8;
        public static final int ic_theme = 0x7f0800c9;
        public static final int ic_top30 = 0x7f0800ca;
        public static final int ic_top30_list = 0x7f0800cb;
        public static final int ic_top30_text = 0x7f0800cc;
        public static final int item_member_point = 0x7f0800cd;
        public static final int widget_index_preview = 0x7f0800fc;
        public static final int widget_index_simple_preview = 0x7f0800fd;

        private drawable() {}
    }

    public static final class id {
        public static final int adAppBanner1 = 0x7f090049;
        public static final int adAppBanner2 = 0x7f09004a;
        public static final int adAppBanner3 = 0x7f09004b;
        public static final int adImage = 0x7f09004c;
        public static final int adLayout = 0x7f09004d;
        public static final int adSummary = 0x7f09004e;
        public static final int adTitle = 0x7f09004f;
        public static final int adView = 0x7f090050;
        public static final int adWebview1 = 0x7f090051;
        public static final int adWebview2 = 0x7f090052;
        public static final int adWebview3 = 0x7f090053;
        public static final int ad_image = 0x7f090054;
        public static final int ad_summary = 0x7f090055;
        public static final int ad_title = 0x7f090056;
        public static final int back = 0x7f09006a;
        public static final int bottom = 0x7f090070;
        public static final int buy = 0x7f090078;
        public static final int buyCntList = 0x7f090079;
        public static final int clear = 0x7f09008c;
        public static final int cnt = 0x7f090091;
        public static final int container = 0x7f090096;
        public static final int date = 0x7f0900a1;
        public static final int delete = 0x7f0900a7;
        public static final int description = 0x7f0900a9;
        public static final int detail = 0x7f0900af;
        public static final int fab = 0x7f0900d0;
        public static final int fab_help = 0x7f0900d1;
        public static final int finishLayout = 0x7f0900d7;
        public static final int flag = 0x7f0900de;
        public static final int get = 0x7f0900e4;
        public static final int goFreeAd = 0x7f0900e8;
        public static final int goFreeAdMemo = 0x7f0900e9;
        public static final int goPcPro = 0x7f0900ea;
        public static final int goPcProMemo = 0x7f0900eb;
        public static final int goPcTheme = 0x7f0900ec;
        public static final int goProBuy = 0x7f0900ed;
        public static final int goProBuyMemo = 0x7f0900ee;
        public static final int goWidgetIndex = 0x7f0900ef;
        public static final int goWidgetIndexMemo = 0x7f0900f0;
        public static final int goWidgetIndexSimple = 0x7f0900f1;
        public static final int goWidgetIndexSimpleMemo = 0x7f0900f2;
        public static final int guide = 0x7f0900f8;
        public static final int image = 0x7f090106;
        public static final int imageCard = 0x7f090107;
        public static final int itemLayout = 0x7f09010c;
        public static final int jjiLayout = 0x7f09010e;
        public static final int jjiTitle = 0x7f09010f;
        public static final int jjiWriter = 0x7f090110;
        public static final int jjiWritingDate = 0x7f090111;
        public static final int kindList = 0x7f090114;
        public static final int layout = 0x7f090116;
        public static final int list = 0x7f09011d;
        public static final int listToday = 0x7f09011f;
        public static final int loading = 0x7f090121;
        public static final int main = 0x7f090124;
        public static final int main_content = 0x7f090125;
        public static final int marketTotalMoney = 0x7f090126;
        public static final int marketTotalPrice = 0x7f090127;
        public static final int memo = 0x7f09013e;
        public static final int message = 0x7f09013f;
        public static final int mobile_navigation = 0x7f090142;
        public static final int myAd1 = 0x7f090162;
        public static final int myAd2 = 0x7f090163;
        public static final int myAdLayout = 0x7f090164;
        public static final int mypoint = 0x7f090165;
        public static final int name = 0x7f090166;
        public static final int nameLayout = 0x7f090167;
        public static final int nav_host_fragment = 0x7f090169;
        public static final int nav_view = 0x7f09016b;
        public static final int navigation_my = 0x7f090173;
        public static final int navigation_news = 0x7f090174;
        public static final int navigation_rank = 0x7f090175;
        public static final int navigation_setting = 0x7f090176;
        public static final int navigation_theme = 0x7f090177;
        public static final int news = 0x7f090179;
        public static final int newsCardView = 0x7f09017a;
        public static final int newsDate = 0x7f09017b;
        public static final int newsDate2 = 0x7f09017c;
        public static final int newsDate3 = 0x7f09017d;
        public static final int newsLayout = 0x7f09017e;
        public static final int newsLayout2 = 0x7f09017f;
        public static final int newsLayout3 = 0x7f090180;
        public static final int newsPreviewSwitch = 0x7f090181;
        public static final int noButton1 = 0x7f090182;
        public static final int noButton2 = 0x7f090183;
        public static final int noData = 0x7f090184;
        public static final int num = 0x7f09018b;
        public static final int packageDate = 0x7f090190;
        public static final int packageDateTitle = 0x7f090191;
        public static final int pcpro = 0x7f09019b;
        public static final int point = 0x7f09019f;
        public static final int pointBasic = 0x7f0901a0;
        public static final int pointLayout = 0x7f0901a1;
        public static final int pointPro = 0x7f0901a2;
        public static final int proPackageDate = 0x7f0901a5;
        public static final int proPackageDateTitle = 0x7f0901a6;
        public static final int progressBar = 0x7f0901a7;
        public static final int ranking = 0x7f0901ab;
        public static final int rate = 0x7f0901ac;
        public static final int rateNum = 0x7f0901ad;
        public static final int refreshLayout = 0x7f0901b0;
        public static final int regDate = 0x7f0901b1;
        public static final int search = 0x7f0901c4;
        public static final int searchList = 0x7f0901c5;
        public static final int searchName = 0x7f0901c6;
        public static final int seq = 0x7f0901d4;
        public static final int share = 0x7f0901d5;
        public static final int shareApp = 0x7f0901d6;
        public static final int shareTele = 0x7f0901d7;
        public static final int shareTele2 = 0x7f0901d8;
        public static final int shortCardView = 0x7f0901d9;
        public static final int shortLayout = 0x7f0901da;
        public static final int shortRegDate = 0x7f0901db;
        public static final int shortTitle = 0x7f0901dc;
        public static final int shortWriting = 0x7f0901dd;
        public static final int sliding_layout = 0x7f0901e5;
        public static final int stock = 0x7f090203;
        public static final int suggest1 = 0x7f090208;
        public static final int summary = 0x7f090209;
        public static final int tab1 = 0x7f09020a;
        public static final int tab2 = 0x7f09020b;
        public static final int tab3 = 0x7f09020c;
        public static final int tab4 = 0x7f09020d;
        public static final int tab5 = 0x7f09020e;
        public static final int tag = 0x7f090210;
        public static final int talk = 0x7f09021e;
        public static final int text = 0x7f090223;
        public static final int theme = 0x7f090233;
        public static final int themeLayout = 0x7f090234;
        public static final int themeRate = 0x7f090235;
        public static final int themeTitle = 0x7f090236;
        public static final int title = 0x7f090238;
        public static final int title2 = 0x7f090239;
        public static final int title3 = 0x7f09023a;
        public static final int toolBack = 0x7f090241;
        public static final int toolbar = 0x7f090242;
        public static final int toolbarBack = 0x7f090243;
        public static final int toolbarBrowser = 0x7f090244;
        public static final int toolbarClear = 0x7f090245;
        public static final int toolbarClose = 0x7f090246;
        public static final int toolbarLayout = 0x7f090247;
        public static final int toolbarPoint = 0x7f090248;
        public static final int toolbarRegion = 0x7f090249;
        public static final int toolbarRegionLayout = 0x7f09024a;
        public static final int toolbarScrap = 0x7f09024b;
        public static final int toolbarShare = 0x7f09024c;
        public static final int toolbarSort = 0x7f09024d;
        public static final int toolbarTitle = 0x7f09024e;
        public static final int toolbarTop30 = 0x7f09024f;
        public static final int toolbar_layout = 0x7f090250;
        public static final int totalPrice = 0x7f090253;
        public static final int tradeMoney = 0x7f090255;
        public static final int typeList = 0x7f09025e;
        public static final int updateGuide = 0x7f090263;
        public static final int updateLayout = 0x7f090264;
        public static final int updateSpeed = 0x7f090265;
        public static final int updateTime = 0x7f090266;
        public static final int upgrade = 0x7f090267;
        public static final int userState = 0x7f090269;
        public static final int viewBottom = 0x7f09026a;
        public static final int webview = 0x7f090272;
        public static final int writer = 0x7f090278;
        public static final int writing = 0x7f090279;
        public static final int writing2 = 0x7f09027a;
        public static final int writing3 = 0x7f09027b;

        private id() {}
    }

    public static final class layout {
        public static final int activity_ad_view = 0x7f0c001c;
        public static final int activity_buy_point = 0x7f0c001d;
        public static final int activity_main = 0x7f0c001e;
        public static final int activity_max_basic_package_date_up = 0x7f0c001f;
        public static final int activity_max_pro_package_date_up = 0x7f0c0020;
        public static final int activity_member_point_list = 0x7f0c0021;
        public static final int activity_naver_stock_view = 0x7f0c0022;
        public static final int activity_news_list = 0x7f0c0023;
        public static final int activity_news_view = 0x7f0c0024;
        public static final int activity_paxnet_stock_text_view = 0x7f0c0025;
        public static final int activity_paxnet_stock_web_view = 0x7f0c0026;
        public static final int activity_state_message = 0x7f0c0027;
        public static final int activity_stock_list = 0x7f0c0028;
        public static final int activity_stock_news_list = 0x7f0c0029;
        public static final int activity_stock_news_seq_view = 0x7f0c002a;
        public static final int activity_stock_news_text_view = 0x7f0c002b;
        public static final int activity_stock_news_url_view = 0x7f0c002c;
        public static final int activity_stock_top30_news_list = 0x7f0c002d;
        public static final int activity_stock_top30_ymd_list = 0x7f0c002e;
        public static final int activity_theme_list = 0x7f0c002f;
        public static final int activity_theme_name_list = 0x7f0c0030;
        public static final int activity_theme_rate_list = 0x7f0c0031;
        public static final int activity_theme_view = 0x7f0c0032;
        public static final int activity_upgrade = 0x7f0c0033;
        public static final int activity_web_view = 0x7f0c0034;
        public static final int dialog_member_name = 0x7f0c0048;
        public static final int fragment_my_stock_list = 0x7f0c0049;
        public static final int fragment_my_stock_news_list = 0x7f0c004a;
        public static final int fragment_setting = 0x7f0c004b;
        public static final int fragment_theme_list = 0x7f0c004c;
        public static final int fragment_theme_rank = 0x7f0c004d;
        public static final int fragment_top30 = 0x7f0c004e;
        public static final int item_dart = 0x7f0c004f;
        public static final int item_member_point = 0x7f0c0050;
        public static final int item_news = 0x7f0c0051;
        public static final int item_paxnet_stock = 0x7f0c0052;
        public static final int item_ranking = 0x7f0c0053;
        public static final int item_ranking_top30 = 0x7f0c0054;
        public static final int item_stock_button = 0x7f0c0055;
        public static final int item_stock_button_red = 0x7f0c0056;
        public static final int item_stock_my = 0x7f0c0057;
        public static final int item_stock_news = 0x7f0c0058;
        public static final int item_stock_top30 = 0x7f0c0059;
        public static final int item_stock_top30_news = 0x7f0c005a;
        public static final int item_stock_top30_title = 0x7f0c005b;
        public static final int item_stock_top30_ymd = 0x7f0c005c;
        public static final int item_theme = 0x7f0c005d;
        public static final int item_theme_rank = 0x7f0c005e;
        public static final int item_theme_rank_item = 0x7f0c005f;
        public static final int item_theme_rate = 0x7f0c0060;
        public static final int item_theme_search_ranking = 0x7f0c0061;
        public static final int item_theme_text = 0x7f0c0062;
        public static final int layout_ad = 0x7f0c0063;
        public static final int layout_ad_app = 0x7f0c0064;
        public static final int layout_ad_free = 0x7f0c0065;
        public static final int layout_ad_my = 0x7f0c0066;
        public static final int layout_ad_pcpro = 0x7f0c0067;
        public static final int layout_ad_pro = 0x7f0c0068;
        public static final int layout_ad_widget_index = 0x7f0c0069;
        public static final int layout_ad_widget_index_simple = 0x7f0c006a;
        public static final int layout_app_finish = 0x7f0c006b;
        public static final int layout_news_bottom = 0x7f0c006c;
        public static final int layout_title_news_random = 0x7f0c006d;
        public static final int layout_title_news_today = 0x7f0c006e;
        public static final int simple_spinner_item = 0x7f0c00b1;
        public static final int toolbar_buy_point = 0x7f0c00c6;
        public static final int toolbar_news_summary_view = 0x7f0c00c7;
        public static final int toolbar_news_view = 0x7f0c00c8;
        public static final int toolbar_stock_news_text_view = 0x7f0c00c9;
        public static final int toolbar_stock_news_view = 0x7f0c00ca;
        public static final int toolbar_stock_view = 0x7f0c00cb;
        public static final int toolbar_text_view = 0x7f0c00cc;
        public static final int toolbar_theme_list = 0x7f0c00cd;
        public static final int toolbar_web_view = 0x7f0c00ce;

        private layout() {}
    }

    public static final class menu {
        public static final int bottom_nav_menu = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int mobile_navigation = 0x7f0f0000;

        private navigation() {}
    }

    public static final class raw {
        public static final int stockinfo = 0x7f110003;

        private raw() {}
    }

    public static final class string {
        public static final int ad_front_unit_id = 0x7f12001b;
        public static final int ad_id = 0x7f12001c;
        public static final int ad_reward_unit_id = 0x7f12001d;
        public static final int ad_unit_id = 0x7f12001e;
        public static final int app_finish_message = 0x7f120020;
        public static final int app_name = 0x7f120021;
        public static final int default_web_client_id = 0x7f12003d;
        public static final int gcm_defaultSenderId = 0x7f12004d;
        public static final int google_api_key = 0x7f12004e;
        public static final int google_app_id = 0x7f12004f;
        public static final int google_crash_reporting_api_key = 0x7f120050;
        public static final int google_storage_bucket = 0x7f120051;
        public static final int no = 0x7f1200a2;
        public static final int point_name = 0x7f1200b2;
        public static final int project_id = 0x7f1200b3;
        public static final int title_my = 0x7f1200ce;
        public static final int title_news = 0x7f1200cf;
        public static final int title_rank = 0x7f1200d0;
        public static final int title_setting = 0x7f1200d1;
        public static final int title_theme = 0x7f1200d2;
        public static final int yes = 0x7f1200d5;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme_NoActionBar = 0x7f130008;
        public static final int AppTheme_PopupOverlay = 0x7f130009;

        private style() {}
    }
}
