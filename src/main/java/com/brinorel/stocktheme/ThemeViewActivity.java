/*
 * Shows one theme looked up by name: onCreate reads the name from the intent, closes at once when
 * it is blank, loads a banner ad and calls select. select asks the server for the ThemeItem tied
 * to this device and name, and setItem fills the toolbar, tags, stock buttons and memo. A failed
 * call or a non-success status shows a retry toast and closes the screen.
 */
package com.brinorel.stocktheme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brinorel.stocktheme.item.ThemeItem;
import com.brinorel.stocktheme.lib.CommonLib;
import com.brinorel.stocktheme.lib.GoLib;
import com.brinorel.stocktheme.lib.MyLog;
import com.brinorel.stocktheme.lib.MyToast;
import com.brinorel.stocktheme.lib.ShareLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;
import com.nex3z.flowlayout.FlowLayout;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeViewActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    Context context;

    ProgressBar progressBar;

    String themeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_view);
        context = this;

        themeName = getIntent().getStringExtra(Constant.STR);

        // StringUtils.isBlank is true for null, empty and whitespace-only text, so a missing extra
        // also ends the activity here.
        if(StringUtils.isBlank(themeName)){
            finish();
            return;
        }

        progressBar = findViewById(R.id.progressBar);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AdView adView = findViewById(R.id.adView);
        // The ad request comes from MyApplication rather than being built here.
        AdRequest adRequest = ((MyApplication) context.getApplicationContext()).getAdRequest();
        adView.loadAd(adRequest);

        select(themeName);
    }

    private void select(String themeName) {
        progressBar.setVisibility(View.VISIBLE);
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        String deviceId = MainActivity.getDeviceId(context);
        Call<ThemeItem> call = service.selectTheme(deviceId, themeName);
        call.enqueue(new Callback<ThemeItem>() {
            @Override
            public void onResponse(Call<ThemeItem> call, Response<ThemeItem> response) {
                ThemeItem item = response.body();

                // A successful reply with a null body leaves the screen empty but open, while a
                // non-success status closes it.
                if (response.isSuccessful()) {
                    MyLog.d(TAG, "selectTheme " + item);

                    if (item != null) {
                        setItem(item);
                    }
                } else {
                    MyToast.s(context, "나중에 다시 시도해주세요!");
                    finish();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ThemeItem> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                MyLog.d(TAG, "selectTheme 인터넷 연결을 확인해주세요!");
                t.printStackTrace();
                MyLog.d(TAG, t.toString());

                MyToast.s(context, "나중에 다시 시도해주세요!");
                finish();
            }
        });
    }

    private void setItem(ThemeItem item) {
        // The share and rate buttons get their listeners only once a theme has loaded, so before
        // that this class gives them no action.
        findViewById(R.id.toolbarShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareLib.getInstance().shareThemeInfoUrl(context, item.name, "https://stock-server.example/theme/info/"+item.seq);

            }
        });

        ((TextView) findViewById(R.id.toolbarTitle)).setText(item.name);

        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goThemeRateListActivity(context, item);
            }
        });

        TextView name = findViewById(R.id.name);
        TextView tag = findViewById(R.id.tag);
        TextView memo = findViewById(R.id.memo);

        name.setText(item.name);
        // Turns space-separated tags into hashtags, e.g. "battery robot" becomes "#battery
        // #robot"; each space gets its own #, so a double space yields a lone #.
        tag.setText("#" + item.tag.replace(" ", " #"));

        FlowLayout itemLayout = findViewById(R.id.itemLayout);
        // Stocks are separated by semicolons; blank entries are skipped below and do not advance
        // i.
        String[] itemList = item.items.split(";");

        // Counts only the buttons added, so the first boldCnt non-blank stocks are highlighted;
        // with items "A;;B;C" and boldCnt 2, A and B are red and C is plain.
        int i = 0;

        for (String value : itemList) {

            String buttonText = value;

            // Names found in STOCK_NXT_NAME_LIST get a trailing * on the label only; value is
            // passed on unchanged as the plain name.
            if (MainActivity.STOCK_NXT_NAME_LIST != null) {
                for (String nxtName : MainActivity.STOCK_NXT_NAME_LIST) {
                    if (buttonText.equals(nxtName)) {
                        buttonText += "*";
                    }
                }
            }

            if (!StringUtils.isBlank(value)) {
                Button itemButton;
                if (i < item.boldCnt) {
                    // Highlighted stocks use the red button layout and also red text.
                    itemButton = CommonLib.getInstance().getStockItemButtonLayout(context, value, buttonText, R.layout.item_stock_button_red);
                    itemButton.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                } else {
                    itemButton = CommonLib.getInstance().getStockItemButtonLayout(context, value, buttonText, R.layout.item_stock_button);
                }
                itemLayout.addView(itemButton);
                i++;
            }
        }

        // The memo view is hidden for a null, empty or whitespace-only memo.
        if (StringUtils.isBlank(item.memo)) {
            memo.setVisibility(View.GONE);
        } else {
            memo.setVisibility(View.VISIBLE);
            memo.setText(item.memo);
        }
    }

}
