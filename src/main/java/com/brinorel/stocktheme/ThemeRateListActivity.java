/*
 * Lists rate data for the stocks of one theme, received as a Parceler-wrapped ThemeItem extra.
 * onCreate checks the item, loads a banner ad and calls setView. setView builds the toolbar and a
 * vertical list, then sends the string from item.getItemsComma() to the server. A reply with rows
 * fills the adapter, and a failure shows the no-data view.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorel.stocktheme.adapter.ThemeRateListAdapter;
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.item.ThemeRateItem;
import com.brinorel.stocktheme.lib.AdLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.lib.ShareLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;

import java.util.ArrayList;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeRateListActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    ThemeItem item;
    private View noData;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ThemeRateListAdapter listAdapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_rate_list);
        context = this;

        Parcelable parcelable = getIntent().getParcelableExtra(Constant.ITEM);
        item = Parcels.unwrap(parcelable);

        // When no item arrives the activity shows an error toast and closes before setView, which
        // reads item's fields.
        if (item == null) {
            MyToast.e(context, "잘못된 접근입니다.");
            finish();
            return;
        }

        AdLib.getInstance().setAdView(context, (FrameLayout) findViewById(R.id.adLayout));

        setView();
    }

    public void setView() {
        noData = findViewById(R.id.noData);
        progressBar = findViewById(R.id.progressBar);

        ((TextView) findViewById(R.id.toolbarTitle)).setText("테마 상승률:" + item.name);
        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.toolbarShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the theme name together with a web link built from the theme's seq.
                ShareLib.getInstance().shareThemeInfoUrl(context, item.name, "https://stock-server.example/theme/info/" + item.seq);
            }
        });

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created only once, so a repeated setView keeps the existing one and its
        // rows.
        if (listAdapter == null) {
            listAdapter = new ThemeRateListAdapter(context, R.layout.item_theme_rate, new ArrayList<ThemeRateItem>());
        }
        recyclerView.setAdapter(listAdapter);

        list(item.getItemsComma());
    }

    /**
     * Shows the spinner and requests rate data; Retrofit runs the callbacks on the main thread, so
     * they touch views directly.
     */
    private void list(String selectList) {
        progressBar.setVisibility(View.VISIBLE);

        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<ArrayList<ThemeRateItem>> call = service.listThemeRate(selectList);
        call.enqueue(new Callback<ArrayList<ThemeRateItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ThemeRateItem>> call, Response<ArrayList<ThemeRateItem>> response) {

                ArrayList<ThemeRateItem> items = response.body();

                // The spinner is hidden for every reply, successful or not.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Only a non-empty list hides noData and replaces the adapter's rows; an empty
                    // one leaves noData as the layout set it.
                    if (items.size() > 0) {
                        noData.setVisibility(View.GONE);
                        listAdapter.setItemList(items);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ThemeRateItem>> call, Throwable t) {
                // A network or conversion failure shows the no-data view in place of the list.
                noData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                MyLog.d(TAG, "listThemeRate 인터넷 연결을 확인해주세요!");
                MyLog.d(TAG, t.toString());
            }
        });
    }
}
