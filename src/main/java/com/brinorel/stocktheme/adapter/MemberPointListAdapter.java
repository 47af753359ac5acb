/*
 * Shows a member's point history as RecyclerView rows, each with a memo text, a point amount and a
 * registration date. The caller's list is kept by reference and changed through the set, append,
 * prepend, remove and clear methods, each of which then notifies RecyclerView so the affected rows
 * rebind. Every row is inflated from the single layout resource given to the constructor, and
 * getItemCount treats a null list as empty.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.MemberPointItem;

import java.util.ArrayList;

public class MemberPointListAdapter extends RecyclerView.Adapter<MemberPointListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;

    int layoutRes;
    /**
     * The same list object the caller passed in, not a copy, so outside changes also show up here.
     */
    ArrayList<MemberPointItem> itemList;

    public MemberPointListAdapter(Context context, int layoutRes, ArrayList<MemberPointItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    public void setItemList(ArrayList<MemberPointItem> itemList) {
        this.itemList = itemList ;
        notifyDataSetChanged() ;
    }

    public void addItemList(ArrayList<MemberPointItem> itemList){
        // The start position is the old size, so appending 5 items to an empty list announces rows
        // 0 to 4 as inserted.
        int pos = this.itemList.size() ;
        this.itemList.addAll(itemList) ;
        notifyItemRangeInserted(pos, itemList.size());
    }

    public void addItem(MemberPointItem item ) {
        // Inserts at the top, shifting every existing row down by one before the full refresh
        // rebinds them.
        itemList.add(0, item) ;
        notifyItemInserted(0);
        notifyDataSetChanged() ;
    }

    public void removeItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list; the later refresh
        // rebinds the rows that moved up.
        itemList.remove(index) ;
        notifyItemChanged(index);
        notifyDataSetChanged() ;
    }

    public void clear() {
        this.itemList.clear() ;
        notifyDataSetChanged() ;
    }

    public MemberPointItem getItem(int index) {
        return this.itemList.get(index) ;
    }

    @NonNull
    @Override
    public MemberPointListAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        MemberPointListAdapter.ViewHolders viewHolders = new MemberPointListAdapter.ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberPointListAdapter.ViewHolders holders, int position) {
        MemberPointItem item = itemList.get(position) ;

        // The memo text is built by MemberPointItem.getMemoString and is not read from a raw
        // field.
        holders.titleText.setText(item.getMemoString());
        // Adds a fixed unit suffix after a space, so a point value of 100 is shown as "100 스탁".
        holders.pointText.setText(item.point + " 스탁");
        holders.dateText.setText(item.regDate);

        holders.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from calling onBindViewHolder before data
        // arrives.
        if (itemList == null)
            return 0 ;

        return itemList.size();
    }

    /**
     * The inflated layout must contain the layout, title, date and point ids, or binding throws on
     * the null field.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        View layout;

        TextView titleText;
        TextView dateText;
        TextView pointText;

        public ViewHolders (View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);

            titleText = itemView.findViewById(R.id.title);
            dateText = itemView.findViewById(R.id.date);
            pointText = itemView.findViewById(R.id.point);

        }
    }
}
