/*
 * Shows the user's saved stocks in a RecyclerView, each row with a number, a name button, a
 * formatted market value, a coloured rate and theme buttons. Tapping the name opens the stock page
 * and may show an interstitial ad. Tapping delete sends a removal request keyed by device id and
 * stock name, then drops the row locally. The list is held by reference and changed through the
 * set, add, remove and clear helpers, each notifying the RecyclerView. The interstitial in frontAd
 * is loaded at construction and reloaded after each show, and the context must be an
 * AppCompatActivity because showing the ad casts it.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import com.brinorel.stocktheme.item.StockMyItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.EtcLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.RemoteLib;
import com.brinorel.stocktheme.lib.StringLib;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class StockMyListAdapter extends RecyclerView.Adapter<StockMyListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    /**
     * Held by reference, not copied, so removals made here also change the caller's list; null
     * counts as empty in getItemCount only.
     */
    ArrayList<StockMyItem> itemList;

    /**
     * Row layout; it must contain every id looked up in ViewHolders.
     */
    int layoutRes;

    // 광고
    private InterstitialAd frontAd;

    public void setItemList(ArrayList<StockMyItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * Notifies only the appended range, e.g. 5 rows plus 3 new ones notify positions 5 to 7;
     * itemList must be non-null.
     */
    public void addItemList(ArrayList<StockMyItem> itemList) {
        int insertPosition = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(insertPosition, itemList.size());
    }

    /**
     * Inserts at the top, shifting every existing row down by one.
     */
    public void addItem(StockMyItem item) {
        this.itemList.add(0, item);
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    /**
     * Also the delete button's path, where position is the item's current index in the list.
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

    public StockMyItem getItem(int position) {
        return this.itemList.get(position);
    }

    public StockMyListAdapter(Context context, int layoutRes, ArrayList<StockMyItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        // Starts the first interstitial load so an ad may be ready by the first name tap.
        setAdFrontView();
    }

    @Override
    public ViewHolders onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolders holders, final int position) {
        final StockMyItem item = this.itemList.get(position);

        // The number comes from the bind position, so rows below a removed one show new numbers
        // once the full refresh in removeItem rebinds them.
        holders.numText.setText(""+(position+1));
        holders.nameButton.setText(""+item.name);

        // A blank or null market value clears the text so a recycled holder does not keep the
        // previous stock's figure; otherwise StringLib formats it.
        if(!StringUtils.isBlank(item.marketTotalPrice)) {
            holders.marketTotalPriceText.setText(StringLib.getInstance().getHangulNumber(item.marketTotalPrice));
        } else {
            holders.marketTotalPriceText.setText("");
        }
        holders.rateText.setText(""+item.rate);
        // Colour follows the numeric rateNum, not the rate text: above 0 red, below 0 blue,
        // exactly 0 black; every branch sets a colour because holders are reused.
        if(item.rateNum > 0f) {
            holders.rateText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }
        else if(item.rateNum < 0f) {
            holders.rateText.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
        }
        else {
            holders.rateText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        holders.nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goNaverStockViewUrlActivity(context, item.name, item.homeLink);

                showAdFrontView();
            }
        });

        holders.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the row's place now: rows below a removed one have moved up since they were bound
                int current = itemList.indexOf(item);
                // indexOf gives -1 once the item is gone, e.g. on a second tap before the row is
                // rebound, and then no vibration or request happens.
                if (current < 0) {
                    return;
                }
                EtcLib.getInstance().vibrate(context);

                // The row is removed locally right after this call, with no result read from it.
                RemoteLib.getInstance().deleteStockMy(context, MainActivity.getDeviceId(context), item.name);
                // Uses the looked-up index, not the bind-time position.
                removeItem(current);

            }
        });

        // Clears theme buttons left by the holder's previous row before adding this row's.
        holders.themeLayout.removeAllViews();
        if(StringUtils.isBlank(item.themeNames)) {
            holders.themeLayout.setVisibility(View.GONE);
        }
        else {
            holders.themeLayout.setVisibility(View.VISIBLE);
            // Names are "@"-separated and trimmed, e.g. "A@ B" gives "A" and "B".
            String[] names = item.themeNames.split("@");
            for (String name : names) {
                MyLog.d(name);
                holders.themeLayout.addView(CommonLib.getInstance().getThemeButton(this.context, name.trim()));
            }
        }
    }

    public void showAdFrontView() {
        if (frontAd != null) {
            // show the interstitial on roughly one click in ten
            int chance = (int) (Math.random()*Constant.AD_FRONT_MAX_RANDOM_CNT) + 1;
            if(chance <= 1) {
                // Throws ClassCastException if the context is not an AppCompatActivity.
                frontAd.show((AppCompatActivity) context);
                // Cleared so the same ad is never shown twice, then a new load starts.
                frontAd = null;
                setAdFrontView();
            }
        } else {
            MyLog.d("=============================== frontAd null");
        }
    }

    private void setAdFrontView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous: frontAd is set only when one of these callbacks fires.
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
     * Caches the row's child views once per inflated layout for reuse across binds.
     */
    class ViewHolders extends RecyclerView.ViewHolder {

        TextView numText;
        Button nameButton;
        TextView marketTotalPriceText;
        TextView rateText;
        FlowLayout themeLayout;
        /**
         * Delete button; its listener is replaced on each bind so it always refers to the bound
         * item.
         */
        Button deleteButton;

        public ViewHolders(View view) {
            super(view);
            numText = view.findViewById(R.id.num);
            nameButton = view.findViewById(R.id.name);
            marketTotalPriceText = view.findViewById(R.id.marketTotalPrice);
            rateText = view.findViewById(R.id.rate);
            themeLayout = view.findViewById(R.id.themeLayout);
            deleteButton = view.findViewById(R.id.delete);

        }
    }
}
