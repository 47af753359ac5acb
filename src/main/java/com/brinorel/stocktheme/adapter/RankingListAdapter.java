/*
 * A RecyclerView adapter for a ranked list. Each row inflates the layout resource given to the
 * constructor, shows a 1-based rank badge coloured by position band, and shows the item's title
 * and its count followed by "건". The list is kept by reference, and the mutation methods edit it
 * in place before notifying the view so that positions stay in step.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.RankingItem;

import java.util.ArrayList;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ViewHolders> {

    private final String TAG = this.getClass().getSimpleName();

    Context context;
    ArrayList<RankingItem> itemList;

    int layoutRes;

    /**
     * Swaps in a new list reference and redraws everything, because any row's rank and content may
     * differ.
     */
    public void setItemList(ArrayList<RankingItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    public void addItemList(ArrayList<RankingItem> itemList) {
        // The old size is taken before addAll so the inserted range starts at the old end. For
        // example, 10 items plus 5 new ones notifies positions 10 to 14. The current list must be
        // non-null.
        int insertPosition = this.itemList.size();
        this.itemList.addAll(itemList);
        this.notifyItemRangeInserted(insertPosition, itemList.size());
    }

    public void addItem(RankingItem item) {
        // Prepending shifts every existing row down one place. The full refresh that follows
        // rebinds all rank badges, which come from position.
        this.itemList.add(0, item);
        this.notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Later rows move up one place after removal, so their ranks change. The full refresh
        // redraws them.
        this.itemList.remove(position);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.itemList.clear();
        this.notifyDataSetChanged();
    }

    public RankingItem getItem(int position) {
        // The position must be in the range 0 to size-1, or the list throws
        // IndexOutOfBoundsException.
        return this.itemList.get(position);
    }

    public RankingListAdapter(Context context, int layoutRes, ArrayList<RankingItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    @Override
    public ViewHolders onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(final ViewHolders holders, final int i) {
        final RankingItem item = this.itemList.get(i);

        // Bands use the zero-based position: 0 to 2 is red, 3 to 9 is blue and 10 or more is gray.
        // So i=2 shows a red "3", i=3 a blue "4" and i=10 a gray "11". A background is set on
        // every bind because holders are reused.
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
        holders.cntText.setText(item.cnt+"건");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        return this.itemList == null ? 0 : this.itemList.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolders extends RecyclerView.ViewHolder {

        TextView seqText;
        TextView titleText;
        TextView cntText;

        public ViewHolders(View view) {
            super(view);
            seqText = view.findViewById(R.id.seq);
            titleText = view.findViewById(R.id.title);
            cntText = view.findViewById(R.id.cnt);
        }
    }
}
