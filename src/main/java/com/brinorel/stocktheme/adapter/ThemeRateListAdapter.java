/*
 * Binds a list of stock items into RecyclerView rows, each showing a 1-based rank, the name, a
 * market value, a colored rate and a wrapped row of theme buttons. Callers change the data through
 * setItemList, addItemList, addItem, removeItem and clear, and each of these sends RecyclerView
 * its own change notice. onBindViewHolder also reads the static MainActivity.STOCK_NXT_NAME_LIST
 * to flag names, so a change to that list shows only on rows bound afterwards.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.MainActivity;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.ThemeRateItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.StringLib;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ThemeRateListAdapter extends RecyclerView.Adapter<ThemeRateListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    int layoutRes;
    /**
     * The caller's list itself, not a copy, so the add, remove and clear methods change the
     * caller's list too.
     */
    ArrayList<ThemeRateItem> itemList;

    public ThemeRateListAdapter(Context context, int layoutRes, ArrayList<ThemeRateItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    public void setItemList(ArrayList<ThemeRateItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    public void addItemList(ArrayList<ThemeRateItem> addItemList) {
        // Taken before addAll, so the notice starts at the old end; for example, 10 items plus 3
        // more reports positions 10 to 12.
        int positionStart = itemList.size();
        itemList.addAll(addItemList);
        this.notifyItemRangeInserted(positionStart, addItemList.size());
    }


    public void addItem(ThemeRateItem item) {
        itemList.add(0, item);
        this.notifyItemInserted(0);
        // Every row is rebound here, because each rank is worked out from the row's position and
        // all later rows move down by one.
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        itemList.remove(position);
        this.notifyItemChanged(position);
        // The full rebind renumbers the ranks after the later rows move up.
        this.notifyDataSetChanged();
    }

    public void clear() {
        itemList.clear();
        this.notifyDataSetChanged();
    }

    public ThemeRateItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutRes, parent, false);

        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(ViewHolders holders, int position) {
        final ThemeRateItem item = itemList.get(position);

        String name = item.name;

        if(MainActivity.STOCK_NXT_NAME_LIST != null){
            // Appends "*" to the shown name on a match; the click handler still uses the unmarked
            // item.name.
            for(String nxtName : MainActivity.STOCK_NXT_NAME_LIST){
                if(name.equals(nxtName)){
                   name += "*";
                }
            }
        }

        // Rank is position plus one, so position 0 shows "1".
        holders.numText.setText((position+1) + "");
        holders.nameButton.setText(name + "");

        if(!StringUtils.isBlank(item.marketTotalPrice)){
            holders.marketTotalPriceText.setText(StringLib.getInstance().getHangulNumber(item.marketTotalPrice));
        } else {
            // Cleared on purpose, so a recycled view doesn't keep the last row's value.
            holders.marketTotalPriceText.setText("");
        }

        holders.rateText.setText(item.rate + "");

        // 라인 등락 (빨간색/파란색 나타내기)
        if(item.rateNum > 0) {
            holders.rateText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }else if(item.rateNum < 0){
            holders.rateText.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
        }else{
            // Reached when rateNum is zero; because every branch sets a color, no color is carried
            // over from a recycled row.
            holders.rateText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        holders.nameButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goNaverStockViewUrlActivity(context, item.name, item.homeLink);
            }
        });

        // Holders are reused, so the buttons from the row bound before must be taken out first or
        // they would pile up.
        holders.themeLayout.removeAllViews();

        if(StringUtils.isBlank(item.themeNames)){
            holders.themeLayout.setVisibility(View.GONE);
        }else {
            holders.themeLayout.setVisibility(View.VISIBLE);

            // Theme names are separated by "@", and each piece is trimmed below; for example, "A@
            // B" becomes buttons "A" and "B".
            String themeNames[] = item.themeNames.split("@");

            for (String themeName : themeNames) {
                MyLog.d(themeName);
                holders.themeLayout.addView(CommonLib.getInstance().getThemeButton(context, themeName.trim()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, but the other methods call itemList directly and need it to
        // be non-null.
        if(itemList == null)
            return 0;

        return itemList.size();
    }


    /**
     * Looks up the child views once per inflated row; layoutRes must contain every id used here.
     */
    class ViewHolders extends RecyclerView.ViewHolder{
        TextView numText;
        Button nameButton;
        TextView marketTotalPriceText;
        TextView rateText;
        FlowLayout themeLayout;

        public ViewHolders(View itemView) {
            super(itemView);

            numText = (TextView)itemView.findViewById(R.id.num);
            nameButton = (Button)itemView.findViewById(R.id.name);
            marketTotalPriceText = (TextView)itemView.findViewById(R.id.marketTotalPrice);
            rateText = (TextView)itemView.findViewById(R.id.rate);
            themeLayout = (FlowLayout) itemView.findViewById(R.id.themeLayout);
        }
    }
}
