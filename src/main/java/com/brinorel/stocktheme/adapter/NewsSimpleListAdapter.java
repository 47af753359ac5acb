/*
 * Renders NewsItem entries as RecyclerView rows with a title, summary, the text from getWriting, a
 * date and a thumbnail, and opens the article in the news viewer when a row is tapped. The list
 * given to the constructor is shared by reference and changed through the set, append, prepend,
 * remove and clear methods, each followed by a RecyclerView notification. Title colouring and
 * image loading are handed to the CommonLib and ImageLib singletons on every bind, with the
 * current item and views.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.NewsItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.ImageLib;
import com.brinorel.stocktheme.lib.PrefLib;

import java.util.ArrayList;

public class NewsSimpleListAdapter extends RecyclerView.Adapter<NewsSimpleListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;

    int layoutRes;
    /**
     * Shared with the caller rather than copied; null is allowed and shows as an empty list.
     */
    ArrayList<NewsItem> itemList;

    PrefLib prefLib;

    public NewsSimpleListAdapter(Context context, int layoutRes, ArrayList<NewsItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        prefLib = new PrefLib(context);
    }

    public void setItemList(ArrayList<NewsItem> itemList) {
        this.itemList = itemList ;
        notifyDataSetChanged() ;
    }

    public void addItemList(ArrayList<NewsItem> itemList){
        // Capturing the old size first makes the inserted range start at the first appended row:
        // 20 existing plus 4 new announces rows 20 to 23.
        int pos = this.itemList.size() ;
        this.itemList.addAll(itemList) ;
        notifyItemRangeInserted(pos, itemList.size());
    }

    public void addItem(NewsItem item ) {
        // Prepends, so every existing item's position grows by one before the full refresh rebinds
        // them.
        itemList.add(0, item) ;
        notifyItemInserted(0);
        notifyDataSetChanged() ;
    }

    public void removeItem(int index) {
        // Throws IndexOutOfBoundsException when index is out of range; the full refresh then
        // rebinds the rows that moved up.
        itemList.remove(index) ;
        notifyItemChanged(index);
        notifyDataSetChanged() ;
    }

    public void clear() {
        this.itemList.clear() ;
        notifyDataSetChanged() ;
    }

    public NewsItem getItem(int index) {
        return this.itemList.get(index) ;
    }

    @Override
    public int getItemCount() {
        // Null is reported as zero rows, so no bind is attempted before a list is set.
        if (itemList == null)
            return 0 ;

        return itemList.size();
    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        ViewHolders viewHolders = new ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holders, int position) {
        NewsItem item = itemList.get(position) ;

        holders.titleText.setText(item.title);
        // Runs on every bind with this item, so a recycled title view gets this item's colour
        // treatment and not the colour left from the previous item.
        CommonLib.getInstance().setNewsTitleColor(context, holders.titleText, item);

        holders.summaryText.setText(item.summary);
        holders.writingText.setText(item.getWriting());
        holders.regDateText.setText(item.regDate);

        // Passes this row's ImageView on every bind, so a recycled view is pointed at the current
        // item's image URL.
        ImageLib.getInstance().setNewsImage(context, item.imageUrl, holders.imageView);

        // The listener captures this bind's item, so a tap opens the article the row currently
        // shows, through the news viewer and not the plain web view.
        holders.newsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goNewsViewActivity(context, item.title, item.url);
            }
        });
    }

    /**
     * Resolves the row's views once when the row is inflated; the layout must contain the news,
     * image, title, summary, writing and regDate ids, because binding calls methods on each one.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        View newsView;

        ImageView imageView;
        TextView titleText;
        TextView summaryText;
        TextView writingText;
        TextView regDateText;

        public ViewHolders (View itemView) {
            super(itemView);

            newsView = itemView.findViewById(R.id.news);

            imageView = itemView.findViewById(R.id.image);
            titleText = itemView.findViewById(R.id.title);
            summaryText = itemView.findViewById(R.id.summary);
            writingText = itemView.findViewById(R.id.writing);
            regDateText = itemView.findViewById(R.id.regDate);
        }
    }


}
