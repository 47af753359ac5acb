/*
 * Lists stock news titles in a RecyclerView. Tapping a title opens either the article text or its
 * URL and reports the item's seq to the server. Rows marked isTop30 carry a date in their title,
 * which is parsed into a dash-separated date string used by three extra buttons that open the
 * day's list, the day's news and a theme chart image; other rows hide those buttons. The search
 * string from setSearch is read when a button is tapped, so the opened screen gets the latest
 * value. The list is held by reference and changed through the set, add, remove and clear helpers,
 * each notifying the RecyclerView.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.StockNewsItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.RemoteLib;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class StockNewsListAdapter extends RecyclerView.Adapter<StockNewsListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    ArrayList<StockNewsItem> itemList;

    int layoutRes;

    /**
     * Defaults to empty; passed unchanged to the Top30 list and news screens.
     */
    String search = "";
    public void setSearch(String search) {
        this.search = search;
    }

    public void setItemList(ArrayList<StockNewsItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * Notifies only the appended range, starting at the old size; itemList must be non-null.
     */
    public void addItemList(ArrayList<StockNewsItem> itemList) {
        int insertPosition = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(insertPosition, itemList.size());
    }

    public void addItem(StockNewsItem item) {
        this.itemList.add(0, item);
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.itemList.remove(position);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.itemList.clear();
        this.notifyDataSetChanged();
    }

    public StockNewsItem getItem(int position) {
        return this.itemList.get(position);
    }

    public StockNewsListAdapter(Context context, int layoutRes, ArrayList<StockNewsItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    @Override
    public ViewHolders onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(final ViewHolders holders, final int i) {
        final StockNewsItem item = this.itemList.get(i);

        holders.titleText.setText(item.title);

        holders.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items with a description open it as text; a blank or null description falls back
                // to the URL page.
                if(StringUtils.isBlank(item.description)) {
                    GoLib.getInstance().goStockNewsUrlActivity(context, item.seq, item.title, item.url);
                }
                else {
                    GoLib.getInstance().goStockNewsTextActivity(context, item.seq, item.title, item.description);
                }
                // Runs after either screen is started, so every title tap reports the item's seq.
                RemoteLib.getInstance().updateStockNews(item.seq);
            }
        });

        if(item.isTop30) {
            // A null title becomes "" so the replace calls below do not throw
            // NullPointerException; the parsed dates are then empty too.
            String title = item.title;
            if(item.title == null) {
                title = "";
            }
            // Strips the ranking label from the shown title, leaving its date part.
            holders.titleText.setText(title.replace("상승률 TOP30", ""));

            // A title of the form "<year>년 <m>월 <d>일 상승률 TOP30" becomes "<year>-<m>-<d>" with
            // month and day unpadded; ymd keeps this form for the detail screen.
            String ymdCode = title.replace("일 상승률 TOP30", "").replace("년 ", "-").replace("월 ", "-");
            final String ymd = ymdCode;
            // zero-pad single-digit month and day
            ymdCode += "-";
            // The appended "-" lets the day meet the lookahead as the month does; each dash,
            // single digit, dash becomes dash, zero, digit, dash, e.g. "-3-" becomes "-03-", while
            // two-digit parts are left alone.
            ymdCode = ymdCode.replaceAll("-(\\d)(?=-)", "-0$1");

            // Drops the "-" appended above, leaving the padded date used by the news screen and
            // the chart image.
            final String paddedYmd = ymdCode.substring(0, ymdCode.length()-1);

            holders.detailButton.setVisibility(View.VISIBLE);
            holders.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gets the unpadded ymd, while the other two buttons get paddedYmd.
                    GoLib.getInstance().goStockTop30YmdListActivity(context, ymd, search);
                }
            });

            holders.newsButton.setVisibility(View.VISIBLE);
            holders.newsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoLib.getInstance().goStockTop30NewsListActivity(context, paddedYmd, search);
                }
            });

            holders.themeButton.setVisibility(View.VISIBLE);
            holders.themeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chart image address is built from paddedYmd with a ".png" suffix.
                    GoLib.getInstance().goWebViewActivity(context, item.title, "https://charts.example/theme/" + paddedYmd + ".png");
                }
            });
        }
        else {
            holders.titleText.setText(item.title);

            // Hidden in every non-Top30 row because a recycled holder may still show the buttons
            // of a Top30 row.
            holders.detailButton.setVisibility(View.GONE);
            holders.newsButton.setVisibility(View.GONE);
            holders.themeButton.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    /**
     * Caches the title and the three Top30 buttons once per inflated row layout.
     */
    class ViewHolders extends RecyclerView.ViewHolder {

        TextView titleText;
        Button detailButton;
        Button newsButton;
        Button themeButton;

        public ViewHolders(View view) {
            super(view);

            titleText = view.findViewById(R.id.title);
            detailButton = view.findViewById(R.id.detail);
            newsButton = view.findViewById(R.id.news);
            themeButton = view.findViewById(R.id.theme);
        }
    }
}
