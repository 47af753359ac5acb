package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.MyApplication;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.StockTop30TitleItem;
import com.brinorel.stocktheme.lib.GoLib;

import java.util.ArrayList;

/**
 * 종목 top30 제목 리스트 어댑터 클래스
 */
public class StockTop30TitleListAdapter extends RecyclerView.Adapter<StockTop30TitleListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();
    Context context;
    ArrayList<StockTop30TitleItem> itemList;
    int layoutRes;
    MyApplication myApp;

    String search = "";

    /**
     * 종목 top30 제목 리스트 어댑터 클래스 생성자
     *
     * @param context : context
     * @param itemList : itemList
     */
    public StockTop30TitleListAdapter(Context context, int layoutRes, ArrayList<StockTop30TitleItem> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;

        myApp = (MyApplication) context.getApplicationContext();
    }

    /**
     * 검색어 설정
     *
     * @param search : 검색어
     */
    public void setSearch(String search) { this.search = search; }

    /**
     * 리스트 아이템 목록 설정
     *
     * @param itemList : 아이템 목록
     */
    public void setItemList(ArrayList<StockTop30TitleItem> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 아이템 목록 추가
     *
     * @param itemList : 아이템 목록
     */
    public void addItemList(ArrayList<StockTop30TitleItem> itemList) {
        int curSize = getItemCount();
        this.itemList.addAll(itemList);

        notifyItemRangeInserted(curSize, itemList.size());
    }

    /**
     * 리스트 아이템 추가
     *
     * @param item : 아이템
     */
    public void addItem(StockTop30TitleItem item) {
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
        this.itemList.remove(position);
        notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 클리어
     */
    public void clear() {
        itemList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 아이템 가져오기
     *
     * @param position : 인덱스
     * @return StockTop30TitleItem
     */
    public StockTop30TitleItem getItem(int position) { return this.itemList.get(position); }

    @Override
    public int getItemCount() {
        return (null == itemList ? 0 : itemList.size());
    }

    @NonNull @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        StockTop30TitleListAdapter.ViewHolders viewHolders = new StockTop30TitleListAdapter.ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders viewHolder, int position) {
        StockTop30TitleItem item = itemList.get(position);

        // 타이틀
        viewHolder.titleText.setText(item.title);

        // 클릭시, 해당 날짜의 top30 뉴스 리스트로 이동
        viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GoLib.getInstance().goStockTop30NewsListActivity(context, item.ymd, search);
            }
        });
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        // 리스트 이미지
        ImageView listImage;
        // 타이틀
        TextView titleText;

        public ViewHolders(View itemView) {
            super(itemView);

            // 리스트 이미지
            listImage = (ImageView) itemView.findViewById(R.id.list);
            // 타이틀
            titleText = (TextView) itemView.findViewById(R.id.title);
        }

    }
}
