/*
 * A RecyclerView adapter that lists StockTop30Item rows, showing each row's date, rate and memo
 * text. Tapping a row's layout view opens a news screen through GoLib with that item's
 * stockNewsSeq. The list is kept by reference, and the add, remove and clear methods edit it in
 * place and then notify the view. The stored context is what the click navigation uses.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.StockTop30Item;
import com.brinorel.stocktheme.lib.GoLib;

import java.util.ArrayList;

public class StockTop30ListAdapter extends RecyclerView.Adapter<StockTop30ListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    ArrayList<StockTop30Item> itemList;

    int layoutRes;

    public void setItemList(ArrayList<StockTop30Item> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    public void addItemList(ArrayList<StockTop30Item> itemList) {
        // The old size is taken before addAll so the notified range starts at the old end. For
        // example, 30 items plus 10 new ones notifies positions 30 to 39. The list must be
        // non-null.
        int insertPosition = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(insertPosition, itemList.size());
    }

    public void addItem(StockTop30Item item) {
        // Puts the item first and shifts the others down, then does a full refresh so every
        // visible row rebinds.
        this.itemList.add(0, item);
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The rows after the removed one move up, so the full refresh rebinds them at their new
        // positions.
        this.itemList.remove(position);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.itemList.clear();
        this.notifyDataSetChanged();
    }

    public StockTop30Item getItem(int position) {
        // The position must be within the list's bounds, or the list throws.
        return this.itemList.get(position);
    }

    /**
     * The context is stored for the click navigation in onBindViewHolder.
     */
    public StockTop30ListAdapter(Context context, int layoutRes, ArrayList<StockTop30Item> itemList) {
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
        final StockTop30Item item = this.itemList.get(i);

        holders.dateText.setText(item.ymd);
        holders.rateText.setText(item.rate);
        holders.memoText.setText(item.memo);

        // The listener is replaced on every bind and captures the final item. A reused holder
        // therefore opens the item it currently shows, not one it showed earlier.
        holders.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goStockNewsSeqActivity(context, item.stockNewsSeq);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return this.itemList == null ? 0 : this.itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView rateText;
        TextView memoText;
        /**
         * The row container that receives taps, found by the id layout.
         */
        View layout;

        public ViewHolders(View view) {
            super(view);

            dateText = view.findViewById(R.id.date);
            rateText = view.findViewById(R.id.rate);
            memoText = view.findViewById(R.id.memo);
            layout = view.findViewById(R.id.layout);
        }
    }
}
