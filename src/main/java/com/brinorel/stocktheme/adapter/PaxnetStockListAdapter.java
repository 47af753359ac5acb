/*
 * Lists stock posts with stock name, title, writer and date, using the same caller-owned list
 * handling as a plain list adapter. Tapping the stock name opens a stock page. Tapping the title
 * opens the post, either as plain text or as a web page depending on urlSeq. A long press sends
 * the row position to the caller's Handler. An interstitial ad starts loading at construction and
 * is stored in frontAd when it arrives; after a tap it may be shown at random, and a new one is
 * then loaded.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.brinorel.stocktheme.Constant;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.PaxnetStockItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;

import java.util.ArrayList;

public class PaxnetStockListAdapter extends RecyclerView.Adapter<PaxnetStockListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;
    int layoutRes;

    ArrayList<PaxnetStockItem> itemList;

    /**
     * Receives a message whose what field is the long-pressed row position.
     */
    Handler handler;

    String writer;

    /**
     * Null until a load succeeds, and set back to null after the ad is shown or when loading
     * fails.
     */
    private InterstitialAd frontAd;

    public PaxnetStockListAdapter(Context context, int layoutRes, ArrayList<PaxnetStockItem> itemList, Handler handler) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        this.handler = handler;

        // Loading starts here so that an ad may already be ready by the first tap.
        setAdFrontView();
    }

    public void setItemList(ArrayList<PaxnetStockItem> itemList) {
        this.itemList = itemList ;
        notifyDataSetChanged() ;
    }

    /**
     * The old size is captured before addAll so the inserted range begins at the previous end.
     */
    public void addItemList(ArrayList<PaxnetStockItem> itemList){
        int pos = this.itemList.size() ;
        this.itemList.addAll(itemList) ;
        notifyItemRangeInserted(pos, itemList.size());
    }

    public void addItem(PaxnetStockItem item ) {
        itemList.add(0, item) ;
        notifyItemInserted(0);
        notifyDataSetChanged() ;
    }

    /**
     * The index must be in range or ArrayList throws.
     */
    public void removeItem(int index) {
        itemList.remove(index) ;
        notifyItemChanged(index);
        notifyDataSetChanged() ;
    }

    public void clear() {
        this.itemList.clear() ;
        notifyDataSetChanged() ;
    }

    public PaxnetStockItem getItem(int index) {
        return this.itemList.get(index) ;
    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        if (itemList == null)
            return 0 ;

        return itemList.size() ;
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        TextView stockText;
        TextView titleText;
        TextView writerText;
        TextView regDateText;

        public ViewHolders (View itemView) {
            super(itemView);

            stockText = itemView.findViewById(R.id.stock);
            titleText = itemView.findViewById(R.id.title);
            writerText = itemView.findViewById(R.id.writer);
            regDateText = itemView.findViewById(R.id.regDate);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holders, int position) {
        PaxnetStockItem item = itemList.get(position) ;

        holders.stockText.setText(item.stock);

        // App-sourced posts get a green stock badge; all others get the primary one.
        if (item.isApp) {
            holders.stockText.setBackgroundResource(R.drawable.bg_round_box_green);
        } else {
            holders.stockText.setBackgroundResource(R.drawable.bg_round_box_primary);
        }

        holders.stockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock name is passed for both arguments of the stock page call.
                GoLib.getInstance().goNaverStockViewActivity(context, item.stock, item.stock);
                showAdFrontView();
            }
        });

        // Drops everything up to and including the first "]", so "[ABC] Hello" becomes " Hello";
        // with no "]", indexOf gives -1, the start is 0 and the whole title is kept.
        String title = item.title.substring(item.title.indexOf("]")+1);
        holders.titleText.setText(title);
        holders.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A urlSeq of 0 means the post body is shown from item.content, with the title
                // rebuilt as "[stock]" plus the trimmed title; any other value opens the web view
                // by seq.
                if (item.urlSeq == 0) {
                    GoLib.getInstance().goPaxnetStockTextViewActivity(context, '['+item.stock+']'+title, item.content);
                } else {
                    GoLib.getInstance().goPaxnetStockWebViewActivity(context, item.seq);
                }
                showAdFrontView();
            }
        });

        holders.titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position is captured at bind time; returning true consumes the press so no click
                // follows.
                handler.sendEmptyMessage(position);
                return true;
            }
        });

        holders.writerText.setText(item.writer);

        holders.regDateText.setText(item.displayRegDate);

    }

    /**
     * chance falls between 1 and AD_FRONT_MAX_RANDOM_CNT, and only 1 shows the ad, so the odds are
     * one in that constant. context must be an AppCompatActivity or the cast throws.
     */
    public void showAdFrontView() {
        if (frontAd != null) {
            // Show the interstitial roughly once in ten calls
            int chance = (int) (Math.random() * Constant.AD_FRONT_MAX_RANDOM_CNT) + 1;

            if (chance <= 1) {
                frontAd.show((AppCompatActivity) context);
                // Clearing frontAd before reloading keeps the same ad from being shown twice;
                // until the next load completes, calls only log.
                frontAd = null;
                setAdFrontView();
            }
        } else {
            MyLog.d("=============================== frontAd null");
        }

    }

    private void setAdFrontView() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The callback arrives later, so frontAd is filled asynchronously after this method
        // returns.
        InterstitialAd.load(context, context.getResources().getString(R.string.ad_front_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                frontAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // After a failure frontAd stays null and later taps only log.
                Log.i(TAG, loadAdError.getMessage());
                frontAd = null;
            }
        });

    }
}
