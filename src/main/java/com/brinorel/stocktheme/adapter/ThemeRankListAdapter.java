/*
 * Binds theme ranking rows to a RecyclerView, each showing the theme name, its rate and a stack of
 * member-stock views. The member-stock views are parsed from a "#"/"@" delimited string. Row and
 * per-stock backgrounds follow one rule: three specific names get fixed colors, and other rows are
 * red in the first six positions and gray after. The list methods change the shared itemList and
 * notify the adapter. An interstitial ad is loaded at construction and reloaded after each
 * showing, and tapping a theme title may show it by chance.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.brinorel.stocktheme.Constant;
import com.brinorel.stocktheme.MainActivity;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.ThemeRankItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ThemeRankListAdapter extends RecyclerView.Adapter<ThemeRankListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    int layoutRes;
    /**
     * Held by reference, so the add, remove and clear methods change the caller's list. Only
     * getItemCount tolerates null.
     */
    ArrayList<ThemeRankItem> itemList;
    /**
     * Null until an asynchronous load succeeds, after a failed load, and just after a showing.
     */
    private InterstitialAd frontAd;

    class ViewHolders extends RecyclerView.ViewHolder{
        LinearLayout themeLayout;
        TextView themeTitleText;
        TextView themeRateText;
        LinearLayout itemLayout;

        public ViewHolders(View itemView) {
            super(itemView);
            themeLayout = (LinearLayout)itemView.findViewById(R.id.themeLayout);
            themeTitleText = (TextView)itemView.findViewById(R.id.themeTitle);
            themeRateText = (TextView)itemView.findViewById(R.id.themeRate);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.itemLayout);
        }
    }

    public ThemeRankListAdapter(Context context, int layoutRes, ArrayList<ThemeRankItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        // Requests the first ad now so it can be ready by the first title tap.
        setAdFrontView();
    }

    public void setItemList(ArrayList<ThemeRankItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<ThemeRankItem> list) {
        // Taken before addAll so the notified range is exactly the appended items: 4 existing plus
        // 2 new notifies positions 4 and 5.
        int pos = itemList.size();
        this.itemList.addAll(list);
        notifyItemRangeInserted(pos, list.size());
    }

    public void addItem(ThemeRankItem item) {
        this.itemList.add(0, item);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        this.itemList.remove(pos);
        notifyItemChanged(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        this.itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public ThemeRankItem getItem(int i) {
        return itemList.get(i);
    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holder, int position) {
        final ThemeRankItem item = itemList.get(position);

        holder.themeTitleText.setText(item.name);
        holder.themeTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first special name opens no theme list, but the ad chance below still runs
                // for it.
                if(!item.name.equals("상한가"))
                    GoLib.getInstance().goThemeNameListActivity(context, item.name);
                showAdFrontView();
            }
        });


        holder.themeRateText.setText(item.getThemeRate()+" %");

        // The three special names take precedence over ranking position, so they keep their own
        // colors even within the first six rows.
        if(item.name.equals("상한가")) {
            holder.themeLayout.setBackgroundResource(R.drawable.button_green_round);
        }else if(item.name.equals("환기종목")){
            holder.themeLayout.setBackgroundResource(R.drawable.button_yellow_noround);
        }else if(item.name.equals("관리종목")){
            holder.themeLayout.setBackgroundResource(R.drawable.button_darkorange_noround);
        }else {
            // position is zero-based, so positions 0 to 5 are the first six rows.
            if(position <6){
                holder.themeLayout.setBackgroundResource(R.drawable.button_red_round);
            } else {
                holder.themeLayout.setBackgroundResource(R.drawable.button_gray_round);
            }
        }

        // entries are "#"-separated, fields within an entry "@"-separated: name@rate[@trade@marketCap]
        String[] stocks = new String[0];
        if(item != null && !StringUtils.isBlank(item.stocks)) {
            // "A@12#B@31@150@900" yields two entries, "A@12" and "B@31@150@900".
            stocks = item.stocks.split("#");
        }
        // Holders are recycled, so stock views from the previous row must be removed first.
        holder.itemLayout.removeAllViews();
        for(int i=0; i < stocks.length; i++){
            if(StringUtils.isBlank(stocks[i]))
                continue;
            final String[] items = stocks[i].split("@");
            String title = items[0];

            // Stocks found in the shared name list get a "*" per match; the plain name in items[0]
            // is kept for navigation.
            if(MainActivity.STOCK_NXT_NAME_LIST!=null){
                for (String name : MainActivity.STOCK_NXT_NAME_LIST) {
                    if(title.equals(name)){
                        title += "*";
                    }
                }
            }
            // A fresh view is inflated for each stock on every bind. With a null parent, layout
            // attributes on the layout's root are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_theme_rank_item, null, false);
            Button flag = (Button)view.findViewById(R.id.flag);

            // The flag color repeats the row's color rule, so each stock matches its theme row.
            if(item.name.equals("상한가")) {
                flag.setBackgroundResource(R.drawable.button_theme_rank_green_noround);
            } else if(item.name.equals("환기종목")){
                flag.setBackgroundResource(R.drawable.button_theme_rank_yellow_noround);
            }else if(item.name.equals("관리종목")){
                flag.setBackgroundResource(R.drawable.button_theme_rank_darkorange_noround);
            } else {
                if(position <6){
                    flag.setBackgroundResource(R.drawable.button_theme_rank_red_noround);
                }else {
                    flag.setBackgroundResource(R.drawable.button_theme_rank_gray_noround);
                }
            }

            TextView title_text = (TextView)view.findViewById(R.id.title);
            title_text.setText(title);
            title_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // items[0] is used rather than title, so the "*" mark never reaches the stock
                    // page.
                    GoLib.getInstance().goNaverStockViewActivity(context, items[0], items[0]);
                }
            });

            TextView rate_text = (TextView)view.findViewById(R.id.rate);
            // Stays 0 when the second field is not a whole number. "12.5" fails parseInt, so the
            // rate shows red, but the raw "12.5%" text is still displayed.
            int rate = 0;
            try{
                rate = Integer.parseInt(items[1]);
            }catch (Exception e){
            }

            // 30 or more is shown in dark green, anything lower in red. "30" is green and "29" is
            // red.
            if(rate >= 30) {
                rate_text.setTextColor(ContextCompat.getColor(context, R.color.greenDark));
            }else{
                rate_text.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
            rate_text.setText(items[1]+"%");

            // Trade amount and market cap appear only when an entry has at least four fields;
            // otherwise those views keep the layout's own text.
            if(items.length>=4){
                TextView tradeMoneyText = (TextView)view.findViewById(R.id.tradeMoney);
                // Html.fromHtml renders the figure in bold between the fixed label and unit.
                tradeMoneyText.setText(Html.fromHtml("거래: <b>"+items[2]+"</b>억"));
                TextView marketTotalMoneyText = (TextView)view.findViewById(R.id.marketTotalMoney);
                marketTotalMoneyText.setText(Html.fromHtml("시총: <b>"+items[3]+"</b>억"));
            }
            holder.itemLayout.addView(view);
        }
    }

    /**
     * random is a whole number from 1 to AD_FRONT_MAX_RANDOM_CNT, and the ad shows when it is at
     * most the member's cap. A range of 10 and a cap of 2 gives a 20% chance. context must be an
     * AppCompatActivity for the cast.
     */
    public void showAdFrontView() {
        if (frontAd != null) {
            int random = (int) ((Math.random() * Constant.AD_FRONT_MAX_RANDOM_CNT) + 1);
            MyLog.d("=============================== random "+random);
            MyLog.d("=============================== MainActivity.getMemberItem().getMaxFrontAdCnt() "+MainActivity.getMemberItem().getMaxFrontAdCnt());
            if (random <= MainActivity.getMemberItem().getMaxFrontAdCnt()) {
                frontAd.show((AppCompatActivity) context);
                // Cleared so the ad is not shown twice, then a replacement is requested.
                frontAd = null;
                setAdFrontView();
            }
        }else {
            MyLog.d("=============================== frontAd null");
        }
    }

    /**
     * The load is asynchronous, and frontAd is assigned only in the callback, so early taps find
     * null and just log.
     */
    private void setAdFrontView() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, context.getResources().getString(R.string.ad_front_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                frontAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                frontAd = null;
            }
        });
    }
}
