/*
 * Binds a list of DartItem entries to RecyclerView rows, choosing on each bind between a compact
 * title card and a fuller news card according to a stored preference. Callers pass the list to the
 * constructor and then replace, append, prepend, remove or clear it through the adapter, and each
 * of these changes the shared list before notifying RecyclerView so rows rebind.
 * onCreateViewHolder inflates the one layout resource for every row, and ViewHolders looks up the
 * views of both cards, so a row can switch cards whenever it is rebound. Tapping a row opens the
 * item's URL in a web view screen, and long-pressing the compact card registers the item as the
 * device's own news.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.MainActivity;
import com.brinorel.stocktheme.MyApplication;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.AdItem;
import com.brinorel.stocktheme.item.DartItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.lib.PrefLib;
import com.brinorel.stocktheme.lib.RemoteLib;

import java.util.ArrayList;

public class DartListAdapter extends RecyclerView.Adapter<DartListAdapter.ViewHolders> {
    private final String TAG = getClass().getSimpleName();

    Context context;

    int layoutRes;
    /**
     * Holds the caller's list object itself rather than a copy, so changes made here are seen by
     * the caller and the reverse; a null list is treated as empty by getItemCount.
     */
    ArrayList<DartItem> itemList;

    PrefLib prefLib;

    MyApplication myApp;
    AdView adView;
    AdItem adItem;

    /**
     * The application object must be MyApplication, or the cast below throws ClassCastException;
     * the preference helper built here is read again on every bind.
     */
    public DartListAdapter(Context context, int layoutRes, ArrayList<DartItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        prefLib = new PrefLib(context);

        myApp = (MyApplication)context.getApplicationContext();
        adView = myApp.getAdView();
    }

    /**
     * Swaps the list reference and redraws every row; after passing null the adapter reports zero
     * rows.
     */
    public void setItemList(ArrayList<DartItem> itemList) {
        this.itemList = itemList ;
        notifyDataSetChanged() ;
    }

    public void addItemList(ArrayList<DartItem> itemList){
        // The start position is taken before appending, so the announced range begins at the first
        // new row: with 10 rows and 3 added, rows 10 to 12 are inserted. The count comes from the
        // argument, which shadows the field.
        int pos = this.itemList.size() ;
        this.itemList.addAll(itemList) ;
        notifyItemRangeInserted(pos, itemList.size());
    }

    public void addItem(DartItem item ) {
        // Inserts at the head, so every existing row moves down by one; the full refresh
        // afterwards rebinds all rows at their new positions.
        itemList.add(0, item) ;
        notifyItemInserted(0);
        notifyDataSetChanged() ;
    }

    public void removeItem(int index) {
        // Throws IndexOutOfBoundsException when index is outside 0 to size-1; the full refresh
        // that follows rebinds the rows that moved up.
        itemList.remove(index) ;
        notifyItemChanged(index);
        notifyDataSetChanged() ;
    }

    public void clear() {
        this.itemList.clear() ;
        notifyDataSetChanged() ;
    }

    public DartItem getItem(int index) {
        return this.itemList.get(index) ;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem ;
    }

    @NonNull
    @Override
    public DartListAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        DartListAdapter.ViewHolders viewHolders = new DartListAdapter.ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull DartListAdapter.ViewHolders holders, int position) {
        // The preference is read on every bind, so toggling it takes effect as rows rebind, with
        // no new adapter needed.
        DartItem item = itemList.get(position) ;

        if (prefLib.getNewsOnlyTitleEnabled()) {
            // Both cards get their visibility set in each branch because holders are recycled and
            // may still be showing the other card from an earlier bind.
            holders.shortCardView.setVisibility(View.VISIBLE);
            holders.newsCardView.setVisibility(View.GONE);

            holders.shortTitleText.setText(item.title);
            holders.shortWritingText.setText(item.writing);
            holders.shortRegDateText.setText(item.getNewsHms());

            // Listeners are set again on every bind and capture this row's item, so a recycled row
            // opens the item it currently shows.
            holders.shortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoLib.getInstance().goWebViewActivity(context, item.title, item.url);
                }
            });

            holders.shortLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Gives a 20 ms vibration as feedback, then registers the item's seq under
                    // this device's id and confirms with a short toast.
                    Vibrator vibrator= (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(20);

                    RemoteLib.getInstance().insertMyNews(MainActivity.getDeviceId(context), item.seq);

                    MyToast.s(context, "나의 뉴스에 등록했습니다.");

                    // Returning true consumes the long press, so the tap listener does not also
                    // open the page.
                    return true;
                }
            });
        } else {
            holders.shortCardView.setVisibility(View.GONE);
            holders.newsCardView.setVisibility(View.VISIBLE);

            holders.titleText.setText(item.title);
            holders.summaryText.setText(item.title);
            holders.writingText.setText(item.writing);

            holders.regDateText.setText(item.getNewsHms());

            // Opens the same web view destination as a tap on the compact card.
            holders.newsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoLib.getInstance().goWebViewActivity(context, item.title, item.url);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView can lay out before any data has been set.
        if (itemList == null)
            return 0 ;

        return itemList.size();
    }

    /**
     * Looks up the views of both card variants once for each inflated row; the layout must contain
     * every id used in binding, because a missing id leaves the field null and the first setText
     * or setVisibility on it throws.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        CardView shortCardView;
        View shortLayout;

        TextView shortTitleText;
        TextView shortWritingText;
        TextView shortRegDateText;

        CardView newsCardView;

        View newsView;

        ImageView imageView;
        TextView titleText;
        TextView summaryText;
        TextView writingText;
        TextView regDateText;

        FrameLayout adLayout;

        public ViewHolders (View itemView) {
            super(itemView);

            shortCardView = itemView.findViewById(R.id.shortCardView);
            shortLayout = itemView.findViewById(R.id.shortLayout);

            shortTitleText = itemView.findViewById(R.id.shortTitle);
            shortWritingText = itemView.findViewById(R.id.shortWriting);
            shortRegDateText = itemView.findViewById(R.id.shortRegDate);

            newsCardView = itemView.findViewById(R.id.newsCardView);

            newsView = itemView.findViewById(R.id.news);

            imageView = itemView.findViewById(R.id.image);
            titleText = itemView.findViewById(R.id.title);
            summaryText = itemView.findViewById(R.id.summary);
            writingText = itemView.findViewById(R.id.writing);
            regDateText = itemView.findViewById(R.id.regDate);

            adLayout = itemView.findViewById(R.id.adLayout);
        }
    }
}
