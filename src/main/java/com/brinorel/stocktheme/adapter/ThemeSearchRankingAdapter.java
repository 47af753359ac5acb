/*
 * Shows a numbered ranking of search terms with their counts in a RecyclerView and hands taps back
 * to the caller through a Handler. The list reference is shared with the caller: addItemList
 * appends into that same list, while setItemList swaps in another one. Each row's click posts a
 * Message whose obj is that row's search string, so the Handler's owner decides what a tap does.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.SearchRankingItem;

import java.util.ArrayList;

public class ThemeSearchRankingAdapter extends RecyclerView.Adapter<ThemeSearchRankingAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();

    Context context;
    int layoutRes;
    ArrayList<SearchRankingItem> itemList;
    Handler handler;

    public ThemeSearchRankingAdapter(Context context, int layoutRes, ArrayList<SearchRankingItem> itemList, Handler handler) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
        this.handler = handler;
    }

    /**
     * Replaces the backing list and redraws every row; a null list shows as empty because
     * getItemCount then returns 0.
     */
    public void setItemList(ArrayList<SearchRankingItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * Needs a non-null current list; new rows are announced from the old size, so adding 3 items
     * to a list of 5 inserts positions 5 to 7.
     */
    public void addItemList(ArrayList<SearchRankingItem> addItemList) {
        int positionStart = itemList.size();
        itemList.addAll(addItemList);
        this.notifyItemRangeInserted(positionStart, addItemList.size());
    }

    public void removeItem(int position) {
        itemList.remove(position);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public SearchRankingItem getItem(int position) {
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
        final SearchRankingItem item = itemList.get(position);

        // Rank is one-based, so position 0 shows "1." and position 9 shows "10.".
        holders.rankingText.setText((position+1) + ".");
        holders.searchText.setText(item.search);
        // The count is shown with a fixed text suffix after the number.
        holders.cntText.setText(item.cnt + "회");

        holders.layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Message.obtain takes a message from the shared pool; it is delivered to whatever
                // Handler was given to the constructor.
                Message message = Message.obtain();
                message.obj = item.search;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (itemList == null)
            return 0;

        return itemList.size();
    }

    class ViewHolders extends RecyclerView.ViewHolder{
        View layout;
        TextView rankingText;
        TextView searchText;
        TextView cntText;

        public ViewHolders(View itemView) {
            super(itemView);
            // Holders are kept out of the reuse pool.
            this.setIsRecyclable(false);

            layout = itemView.findViewById(R.id.layout);
            rankingText = (TextView)itemView.findViewById(R.id.ranking);
            searchText = (TextView)itemView.findViewById(R.id.search);
            cntText = (TextView)itemView.findViewById(R.id.cnt);
        }
    }
}
