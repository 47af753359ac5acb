/*
 * Shows a ranked list of RankingItem rows in a RecyclerView, each with a rank number, title, rate
 * and a row of theme buttons, with a banner ad in some rows. The list is held by reference and
 * changed through the set, add, remove and clear helpers, each of which notifies the RecyclerView
 * so bound rows stay in step. An interstitial ad starts loading when the adapter is built and is
 * kept in frontAd. A row tap opens the stock page and may show that ad, after which a new one is
 * loaded. The context must be an AppCompatActivity whose application is MyApplication, because
 * both casts happen at use.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.brinorel.stocktheme.Constant;
import com.brinorel.stocktheme.MyApplication;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.RankingItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class RankingTop30ListAdapter extends RecyclerView.Adapter<RankingTop30ListAdapter.ViewHolders> {

    /**
     * Tag for Log calls, taken from the runtime class name.
     */
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    /**
     * Held by reference, not copied, so edits made through this adapter also change the caller's
     * list; null is treated as empty by getItemCount but not by the mutating helpers.
     */
    ArrayList<RankingItem> itemList;

    /**
     * Layout resource inflated for every row; it must contain the ids looked up in ViewHolders.
     */
    int layoutRes;

    // 광고
    private InterstitialAd frontAd;

    public void setItemList(ArrayList<RankingItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends at the end and notifies only the new range, e.g. 30 rows plus 10 new ones notify
     * positions 30 to 39; itemList must be non-null here.
     */
    public void addItemList(ArrayList<RankingItem> itemList) {
        int insertPosition = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(insertPosition, itemList.size());
    }

    /**
     * Inserts at the top, so every existing row shifts down by one before the full refresh.
     */
    public void addItem(RankingItem item) {
        this.itemList.add(0, item);
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    /**
     * position must be in range, or ArrayList throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        this.itemList.remove(position);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.itemList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public RankingItem getItem(int position) {
        return this.itemList.get(position);
    }

    public RankingTop30ListAdapter(Context context, int layoutRes, ArrayList<RankingItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        // Starts the first interstitial load at once so an ad may be ready by the first tap.
        setAdFrontView();
    }

    @Override
    public int getItemCount() {

        return this.itemList == null ? 0 : this.itemList.size();
    }

    @Override
    public ViewHolders onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(final ViewHolders holders, final int i) {
        final RankingItem item = this.itemList.get(i);

        // Rank colour follows the zero-based position: 0 to 2 red, 3 to 9 blue, 10 and above gray;
        // e.g. i = 4 shows "5" on blue.
        if(i > 9) {
            holders.seqText.setBackgroundResource(R.drawable.button_gray_noround);
        }
        else if(i > 2) {
            holders.seqText.setBackgroundResource(R.drawable.button_blue_noround);
        }
        else {
            holders.seqText.setBackgroundResource(R.drawable.button_red_noround);
        }
        holders.seqText.setText(""+(i + 1));
        holders.titleText.setText(item.title);
        holders.rateText.setText(item.rate+" %");

        // item is final, so the listener captures the row bound now; rebinding a recycled holder
        // replaces the listener.
        holders.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goNaverStockViewUrlActivity(context, item.title, item.homeLink);

                showAdFrontView();
            }
        });

        // Recycled holders keep the theme buttons of their previous row, so those are cleared
        // before refilling.
        holders.themeLayout.removeAllViews();
        if(StringUtils.isBlank(item.themeNames)) {
            holders.themeLayout.setVisibility(View.GONE);
        }
        else {
            holders.themeLayout.setVisibility(View.VISIBLE);
            // themeNames is "@"-separated, e.g. "A@ B" gives buttons "A" and "B" after trim.
            String[] names = item.themeNames.split("@");
            for (String name : names) {
                MyLog.d(name);
                holders.themeLayout.addView(CommonLib.getInstance().getThemeButton(this.context, name.trim()));
            }
        }

        // Banner rows fall at positions 1, 11, 21 and so on, and each bind there issues a fresh
        // load request; other rows hide the banner because a recycled holder may still show one.
        if(i % 10 == 1) {
            holders.adView.setVisibility(View.VISIBLE);
            holders.adView.loadAd(((MyApplication)context.getApplicationContext()).getAdRequest());
        }
        else {
            holders.adView.setVisibility(View.GONE);
        }
    }

    public void showAdFrontView() {
        if (frontAd != null) {
            // show the interstitial on roughly one click in ten
            int chance = (int) (Math.random()*Constant.AD_FRONT_MAX_RANDOM_CNT) + 1;
            // With the constant as N, chance is an integer from 1 to N, so this passes with
            // probability 1/N; e.g. with N = 10, Math.random() = 0.05 gives 1 and shows, while
            // 0.37 gives 4 and does not.
            if(chance <= 1) {
                // The cast needs the adapter's context to be an AppCompatActivity; any other
                // context throws ClassCastException.
                frontAd.show((AppCompatActivity) context);
                // Clearing before the reload means a shown ad is never shown again; taps before
                // the next load completes only log.
                frontAd = null;
                setAdFrontView();
            }
        } else {
            MyLog.d("=============================== frontAd null");
        }
    }

    private void setAdFrontView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so frontAd changes only when one of these callbacks fires.
        InterstitialAd.load(context, context.getResources().getString(R.string.ad_front_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                frontAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                frontAd = null;
            }
        });
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    class ViewHolders extends RecyclerView.ViewHolder {

        View layout;
        TextView seqText;
        TextView titleText;
        TextView rateText;
        FlowLayout themeLayout;

        /**
         * Banner slot, made visible only on the rows picked in onBindViewHolder.
         */
        AdView adView;

        public ViewHolders(View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            seqText = view.findViewById(R.id.seq);
            titleText = view.findViewById(R.id.title);
            rateText = view.findViewById(R.id.rate);
            themeLayout = view.findViewById(R.id.themeLayout);

            adView = view.findViewById(R.id.adView);
        }
    }
}
