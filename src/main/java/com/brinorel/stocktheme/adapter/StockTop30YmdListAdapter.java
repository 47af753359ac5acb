/*
 * Shows one day's ranked stocks, where each row has a number, a name button, market value, rate,
 * memo and a wrapping set of theme buttons. The mutators edit the shared itemList and notify the
 * RecyclerView, which then inflates rows and calls onBindViewHolder. Binding marks names found in
 * the static MainActivity.STOCK_NXT_NAME_LIST, colours the name button by parsed rate, and
 * highlights memos that contain the search term. A click on the name opens the stock's page
 * through GoLib using homeLink, and a long press vibrates and calls RemoteLib to register the
 * stock for this device. setSearch only stores the term, so rows already on screen change only
 * after the caller notifies.
 */
package com.brinorel.stocktheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.MainActivity;
import com.brinorel.stocktheme.R;
import com.brinorel.stocktheme.item.StockTop30Item;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.EtcLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.RemoteLib;
import com.brinorel.stocktheme.lib.StringLib;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 종목 top30 날짜별 리스트 어댑터 클래스
 */
public class StockTop30YmdListAdapter extends RecyclerView.Adapter<StockTop30YmdListAdapter.ViewHolders> {
    private final String TAG = this.getClass().getSimpleName();
    Context context;
    /**
     * May be null, and getItemCount then reports 0, but the mutators dereference it, so give
     * setItemList a non-null list first.
     */
    ArrayList<StockTop30Item> itemList;
    int layoutRes;

    /**
     * An empty or blank term turns highlighting off in onBindViewHolder.
     */
    String search = "";

    /**
     * 종목 top30 날짜별 리스트 어댑터 클래스 생성자
     *
     * @param context : context
     * @param itemList : itemList
     */
    public StockTop30YmdListAdapter(Context context, int layoutRes, ArrayList<StockTop30Item> itemList) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemList = itemList;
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
    public void setItemList(ArrayList<StockTop30Item> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    /**
     * 리스트 아이템 목록 추가
     *
     * @param itemList : 아이템 목록
     */
    public void addItemList(ArrayList<StockTop30Item> itemList) {
        // Taken before appending, so it is the position of the first inserted row.
        int curSize = getItemCount();
        this.itemList.addAll(itemList);

        // itemList is the parameter here, shadowing the field, so this is the number of rows
        // added.
        notifyItemRangeInserted(curSize, itemList.size());
    }

    /**
     * 리스트 아이템 추가
     *
     * @param item : 아이템
     */
    public void addItem(StockTop30Item item) {
        // Every existing row shifts down one position, and the full refresh rebinds them.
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
        // Removes by index and throws IndexOutOfBoundsException when the position is out of range.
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
     * @return StockTop30Item
     */
    public StockTop30Item getItem(int position) { return this.itemList.get(position); }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null == itemList ? 0 : itemList.size());
    }

    @NonNull @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        StockTop30YmdListAdapter.ViewHolders viewHolders = new StockTop30YmdListAdapter.ViewHolders(view);
        return viewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders viewHolder, int position) {
        StockTop30Item item = itemList.get(position);

        // NXT 종목이면 종목명 뒤에 * 표시
        String name = item.name;
        // After the first match the name ends in "*" and no longer equals a plain entry, so a
        // repeated entry adds only one star: with the list ["A","B","B"], item "B" shows "B*".
        if(MainActivity.STOCK_NXT_NAME_LIST != null) {
            for (String value : MainActivity.STOCK_NXT_NAME_LIST) {
                if(name.equals(value)) { name += "*"; }
            }
        }

        viewHolder.numText.setText(""+item.num);
        viewHolder.nameButton.setText(""+name);
        // The else branch resets the text, or a recycled row would keep the previous stock's
        // value.
        if(!StringUtils.isBlank(item.marketTotalPrice)) {  // 시가총액 값을 한글 단위로 변환
            viewHolder.marketTotalPriceText.setText(StringLib.getInstance().getHangulNumber(item.marketTotalPrice));
        } else {
            viewHolder.marketTotalPriceText.setText("");
        }
        viewHolder.rateText.setText(""+item.rate);
        viewHolder.memoText.setText(item.memo);

        // 등락율 29.5 초과 초록색, 그 외 빨간색
        double rateD = StringLib.getInstance().getTop30Rate(item.rate);
        // The rate string is parsed by getTop30Rate and the threshold is exclusive: 29.5 gives
        // red, 29.6 gives green.
        if(rateD > 29.5) {
            viewHolder.nameButton.setBackgroundResource(R.drawable.button_top30_green);
        } else {
            viewHolder.nameButton.setBackgroundResource(R.drawable.button_top30_red);
        }

        // 검색어에 매치되면 붉은색으로
        if(!StringUtils.isBlank(search) && item.memo.contains(search)) {
            // The test is a case-sensitive substring match on the memo. The colour is set in both
            // branches because holders are recycled.
            viewHolder.memoText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else {  // 검색어에 매치 안되면 원래대로
            viewHolder.memoText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // 클릭시, 이벤트
        viewHolder.nameButton.setOnClickListener(new View.OnClickListener() {
            // The handler passes item.name, so the star added for display never reaches the page
            // that opens.
            @Override
            public void onClick(View view) {

                // 네이버 증권 종목 개별 페이지로 이동
                GoLib.getInstance().goNaverStockViewUrlActivity(context, item.name, item.homeLink);
            }
        });

        // 롱클릭 이벤트
        viewHolder.nameButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 진동 처리
                EtcLib.getInstance().vibrate(context);

                // 관심 종목 등록
                RemoteLib.getInstance().insertStockMy(context, MainActivity.getDeviceId(context), item.name);

                // Returning true consumes the long press, so a plain click does not also fire when
                // the finger lifts.
                return true;
            }
        });

        // 해당 종목과 관련된 테마 리스트
        viewHolder.themeLayout.removeAllViews();
        // The buttons were cleared just before this because recycled rows would otherwise keep the
        // previous stock's buttons.
        if(StringUtils.isBlank(item.themeNames)) {
            viewHolder.themeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.themeLayout.setVisibility(View.VISIBLE);

            // themeNames 값을 @로 split 해서 각 테마 버튼 생성
            String[] themeValues = item.themeNames.split("@");
            // Each piece is trimmed, so "A@ B" makes buttons "A" and "B"; split drops trailing
            // empty pieces but keeps a leading one, so "@A" gives an empty first name.
            for (String themeName : themeValues) {
                MyLog.d(themeName);
                // themeButton 설정
                viewHolder.themeLayout.addView(CommonLib.getInstance().getThemeButton(context, themeName.trim()));
            }
        }

    }

    /**
     * The row views are looked up once per inflated row and kept for later binds.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        // 번호, 시가총액, 등락율, 메모
        TextView numText, marketTotalPriceText, rateText, memoText;
        Button nameButton;
        FlowLayout themeLayout;

        public ViewHolders(View itemView) {
            super(itemView);

            // 번호, 종목명, 시가총액, 등락율, 메모
            numText = (TextView) itemView.findViewById(R.id.num);
            nameButton = (Button) itemView.findViewById(R.id.name);
            marketTotalPriceText = (TextView) itemView.findViewById(R.id.marketTotalPrice);
            rateText = (TextView) itemView.findViewById(R.id.rate);
            memoText = (TextView) itemView.findViewById(R.id.memo);

            // The theme buttons go into this FlowLayout, which wraps them onto further lines when
            // they exceed the row width.
            themeLayout = (FlowLayout) itemView.findViewById(R.id.themeLayout);
        }
    }
}
