/*
 * Binds theme entries to cards in a RecyclerView. Each theme's semicolon-separated stock string
 * becomes a flow of buttons: a tap opens that stock's page, and a long press sends the stock with
 * the device id to RemoteLib. The list methods change the shared itemList and raise the matching
 * adapter notifications, and onBindViewHolder reads that list by position. An interstitial ad is
 * requested at construction and again after each showing, and taps on stocks or the rate icon may
 * display it by chance through showAdFrontView.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.EtcLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.RemoteLib;
import com.brinorel.stocktheme.lib.ShareLib;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    int layoutRes;
    /**
     * Held by reference, so the add, remove and clear methods change the caller's list.
     * getItemCount tolerates null, but those methods do not.
     */
    ArrayList<ThemeItem> itemList;
    Handler handler;
    /**
     * Null until the asynchronous load succeeds, after a failed load, and right after a showing;
     * showAdFrontView checks for null before use.
     */
    private InterstitialAd frontAd;
    
    /**
     * Caches the child views of one card so binding does not repeat findViewById for each recycled
     * row.
     */
    class ViewHolders extends RecyclerView.ViewHolder{
        TextView nameText;
        TextView tagText, memoText;
        FlowLayout itemLayout;
        ImageView rateImage, shareImage;

        public ViewHolders(View itemView) {
            super(itemView);
            nameText = (TextView)itemView.findViewById(R.id.name);
            rateImage = (ImageView) itemView.findViewById(R.id.rate);
            shareImage = (ImageView) itemView.findViewById(R.id.share);
            itemLayout = (FlowLayout)itemView.findViewById(R.id.itemLayout);
            tagText = (TextView)itemView.findViewById(R.id.tag);
            memoText = (TextView)itemView.findViewById(R.id.memo);
        }
    }

    public ThemeListAdapter(Context context, int layoutRes, ArrayList<ThemeItem> itemList, Handler handler) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
        this.handler = handler;

        // Starts loading at construction so an ad may already be ready by the first tap.
        setAdFrontView();
    }

    public void setItemList(ArrayList<ThemeItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<ThemeItem> list) {
        // Captured before addAll so the notification covers exactly the appended range: 5 existing
        // plus 3 new notifies positions 5 to 7.
        int pos = itemList.size();
        this.itemList.addAll(list);
        notifyItemRangeInserted(pos, list.size());
    }

    public void addItem(ThemeItem item) {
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

    public ThemeItem getItem(int i) {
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
        final ThemeItem item = itemList.get(position);
        MyLog.d(item.toString());

        holder.nameText.setText(item.name);
        // Turns space-separated tags into hashtags, so "a b" is shown as "#a #b".
        holder.tagText.setText("#"+item.tag.replace(" "," #"));

        // Holders are recycled, so buttons from the previously bound theme must go before new ones
        // are added.
        holder.itemLayout.removeAllViews();

        String[] stocks = item.items.split(";");
        MyLog.d(item.name+" "+stocks.length);
        // Counts only buttons actually added, so blank segments do not use up boldCnt.
        int cnt = 0;
        for(int i=0; i < stocks.length; i++){
            String stock = stocks[i];
            String title = stock;

            // mark stocks that are also in the NXT name list
            if(MainActivity.STOCK_NXT_NAME_LIST!=null){
                for (String name : MainActivity.STOCK_NXT_NAME_LIST) {
                    if(title.equals(name)){
                        title += "*";
                    }
                }
            }
            // Blank segments, for example between two adjacent ";", produce no button.
            if(StringUtils.isBlank(stock)){
                continue;
            }
            Button bt = null;

            // The first boldCnt non-blank stocks get the red layout and red text. With boldCnt 2
            // and "A;;B;C", A and B are red and C is plain.
            if(cnt<item.boldCnt){
                bt = CommonLib.getInstance().getStockItemButtonLayout(context, stock, title, R.layout.item_stock_button_red);
                bt.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            }else {
                bt = CommonLib.getInstance().getStockItemButtonLayout(context, stock, title, R.layout.item_stock_button);
            }

            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The untouched stock name is passed, not the title that may carry the "*"
                    // mark.
                    GoLib.getInstance().goNaverStockViewActivity(context, stock, stock);
                    showAdFrontView();
                }
            });
            bt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    EtcLib.getInstance().vibrate(context);
                    RemoteLib.getInstance().insertStockMy(context, MainActivity.getDeviceId(context), stock);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
            holder.itemLayout.addView(bt);
            cnt++;
        }

        holder.rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goThemeRateListActivity(context, item);
                showAdFrontView();
            }
        });

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareLib.getInstance().shareThemeInfoUrl(context, item.name, "https://themes.example/theme/info/"+item.seq);
            }
        });

        // Both branches set visibility because a recycled holder may still be hidden or shown from
        // its previous item.
        if(StringUtils.isBlank(item.memo)){
            holder.memoText.setVisibility(View.GONE);
        }else {
            holder.memoText.setVisibility(View.VISIBLE);
            holder.memoText.setText(item.memo);
        }
    }

    /**
     * random is a whole number from 1 to AD_FRONT_MAX_RANDOM_CNT, and the ad shows when it is at
     * most the member's cap. With a range of 10 and a cap of 3, draws 1 to 3 show it, a 30%
     * chance. context must be an AppCompatActivity or the cast throws.
     */
    public void showAdFrontView() {
        if (frontAd != null) {
            // shown with a chance of getMaxFrontAdCnt() out of 10
            int random = (int) ((Math.random() * Constant.AD_FRONT_MAX_RANDOM_CNT) + 1);
            if (random <= MainActivity.getMemberItem().getMaxFrontAdCnt()) {
                frontAd.show((AppCompatActivity) context);
                // Cleared so the same ad is not shown twice, and a fresh one is requested at once.
                frontAd = null;
                setAdFrontView();
            }
        }else {
            MyLog.d("=============================== frontAd null");
        }
    }

    /**
     * load returns immediately, and frontAd is filled later by the callback, so taps that come
     * before then only log.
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
