/*
 * Binds a list of ranked stock entries, each carrying up to four attached articles, into
 * RecyclerView rows. The caller supplies a row layout and a list, and the adapter keeps that same
 * list object, so outside changes show only after update() or another notify call. The mutator
 * methods edit the shared itemList and then notify the RecyclerView, which calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it. Binding colours the rank
 * cell by rise rate and fills the figures. It then shows or hides each of four article blocks
 * depending on whether its title is blank, and attaches click handlers that open screens through
 * GoLib.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.StockTop30NewsItem;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.StringLib;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 종목 top30 뉴스 리스트 어댑터 클래스
 */
public class StockTop30NewsListAdapter extends RecyclerView.Adapter<StockTop30NewsListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Used only by the click handlers to launch screens; inflation takes its context from the
     * parent ViewGroup instead.
     */
    Context context;
    /**
     * May be null, and getItemCount then reports 0, but the mutators read it directly, so give
     * setItemList a non-null list before calling addItemList, addItem, removeItem or clear.
     */
    ArrayList<StockTop30NewsItem> itemList;
    /**
     * The inflated layout must contain every id that ViewHolders looks up, or findViewById returns
     * null and binding throws a NullPointerException.
     */
    int layoutRes;
    private InterstitialAd frontAd;

    /**
     * 종목 top30 뉴스 리스트 어댑터 클래스 생성자
     *
     * @param context : context
     * @param itemList : itemList
     */
    public StockTop30NewsListAdapter(Context context, int layoutRes, ArrayList<StockTop30NewsItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
    }

    /**
     * 리스트 업데이트
     */
    public void update() { this.notifyDataSetChanged(); }

    /**
     * 리스트 아이템 목록 설정
     *
     * @param itemList : 아이템 목록
     */
    public void setItemList(ArrayList<StockTop30NewsItem> itemList) {
        // Swaps in the new list object without comparing rows, so a full redraw is the only
        // notification that fits.
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 아이템 목록 추가
     *
     * @param itemList : 아이템 목록
     */
    public void addItemList(ArrayList<StockTop30NewsItem> itemList) {
        // Taken before appending, so it is the index of the first new row: with 30 rows and 10
        // appended, rows 30 to 39 are announced.
        int curSize = getItemCount();
        this.itemList.addAll(itemList);

        // Here itemList is the parameter, which shadows the field, so the count is the number of
        // appended entries, not the new total.
        notifyItemRangeInserted(curSize, itemList.size());
    }

    /**
     * 리스트 아이템 추가
     *
     * @param item : 아이템
     */
    public void addItem(StockTop30NewsItem item) {
        // Inserting at index 0 moves every existing row down one, and since the rank label is
        // position+1, every visible label changes; the full refresh that follows rebinds them all.
        this.itemList.add(0, item);
        notifyItemInserted(0);
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 아이템 삭제
     *
     * @param position : 인덱스
     */
    public void removeItem(int position) {
        // Removes by index and throws IndexOutOfBoundsException when the position is outside the
        // list; the full refresh renumbers the ranks after the gap.
        this.itemList.remove(position);
        notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 클리어
     */
    public void clear() {
        // Empties the list object in place, so the caller's reference to the same list is emptied
        // too.
        itemList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 아이템 가져오기
     *
     * @param position : 인덱스
     * @return StockTop30NewsItem
     */
    public StockTop30NewsItem getItem(int position) { return this.itemList.get(position); }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can lay out before any data is set.
        return (null == itemList ? 0 : itemList.size());
    }

    @NonNull @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The parent is passed so the row's layout params resolve against it, while attachToRoot
        // is false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        StockTop30NewsListAdapter.ViewHolders viewHolders = new StockTop30NewsListAdapter.ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders viewHolder, int position) {
        // Captured by the click handlers below, and every bind replaces those handlers, so a
        // recycled holder always opens the entry it currently shows.
        StockTop30NewsItem item = itemList.get(position);

        MyLog.d(item.toString());

        // 등락율 29.5 초과 초록색, 20 이상 빨간색, 기본 회색
        if(item.rateNum > 29.5) {
            viewHolder.seqText.setBackgroundResource(R.drawable.button_green_noround);
        } else if(item.rateNum >= 20) {
            viewHolder.seqText.setBackgroundResource(R.drawable.button_red_noround);
        } else {
            viewHolder.seqText.setBackgroundResource(R.drawable.button_gray_noround);
        }

        // The rank comes from the adapter position, not from the item, so position 0 shows "1".
        viewHolder.seqText.setText(""+(position+1));
        viewHolder.nameText.setText(item.name);
        // The number is appended exactly as Java prints it: 12.5 becomes "12.5 %". The two amounts
        // below are shown unscaled, with the 억 unit appended.
        viewHolder.rateNumText.setText(""+item.rateNum+" %");
        viewHolder.totalPriceText.setText(""+item.marketTotalPrice+" 억");
        viewHolder.tradeMoneyText.setText(""+item.tradeMoney+" 억");

        // 리스트 종목 클릭시 네이버 증권 종목 화면으로 이동
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stock name is passed as both the second and the third argument.
                GoLib.getInstance().goNaverStockViewActivity(context, item.name, item.name);
            }
        });

        // 뉴스 타이틀
        if(StringUtils.isBlank(item.title)) {
            viewHolder.newsLayout.setVisibility(View.GONE);
        } else {
            viewHolder.newsLayout.setVisibility(View.VISIBLE);
            viewHolder.newsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoLib.getInstance().goNewsViewActivity(context, item.title, item.url);
                }
            });
            viewHolder.titleText.setText(item.title);
            viewHolder.writingText.setText(item.writing);
            // The date string is passed through getSubString with 16 as its second argument before
            // it is shown.
            viewHolder.newsDateText.setText(StringLib.getInstance().getSubString(item.newsDate, 16));
        }

        // 뉴스 타이틀2
        if(StringUtils.isBlank(item.title2)) {
            viewHolder.newsLayout2.setVisibility(View.GONE);
        } else {
            viewHolder.newsLayout2.setVisibility(View.VISIBLE);
            viewHolder.newsLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoLib.getInstance().goNewsViewActivity(context, item.title2, item.url2);
                }
            });
            viewHolder.titleText2.setText(item.title2);
            viewHolder.writingText2.setText(item.writing2);
            viewHolder.newsDateText2.setText(StringLib.getInstance().getSubString(item.newsDate2, 16));
        }

        // 뉴스 타이틀3
        if(StringUtils.isBlank(item.title3)) {
            viewHolder.newsLayout3.setVisibility(View.GONE);
        } else {
            viewHolder.newsLayout3.setVisibility(View.VISIBLE);
            viewHolder.newsLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoLib.getInstance().goNewsViewActivity(context, item.title3, item.url3);
                }
            });
            viewHolder.titleText3.setText(item.title3);
            viewHolder.writingText3.setText(item.writing3);
            viewHolder.newsDateText3.setText(StringLib.getInstance().getSubString(item.newsDate3, 16));
        }

        // 뉴스 타이틀4
        if(StringUtils.isBlank(item.jjiTitle)) {
            viewHolder.jjiLayout.setVisibility(View.GONE);
        } else {
            viewHolder.jjiLayout.setVisibility(View.VISIBLE);
            viewHolder.jjiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoLib.getInstance().goNewsViewActivity(context, item.jjiTitle, "https://board.example" + item.jjiUrl);
                }
            });
            viewHolder.jjiTitleText.setText(item.jjiTitle);
            viewHolder.jjiWriterText.setText(item.jjiWriter);
            viewHolder.jjiWritingDateText.setText(StringLib.getInstance().getSubString(item.jjiWritingDate, 16));
        }
    }

    /**
     * Looks up each row's views once per inflated row, so later binds of the recycled row skip
     * findViewById.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        // 리스트 ROW 레이아웃
        View layout;

        // 순위 순번, 종목명, 등락율 퍼센트, 시가총액, 거래대금
        TextView seqText, nameText, rateNumText, totalPriceText, tradeMoneyText;

        // 뉴스
        View newsLayout;
        TextView titleText, writingText, newsDateText;

        // 뉴스2
        View newsLayout2;
        TextView titleText2, writingText2, newsDateText2;
        // 뉴스3
        View newsLayout3;
        TextView titleText3, writingText3, newsDateText3;
        // 추가 뉴스
        View jjiLayout;
        TextView jjiTitleText, jjiWriterText, jjiWritingDateText;

        /**
         * Each lookup is cast to TextView, so a layout that uses another view type under one of
         * these ids throws ClassCastException here.
         */
        public ViewHolders(View itemView) {
            super(itemView);

            // 리스트 ROW 레이아웃
            layout = itemView.findViewById(R.id.layout);
            // 순위 순번, 종목명, 등락율 퍼센트, 시가총액, 거래대금
            seqText = (TextView) itemView.findViewById(R.id.seq);
            nameText = (TextView) itemView.findViewById(R.id.name);
            rateNumText = (TextView) itemView.findViewById(R.id.rateNum);
            totalPriceText = (TextView) itemView.findViewById(R.id.totalPrice);
            tradeMoneyText = (TextView) itemView.findViewById(R.id.tradeMoney);
            // 뉴스
            newsLayout = itemView.findViewById(R.id.newsLayout);
            titleText = (TextView) itemView.findViewById(R.id.title);
            writingText = (TextView) itemView.findViewById(R.id.writing);
            newsDateText = (TextView) itemView.findViewById(R.id.newsDate);
            // 뉴스2
            newsLayout2 = itemView.findViewById(R.id.newsLayout2);
            titleText2 = (TextView) itemView.findViewById(R.id.title2);
            writingText2 = (TextView) itemView.findViewById(R.id.writing2);
            newsDateText2 = (TextView) itemView.findViewById(R.id.newsDate2);
            // 뉴스3
            newsLayout3= itemView.findViewById(R.id.newsLayout3);
            titleText3 = (TextView) itemView.findViewById(R.id.title3);
            writingText3 = (TextView) itemView.findViewById(R.id.writing3);
            newsDateText3 = (TextView) itemView.findViewById(R.id.newsDate3);
            // 추가 뉴스
            jjiLayout = itemView.findViewById(R.id.jjiLayout);
            jjiTitleText = (TextView) itemView.findViewById(R.id.jjiTitle);
            jjiWriterText = (TextView) itemView.findViewById(R.id.jjiWriter);
            jjiWritingDateText = (TextView) itemView.findViewById(R.id.jjiWritingDate);
        }
    }
}
