/*
 * Shared helpers for the stock app's screens. They turn a fractional hour count into Korean
 * refresh and search-window labels, and they pick a headline colour from keywords in the title.
 * They also inflate theme and stock buttons that navigate through GoLib, and they decide package
 * membership. One lazily created instance is shared through getInstance. The membership checks
 * read expiry dates from both the member item returned by MainActivity.getMemberItem() and from
 * PrefLib preferences.
 */
package com.brinorel.stocktheme.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brinorel.stocktheme.MainActivity;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.NewsItem;
import com.brinorel.stocktheme.item.RankingItem;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class CommonLib {
    public final String TAG = "CommonLib";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object, not a partly initialised one.
     */
    private volatile static CommonLib instance;

    public static CommonLib getInstance() {
        if (instance == null) { // 인스턴스 없을 경우에만 내부 코드 실행
            synchronized (CommonLib.class) {
                if (instance == null) { // 인스턴스 없을 경우에만 내부 코드 실행
                    instance = new CommonLib();
                }
            }
        }
        return instance;
    }

    /**
     * Below one hour the value is shown in whole minutes, otherwise in whole hours, so only one of
     * strHour and strMin is ever non-empty. Fractions are truncated: 0.5 gives (int)300 / 10 = 30,
     * so "30 분", and 1.5 gives (int)15 / 10 = 1, so "1 시간".
     */
    public String getLoadingTypeText(float hour) {
        String rtn = "";
        String strHour = "";
        String strMin = "";
        if (hour < 1) {
            int tempHour = (int)(hour * 60 * 10) / 10;
            strMin = tempHour + " 분";
        } else {
            int tempHour = (int)(hour * 10) / 10;
            strHour = tempHour + " 시간";
        }
        rtn = "자동조회 " + strHour + strMin;
        return rtn;
    }

    /**
     * Uses the same minute/hour split and truncation as getLoadingTypeText, but wraps the result
     * in a sentence about how recent the search results are.
     */
    public String getGuideText(float hour) {
        String rtn = "";
        String strHour;
        String strMin = "";
        if (hour < 1) {
            int tempHour = (int)(hour * 60 * 10) / 10;
            strHour = "";
            strMin = tempHour + " 분";
        } else {
            int tempHour = (int)(hour * 10) / 10;
            strHour = tempHour + " 시간";
        }
        rtn = "최근 " + strHour + strMin + " 이내의 검색 결과입니다.";
        return rtn;
    }

    public boolean isNoAd(Context context) {
        return false;
    }

    public void setNewsTitleColor(Context context, TextView tv, NewsItem newsItem) {
        int color = getNewsTitleColor(context, newsItem.title);
        tv.setTextColor(color);
    }

    /**
     * Keywords are tested in order and the first match wins, so a title containing both 단독 and 속보
     * is green. A blank or null title gets the same colour as one containing 키워드, and an unmatched
     * title is black.
     */
    public int getNewsTitleColor(Context context, String title) {
        int color = 0;
        if (StringUtils.isBlank(title)) {
            color = ContextCompat.getColor(context, R.color.colorPrimaryDark);
            return color;
        }
        if (title.contains("키워드")) {
            color = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        } else if (title.contains("단독")) {
            color = ContextCompat.getColor(context, R.color.green);
        } else if (title.contains("속보")) {
            color = ContextCompat.getColor(context, R.color.red);
        } else if (title.contains("공시")) {
            color = ContextCompat.getColor(context, R.color.gold);
        } else if (title.contains("특징주")) {
            color = ContextCompat.getColor(context, R.color.orange);
        } else {
            color = ContextCompat.getColor(context, R.color.black);
        }
        return color;
    }

    public TextView getThemeButton(Context context, final String themeName) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the XML root's layout attributes are not applied until
        // the caller adds the view to a container.
        TextView tv = (TextView) vi.inflate(R.layout.item_theme_text, null);
        // The label trims the name, but the click handler passes the untrimmed themeName to the
        // theme screen.
        tv.setText("#" + themeName.trim());
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GoLib.getInstance().goThemeViewActivity(context, themeName);
            }
        });
        return tv;
    }

    /**
     * Attaches no listeners, so the caller must wire up any click behaviour itself.
     */
    public Button getStockItemButton(Context context, String stockName, int layoutId) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Button btn = (Button) vi.inflate(layoutId, null);
        btn.setText(stockName.trim());
        return btn;
    }

    /**
     * btnStr is only the visible label. Both tap and long press act on stockName, which is passed
     * untrimmed.
     */
    public Button getStockItemButtonLayout(Context context, final String stockName, String btnStr, int layoutId) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Button btn = (Button) vi.inflate(layoutId, null);
        btn.setText(btnStr.trim());
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GoLib.getInstance().goNaverStockViewActivity(context, stockName, stockName);
            }
        });
        btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire.
                EtcLib.getInstance().vibrate(context);
                RemoteLib.getInstance().insertStockMy(context, MainActivity.getDeviceId(context), stockName);
                return true;
            }
        });
        return btn;
    }

    /**
     * Reads the first speakMax items, so speakMax larger than the list size throws
     * IndexOutOfBoundsException. For items A and B with speakMax 2, the result is "1위 A. 2위 B. ".
     */
    public String getRankingSpeakCntStr(ArrayList<RankingItem> rankingItems, int speakMax) {
        String speakStr = "";
        for (int i=0; i<speakMax; i++) {
            String stockName = rankingItems.get(i).title;
            speakStr += (i+1) + "위 " + stockName + ". ";
        }
        return speakStr;
    }

    /**
     * Uses exact float comparison: only 1, 2 and 5 map to themselves, and any other value, such as
     * 0.5 or 3, yields 10.
     */
    public int getLoadingTime(float hour) {
        int rtn = 10;
        if (hour == 1) {
            rtn = 1;
        } else if (hour == 2) {
            rtn = 2;
        } else if (hour == 5) {
            rtn = 5;
        }
        return rtn;
    }

    public boolean isPackageMember(Context context) {
        // The || short-circuits, so the pro check runs only when the basic check fails.
        if (CommonLib.getInstance().isBasicPackageMember(context)
                || CommonLib.getInstance().isProPackageMember(context)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isBasicPackageMember(Context context) {
        boolean rtn = false;
        PrefLib prefLib = new PrefLib(context);
        String userPackageMax = prefLib.getMaxPackageDate();
        // The member item's date is used only when it is non-blank; otherwise, or if it has
        // expired, the date stored in preferences decides.
        if (!StringUtils.isBlank(MainActivity.getMemberItem().maxPackageDate) &&
                DateLib.getInstance().isInDate(MainActivity.getMemberItem().maxPackageDate)) {
            rtn = true;
        } else if (DateLib.getInstance().isInDate(userPackageMax)) {
            rtn = true;
        } else {
            rtn = false;
        }
        return rtn;
    }

    public boolean isProPackageMember(Context context) {
        boolean rtn = false;
        PrefLib prefLib = new PrefLib(context);
        String userPackageMax = prefLib.getMaxProPackageDate();
        // Either the member item's pro date or the preference pro date being in range grants pro
        // membership.
        if (DateLib.getInstance().isInDate(MainActivity.getMemberItem().maxProPackageDate)) {
            rtn = true;
        } else if (DateLib.getInstance().isInDate(userPackageMax)) {
            rtn = true;
        } else {
            rtn = false;
        }
        return rtn;
    }


}
